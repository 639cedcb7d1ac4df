/*
 * Stand-in for the Baidu PCS SDK (not served by any package registry): transfer progress
 * callback, called on the transferring thread. See BaiduPCSClient.
 */
package com.baidu.pcs;

public abstract class BaiduPCSStatusListener {

	public abstract void onProgress(long bytesDone, long bytesTotal);
}
