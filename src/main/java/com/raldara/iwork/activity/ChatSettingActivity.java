/*
 * Chat settings screen for one peer, identified by the taJid intent extra. It offers clearing the
 * stored chat history, toggling notifications and pin-to-top (both kept in SettingsUtil under keys
 * derived from taJid), and opening the peer's profile. On create it derives a user code from taJid
 * and fetches that user's details over HTTP, showing a loading dialog that dismissDialog later
 * closes. The request callback, the checkbox listeners and the handler all take this activity as
 * their context.
 */
package com.raldara.iwork.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.database.MessageDao;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.SettingsUtil;
import com.raldara.iwork.view.image.SmartImageView;

import java.util.Map;

public class ChatSettingActivity extends IActivity implements View.OnClickListener {

    private ImageView backButton;
    private LinearLayout clearItem;
    private LinearLayout fixTopItem;
    private LinearLayout notifyItem;
    private CheckBox fixTopCheck;
    private CheckBox notifyCheck;
    private Dialog loadingDialog;
    TextView nameText;
    TextView nickText;
    SmartImageView headImage;
    /**
     * Holds the user code parsed from taJid, which is passed to the profile screen; it stays empty
     * when taJid is null.
     */
    private String userId = "";

    /**
     * Full peer JID from the intent; it also serves as the notification setting key and, with a
     * "fixtop_" prefix, as the pin setting key.
     */
    String taJid;

    /**
     * Guarded so it can be called when the dialog was never created or is already hidden.
     */
    final void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    Handler handler = new ChatSettingHandler(this);

    public void onClick(View paramView)
    {
        switch (paramView.getId()) {
            default:
                return;
            case R.id.item_clear:
                new MessageDao(this).deleteChatMessages(this.taJid, SettingsUtil.getUserCode(this));
                Toast.makeText(this, "清除成功", Toast.LENGTH_SHORT).show();
                break;
            case R.id.item_notify:
                // The notify flag is stored under the bare JID with a default of true, so a peer
                // with no saved value counts as notified and the first toggle turns it off.
                SettingsUtil.putBooleanSetting(this, taJid, !SettingsUtil.getBooleanSetting(this, taJid, true));
                notifyCheck.setChecked(SettingsUtil.getBooleanSetting(this, taJid, true));
                break;
            case R.id.item_fixtop:
                // The pin flag uses the "fixtop_" prefixed key and defaults to false, so the first
                // toggle pins the chat.
                SettingsUtil.putBooleanSetting(this, "fixtop_" + taJid, !SettingsUtil.getBooleanSetting(this, "fixtop_" + taJid, false));
                fixTopCheck.setChecked(SettingsUtil.getBooleanSetting(this, "fixtop_" + taJid, false));
                break;
            case R.id.ivHead:
                Intent intent = new Intent(this, PersonalInfoActivity.class);
                intent.putExtra("userId", userId + "");
                startActivity(intent);
                // The settings screen is closed so that back navigation from the profile skips it.
                finish();
                break;
            case R.id.backIV:
                finish();
                break;
        }


    }

    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView((LinearLayout)LayoutInflater.from(this).inflate(R.layout.activity_chatsetting, null));

        // May be null when the extra is missing; the network lookup below is skipped in that case.
        taJid = getIntent().getStringExtra("taJid");
        backButton = ((ImageView)findViewById(R.id.backIV));

        headImage = ((SmartImageView)findViewById(R.id.ivHead));
        fixTopItem = ((LinearLayout)findViewById(R.id.item_fixtop));
        clearItem = ((LinearLayout)findViewById(R.id.item_clear));
        notifyItem = ((LinearLayout)findViewById(R.id.item_notify));
        nickText = ((TextView)findViewById(R.id.tvNick));
        nameText = ((TextView)findViewById(R.id.tvNameZH));
        fixTopCheck = ((CheckBox)findViewById(R.id.ivFixTop));
        notifyCheck = ((CheckBox)findViewById(R.id.ivNotify));
        backButton.setOnClickListener(this);
        headImage.setOnClickListener(this);
        clearItem.setOnClickListener(this);
        ((TextView)findViewById(R.id.title_tv)).setText("聊天信息");
        notifyCheck.setChecked(SettingsUtil.getBooleanSetting(this, taJid, true));
        fixTopCheck.setChecked(SettingsUtil.getBooleanSetting(this, "fixtop_" + taJid, false));
        notifyCheck.setOnCheckedChangeListener(new ChatSettingMuteListener(this));
        fixTopCheck.setOnCheckedChangeListener(new ChatSettingFixTopListener(this));

        if (taJid != null)
        {
            // Takes the part before the first "@". For "abc@server", indexOf is 3, substring(0, 4)
            // is "abc@" and the replace yields "abc". Without "@", indexOf is -1 and substring(0,
            // 0) gives an empty code.
            String userCode = taJid.substring(0, taJid.indexOf("@") + 1).replace("@", "");
            userId = userCode;
            HttpRequest request = new HttpRequest("/bluepage/user/detailByUserCode.do");
            Map<String, String> params = AppStorage.buildRequestParams();
            // This lookup is keyed by userCode, so the default userId parameter is removed from
            // the common request parameters.
            params.remove("userId");
            params.put("userCode", userCode);
            request.setParams(params);
            request.setCallback(new ChatSettingUserCallback(this));
            request.start();

            // The dialog is created lazily and shown only if it is not already visible, so it
            // never stacks.
            if (loadingDialog == null)
                loadingDialog = AppUtils.createLoadingDialog(this);

            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }
}
