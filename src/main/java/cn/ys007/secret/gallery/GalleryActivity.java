/*
 * Full-screen image viewer. onCreate reads the image path list, starting index and hidden-images
 * flag from the launching intent, wires a MyGallery to an ImageAdapter, and shows a delete button
 * only for hidden images. It also records the display size in static fields that MyGallery and
 * ZoomImageView read for fitting, centering and edge checks, so those must be set before image
 * views measure. onTouch implements a separate two-finger resize that changes the selected view's
 * layout size rather than its image matrix.
 */
package cn.ys007.secret.gallery;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Gallery;

import cn.ys007.secret.R;
import cn.ys007.secret.activity.BaseActivity;

import java.util.ArrayList;

public class GalleryActivity extends BaseActivity implements View.OnTouchListener
{
	MyGallery gallery;
	/**
	 * Read by other classes through static access; each onCreate overwrites them.
	 */
	public static int	screenWidth;
	public static int	screenHeight;

	/**
	 * Pinch state for onTouch: spacing at the last applied step, current spacing, whether a
	 * two-finger gesture is active, and the accumulated size factor.
	 */
	float 				lastDistance = 0;
	float				distance = 0;
	boolean				zooming = false;
	float				scale = 1.0f;
	
	/**
	 * Straight-line distance between the first two pointers; the event must carry at least two
	 * pointers.
	 */
	private static float pointerSpacing(MotionEvent event) 
	{
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.gallery);

		ArrayList<String> paths = getIntent().getStringArrayListExtra("imagePaths");
		int imageIndex = getIntent().getIntExtra("imageIndex", 0);
		boolean isHideImages = getIntent().getBooleanExtra("isHideImage", false);

		gallery = (MyGallery) findViewById(R.id.gallery);
		gallery.setVerticalFadingEdgeEnabled(false);
		gallery.setHorizontalFadingEdgeEnabled(false);
		gallery.setAdapter(new ImageAdapter(this, paths));
		// MyGallery toggles this title view on single taps.
		gallery.infoView = findViewById(R.id.title);
		findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
		
		if (isHideImages)
		{
			findViewById(R.id.delete).setVisibility(View.VISIBLE);
			findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(this));
		}
		else
		{
			findViewById(R.id.delete).setVisibility(View.GONE);
		}
		
		// Read after setContentView; ZoomImageView.setImageBitmap uses these values to compute
		// fitScale.
		screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		// Selects the initially shown image; the index defaults to 0.
		gallery.setSelection(imageIndex);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) 
	{
        // Handle multi-touch events.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_POINTER_DOWN:
            // Spacings of 5 px or less count as fingers too close to measure, so no zoom starts.
            lastDistance = pointerSpacing(event);
            if (lastDistance > 5f) 
            {
            	zooming = true;
            }
            break;

        case MotionEvent.ACTION_MOVE:
        	if (zooming)
        	{
	            distance = pointerSpacing(event);
	            if (distance < 5f) 
	            {
	                // Returning false lets the event continue to other handlers.
	                return false;
	            } 
	            float diff = distance - lastDistance;
	            if (diff == 0)
	            {
	            	return false;
	            }
	            
	            // Changes of 5 px or less are ignored and lastDistance is kept, so small motions
	            // add up until they pass the threshold.
	            if (Math.abs(diff) > 5)
	            {
	            	// Example: fingers spreading 85.4 px further apart give a step of 0.1, so
	            	// scale 1.0 becomes 1.1 and the selected view is resized to 528 by 939.
	            	float step_ = diff / 854.0F;

	            	Animation anim = new ScaleAnimation(scale, scale + step_, scale, scale + step_, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            		anim.setDuration(100);
            		anim.setFillAfter(true);
            		anim.setFillEnabled(true);
            		scale +=  step_; 
            		
            		gallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int)(480 * scale), (int)(854 * scale)));
	            	
	            	// Resetting the base spacing makes each step relative to the last applied one,
	            	// not to the start of the gesture.
	            	lastDistance = distance;
	            }
	            return true;
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
        	// Lifting either finger ends the gesture; a new ACTION_POINTER_DOWN is needed to
        	// resume.
        	zooming = false;
            break;
        }
        return false;
	}
}
