/*
 * Creates an empty album named by the text the add-album dialog leaves as the clicked view's tag
 * and inserts it through HiddenMediaStore. On success, the album is added to
 * HideImageDirActivity's list and the header count is updated.
 */
package cn.ys007.secret.activity;

import android.view.View;

import cn.ys007.secret.R;
import cn.ys007.secret.manager.AlbumTable.AlbumEntry;
import cn.ys007.secret.manager.HiddenMediaStore;

final class HideImageDirCreateListener implements View.OnClickListener {
	final HideImageDirItemClickListener parent;

	HideImageDirCreateListener(HideImageDirItemClickListener hideimagediritemclicklistener) {
		parent = hideimagediritemclicklistener;
	}

	@Override
	public final void onClick(View view) {
		String s = view.getTag().toString();
		AlbumEntry albumentry = new AlbumEntry();
		albumentry.name = s;
		albumentry.type = 0;
		albumentry.imageCount = 0;
		albumentry.coverPath = "";
		albumentry.createTime = System.currentTimeMillis();
		albumentry.modifyTime = System.currentTimeMillis();
		albumentry.dirId = 0L;
		albumentry.id = HiddenMediaStore.insertAlbum(albumentry);
		// A non-positive id means the insert did not succeed, so the list and header stay
		// unchanged.
		if (albumentry.id > 0L) {
			// The new album goes before the existing last entry, and the header subtracts one for
			// that entry. For example, 3 entries grow to 4 and the header shows 3.
			if (parent.activity.dirItems.size() > 0)
				parent.activity.dirItems.add(parent.activity.dirItems.size() - 1, albumentry);
			else
				parent.activity.dirItems.add(albumentry);
			parent.activity.dirAdapter.notifyDataSetChanged();
			parent.activity.headerText.setText(parent.activity.getString(R.string.s_hide_image_dir_count, new Object[] {
				Integer.valueOf(-1 + parent.activity.dirItems.size())
			}));
		}
	}

}
