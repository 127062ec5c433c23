/*
 * Adds pinch zoom and one-finger panning to an ImageView by keeping its own Matrix. The first
 * touch copies the view's current image matrix and switches the view to the MATRIX scale type.
 * After that, every event feeds the scale detector, updates the matrix and writes it back.
 */
package com.raldara.iwork.view2;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给 ImageView 加上双指缩放（原始大小到4倍）和单指拖动
 */
public class PhotoViewAttacher implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
	private ImageView imageView;
	private ScaleGestureDetector scaleDetector;
	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	/**
	 * Scale at the first touch; 0 marks that the copy has not happened yet. Zoom is kept between
	 * this value and four times it.
	 */
	private float baseScale;
	private float lastX;
	private float lastY;
	private boolean dragReset;
	private PictureLoadListener loadListener;
	private PictureSaveListener saveListener;

	public PhotoViewAttacher(ImageView imageView) {
		this.imageView = imageView;
		scaleDetector = new ScaleGestureDetector(imageView.getContext(), this);
		imageView.setOnTouchListener(this);
	}

	private float getScale() {
		matrix.getValues(values);
		// Only the X scale is read; postScale here always uses the same factor on both axes.
		return values[Matrix.MSCALE_X];
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// 首次触摸时从当前的适应屏幕显示切换到矩阵显示
		if (baseScale == 0) {
			matrix.set(imageView.getImageMatrix());
			baseScale = getScale();
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
		}
		scaleDetector.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// After a finger lifts, the next move would be measured from another finger's last
			// position and jump. That one move is skipped and the reference point is reset.
			dragReset = true;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getPointerCount() == 1 && !dragReset && !scaleDetector.isInProgress()) {
				matrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
			}
			lastX = ev.getX();
			lastY = ev.getY();
			dragReset = false;
			break;
		}
		imageView.setImageMatrix(matrix);
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float factor = detector.getScaleFactor();
		float scale = getScale() * factor;
		// A step that would cross a limit is refused, not clamped: with base 0.5 and current 1.8,
		// factor 1.2 gives 2.16, which is above 2.0, so the step is skipped.
		if (scale >= baseScale && scale <= baseScale * 4) {
			matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	public void setLoadListener(PictureLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public void setSaveListener(PictureSaveListener saveListener) {
		this.saveListener = saveListener;
	}

	public void destroy() {
		imageView.setOnTouchListener(null);
		loadListener = null;
		saveListener = null;
	}
}
