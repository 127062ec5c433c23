/*
 * Binds a mixed list of users and organisations to ListView rows, reusing row views through
 * ContactViewHolder2 tags. User rows show a header image loaded from a URL built from the user
 * code, plus either a narrow arrow or a checkbox. Organisation rows always show a group icon and
 * the arrow. In checkbox mode, each bind reads the row's checked state from SelectionManager and
 * attaches a fresh ContactCheckedListener, which writes changes back to the same manager.
 */
package com.raldara.iwork.contact;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.module.IWork_Contact;
import com.raldara.iwork.module.IWork_ORG;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.view.image.SmartImageView;

import java.util.List;

final class ContactListAdapter2 extends BaseAdapter {
    Context context;
    private List<IWork_Contact> contacts;
    private ListView listView;
    /**
     * Read once when the adapter is built, so a later change to the select-all flag does not
     * switch modes for an existing adapter.
     */
    private boolean showCheckBox = SelectionManager.getInstance().isSelectAll();

    public ContactListAdapter2(Context context, List<IWork_Contact> iWorkContacts, View view) {
        this.contacts = iWorkContacts;
        this.context = context;
        this.listView = (ListView) view;
    }

    public final IWork_Contact getContact(int position) {
        return this.contacts.get(position);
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
        ContactViewHolder2 vh;
        if (convertView == null) {
            vh = new ContactViewHolder2();
            // Inflation and the first lookup share one expression: convertView is assigned the new
            // row before tvName is looked up inside it.
            vh.nameText = (TextView) (convertView = View.inflate(context, R.layout.listitem_contact, null)).findViewById(R.id.tvName);
            vh.headerImage = (SmartImageView) convertView.findViewById(R.id.ivHeader);
            vh.narrowImage = (ImageView) convertView.findViewById(R.id.ivNarrow);
            vh.selectCheckBox = (CheckBox) convertView.findViewById(R.id.cbSelect);
            convertView.setTag(vh);
        } else {
            vh = (ContactViewHolder2) convertView.getTag();
        }
        IWork_Contact retContact = getContact(position);
        int first = listView.getFirstVisiblePosition();
        // When the list is scrolled so that its first visible row is beyond index 1, a request for
        // row 0 returns the view without rebinding it. For example, with first visible 5 and
        // position 0, the method returns here.
        if (position == 0 && first > 1) {
            return convertView;
        }
        String name;
        if (retContact instanceof IWork_USER) {
            name = ((IWork_USER) retContact).getUserName();
            String smallUrl = AppUtils.buildImageUrl(((IWork_USER) retContact).getUserCode());
            vh.headerImage.setImageUrl(smallUrl, R.drawable.header_default, true);
            Log.e("aaa", position + "  " + ((IWork_USER) retContact).getUserCode());
            if (showCheckBox) {
                // The listener is cleared before setChecked so that restoring a recycled box's
                // state cannot fire the previous row's listener and add or remove the wrong user.
                vh.selectCheckBox.setOnCheckedChangeListener(null);
                vh.narrowImage.setVisibility(View.GONE);
                vh.selectCheckBox.setVisibility(View.VISIBLE);
                name = ((IWork_USER) retContact).getUserName();
                vh.selectCheckBox.setChecked(SelectionManager.getInstance().containsUser((IWork_USER) retContact));
                vh.selectCheckBox.setOnCheckedChangeListener(new ContactCheckedListener(this, retContact));
            } else {
                vh.narrowImage.setVisibility(View.VISIBLE);
                vh.selectCheckBox.setVisibility(View.GONE);
            }
        } else {
            name = ((IWork_ORG) retContact).getOrgName();
            vh.headerImage.setImageResource(R.drawable.list_grouphead_normal);
            vh.narrowImage.setVisibility(View.VISIBLE);
            vh.selectCheckBox.setVisibility(View.GONE);
        }
        vh.nameText.setText(name);
        return convertView;
    }
}
