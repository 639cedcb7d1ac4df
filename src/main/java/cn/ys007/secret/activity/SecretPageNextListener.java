package cn.ys007.secret.activity;

import android.view.View;

import java.util.List;

final class SecretPageNextListener implements View.OnClickListener {
    final SecretActivity activity;
    private final List smsList;
    private final List callLogList;
    private final int page;
    
    SecretPageNextListener(SecretActivity activity, List smsList, List callLogList, int page) {
        this.activity = activity;
        this.smsList = smsList;
        this.callLogList = callLogList;
        this.page = page;
    }
    
    @Override
    public final void onClick(View v) {
        activity.showNewMessage(smsList, callLogList, page + 1);
    }

}
