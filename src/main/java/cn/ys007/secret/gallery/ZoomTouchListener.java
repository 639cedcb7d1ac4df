/*
 * Pinch-zoom handler set on MyGallery. It scales the selected ZoomImageView by the ratio of the
 * current finger spacing to the spacing at the first two-finger move, relative to the scale when a
 * finger went down. Returning false leaves every event for MyGallery.onTouchEvent as well.
 */
package cn.ys007.secret.gallery;

import android.view.MotionEvent;
import android.view.View;

final class ZoomTouchListener implements View.OnTouchListener 
{
	final MyGallery gallery;
	float startDistance;
	float startScale;

	ZoomTouchListener(MyGallery gallery) 
	{
		this.gallery = gallery;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) 
	{
		View view = gallery.getSelectedView();
		if (view instanceof ZoomImageView) 
		{
			gallery.selectedImage = (ZoomImageView) view;

			int action = event.getAction() & MotionEvent.ACTION_MASK;
			if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) 
			{
				// Zero marks the base spacing as unset, so the next two-finger move records it.
				startDistance = 0;
				startScale = gallery.selectedImage.getCurrentScale();
			}

			if (event.getAction() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 2)
			{
				// Detect zooming
				float x1 = event.getX(0)-event.getX(1);
				float y1 = event.getY(0)-event.getY(1);

				float dis = (float) Math.sqrt(x1*x1+y1*y1);
				if (startDistance == 0) 
				{
					startDistance = dis;
				} 
				else 
				{
					// Example: a base spacing of 200 px, now 300 px, with start scale 1.0 gives
					// zoomTo(1.5).
					float scale = dis/startDistance;
					// The focus point works out to the first pointer's position.
					gallery.selectedImage.zoomTo(startScale * scale, x1+event.getX(1), y1+event.getY(1));
				}
			}
		}

		return false;
	}
}
