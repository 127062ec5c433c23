/*
 * Caches the four child views of a contact row so that a recycled row can be rebound without
 * repeated view lookups.
 */
package com.raldara.iwork.contact;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldara.iwork.view.image.SmartImageView;

final class ContactViewHolder2 {
    TextView nameText;
    SmartImageView headerImage;
    ImageView narrowImage;
    CheckBox selectCheckBox;
}
