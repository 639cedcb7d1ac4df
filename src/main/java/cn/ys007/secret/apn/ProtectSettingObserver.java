/*
 * Watches a content source and, when it changes while the "protect_secret" setting is on, sends a
 * message with what = 3 to the handler given at construction, which also dispatches the change
 * callbacks.
 */
package cn.ys007.secret.apn;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Message;

import cn.ys007.secret.SecretApp;

public final class ProtectSettingObserver extends ContentObserver
{
  private Handler handler;

  public ProtectSettingObserver(Handler handler)
  {
    super(handler);
    this.handler = handler;
  }

  @Override
  public final void onChange(boolean selfChange)
  {
    super.onChange(selfChange);
    // The setting is read fresh on every change, so turning protection off silences the observer
    // without unregistering it.
    if ((SecretApp.getInstance().getSettings().getBoolean("protect_secret")) && (this.handler != null))
    {
      Message message = this.handler.obtainMessage();
      message.what = 3;
      message.sendToTarget();
    }
  }
}
