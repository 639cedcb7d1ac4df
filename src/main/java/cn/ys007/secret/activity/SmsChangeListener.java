/*
 * Routes every SMS change notification to SecretActivity.updatePrivateFlag. All nine callbacks run
 * the same refresh, whether they report a bulk change, an id, a status, a number change, a save,
 * an update or a deletion.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.manager.PhoneDataManager.SmsListener;
import cn.ys007.secret.manager.TableSms.SmsData;

final class SmsChangeListener implements SmsListener {

    final SecretActivity activity;

    SmsChangeListener(SecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSmsChanged(int events) {
        // The event code and payload are never read, so the flag update is the same no matter
        // which kind of SMS change fired it.
        activity.updatePrivateFlag();
    }

    @Override
    public final void onSmsItemUpdated(int events, long id) {
        activity.updatePrivateFlag();
    }

    @Override
    public final void onSmsStatusUpdated(int events, long id, int status) {
        activity.updatePrivateFlag();
    }

    @Override
    public final void onSmsNumberUpdated(int events, long id, String old) {
        activity.updatePrivateFlag();
    }

    @Override
    public final void onSmsSaved(int events, SmsData c) {
        activity.updatePrivateFlag();
    }

    @Override
    public final void onSmsNumberChanged(int events, String number) {
        activity.updatePrivateFlag();
    }

    @Override
    public final void onSmsDeleted(int events, long id) {
        activity.updatePrivateFlag();
    }

    @Override
    public final void onSmsUpdated(int events, SmsData c) {
        activity.updatePrivateFlag();
    }

    @Override
    public final void onSmsNumberDeleted(int events, String number) {
        activity.updatePrivateFlag();
    }

}
