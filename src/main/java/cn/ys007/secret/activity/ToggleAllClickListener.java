package cn.ys007.secret.activity;

import android.view.View;

import java.util.HashMap;

final class ToggleAllClickListener implements android.view.View.OnClickListener {
	final BaiduPcsFileActivity activity;

    ToggleAllClickListener(BaiduPcsFileActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        boolean checked;
        if(!activity.allCheck)
            checked = true;
        else
            checked = false;
        // Only plain file rows (dir 0) change their check flag; parent and folder rows keep
        // theirs. allCheck is updated after the pass so the button shows the new state.
        for(int i = 0; i < activity.fileItems.size(); i++)
        {
            HashMap item = (HashMap)activity.fileItems.get(i);
            if(((Integer)item.get("dir")).intValue() == 0)
                item.put("check", Boolean.valueOf(checked));
        }

        activity.adapter.notifyDataSetChanged();
        activity.allCheck = checked;
        activity.updateSelectAllButton();
    }
}
