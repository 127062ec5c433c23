/*
 * Feeds an endlessly scrolling banner gallery. It reports Integer.MAX_VALUE items and maps every
 * position back onto the image list with position modulo the image count, so scrolling never
 * reaches an end. Each row view is inflated once with its image widened to the full screen width;
 * recycled views only get a new image resource.
 */
package com.raldara.iwork.contact;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.raldara.iwork.R;

import java.util.List;

final class BannerAdapter extends BaseAdapter {

	private Context context;

	private List<Integer> imageResIds;

	private int screenWidth = 0;

	int bannerCount = 0;

	public BannerAdapter(Context context, List<Integer> imageResIds) {
		this.imageResIds = imageResIds;
		this.context = context;
		// The list must not be empty: with bannerCount zero, every modulo in getItem and getView
		// divides by zero.
		this.bannerCount = imageResIds.size();
		Resources resources = context.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		screenWidth = dm.widthPixels;
	}

	public int getCount() {
		return Integer.MAX_VALUE;
	}

	public Object getItem(int position) {
		// With three images, position 7 maps to 7 % 3 = 1, the second image.
		int i = position % bannerCount;
		return imageResIds.get(i);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView ivBanner = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.glitem_banner, null);
			ivBanner = (ImageView) convertView.findViewById(R.id.ivBanner);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivBanner
					.getLayoutParams();
			// The width is set only when the view is first inflated; recycled views keep the
			// screen width they already have.
			layoutParams.width = screenWidth;
			ivBanner.setLayoutParams(layoutParams);
		} else {
			ivBanner = (ImageView) convertView.findViewById(R.id.ivBanner);
		}
		int i = position % bannerCount;
		ivBanner.setImageResource(imageResIds.get(i));
		return convertView;
	}
}
