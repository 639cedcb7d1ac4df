package cn.ys007.secret.manager;

import android.database.Cursor;

/**
 * A hidden image: a row of table image in HiddenMediaStore's database.
 */
public final class HiddenImageRecord {

	public static class HiddenImageInfo {
		public long id = 0;
		/** where the image was before it was hidden */
		public String originalPath = "";
		/** the hidden file */
		public String path = "";
		public long size = 0;
		public long modifyTime = 0;
		public long dirId = 0;
		public boolean checked = false;
	}

	public static HiddenImageInfo fromCursor(Cursor cursor) {
		HiddenImageInfo item = new HiddenImageInfo();
		item.id = cursor.getLong(cursor.getColumnIndex("id"));
		item.originalPath = cursor.getString(cursor.getColumnIndex("src_path"));
		item.path = cursor.getString(cursor.getColumnIndex("dst_path"));
		item.size = cursor.getLong(cursor.getColumnIndex("size"));
		item.modifyTime = cursor.getLong(cursor.getColumnIndex("modify_time"));
		item.dirId = cursor.getLong(cursor.getColumnIndex("dir_id"));
		return item;
	}
}
