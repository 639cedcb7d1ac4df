/*
 * Defines the three tabs of the private communications screen: contacts at index 0, SMS at 1, and
 * calls at 2. The TabPageActivity base calls these hooks to get the tab count, default tab, icons,
 * titles and pages. resolveSubTab jumps to calls or SMS when the data manager reports new items.
 */
package cn.ys007.secret.activity;

import android.graphics.drawable.Drawable;

import cn.ys007.secret.R;
import cn.ys007.secret.SecretApp;
import cn.ys007.secret.tab.ContactPage;
import cn.ys007.secret.tab.DialPrivateTab;
import cn.ys007.secret.tab.SmsPrivacyTab;
import cn.ys007.secret.tab.TabFragment;

/**
 * 独立通讯
 */
public class PrivateCommunicationsActivity extends TabPageActivity {

    /**
     * Each index is a final int set from a constant, which lets the switch statements below use it
     * as a case label.
     */
    private final int tabCount3 = 3;
    private final int smsTab = 1;
    private final int phoneTab = 2;
    private final int contactTab = 0;

    @Override
    protected final int getTabCount() {
        return tabCount3;
    }

    @Override
    protected final int resolveSubTab(final int tab) {
        // New calls are checked before new SMS, so when both are pending the phone tab wins. The
        // requested tab is used only when neither is pending.
        if (SecretApp.getInstance().getDataManager().hasNewCalls()) {
            return phoneTab;
        }
        if (SecretApp.getInstance().getDataManager().hasNewSms()) {
            return smsTab;
        }
        return tab;
    }

    @Override
    protected final int getDefaultTab() {
        return contactTab;
    }

    @Override
    protected final Drawable getTabIcon(final int tab) {
        // For an index outside 0–2 no case matches and null is returned.
        Drawable ret = null;
        switch (tab) {
        case contactTab:
            ret = getResources().getDrawable(R.drawable.contact_privacy_selector);
            break;
        case smsTab:
            ret = getResources().getDrawable(R.drawable.sms_privacy_selector);
            break;
        case phoneTab:
            ret = getResources().getDrawable(R.drawable.privacy_selector);
            break;
        }
        return ret;
    }

    @Override
    protected final String getTabTitle(final int tab) {
        // For an unknown index the title falls back to an empty string.
        String ret = "";
        switch (tab) {
        case contactTab:
            ret = getResources().getString(R.string.s_tab_contact);
            break;
        case smsTab:
            ret = getResources().getString(R.string.s_tab_sms);
            break;
        case phoneTab:
            ret = getResources().getString(R.string.s_tab_phone);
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
        case contactTab:
            ret = new ContactPage(this);
            break;
        case smsTab:
            ret = new SmsPrivacyTab(this);
            break;
        case phoneTab:
            ret = new DialPrivateTab(this);
            break;
        }
        return ret;
    }
}
