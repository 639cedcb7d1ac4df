package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.response.NoticeResponse;

/**
 * Notice Click Listener
 *
 */
final class NoticeLinkClickListener implements View.OnClickListener {
    final SecretActivity activity;
    private final NoticeResponse.NoticeData notice;
    
    NoticeLinkClickListener(SecretActivity activity, NoticeResponse.NoticeData notice) {
        this.activity = activity;
        this.notice = notice;
    }
    
    @Override
    public final void onClick(View v) {
        
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", activity.getString(R.string.s_notice));
        intent.putExtra("url", notice.url);
        activity.startActivity(intent);
    }

}
