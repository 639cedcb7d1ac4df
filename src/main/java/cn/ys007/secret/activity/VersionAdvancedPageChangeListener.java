/*
 * Keeps the page indicator dots of VersionAdvancedDetailActivity in step with the ViewPager. Each
 * page selection recolours every dot, and the scroll callbacks do nothing.
 */
package cn.ys007.secret.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

final class VersionAdvancedPageChangeListener implements ViewPager.OnPageChangeListener {

    final VersionAdvancedDetailActivity activity;

    VersionAdvancedPageChangeListener(VersionAdvancedDetailActivity act) {
        this.activity = act;
    }


    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // A dot is highlighted when its index equals the selected page, so dotViews must hold one
        // ImageView per page, in page order. For example, selecting page 2 makes dot 2 opaque
        // black and every other dot half-transparent grey.
        for (int i = 0; i < activity.dotViews.size(); i++) {
            if (i == arg0) {
                ((ImageView) activity.dotViews.get(i)).setBackgroundColor(0xff000000);
            } else {
                ((ImageView) activity.dotViews.get(i)).setBackgroundColor(0x7F999999);
            }
        }
    }

}
