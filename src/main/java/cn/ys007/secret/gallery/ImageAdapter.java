/*
 * Adapter that turns a list of image file paths into ZoomImageView pages for the gallery, decoding
 * each image on demand in getView.
 */
package cn.ys007.secret.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import cn.ys007.secret.manager.ThumbnailLoader;

import java.util.List;

public final class ImageAdapter extends BaseAdapter 
{
    private Context 	context;
    /* Paths of images */
    private List		paths = null;

    /**
     * The list is kept by reference, so removeItem also changes the caller's list.
     */
    public ImageAdapter(Context context, List paths)
    {
        this.context = context;
        this.paths = paths;
    }
    
    /**
     * pos must be a valid index; notifyDataSetChanged makes the gallery rebuild its views.
     */
    public final void removeItem(int pos)
    {
    	paths.remove(pos);
    	this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return paths.size();
    }

    @Override
    public final Object getItem(int position) 
    {
        return paths.get(position);
    }

    @Override
    public final long getItemId(int position) 
    {
        // IDs are positions, so they shift after removeItem.
        return position;
    }

	/**
	 * convertView is not reused: every call decodes the file again and builds a new view sized to
	 * the decoded bitmap.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		ZoomImageView imageView = null;

		try 
		{
			String filePath = (String) paths.get(position);
			Bitmap imageBitmap = ThumbnailLoader.decodeSampled(filePath, 1632, 1632);

			imageView = new ZoomImageView(context, imageBitmap.getWidth(), imageBitmap.getHeight());
			imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			imageView.setImageBitmap(imageBitmap);
		} 
		catch (Exception e) 
		{
			// On any exception, such as a decode that yields null, an empty 640 by 640 view
			// without a bitmap is returned; ZoomImageView.centerImage does nothing for it.
			imageView = new ZoomImageView(context, 640, 640);
		}

		return imageView;
	}
}
