/*
 * Returns the tapped folder as the result of HideImageMoveActivity: the AlbumEntry at the clicked
 * position gives its id as the "dir_id" extra, then the screen closes.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.manager.AlbumTable.AlbumEntry;

final class MoveItemClickListener implements AdapterView.OnItemClickListener {
    final HideImageMoveActivity activity;

    MoveItemClickListener(HideImageMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        AlbumEntry entry = (AlbumEntry) activity.dirItems.get(position);
        Intent intent = new Intent();
        intent.putExtra("dir_id", entry.id);
        // Result code -1 is Activity.RESULT_OK, which the calling screen receives together with
        // the intent.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
