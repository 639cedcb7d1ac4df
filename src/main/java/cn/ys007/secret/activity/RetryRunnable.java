/*
 * Moves SecretActivity one position forward in its notice list and shows that notice.
 */
package cn.ys007.secret.activity;

final class RetryRunnable implements Runnable {

    final SecretActivity activity;

    RetryRunnable(SecretActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.noticeIndex++;
        activity.showNotice();
    }

}
