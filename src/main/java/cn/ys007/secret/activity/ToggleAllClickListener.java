package cn.ys007.secret.activity;

import android.view.View;

import java.util.HashMap;

final class ToggleAllClickListener implements android.view.View.OnClickListener {
	final BaiduPcsFileActivity activity;

    ToggleAllClickListener(BaiduPcsFileActivity baidupcsfileactivity)
    {
        activity = baidupcsfileactivity;
    }

    @Override
    public final void onClick(View view)
    {
        boolean flag;
        if(!activity.allCheck)
            flag = true;
        else
            flag = false;
        // Only plain file rows (dir 0) change their check flag; parent and folder rows keep
        // theirs. allCheck is updated after the pass so the button shows the new state.
        for(int i = 0; i < activity.fileItems.size(); i++)
        {
            HashMap hashmap1 = (HashMap)activity.fileItems.get(i);
            if(((Integer)hashmap1.get("dir")).intValue() == 0)
                hashmap1.put("check", Boolean.valueOf(flag));
        }

        activity.adapter.notifyDataSetChanged();
        activity.allCheck = flag;
        activity.updateSelectAllButton();
    }
}
