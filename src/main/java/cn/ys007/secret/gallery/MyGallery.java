/*
 * Gallery subclass that lets an enlarged page be panned and zoomed before swiping to the next
 * page. ZoomTouchListener sees each touch first for pinch zoom. onTouchEvent then feeds the
 * gesture detector for double and single taps, recenters the image on release and hands the event
 * to Gallery. onScroll chooses between paging the gallery and panning the selected ZoomImageView,
 * from the image's scaled size and its edges against the screen size stored in GalleryActivity.
 */
package cn.ys007.secret.gallery;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

public class MyGallery extends Gallery {
	private GestureDetector gestureDetector;
	/**
	 * The last selected page seen by a gesture handler; ZoomTouchListener writes it too.
	 */
	ZoomImageView selectedImage;
	/**
	 * Set by GalleryActivity; null disables the single-tap toggle.
	 */
	public  View infoView = null;
	
	public MyGallery(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	/**
	 * The only constructor that creates the gesture detector and the pinch listener; onTouchEvent
	 * needs the detector, and layout inflation uses this constructor.
	 */
	public MyGallery(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		gestureDetector = new GestureDetector(new GalleryGestureListener());
		setOnTouchListener(new ZoomTouchListener(this));
	}

	public MyGallery(Context context) 
	{
		super(context);
	}

	private final class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener 
	{
		@Override
		public final boolean onDoubleTap(MotionEvent e) 
		{

			View view = MyGallery.this.getSelectedView();
			if (view instanceof ZoomImageView) 
			{
				selectedImage = (ZoomImageView) view;
				// Double tap toggles: when zoomed past fit it animates back to fit, otherwise it
				// animates to scale 1, both around the screen center.
				if (selectedImage.getCurrentScale() > selectedImage.getFitScale()) 
				{
					selectedImage.animateZoom(selectedImage.getFitScale(), GalleryActivity.screenWidth/2, GalleryActivity.screenHeight/2);
				} 
				else 
				{
					selectedImage.animateZoom(1f, GalleryActivity.screenWidth/2, GalleryActivity.screenHeight/2);
				}
			}

			return true;
		}

		@Override
		public final boolean onSingleTapUp(MotionEvent e) 
		{
			if (infoView != null)
			{
				if (infoView.getVisibility() == View.VISIBLE)
				{
					infoView.setVisibility(View.GONE);
				}
				else
				{
					infoView.setVisibility(View.VISIBLE);
				}
			}
			// Returning false does not consume the tap.
			return false;
		}
	}

	/**
	 * dx: positive means drag to left; dx: negative means drag to right.
	 * dy: positive means drag to top; dy: negative means drag to bottom 
	 */
	@Override
	public boolean onScroll (MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
	{
		View view = this.getSelectedView();
		if (view instanceof ZoomImageView) 
		{
			selectedImage = (ZoomImageView) view;
			float[] val = new float[9];
			selectedImage.getImageMatrix().getValues(val);
			
			// Sizes come from the stored image dimensions times the support matrix scale.
			float cur_width = selectedImage.getCurrentScale() * selectedImage.getImageWidth();
			float cur_height = selectedImage.getCurrentScale() * selectedImage.getImageHeight();

			// When the scaled image fits the screen in both directions, drags page the gallery
			// instead of panning.
			if ((int) cur_width <= GalleryActivity.screenWidth && (int) cur_height <= GalleryActivity.screenHeight)
			{
				// let the gallery to handler the motion event
				super.onScroll(e1, e2, distanceX, distanceY);
			} 
			else 
			{
				float leftMargin = val[Matrix.MTRANS_X];
				// Screen x of the image's right edge. Example: screen 480, width 960 and
				// translation -460 give 500, so a left drag pans; at -500 it gives 460, and the
				// gallery scrolls instead.
				float rightMargin = leftMargin + cur_width;
				
				// Detect to collides with left & right borders of the window
				Rect rect = new Rect();
				selectedImage.getGlobalVisibleRect(rect);

				// drag to left
				if (distanceX > 0) 
				{
					// left border of this view is inside the screen
					if (rect.left > 0)
					{
						super.onScroll(e1, e2, distanceX, distanceY);
					}
					else
					{
						if (rightMargin < GalleryActivity.screenWidth)
						{
							// The image's right edge is already inside the screen, so further left
							// drags page the gallery.
							super.onScroll(e1, e2, distanceX, distanceY);
						}
						else
						{
							// Panning moves the image with the finger, opposite to the scroll
							// distance.
							selectedImage.translate(-distanceX, -distanceY);
						}
					}
				} 
				// drag to right
				else if (distanceX < 0) 
				{
					if (rect.right < GalleryActivity.screenWidth)
					{
						super.onScroll(e1, e2, distanceX, distanceY);
					}
					else 
					{
						// The image's left edge is already inside the screen, so the drag goes to
						// the gallery.
						if (leftMargin > 0)
						{
							super.onScroll(e1, e2, distanceX, distanceY);
						}
						else
						{
							selectedImage.translate(-distanceX, -distanceY);
						}
					}
				}
			}
		} 
		else 
		{
			super.onScroll(e1, e2, distanceX, distanceY);
		}
		// Returning false does not consume the scroll.
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{
		// Flings are not passed to Gallery.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		// Every event reaches the detector, so taps are seen even when the gallery handles the
		// motion.
		gestureDetector.onTouchEvent(event);
		
		switch (event.getAction()) 
		{
		case MotionEvent.ACTION_UP:
			View view = MyGallery.this.getSelectedView();
			if (view instanceof ZoomImageView) 
			{
				selectedImage = (ZoomImageView) view;
				// After a drag or pinch, this pulls the image back so it covers the screen or is
				// centered on it.
				selectedImage.centerImage();
			}
			break;
		}

		return super.onTouchEvent(event);
	}

}
