package cn.ys007.secret.manager;

/**
 * A hidden-image album: a row of table image_dir in HiddenMediaStore's database.
 */
public final class AlbumTable {

	public static class AlbumEntry {
		public long id = 0;
		public String name = "";
		/** 0 user album, 1 default album, 2 the "add" tile of the album list */
		public int type = 0;
		public int imageCount = 0;
		/** hidden path of the cover image */
		public String coverPath = "";
		public long createTime = 0;
		public long modifyTime = 0;
		public long dirId = 0;
		public boolean checked = false;
	}
}
