/*
 * Handles taps on rows of BaiduPcsImageActivity's items list: a row with dir 1 opens that folder
 * and shows its name in the header, and any other row toggles its check flag.
 */
package cn.ys007.secret.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ImageItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final BaiduPcsImageActivity activity;

    ImageItemClickListener(BaiduPcsImageActivity baidupcsimageactivity)
    {
        activity = baidupcsimageactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        HashMap hashmap = (HashMap)activity.items.get(i);
        if(((Integer)hashmap.get("dir")).intValue() == 1)
        {
            // The clicked position is pushed onto iStack before the folder opens, so back
            // navigation can return to it.
            activity.iStack.add(Integer.valueOf(i));
            activity.header.setText((String)hashmap.get("name"));
            activity.openFolder((String)hashmap.get("path"), 0);
        } else
        {
            // After a toggle the adapter redraws, then allCheck and the select-all button are
            // recomputed from the items.
            hashmap.put("check", Boolean.valueOf(!((Boolean)hashmap.get("check")).booleanValue()));
            activity.adapter.notifyDataSetChanged();
            BaiduPcsImageActivity.updateAllCheck(activity);
            BaiduPcsImageActivity.updateSelectAllButton(activity);
        }
    }
}
