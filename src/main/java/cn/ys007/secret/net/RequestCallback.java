package cn.ys007.secret.net;

import cn.ys007.secret.request.ResponseCallback;

/** The callback of a ServerRequest: called on the main thread with the body, or null on failure. */
public interface RequestCallback extends ResponseCallback {
}
