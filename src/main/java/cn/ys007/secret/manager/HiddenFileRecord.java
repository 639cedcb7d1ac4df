package cn.ys007.secret.manager;

/**
 * A hidden file or folder: a row of table file in HiddenMediaStore's database.
 */
public final class HiddenFileRecord {

	public static class FileEntry {
		public long id = 0;
		/** where the file was before it was hidden */
		public String originalPath = "";
		/** the hidden file or folder */
		public String path = "";
		/** 0 file, 1 folder */
		public int type = 0;
		public long size = 0;
		public long createTime = 0;
		public long modifyTime = 0;
		public int encrypt = 0;
		public long hideTime = 0;
		public boolean checked = false;
	}
}
