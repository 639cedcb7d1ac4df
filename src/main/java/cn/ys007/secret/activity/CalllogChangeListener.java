package cn.ys007.secret.activity;

import cn.ys007.secret.manager.PhoneDataManager.CallLogListener;
import cn.ys007.secret.manager.TableCalllog.CalllogData;

/**
 * Forwards every call-log change notification to SecretActivity.updatePrivateFlag. All six
 * callbacks run the same refresh whether they carry an event code, an id, a call-log record or an
 * old number.
 */
final class CalllogChangeListener implements CallLogListener {

    final SecretActivity activity;

    CalllogChangeListener(SecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(int events) {
        // Neither the event code nor any payload is read, so the refresh does not depend on which
        // kind of call-log change was reported.
        activity.updatePrivateFlag();
    }

    @Override
    public final void onItemUpdated(int events, long id) {
        activity.updatePrivateFlag();
    }

    @Override
    public final void onCallLogUpdated(int events, CalllogData c) {
        activity.updatePrivateFlag();
    }

    @Override
    public final void onNumberUpdated(int events, String old) {
        activity.updatePrivateFlag();
    }

    @Override
    public final void onCleared(int events) {
        activity.updatePrivateFlag();
    }

    @Override
    public final void onCallLogRemoved(int events, CalllogData c) {
        activity.updatePrivateFlag();
    }

}
