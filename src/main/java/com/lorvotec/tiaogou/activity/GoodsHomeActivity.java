/*
 * Lets the user build a goods filter from age, sex, price and category buttons, then opens
 * GoodsDetailActivity with it. Age, sex and price are single-choice groups: tapping a button picks
 * its range, tapping the picked one again clears it, and highlightGroup redraws the whole group.
 * Categories are a multi-choice set, toggled one button at a time. Each choice is written into
 * filterParams at once. The confirm button wraps that map in a GoodsParams and passes it as the
 * goodsParamsMap extra. onDestroy blanks the scroll view's images and recycles the bitmaps it has
 * cached.
 */
package com.lorvotec.tiaogou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ys007.secret.R;
import cn.ys007.secret.activity.BaseActivity;

import com.lorvotec.tiaogou.model.GoodsParams;
import com.lorvotec.tiaogou.my.MyGoodsScrollView;
import com.lorvotec.tiaogou.util.NetworkUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoodsHomeActivity extends BaseActivity
    implements View.OnClickListener
{
    /**
     * Used only in onDestroy, to release the images and cached bitmaps this view holds.
     */
    private MyGoodsScrollView scrollView;

    /**
     * Keys are age_min, age_max, sex, price_min, price_max and, once categories are picked,
     * category. A bound of -1 marks a cleared or open end, and sex 0 picks neither button.
     */
    private Map filterParams;
    /**
     * ageMin alone tells which age button is active, since each button has a different minimum; -1
     * means none is picked.
     */
    private int ageMin = -1;
    private int ageMax = -1;
    private int sex = 0;
    /**
     * Whole units, as on the button labels; the map gets them multiplied by 100.
     */
    private int priceMin = -1;
    private int priceMax = -1;
    /**
     * Codes of the picked categories, as mapped in onClick: 1 skin care, 2 bags and cases, 3
     * maternity, 4 jewelry.
     */
    private Set selectedCategories;

    // 按钮ID
    private int[] ageIds;
    private int[] sexIds;
    private int[] priceIds;

    /**
     * Stores the range in the fields and in filterParams, then redraws the age group. Clearing
     * passes -1 for both bounds, so the map keeps age_min and age_max as -1 instead of dropping
     * them.
     */
    private void selectAge(int viewId, int min, int max, boolean selected, int[] ids)
    {
        ageMin = min;
        ageMax = max;

        filterParams.put("age_min", ageMin);
        filterParams.put("age_max", ageMax);

        highlightGroup(viewId, selected, ids);
    }

    /**
     * A true closing flag adds the category and draws the button as selected. False removes it and
     * draws the button plain.
     */
    private void toggleCategory(int viewId, int category, boolean closing)
    {
        TextView textView = (TextView)findViewById(viewId);
        if (closing)
        {
            selectedCategories.add(category);
            textView.setBackgroundResource(R.drawable.tg_roundedrectangle_select);
            textView.setTextColor(getResources().getColor(R.color.tg_white));
        }
        else
        {
            selectedCategories.remove(category);
            textView.setBackgroundResource(R.drawable.tg_roundedrectangle);
            textView.setTextColor(getResources().getColor(R.color.tg_black));
        }
    }

    /**
     * 性别选择
     */
    private void selectSex(int viewId, int sex1, boolean selected, int[] ids)
    {
        // 1 is the male button and 2 the female one. 0 is stored when the picked button is tapped
        // again, and picks neither.
        sex = sex1;
        filterParams.put("sex", sex);
        highlightGroup(viewId, selected, ids);
    }

    /**
     * 高亮(选择)组 sexIds ageIds priceIds
     */
    private void highlightGroup(int viewId, boolean selected, int[] ids)
    {
        // Resetting every id first leaves at most one button highlighted in a group. With selected
        // false, the tapped button also stays plain, which is how a second tap clears the group.
        int length = ids.length;
        for (int i = 0; i < length; i++)
        {
            // 先全部设置为未选中状态
            TextView tv = (TextView)findViewById(ids[i]);
            tv.setBackgroundResource(R.drawable.tg_roundedrectangle);
            tv.setTextColor(getResources().getColor(R.color.tg_black));
        }
        // 选择被按下的
        TextView textView = (TextView)findViewById(viewId);
        if (selected)
        {
            textView.setBackgroundResource(R.drawable.tg_roundedrectangle_select);
            textView.setTextColor(getResources().getColor(R.color.tg_white));
        }
    }

    private void selectPrice(int viewId, int min, int max, boolean selected, int[] ids)
    {
        priceMin = min;
        priceMax = max;
        // Prices enter the map times 100. The 1000–2000 button stores price_min 100000 and
        // price_max 200000, while a -1 bound becomes -100.
        filterParams.put("price_min", priceMin * 100);
        filterParams.put("price_max", priceMax * 100);

        // 高亮选择状态
        highlightGroup(viewId, selected, ids);
    }

    /**
     * 商品筛选选项
     */
    @Override
    public void onClick(View v)
    {
        // Each group button compares its own minimum, or sex code, with the current value. If they
        // differ, the button is picked; if they match, it was the picked one and the group is
        // cleared. For example, tapping 16–25 while 0–16 is picked sets ageMin 16 and ageMax 25,
        // and tapping 16–25 again resets both to -1.
        int id = v.getId();
        if (id == R.id.tv_age_0_16)
        {
            // 当前未选中
            if (ageMin != 0)
            {
                selectAge(id, 0, 16, true, ageIds);
            }
            else
            {
                selectAge(id, -1, -1, false, ageIds);
            }
        }
        else if (id == R.id.tv_age_16_25)
        {
            // 当前未选中
            if (ageMin != 16)
            {
                selectAge(id, 16, 25, true, ageIds);
            }
            else
            {
                selectAge(id, -1, -1, false, ageIds);
            }
        }
        else if (id == R.id.tv_age_25_30)
        {
            // 当前未选中
            if (ageMin != 25)
            {
                selectAge(id, 25, 30, true, ageIds);
            }
            else
            {
                selectAge(id, -1, -1, false, ageIds);
            }
        }
        else if (id == R.id.tv_age_30_up)
        {
            // 当前未选中
            if (ageMin != 30)
            {
                selectAge(id, 30, -1, true, ageIds);
            }
            else
            {
                selectAge(id, -1, -1, false, ageIds);
            }
        }
        else if (id == R.id.tv_male)
        {
            // 当前未选中
            if (sex != 1)
            {
                selectSex(id, 1, true, sexIds);
            }
            else
            {
                selectSex(id, 0, false, sexIds);
            }

        }
        else if (id == R.id.tv_female)
        {
            // 当前未选中
            if (sex != 2)
            {
                selectSex(id, 2, true, sexIds);
            }
            else
            {
                selectSex(id, 0, false, sexIds);
            }

        }
        else if (id == R.id.tv_price_1000_down)
        {
            // 当前未选中
            if (priceMin != 0)
            {
                selectPrice(id, 0, 1000, true, priceIds);
            }
            else
            {
                selectPrice(id, -1, -1, false, priceIds);
            }
        }
        else if (id == R.id.tv_price_1000_2000)
        {
            // 当前未选中
            if (priceMin != 1000)
            {
                selectPrice(id, 1000, 2000, true, priceIds);
            }
            else
            {
                selectPrice(id, -1, -1, false, priceIds);
            }
        }
        else if (id == R.id.tv_price_2000_5000)
        {
            // 当前未选中
            if (priceMin != 2000)
            {
                selectPrice(id, 2000, 5000, true, priceIds);
            }
            else
            {
                selectPrice(id, -1, -1, false, priceIds);
            }
        }
        else if (id == R.id.tv_price_5000_10000)
        {
            // 当前未选中
            if (priceMin != 5000)
            {
                selectPrice(id, 5000, 10000, true, priceIds);
            }
            else
            {
                selectPrice(id, -1, -1, false, priceIds);
            }
        }
        else if (id == R.id.tv_price_10000_up)
        {
            // 当前未选中
            if (priceMin != 10000)
            {
                selectPrice(id, 10000, -1, true, priceIds);
            }
            else
            {
                selectPrice(id, -1, -1, false, priceIds);
            }
        }
        else if (id == R.id.tv_category_bags_cases)
        {
            // Category buttons check membership in selectedCategories rather than a single field,
            // so several can be picked at once.
            if (!selectedCategories.contains(2))
            {
                toggleCategory(id, 2, true);
            }
            else
            {
                toggleCategory(id, 2, false);
            }
        }
        else if (id == R.id.tv_category_maternity)
        {
            if (!selectedCategories.contains(3))
            {
                toggleCategory(id, 3, true);
            }
            else
            {
                toggleCategory(id, 3, false);
            }
        }
        else if (id == R.id.tv_category_jewelry)
        {
            if (!selectedCategories.contains(4))
            {
                toggleCategory(id, 4, true);
            }
            else
            {
                toggleCategory(id, 4, false);
            }
        }
        else if (id == R.id.tv_category_skin_care)
        {
            if (!selectedCategories.contains(1))
            {
                toggleCategory(id, 1, true);
            }
            else
            {
                toggleCategory(id, 1, false);
            }
        }
        // 开始
        else if (id == R.id.btn_sure)
        {
            if (NetworkUtils.isNetworkAvailable(GoodsHomeActivity.this))
            {
                // The set goes into the map only when it is not empty. Once put, the map holds the
                // set itself, so later toggles change it without another put, and emptying it
                // later leaves an empty set under category.
                if (selectedCategories.size() > 0)
                {
                    filterParams.put("category", selectedCategories);
                }

                // GoodsParams wraps the map so it travels as one Serializable extra.
                // GoodsDetailActivity finds it under goodsParamsMap and takes its search route.
                GoodsParams params = new GoodsParams();
                params.setParams(filterParams);
                Intent intent = new Intent(GoodsHomeActivity.this, GoodsDetailActivity.class);
                intent.putExtra("goodsParamsMap", params);
                startActivity(intent);
            }
            else
            {
                Toast.makeText(GoodsHomeActivity.this, "当前网络不可用", Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tg_goods_home);

        // Each array must list every button in its group, because highlightGroup resets only the
        // ids it is given.
        ageIds = new int[] { R.id.tv_age_0_16, R.id.tv_age_16_25, R.id.tv_age_25_30, R.id.tv_age_30_up };
        sexIds = new int[] { R.id.tv_male, R.id.tv_female };
        priceIds = new int[] { R.id.tv_price_1000_down, R.id.tv_price_1000_2000, R.id.tv_price_2000_5000, R.id.tv_price_5000_10000,
                R.id.tv_price_10000_up };

        // Both are created before any listener is set, because every select and toggle method
        // writes into them.
        selectedCategories = new HashSet();
        filterParams = new HashMap();

        // Every filter button and the confirm button share this activity's onClick, which
        // dispatches on the view id.
        findViewById(R.id.tv_age_0_16).setOnClickListener(this);
        findViewById(R.id.tv_age_16_25).setOnClickListener(this);
        findViewById(R.id.tv_age_25_30).setOnClickListener(this);
        findViewById(R.id.tv_age_30_up).setOnClickListener(this);

        findViewById(R.id.tv_male).setOnClickListener(this);
        findViewById(R.id.tv_female).setOnClickListener(this);

        findViewById(R.id.tv_price_1000_down).setOnClickListener(this);
        findViewById(R.id.tv_price_1000_2000).setOnClickListener(this);
        findViewById(R.id.tv_price_2000_5000).setOnClickListener(this);
        findViewById(R.id.tv_price_5000_10000).setOnClickListener(this);
        findViewById(R.id.tv_price_10000_up).setOnClickListener(this);

        findViewById(R.id.tv_category_bags_cases).setOnClickListener(this);
        findViewById(R.id.tv_category_maternity).setOnClickListener(this);
        findViewById(R.id.tv_category_jewelry).setOnClickListener(this);
        findViewById(R.id.tv_category_skin_care).setOnClickListener(this);

        findViewById(R.id.btn_sure).setOnClickListener(this);

        scrollView = (MyGoodsScrollView)findViewById(R.id.my_scroll_view);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Every image is switched to the blank drawable before any bitmap is recycled, so no
        // ImageView is left drawing a recycled bitmap.
        MyGoodsScrollView view = scrollView;
        // 先把所有图片换成空白图
        for (ImageView imageView : (List<ImageView>)view.imageViews)
        {
            imageView.setImageResource(R.drawable.tg_empty_photo);
        }
        // 再回收缓存中的图片
        for (ImageView imageView : (List<ImageView>)view.imageViews)
        {
            // Only views tagged with a non-empty URL under tg_image_url are released. Each bitmap
            // is removed from the cache before recycle, so the cache keeps no recycled bitmap.
            if (imageView.getTag(R.string.tg_image_url) != null
                    && !TextUtils.isEmpty(imageView.getTag(R.string.tg_image_url).toString()))
            {
                String url = imageView.getTag(R.string.tg_image_url).toString();
                view.releaseImage(url);
                Bitmap bitmap = (Bitmap)view.bitmapCache.get(url);
                if (bitmap != null)
                {
                    view.bitmapCache.remove(url);
                    bitmap.recycle();
                }
            }
        }
        // Asks the VM to collect the freed bitmaps; the call is only a request.
        System.gc();
    }

}
