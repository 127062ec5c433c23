/*
 * Supplies square ImageViews for a grid of emotions. Each image is found by reading the static int
 * field of DrawableIds whose name matches the emotion's save name. A new view gets its size from
 * the expression_width_height dimension for both sides. A recycled view is reused as it is.
 */
package com.raldara.iwork.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raldara.iwork.DrawableIds;
import com.raldara.iwork.R;
import com.raldara.iwork.module.Emotion;

import java.util.ArrayList;

public final class EmotionAdapter extends BaseAdapter {
	
	public EmotionAdapter(Context ctx, ArrayList<Emotion> data) {
		context = ctx;
		emotions = data;
		
	}
	

	@Override
	public final int getCount() {
		return emotions.size();
	}

	@Override
	public final Object getItem(int position) {
		return emotions.get(position);
	}
	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view,
			ViewGroup parent) {
		ImageView currentView;
		if (null == view) {
			currentView = new ImageView(context);
		    currentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		    currentView.setLayoutParams(new AbsListView.LayoutParams(
		               context.getResources().getDimensionPixelSize(
		                    R.dimen.expression_width_height),
		              context.getResources().getDimensionPixelSize(
		                    R.dimen.expression_width_height)));
		} else {
			currentView = (ImageView) view;
		}
	    
		String imageName = emotions.get(position).getSaveName2();
		int imageId = 0;
		// If no field has that name, or the lookup fails, the exception is printed and the view
		// keeps its old background. A recycled view can then still show the emotion it held
		// before.
		try {
			// 按名称反射获取表情图片资源ID
			imageId = DrawableIds.class.getDeclaredField(imageName).getInt(
					DrawableIds.class);
			
			currentView.setBackgroundDrawable(context.getResources()
					.getDrawable(imageId));

		} catch (Exception e) {
			e.printStackTrace();
		}
		

		return currentView;
	}
	
	private Context context;
	private ArrayList<Emotion> emotions;

}
