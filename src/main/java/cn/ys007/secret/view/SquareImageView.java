/*
 * An ImageView whose height is measured with the width's measure spec, so under matching
 * constraints it comes out square.
 */
package cn.ys007.secret.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int arg0, int arg1) {
		/*
		 * its length is always based on width
		 */
		super.onMeasure(arg0, arg0);
	}
}
