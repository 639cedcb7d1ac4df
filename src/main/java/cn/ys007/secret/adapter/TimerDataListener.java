/*
 * Receives timer events from PhoneDataManager and applies them to the item list of one
 * SimulateAdapter. A delete removes the entry with the matching id, a save replaces it, and an
 * update appends the timer when its type passes the adapter's range. A redraw follows each change.
 */
package cn.ys007.secret.adapter;

import cn.ys007.secret.manager.PhoneDataManager;
import cn.ys007.secret.manager.TableTimer;

final class TimerDataListener implements PhoneDataManager.TimerListener {
    TimerDataListener(final SimulateAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onTimerDeleted(final long timerId) {
        // Stops at the first match; an id not in the list changes nothing and triggers no redraw.
        for (int i = 0; i < this.owner.items.size(); i++) {
            final TableTimer.TimerData timer = (TableTimer.TimerData) this.owner.items.get(i);

            if (timer.id == timerId) {
                this.owner.items.remove(i);
                this.owner.notifyDataSetChanged();

                break;
            }
        }
    }

    @Override
    public void onTimerSaved(final TableTimer.TimerData timer) {
        // Swaps in the new object at the same position, so the row stays in place. A timer whose
        // id is not in the list is not added, even if its type would pass.
        for (int i = 0; i < this.owner.items.size(); i++) {
            final TableTimer.TimerData nestedTimer = (TableTimer.TimerData) this.owner.items.get(i);

            if (nestedTimer.id == timer.id) {
                this.owner.items.set(i, timer);
                this.owner.notifyDataSetChanged();

                break;
            }
        }
    }

    /**
     * Appends without checking for an existing id, so a repeated event gives duplicate rows. A
     * timer of a type the adapter does not list is skipped.
     */
    @Override
    public void onTimerUpdated(final TableTimer.TimerData timer) {
        if (!this.owner.accepts(timer.type)) {
            return;
        }
        this.owner.items.add(timer);
        this.owner.notifyDataSetChanged();
    }

    final SimulateAdapter owner;
}
