package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.TableCalllog;
import cn.ys007.secret.manager.TableSms;
import cn.ys007.secret.utils.SecretUtils;

import java.util.List;

/**
 * 秘密短信/通话记录item单击事件
 *
 */
final class SecretItemClickListener implements View.OnClickListener {
    final SecretActivity activity;
    private final int index;
    private final List smsList;
    private final List callLogList;
    
    SecretItemClickListener(SecretActivity activity, int index, List smsList, List callLogList) {
        this.activity = activity;
        this.index = index;
        this.smsList = smsList;
        this.callLogList = callLogList;
    }

    @Override
    public final void onClick(View v) {
        
        if(index < smsList.size()) {
            TableSms.SmsData smsData = (TableSms.SmsData) smsList.get(index);
            String faceUrl = SecretApp.getInstance().getDataManager().getFaceUrl(smsData.address);
            SecretUtils.openSmsSession(activity, true, faceUrl, smsData.address);
        } else {
            TableCalllog.CalllogData calllogData = (TableCalllog.CalllogData) callLogList.get(index - smsList.size());
            SecretUtils.callPhone(activity, calllogData.number);
        }
    }

}
