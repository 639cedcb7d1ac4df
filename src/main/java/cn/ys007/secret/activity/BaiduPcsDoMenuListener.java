package cn.ys007.secret.activity;

import android.content.Intent;

import cn.ys007.secret.view.ChooseDialog;

final class BaiduPcsDoMenuListener implements ChooseDialog.ChooseListener {
    final BaiduPcsDoActivity activity;

    BaiduPcsDoMenuListener(BaiduPcsDoActivity act) {
        this.activity = act;
    }

    @Override
    public final void onItemSelected(int idx) {
        if (idx == 0) {
            Intent intent = new Intent(activity, BaiduPcsFileActivity.class);
            intent.putExtra("private", activity.isPrivate);
            intent.putExtra("backup", activity.isBackup);
            intent.putExtra("fileType", 1);
            activity.startActivity(intent);
        }else if(idx == 1) {
            Intent intent = new Intent(activity, BaiduPcsImageActivity.class);
            intent.putExtra("private", activity.isPrivate);
            intent.putExtra("backup", activity.isBackup);
            activity.startActivity(intent);
        }
    }
}
