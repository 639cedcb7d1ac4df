/*
 * Supplies three tabs to TabPageActivity: index 0 is hidden files, 1 is hidden apps and 2 is
 * notes, and tab 1 opens by default. The icon, title and page overrides each switch on that same
 * index, and resolveSubTab returns its id unchanged, so a sub tab id is used directly as a tab
 * index.
 */
package cn.ys007.secret.activity;

import android.graphics.drawable.Drawable;

import cn.ys007.secret.R;

public class AppFileActivity extends TabPageActivity {

    /**
     * Must equal the number of cases in the three switches below; an index outside 0 to 2 gets a
     * null icon, a null title and a null page.
     */
    private final int tabCount2 = 3;
    private final int defaultTab2 = 1;
    private final int fileTab = 0;
    private final int notesTab = 2;

    @Override
    protected final int getTabCount() {
        return tabCount2;
    }

    @Override
    protected final int resolveSubTab(int subTabId) {
        return subTabId;
    }

    @Override
    protected final int getDefaultTab() {
        return defaultTab2;
    }

    @Override
    protected final Drawable getTabIcon(int subTabId) {

        Drawable dr = null;
        switch(subTabId) {
            case fileTab:
                dr = getResources().getDrawable(R.drawable.tag_hidden_file_selector);
                break;
            // defaultTab2 also serves as the hidden-apps index, so changing the default tab also
            // changes which index shows apps.
            case defaultTab2:
                dr = getResources().getDrawable(R.drawable.tag_hidden_app_selector);
                break;
            case notesTab:
                dr = getResources().getDrawable(R.drawable.tag_hidden_notes_selector);
                break;
        }

        return dr;
    }

    @Override
    protected final String getTabTitle(int subTabId) {
        String text = null;
        switch(subTabId) {
            case fileTab:
                text = getResources().getString(R.string.s_tab_file);
                break;
            case defaultTab2:
                text = getResources().getString(R.string.s_tab_app);
                break;
            case notesTab:
                text = getResources().getString(R.string.s_tab_notes);
                break;
        }
        return text;
    }

    @Override
    protected final cn.ys007.secret.tab.TabFragment createTabPage(int subTabId) {
        cn.ys007.secret.tab.TabFragment tab = null;
        switch(subTabId) {
            case fileTab:
                tab = new cn.ys007.secret.tab.FileHideTab(this);
                break;
            case defaultTab2:
                tab = new cn.ys007.secret.tab.HiddenAppsPage(this);
                break;
            case notesTab:
                tab = new cn.ys007.secret.tab.NotesTab(this);
                break;
        }
        return tab;
    }
}
