/*
 * Pages through version detail views with a ViewPager and draws one square indicator per page
 * beneath it. The page given by the intent's "position" extra is highlighted and shown first.
 * VersionAdvancedPageChangeListener receives this activity to handle page changes, and dotViews is
 * package-visible rather than private.
 */
package cn.ys007.secret.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ys007.secret.R;
import cn.ys007.secret.adapter.VersionPagerAdapter;
import cn.ys007.secret.utils.SecretUtils;

import java.util.ArrayList;
import java.util.List;

public class VersionAdvancedDetailActivity extends BaseActivity {

	private ViewPager viewPager = null;
	private VersionPagerAdapter pagerAdapter = null;
	private LinearLayout pageDotContainer = null;
	
	/**
	 * Indicator views in page order: index i matches page i.
	 */
	List dotViews = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_advanced_detail);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		pagerAdapter = new VersionPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		
		pageDotContainer = (LinearLayout) findViewById(R.id.pageDot);
		dotViews = new ArrayList<ImageView>();
		// Each dot is 6 dp square with a 6 dp left margin, converted to pixels through
		// SecretUtils.dipToPx.
		float dipSize = 6.0F;
		int pxSize = SecretUtils.dipToPx(this, dipSize);
		for(int i = 0; i < pagerAdapter.getCount(); i++) {
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pxSize, pxSize);
			layoutParams.setMargins(SecretUtils.dipToPx(this, dipSize), 0, 0, 0);
			imageView.setLayoutParams(layoutParams);
			// Unselected dots are light grey at about half alpha (ARGB alpha 0x7f).
			imageView.setBackgroundColor(0x7fcccccc);
			dotViews.add(imageView);
			pageDotContainer.addView(imageView);
		}
		
		findViewById(R.id.back).setOnClickListener(new VersionAdvancedDetailCloseListener(this));
		viewPager.setOnPageChangeListener(new VersionAdvancedPageChangeListener(this));
		findViewById(R.id.update).setOnClickListener(new DetailDownloadClickListener(this));
		
		// position defaults to 0. It must be below the adapter's page count, or dotViews.get
		// throws IndexOutOfBoundsException.
		int index = getIntent().getIntExtra("position", 0);
		ImageView indexView = (ImageView) dotViews.get(index);
		// Opaque black marks the starting page's dot.
		indexView.setBackgroundColor(0xff000000);
		
		viewPager.setCurrentItem(index);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
