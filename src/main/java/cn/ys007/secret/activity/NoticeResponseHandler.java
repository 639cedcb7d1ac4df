/*
 * Parses a raw notice response. When the response reports success and holds at least one notice,
 * the list is sent app-wide as a broadcast whose "notice" extra carries it.
 */
package cn.ys007.secret.activity;

import android.content.Intent;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.request.HttpRequest2;
import cn.ys007.secret.request.ResponseCallback;
import cn.ys007.secret.response.NoticeResponse;

final class NoticeResponseHandler implements ResponseCallback {

    @Override
    public final void onResponse(HttpRequest2 request, byte[] response) {
        try {
            NoticeResponse resp = new NoticeResponse(response);
            if (resp.isSuccess() && resp.notices != null
                    && resp.notices.size() > 0) {
                Intent intent = new Intent("cn.ys007.secret.notice");
                intent.putParcelableArrayListExtra("notice", resp.notices);
                SecretApp.getInstance().sendBroadcast(intent);
            }
        } catch (Exception e) {
            // A parse failure is only logged, and no broadcast goes out for that response.
            e.printStackTrace();
        }
    }

}
