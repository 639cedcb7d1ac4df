/*
 * Finishes the gallery activity when clicked; GalleryActivity attaches it to the back button view.
 */
package cn.ys007.secret.gallery;

import android.view.View;

final class CloseClickListener implements View.OnClickListener 
{
    final GalleryActivity activity;

    CloseClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) 
    {
    	activity.finish();
    }
}
