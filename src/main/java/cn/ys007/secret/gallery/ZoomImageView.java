/*
 * ImageView that shows one bitmap through an image matrix and supports zoom, pan and recentering.
 * The displayed matrix is baseMatrix followed by supportMatrix; nothing in this class changes
 * baseMatrix, so the scale and translation read back from supportMatrix describe the image on
 * screen. setImageBitmap computes a fit-to-screen scale and scale limits from the stored size,
 * then zooms and centers. zoomTo and translate change supportMatrix, and centerImage keeps the
 * image centered or against the screen edges, using the screen size from GalleryActivity's static
 * fields.
 */
package cn.ys007.secret.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;

public final class ZoomImageView extends ImageView {
	
	/**
	 * Dimensions passed in by the adapter and combined with the current scale to get the on-screen
	 * size; they should match the bitmap.
	 */
	private int imageWidth;
	private int imageHeight;
	/**
	 * Scale at which the whole image just fits the screen; set in setImageBitmap.
	 */
	private float fitScale;
	
	protected Matrix baseMatrix = new Matrix();
	protected Matrix supportMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	/**
	 * Scratch buffer reused by getCurrentScale and centerImage.
	 */
	private final float[] matrixValues = new float[9];
	protected Bitmap bitmap = null;

	int pendingX = -1;
	int pendingY = -1;

	/**
	 * Limits applied by zoomTo; setImageBitmap widens them to include fitScale.
	 */
	float maxScale = 2f;
	float minScale = 0.5f;

	protected Handler handler = new Handler();
	float pendingScale = 0f;

	public ZoomImageView(Context context, int w, int h) 
	{
		super(context);
	
		imageHeight = h;
		imageWidth = w;
		
		// The MATRIX scale type makes the view draw with the matrix given to setImageMatrix.
		this.setScaleType(ScaleType.MATRIX);
	}

	private Matrix computeMatrix() 
	{
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(supportMatrix);
		
		return displayMatrix;
	}

	public final float getFitScale() 
	{
		return fitScale;
	}

	public final void translate(float deltaX, float deltaY) 
	{
		supportMatrix.postTranslate(deltaX, deltaY);
		this.setImageMatrix(computeMatrix());
	}

	/**
	 * The scale is clamped, then turned into a ratio against the current scale for postScale
	 * around the given point. Example: current 0.5 and target 1.0 give 2, doubling about the
	 * center.
	 */
	protected final void zoomTo(float scale, float centerX, float centerY) 
	{
		if (scale > maxScale) 
		{
			scale = maxScale;
		} 
		else if (scale < minScale) 
		{
			scale = minScale;
		}

		// getCurrentScale must be non-zero here.
		float deltaScale = scale / getCurrentScale();

		supportMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
		this.setImageMatrix(computeMatrix());
		
		centerImage();
	}

	public final int getImageWidth() 
	{
		return imageWidth;
	}

	protected final void animateZoom(float targetScale, float centerX, float centerY) 
	{
		// The total change is divided by the 200 ms duration that ZoomAnimator uses, giving change
		// per millisecond.
		float deltaScale = (targetScale - getCurrentScale()) / 200;
		float startScale = getCurrentScale();

		long startTime = System.currentTimeMillis();
		handler.post(new ZoomAnimator(this, startTime, startScale, deltaScale, centerX, centerY));
	}

	public final int getImageHeight() 
	{
		return imageHeight;
	}

