package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

final class BaiduPcsPublicRecoverClickListener implements View.OnClickListener {
    final BaiduPcsActivity activity;

    BaiduPcsPublicRecoverClickListener(BaiduPcsActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, BaiduPcsDoActivity.class);
        intent.putExtra("private", false);
        intent.putExtra("backup", false);
        activity.startActivity(intent);
    }
}
