/*
 * Polls the scroll position after a touch is released until it stops changing. It then loads the
 * next goods page if the bottom is reached and refreshes the visible images.
 */
package com.lorvotec.tiaogou.my;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorvotec.tiaogou.util.NetworkUtils;

final class ScrollHandler extends Handler {
	final MyGoodsScrollView scrollView;

	ScrollHandler(MyGoodsScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public final void handleMessage(Message message) {
		int i;
		i = message.what;
		switch (i) {
		case 0:
			MyGoodsScrollView imageScrollView = (MyGoodsScrollView) message.obj;
			int scrollY = imageScrollView.getScrollY();
			// A changed position means the view is still moving, so the check is rescheduled 5 ms
			// later; only two equal readings in a row fall through.
			if (scrollY != MyGoodsScrollView.lastScrollY) {
				MyGoodsScrollView.lastScrollY = scrollY;
				Message msg = new Message();
				msg.what = 0;
				msg.obj = imageScrollView;
				scrollView.handler.sendMessageDelayed(msg, 5L);
				break;
			}
			// The bottom is reached when the visible bottom edge meets the content height, e.g.
			// scrollY 1200 plus screenHeight 800 against a range of 2000.
			if (scrollY + MyGoodsScrollView.screenHeight >= scrollView.computeVerticalScrollRange()) {
				if (NetworkUtils.isNetworkAvailable(scrollView.context)) {
					imageScrollView.loadMore();
				} else {
					Toast.makeText(scrollView.context, "当前网络不可用", Toast.LENGTH_LONG).show();
				}
			}
			imageScrollView.loadVisibleImages();
			break;
		case 1:
			Toast.makeText(scrollView.context, "存储空间不足，无法加载图片", Toast.LENGTH_LONG).show();
			break;
		default:
			break;
		}
	}
}
