/*
 * Receives a finished request with its response bytes, or null when there are none.
 */
package cn.ys007.secret.request;

public abstract interface ResponseCallback
{
  public abstract void onResponse(HttpRequest2 request, byte[] data);
}
