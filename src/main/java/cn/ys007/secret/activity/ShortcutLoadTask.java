/*
 * Loads the launchable app list off the UI thread through PackageUtils. On the UI thread it then
 * replaces the activity's apps list with the result and refreshes the adapter.
 */
package cn.ys007.secret.activity;

import android.os.AsyncTask;

import cn.ys007.secret.manager.PackageUtils;

import java.util.List;

final class ShortcutLoadTask extends AsyncTask<Object, Object, Object> {

    final ShortcutActivity activity;

    ShortcutLoadTask(ShortcutActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return PackageUtils.getLaunchableApps(activity);
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A null result leaves the current list as it was.
        if (result != null) {
            List apps = (List) result;
            activity.apps.clear();
            activity.apps.addAll(apps);
            activity.appAdapter.notifyDataSetChanged();
        }
    }

}
