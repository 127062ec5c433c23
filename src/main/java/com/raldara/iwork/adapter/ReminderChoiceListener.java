/*
 * Handles a pick from the "remind later" list. Each of the three choices shows a toast with its
 * hour count and drops the office item at the stored position from the adapter's list. It then
 * saves the remaining items as a JSON array under the setting "oajson", refreshes the list, and
 * finally closes the dialog. The three branches differ only in the toast text, so any change to
 * the saved format must be made in each one. The hour count appears only in the toast.
 */
package com.raldara.iwork.adapter;

import android.content.DialogInterface;
import android.widget.Toast;

import com.raldara.iwork.util.SettingsUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description ReminderChoiceListener
 * 
 * 
 */
final class ReminderChoiceListener implements DialogInterface.OnClickListener {
    
    /** OfficeListAdapter */
    final OfficeListAdapter adapter;
    
    /** position */
    private final int position;
    
    /**
     * 
     * 构造器
     * 
     * @param adapter
     *            adapter
     * @param position
     *            position
     */
    ReminderChoiceListener(final OfficeListAdapter adapter,
            final int position) {
        // position is the row index at the time OfficeListAdapter bound the row.
        this.adapter = adapter;
        this.position = position;
    }
    
    /** {@inheritDoc} */
    public final void onClick(final DialogInterface dialog, final int which) {
        // which is the index of the tapped single-choice item, so 0, 1 and 2 match the "1小时",
        // "2小时" and "3小时" labels set in ReminderClickListener.
        switch (which) {
        case 0:
            Toast.makeText(this.adapter.context, "您先忙，1小时提醒您",
                    Toast.LENGTH_LONG).show();
            // The bounds check skips removal for an index that no longer fits. For example, with 2
            // items left and position 2, nothing is removed, but the list is still saved and
            // refreshed.
            if (this.position >= 0
                    && this.position < this.adapter.offices.size()) {
                this.adapter.offices.remove(this.position);
            }
            // Each remaining item becomes an object with title, time, content, creater and dept.
            // Prefixing "" turns a null field into the text "null" instead of dropping the key.
            final JSONArray jsonArray = new JSONArray();
            JSONObject jsonObj = new JSONObject();
            try {
                for (int i = 0; i < this.adapter.offices.size(); i++) {
                    jsonObj = new JSONObject();
                    jsonObj.put("title", ""
                            + this.adapter.offices.get(i).title);
                    jsonObj.put("time", "" + this.adapter.offices.get(i).time);
                    jsonObj.put("content", ""
                            + this.adapter.offices.get(i).content);
                    jsonObj.put("creater", ""
                            + this.adapter.offices.get(i).creater);
                    jsonObj.put("dept", "" + this.adapter.offices.get(i).dept);
                    jsonArray.put(jsonObj);
                }
                // The whole array replaces the stored "oajson" value, so it holds every item left
                // after the removal; on JSONException the save is skipped but the list is still
                // refreshed.
                SettingsUtil.putSetting(this.adapter.context, "oajson",
                        jsonArray.toString());
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            // The refresh makes OfficeListAdapter rebind rows with new positions, since the
            // removal moved each later item up by one.
            this.adapter.notifyDataSetChanged();
            break;
        case 1:
            Toast.makeText(this.adapter.context, "您先忙，2小时提醒您",
                    Toast.LENGTH_LONG).show();
            if (this.position >= 0
                    && this.position < this.adapter.offices.size()) {
                this.adapter.offices.remove(this.position);
            }
            // Same steps as choice 0; only the toast text differs.
            final JSONArray jsonArray1 = new JSONArray();
            JSONObject jsonObj1 = new JSONObject();
            try {
                for (int i = 0; i < this.adapter.offices.size(); i++) {
                    jsonObj1 = new JSONObject();
                    jsonObj1.put("title", ""
                            + this.adapter.offices.get(i).title);
                    jsonObj1.put("time", "" + this.adapter.offices.get(i).time);
                    jsonObj1.put("content", ""
                            + this.adapter.offices.get(i).content);
                    jsonObj1.put("creater", ""
                            + this.adapter.offices.get(i).creater);
                    jsonObj1
                            .put("dept", "" + this.adapter.offices.get(i).dept);
                    jsonArray1.put(jsonObj1);
                }
                SettingsUtil.putSetting(this.adapter.context, "oajson",
                        jsonArray1.toString());
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            this.adapter.notifyDataSetChanged();
            break;
        case 2:
            Toast.makeText(this.adapter.context, "您先忙，3小时提醒您",
                    Toast.LENGTH_LONG).show();
            if (this.position >= 0
                    && this.position < this.adapter.offices.size()) {
                this.adapter.offices.remove(this.position);
            }
            // Same steps as choice 0, for the three-hour label.
            final JSONArray jsonArray2 = new JSONArray();
            JSONObject jsonObj2 = new JSONObject();
            try {
                for (int i = 0; i < this.adapter.offices.size(); i++) {
                    jsonObj2 = new JSONObject();
                    jsonObj2.put("title", ""
                            + this.adapter.offices.get(i).title);
                    jsonObj2.put("time", "" + this.adapter.offices.get(i).time);
                    jsonObj2.put("content", ""
                            + this.adapter.offices.get(i).content);
                    jsonObj2.put("creater", ""
                            + this.adapter.offices.get(i).creater);
                    jsonObj2
                            .put("dept", "" + this.adapter.offices.get(i).dept);
                    jsonArray2.put(jsonObj2);
                }
                SettingsUtil.putSetting(this.adapter.context, "oajson",
                        jsonArray2.toString());
            } catch (final JSONException e) {
                e.printStackTrace();
            }
            this.adapter.notifyDataSetChanged();
            break;
        // Any other which value changes no data, but the dialog is still dismissed below.
        default:
            break;
        }
        // Single-choice items leave an AlertDialog open on their own, so it is dismissed here to
        // close it on the first pick.
        dialog.dismiss();
    }
}
