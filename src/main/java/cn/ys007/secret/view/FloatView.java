/*
 * Lets the user drag this text view around its window through the WindowManager while the point
 * under the finger stays fixed. The position is saved to app settings when the finger lifts.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ys007.secret.SecretApp;
import cn.ys007.secret.manager.AppConfig;

public class FloatView extends TextView {
	private float startX;
	private float startY;
	private float rawX;
	private float rawY;
	private WindowManager windowManager = (WindowManager) this.getContext().getApplicationContext()
			.getSystemService("window");
	/**
	 * Static, so every FloatView shares one position object. It must be the params the view was
	 * added to the window with.
	 */
	public static WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

	public FloatView(Context context) {
		super(context);
	}

	/**
	 * The view must already be added through windowManager for updateViewLayout to succeed.
	 * Example: pressing 40, 20 into the view with the finger at raw 300, 525 gives rawY 500 and a
	 * new position of 260, 480.
	 */
	private void updatePosition(boolean save) {
		layoutParams.x = (int) (rawX - startX);
		layoutParams.y = (int) (rawY - startY);
		windowManager.updateViewLayout(this, layoutParams);
		if (save) {
			AppConfig settings = SecretApp.getInstance().getSettings();
			settings.putInt("float_view_x", layoutParams.x);
			settings.putInt("float_view_y", layoutParams.y);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		rawX = event.getRawX();
		rawY = event.getRawY() - 25;
		String uploadString = "currX" + rawX + "====currY" + rawY;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			startX = event.getX();
			startY = event.getY();
			String actionDown = "startX" + startX + "====startY" + startY;
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			updatePosition(false);
			break;
		}
		case MotionEvent.ACTION_UP: {
			updatePosition(true);
			// The grab offset is cleared after saving, so the next gesture sets its own offset on
			// ACTION_DOWN.
			startY = startX = 0;
			break;
		}
		default:
			break;
		}
		return true;
	}
}
