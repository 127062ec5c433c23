/*
 * Shows a flat contact list that mixes departments and users, with rows recycled through a
 * ContactListHolder kept in each row's tag. Rows alternate white and gray backgrounds by position.
 * A department row shows a group icon and the department name. Every other item is treated as a
 * user and gets a default avatar, then a remote avatar loaded from a URL built from the server
 * settings in AppStorage.
 */
package com.raldara.iwork.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IM_DEPT;
import com.raldara.iwork.module.IM_USER;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.view.image.SmartImageView;

import java.io.Serializable;
import java.util.ArrayList;

public final class ContactListAdapter extends BaseAdapter {

	public ContactListAdapter(Context ctx, ArrayList<Serializable> data) {
		context = ctx;
		items = data;
		
	}
	
	
	

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final  Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public final  long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View cvView, ViewGroup parent) {
		ContactListHolder holder;
		// Views are looked up only when a row is first inflated. A recycled row reuses the holder
		// stored in its tag.
		if(null == cvView){
			cvView = View.inflate(context, R.layout.contact_rightuser_list_item,null);
			holder = new ContactListHolder(this);
			
			holder.arrow = (ImageView)cvView.findViewById(R.id.contact_ru_arrow_iv);
			holder.icon = (SmartImageView)cvView.findViewById(R.id.contact_group_user_icon);
			holder.nameText = (TextView)cvView.findViewById(R.id.contact_group_usder_tv);
			
			cvView.setTag(holder);
		}else{
			holder =(ContactListHolder) cvView.getTag();
		}
		
		// Even positions get the white background and odd ones the gray, so position 0 is white
		// and position 3 is gray.
		int drawableid = position % 2 == 0 ? R.drawable.contact_item_white_bg : R.drawable.contact_item_gray_bg;
		cvView.setBackgroundResource(drawableid);
		holder.arrow.setVisibility(View.VISIBLE);
		if(items.get(position) instanceof IM_DEPT){
			IM_DEPT dept = (IM_DEPT)items.get(position);
			holder.icon.setImageResource(R.drawable.icon_groups);
			holder.nameText.setText(dept.deptName);
		}else{
			// Any item that is not an IM_DEPT is cast to IM_USER, so the list must hold only these
			// two types.
			IM_USER user = (IM_USER)items.get(position);
			// Setting the default first means a recycled row does not keep showing the previous
			// contact's avatar while the new one loads.
			holder.icon.setImageResource(R.drawable.header_default);
			holder.nameText.setText(user.userName);
			
			
			// The icon_url format string is filled with the host, the port and the user code
			// twice, in that order.
			final String vcardUrl = String.format(
                    context.getString(R.string.icon_url),
                    AppStorage.serverHost, AppStorage.serverPort, user.userCode,user.userCode);
		
			holder.icon.setImageUrl(vcardUrl, 
					R.drawable.header_default, true);
		}
		return cvView;
	}

	private Context context;
	private ArrayList<Serializable> items;


}
