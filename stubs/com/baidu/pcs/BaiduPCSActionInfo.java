/*
 * Stand-in for the Baidu PCS SDK (not served by any package registry): the response holders that
 * the app reads, as plain public fields. See BaiduPCSClient for the local cloud-drive server.
 */
package com.baidu.pcs;

import android.graphics.Bitmap;

import java.util.List;

public class BaiduPCSActionInfo {

	/** errorCode 0 means success; 110 means the access token is missing or not valid. */
	public static class PCSSimplefiedResponse {
		public int errorCode;
		public String message;
	}

	public static class PCSFileInfoResponse {
		public PCSSimplefiedResponse status;
	}

	/** list holds PCSCommonFileInfo elements. */
	public static class PCSListInfoResponse {
		public PCSSimplefiedResponse status;
		public List list;
	}

	public static class PCSCommonFileInfo {
		/** absolute remote path */
		public String path;
		public boolean isDir;
		/** last modification, in seconds */
		public long mTime;
		public long size;
	}

	public static class PCSQuotaResponse {
		public PCSSimplefiedResponse status;
		public long total;
		public long used;
	}

	public static class PCSThumbnailResponse {
		public PCSSimplefiedResponse status;
		public Bitmap bitmap;
	}
}
