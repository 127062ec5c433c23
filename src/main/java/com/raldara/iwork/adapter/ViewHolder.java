/*
 * Plain holder of view references for one list row, with no behaviour of its own. Every field is
 * package-private and starts as null, so code that uses this holder must assign each view before
 * reading it, and rows of different layouts may leave many fields unset.
 */
package com.raldara.iwork.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldara.iwork.view.image.SmartImageView;

 final class ViewHolder {

 	  View itemView;
 	  View contentBar;
 	  TextView hintText;
 	  SmartImageView avatarImage;
 	  View bottomBar;
 	  TextView timeText;
 	  ProgressBar progressBar;
 	  ImageView statusIcon;
 	 FrameLayout frameContainer;
 	  View leftLayout;
 	  View rightLayout;
 	 TextView nameText;
 	  View footerView;
 	  ImageView thumbnailIcon;
 	  TextView labelText;
 	  ImageView arrowIcon;
 	  View actionBar;
 	  TextView titleText;
 	  ImageView badgeImage;
 	  TextView subtitleText;
 	  TextView extraText1;
 	  TextView extraText2;
 	  TextView extraText3;
 	  TextView extraText4;
 	  TextView countText;
 	  ImageView checkIcon;
}
