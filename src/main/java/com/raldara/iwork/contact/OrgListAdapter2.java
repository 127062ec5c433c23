/*
 * Shows organisations as single-line text rows. The row at selectedPosition gets a highlight
 * drawable and every other row gets a plain colour. Calling setSelectedPosition stores the new
 * index and redraws the list, so while the index is in range exactly one row is highlighted.
 */
package com.raldara.iwork.contact;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_Contact;
import com.raldara.iwork.module.IWork_ORG;

import java.util.List;

final class OrgListAdapter2 extends BaseAdapter {
    private int selectedPosition = 0;
    private List<? extends IWork_Contact> contacts;
    private Context context;
    private int padding;

    public OrgListAdapter2(Context context, List<? extends IWork_Contact> iWorkContacts) {
        this.contacts = iWorkContacts;
        this.context = context;
        // Converts 15 dp to pixels with rounding; for example, density 2.0 gives 30.5, which the
        // int cast truncates to 30.
        padding = (int) (15.0F * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public final IWork_Contact getContact(int position) {
        return this.contacts.get(position);
    }

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.contacts.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.getContact(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long)position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TextView itemView;
        if(convertView == null) {
            itemView = (TextView) View.inflate(this.context, R.layout.listitem_contact_org, null);
        } else {
            itemView = (TextView)convertView;
        }

        // Every item is cast to IWork_ORG, so the list must hold only organisations.
        IWork_ORG org = (IWork_ORG)this.getContact(position);
        itemView.setText(org.getOrgName());
        if(this.selectedPosition == position) {
            convertView = itemView;
            itemView.setBackgroundResource(R.drawable.bg_contact_select);
        } else {
            // Both branches set a background because a recycled row may still carry the previous
            // highlight.
            itemView.setBackgroundColor(this.context.getResources().getColor(R.color.item_common_color));
            convertView = itemView;
        }

        // Padding is applied after the background, since a background drawable can replace the
        // view's padding with its own. The horizontal 12 is in raw pixels, while the vertical
        // value is the converted one.
        convertView.setPadding(12, padding, 12, padding);
        return itemView;
    }
}
