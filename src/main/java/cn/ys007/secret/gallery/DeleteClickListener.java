/*
 * Deletes the currently selected hidden image from HiddenMediaStore and from the gallery's adapter
 * list, and closes the gallery once no images remain. GalleryActivity attaches it only when it is
 * showing hidden images.
 */
package cn.ys007.secret.gallery;

import android.view.View;

import cn.ys007.secret.manager.HiddenMediaStore;

final class DeleteClickListener implements View.OnClickListener 
{
    final GalleryActivity activity;

    DeleteClickListener(GalleryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) 
    {
    	ImageAdapter adapter = (ImageAdapter) activity.gallery.getAdapter();
    	int pos = activity.gallery.getSelectedItemPosition();
    	// The path is read before removeItem, because removing shifts later items down into pos.
    	String filename = adapter.getItem(pos).toString();
    	HiddenMediaStore.deleteHiddenImage(filename);
    	adapter.removeItem(pos);
    	// Finishing here avoids leaving a gallery with an empty adapter.
    	if (adapter.getCount() == 0)
    	{
    		activity.finish();
    	}
    }
}
