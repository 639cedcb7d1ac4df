/*
 * Handles taps in HideImageDirActivity's album list. When allSelected is set, a tap toggles an
 * album's check mark; otherwise it opens the new-album dialog or the album's image screen.
 */
package cn.ys007.secret.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ys007.secret.manager.AlbumTable.AlbumEntry;
import cn.ys007.secret.view.AddImageDirDialog;

/**
 * 目录列表单击监听
 */
final class HideImageDirItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final HideImageDirActivity activity;

	HideImageDirItemClickListener(HideImageDirActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		if (activity.allSelected) {
			AlbumEntry albumEntry = (AlbumEntry) activity.dirItems.get(i);
			// In selection mode only type 0 albums can be checked; taps on other types are
			// ignored.
			if (albumEntry.type == 0) {
				albumEntry.checked = !albumEntry.checked;
				activity.dirAdapter.notifyDataSetChanged();
			}

		} else {
			AlbumEntry albumEntry1 = (AlbumEntry) activity.dirItems.get(i);
			// A type 2 entry opens the new-album dialog instead of an album, and
			// HideImageDirCreateListener handles the dialog's result.
			if (albumEntry1.type == 2) {
				(new AddImageDirDialog(activity, new HideImageDirCreateListener(
						this))).show();
			} else {
				Intent intent = new Intent(activity,
						cn.ys007.secret.activity.HideImageActivity.class);
				intent.putExtra("dirId", albumEntry1.id);
				activity.startActivity(intent);
			}
		}
	}
}
