/*
 * Runnable that drives ZoomImageView.animateZoom: each run sets the scale by linear interpolation
 * from the start time, then reposts itself on the view's handler until 200 ms have passed.
 */
package cn.ys007.secret.gallery;

final class ZoomAnimator implements Runnable 
{
	final ZoomImageView owner;
	private final float duration = 200;
	private final long startTime;
	private final float startScale;
	private final float deltaScale;
	private final float centerX;
	private final float centerY;

	ZoomAnimator(	ZoomImageView owner, 
					long startTime, 
					float startScale, 
					float deltaScale, 
					float centerX, 
					float centerY) 
	{
		this.owner = owner;
		this.startTime = startTime;
		this.startScale = startScale;
		this.deltaScale = deltaScale;
		this.centerX = centerX;
		this.centerY = centerY;
	}

	@Override
	public final void run() 
	{
		long time = System.currentTimeMillis();
		float currentMs = Math.min(duration, time - startTime);
		// deltaScale is the change per millisecond. Example: 1.0 to 2.0 gives 0.005, so 100 ms
		// yields 1.5 and 200 ms yields 2.0.
		float target = startScale + (deltaScale * currentMs);
		owner.zoomTo(target, centerX, centerY);
		// The final run at full duration lands exactly on the target and stops reposting.
		if (currentMs < duration) 
		{
			owner.handler.post(this);
		}
	}
}
