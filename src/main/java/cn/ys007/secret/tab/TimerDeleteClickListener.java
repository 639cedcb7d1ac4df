/*
 * Confirm action of the combined page's delete dialog. It removes the timer, call or SMS, by its
 * id through the page's data manager, which the page assigns in initView.
 */
package cn.ys007.secret.tab;

import android.view.View;

import cn.ys007.secret.manager.TableTimer.TimerData;

final class TimerDeleteClickListener implements android.view.View.OnClickListener {

    private final TimerData timerData;
    final SimulateAllPage page;

    TimerDeleteClickListener(SimulateAllPage page, TimerData timerdata) {
        this.page = page;
        timerData = timerdata;
    }

    @Override
    public void onClick(View view) {
    	page.timerManager.deleteTimer(timerData.id);
    }
}