	/**
	 * Changes translation only, and has no effect until a bitmap is set.
	 */
	protected final void centerImage() 
	{
		if (bitmap != null) 
		{
			float deltaX = 0f;
			float deltaY = 0f;

			float imageWidth_ = this.getImageWidth() * this.getCurrentScale();
			float imageHeight_ = this.getImageHeight() * this.getCurrentScale();
			float screenWidth_ = GalleryActivity.screenWidth;
			float screenHeight_ = GalleryActivity.screenHeight;

			supportMatrix.getValues(matrixValues);
			
			// Despite the names, these are the translation components.
			float matrixScaleX = matrixValues[Matrix.MTRANS_X];
			float matrixScaleY = matrixValues[Matrix.MTRANS_Y];
			

			// If the scaled image fits vertically it is centered; otherwise a gap below the bottom
			// edge or above the top edge is closed. Example: screen height 800, image height 400
			// and translation 100 give deltaY 100, so the top lands at 200.
			if (imageHeight_ <= screenHeight_) 
			{
				deltaY = (screenHeight_ - imageHeight_) / 2  - matrixScaleY;
			} 
			else 
			{
				if (matrixScaleY + imageHeight_ < screenHeight_) 
				{
					deltaY = screenHeight_ - imageHeight_ - matrixScaleY;
				} 
				else if (matrixScaleY > 0) 
				{
					deltaY = -matrixScaleY;
				}
			}

			if (imageWidth_ <= screenWidth_) 
			{
				deltaX = (screenWidth_ - imageWidth_) / 2 - matrixScaleX;
			}
			else 
			{
				if (matrixScaleX + imageWidth_ < screenWidth_) 
				{
					deltaX = screenWidth_ - imageWidth_ - matrixScaleX;
				} 
				else if (matrixScaleX > 0) 
				{
					deltaX = -matrixScaleX;
				}
			}

			this.translate(deltaX, deltaY);
			this.setImageMatrix(computeMatrix());
		}
	}

	/**
	 * Only the x scale is read, since every zoom in this class scales both axes equally.
	 */
	protected final float getCurrentScale() 
	{
		supportMatrix.getValues(matrixValues);

		// Get the x-axis scale from matrixValues.
		return matrixValues[Matrix.MSCALE_X];
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		 // Tracking the back key on its first press lets onKeyUp decide whether to consume it.
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		 {
			 event.startTracking();
			 return true;
	     } 
		 else
		 {
	         return super.onKeyDown(keyCode, event);
		 }
    }

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) 
	{
		 // Releasing back while zoomed in past 1 resets to scale 1 instead of passing the key on.
		 if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
	             && !event.isCanceled() && getCurrentScale() > 1.0f) 
		 {
	         zoomTo(1.0f, getWidth() / 2.0f, getHeight() / 2.0f);
	         return true;
	     } 
		 else
		 {
	         return super.onKeyUp(keyCode, event);
		 }
	}

	@Override
	public final void setImageBitmap(Bitmap image) 
	{
		super.setImageBitmap(image);
		bitmap = image;

		// Needs the screen size set first. Example: a 480 by 800 screen and a 960 by 1200 image
		// give min(0.5, 0.667) = 0.5.
		fitScale = Math.min(GalleryActivity.screenWidth/ (float) imageWidth, 
						  GalleryActivity.screenHeight/ (float) imageHeight);

		// The limits are widened so fitScale is always reachable: minScale never exceeds it and
		// maxScale never falls below it.
		if (fitScale > 0.5f) 
		{
			minScale = 0.5f;
		} 
		else 
		{
			minScale = fitScale;
		}
		if (fitScale < 2.0f) 
		{
			maxScale = 2f;
		} 
		else 
		{
			maxScale = fitScale;
		}
		
		
		// Zooming about the origin scales from the top-left corner; the translation below then
		// centers the result.
		zoomTo(fitScale, 0, 0);

		float imageWidth_ = this.getImageWidth()*this.getCurrentScale();
		float imageHeight_ = this.getImageHeight()*this.getCurrentScale();
		
		float screenWidth_ =  GalleryActivity.screenWidth;
		float screenHeight_ = GalleryActivity.screenHeight;

		float deltaX = 0;
		float deltaY = 0;
		
		// Target offsets that center the image; subtracting the current translation turns them
		// into the move needed.
		deltaX = (screenWidth_ - imageWidth_)/2f;
		deltaY = (screenHeight_ - imageHeight_)/2f;

		supportMatrix.getValues(matrixValues);
		deltaX = deltaX - matrixValues[Matrix.MTRANS_X];
		deltaY = deltaY - matrixValues[Matrix.MTRANS_Y];

		this.translate(deltaX, deltaY);
		this.setImageMatrix(computeMatrix());
	}
}
