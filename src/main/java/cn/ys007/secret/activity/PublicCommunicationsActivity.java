/*
 * Defines the three tabs of the public communications screen: SMS at index 0, call log at 1, and
 * simulate at 2. The TabPageActivity base calls these hooks for the tab count, default tab, icons,
 * titles and pages. resolveSubTab keeps whatever tab was asked for, and the SMS tab is the
 * default.
 */
package cn.ys007.secret.activity;

import android.graphics.drawable.Drawable;

import cn.ys007.secret.R;
import cn.ys007.secret.tab.CalllogTab;
import cn.ys007.secret.tab.SimulateAllPage;
import cn.ys007.secret.tab.SmsListTab;
import cn.ys007.secret.tab.TabFragment;

/**
 * 公共通讯
 */
public class PublicCommunicationsActivity extends TabPageActivity {
    
    /**
     * Holds 3, matching the three indices 0–2 handled by every switch below.
     */
    private final int tabCount4 = 3;
    private final int smsTab = 0;
    private final int phoneTab = 1;
    private final int simulateTab = 2;

    @Override
    protected final int getTabCount() {
        return tabCount4;
    }

    @Override
    protected final int resolveSubTab(final int tab) {
        // Nothing redirects the request here, so the tab asked for is the tab shown.
        return tab;
    }

    @Override
    protected final int getDefaultTab() {
        return smsTab;
    }

    @Override
    protected final Drawable getTabIcon(final int tab) {
        // For an index outside 0–2 no case matches and null is returned.
        Drawable ret = null;
        switch (tab) {
        case smsTab:
            ret = getResources().getDrawable(R.drawable.sms_all_selector);
            break;
        case phoneTab:
            ret = getResources().getDrawable(R.drawable.all_selector);
            break;
        case simulateTab:
            ret = getResources().getDrawable(R.drawable.simulate_selector);
            break;
        }
        return ret;
    }

    @Override
    protected final String getTabTitle(final int tab) {
        // Starts as null, so an unknown index gets a null title.
        String ret = null;
        switch (tab) {
        case smsTab:
            ret = getResources().getString(R.string.s_tab_sms);
            break;
        case phoneTab:
            ret = getResources().getString(R.string.s_tab_phone);
            break;
        case simulateTab:
            ret = getResources().getString(R.string.s_tab_simulate);
            break;
        }
        return ret;
    }

    @Override
    protected final TabFragment createTabPage(final int tab) {
        // An unknown index yields a null page. Each valid index builds a new page bound to this
        // activity.
        TabFragment ret = null;
        switch (tab) {
        case smsTab:
            ret = new SmsListTab(this);
            break;
        case phoneTab:
            ret = new CalllogTab(this);
            break;
        case simulateTab:
            ret = new SimulateAllPage(this);
            break;
        }
        return ret;
    }
}
