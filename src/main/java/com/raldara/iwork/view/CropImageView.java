/*
 * An ImageView that chooses its scaling each time its frame is set. The drawable is scaled to the
 * view width; if the scaled height fits within the view it falls back to FIT_CENTER. Otherwise it
 * keeps the width-filling scale in a matrix anchored at the top left, so the part below the view's
 * bottom is cut off.
 */
package com.raldara.iwork.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		Drawable d = super.getDrawable();
		if (d != null) {
			float left = l;
			float right = r;
			float width = d.getIntrinsicWidth();
			float height = d.getIntrinsicHeight();

			int viewHeight = b - t;

			// A drawable without intrinsic width reports -1; then the scale type is left as it
			// was.
			if (width != -1) {
				float sx = (right - left) / width;
				// Example: a 100 by 200 image in a 300 by 400 view gives sx 3 and a scaled height
				// of 600, which is not under 400, so the matrix branch draws the top 400 pixels.
				if (height * sx < viewHeight) {
					setScaleType(ImageView.ScaleType.FIT_CENTER);
				} else {
					setScaleType(ImageView.ScaleType.MATRIX);
					Matrix matrix = getImageMatrix();
					matrix.setScale(sx, sx);
					setImageMatrix(matrix);
				}
			}
		}
		return super.setFrame(l, t, r, b);
	}

}
