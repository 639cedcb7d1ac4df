/*
 * Applies the action chosen for one share-list row. Option 0 removes the stored row and refreshes
 * the list, and every other option does nothing.
 */
package cn.ys007.secret.activity;

import cn.ys007.secret.view.ChooseDialog;

final class ShareFriendOperationListener implements ChooseDialog.ChooseListener {

    final ShareFriendItemClickListener itemClickListener;

    /**
     * Index into the activity's contacts list, which is separate from the option index that
     * onItemSelected receives.
     */
    private final int position;

    ShareFriendOperationListener(ShareFriendItemClickListener l, int position) {
        this.itemClickListener = l;
        this.position = position;
    }

    @Override
    public final void onItemSelected(int position) {
        switch (position) {
            case 0:
                this.itemClickListener.activity.contacts.remove(this.position);
                this.itemClickListener.activity.contactAdapter
                        .notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

}
