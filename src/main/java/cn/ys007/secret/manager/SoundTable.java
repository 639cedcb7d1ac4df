package cn.ys007.secret.manager;

/**
 * A hidden sound: a row of table sound in HiddenMediaStore's database.
 */
public final class SoundTable {

	public static class SoundItem {
		public long id = 0;
		/** where the sound was before it was hidden */
		public String originalPath = "";
		/** the hidden file (it has no extension) */
		public String path = "";
		/** file name of originalPath, which gives the MIME type */
		public String name = "";
		public long size = 0;
		public long createTime = 0;
		public long modifyTime = 0;
		public int encrypt = 0;
		public long hideTime = 0;
		public boolean checked = false;
	}
}
