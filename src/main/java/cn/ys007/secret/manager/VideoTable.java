package cn.ys007.secret.manager;

/**
 * A hidden video: a row of table video in HiddenMediaStore's database.
 */
public final class VideoTable {

	public static class HiddenVideoItem {
		public long id = 0;
		/** where the video was before it was hidden */
		public String originalPath = "";
		/** the hidden file (it has no extension) */
		public String path = "";
		/** file name of originalPath, which gives the MIME type */
		public String name = "";
		public String thumbnailPath = "";
		public long size = 0;
		public long videoTime = 0;
		public long createTime = 0;
		public long modifyTime = 0;
		public int encrypt = 0;
		public long hideTime = 0;
		public boolean checked = false;
	}
}
