/*
 * Contact picker and launcher that loads the user's frequent contacts over HTTP into a list and
 * reacts to taps in three modes. Normally a tap opens a chat and can forward a message passed in
 * the intent. With isNoteSend a tap returns the chosen user as the activity result. When
 * SelectionManager is in select-all mode, a finish button and a grid of selected users appear, and
 * the finish button returns the whole selection. The activity also registers with ObserverManager,
 * SelectionManager, ActivityStack and a task-count broadcast receiver, and releases these in
 * onDestroy. Loading and deleting share one lazily created dialog, and results return through
 * callbacks and a handler bound to this activity.
 */
package com.raldara.iwork.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.raldara.iwork.R;
import com.raldara.iwork.contact.ContactsFragment;
import com.raldara.iwork.feature.GroupFeatureChecker;
import com.raldara.iwork.module.IMessage;
import com.raldara.iwork.module.IWork_USER;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.service2.XmppManager;
import com.raldara.iwork.util.ActivityStack;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.Observer;
import com.raldara.iwork.util.ObserverManager;
import com.raldara.iwork.util.SelectionListener;
import com.raldara.iwork.util.SelectionManager;
import com.raldara.iwork.util.SettingsUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.packet.Presence;

public class ContactsActivity extends FragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SelectionListener, Observer {

    /**
     * Filled from the contact list request; refreshPresence matches roster entries against it by
     * user code.
     */
    List<IWork_USER> contactList = new ArrayList();
    ListView favList;
    /**
     * Set by a long-press and read when the delete confirmation is accepted.
     */
    IWork_USER selectedUser;
    private Dialog loadingDialog;
    ContactsListAdapter listAdapter;
    /**
     * From the intent extra; it switches taps from opening a chat to returning a user, and blocks
     * the groups entry.
     */
    private boolean isNoteSend = false;
    private FragmentManager fragmentManager;
    private GridView selectGrid;
    /**
     * Optional message from the intent; when present it is re-addressed to the tapped contact and
     * forwarded into the chat.
     */
    private IMessage message;
    private View contactLayout;
    private View groupsLayout;
    Handler handler = new ContactsHandler(this);
    private int selectedIndex = -1;

    private TaskNumChangeReceiver receiver = new TaskNumChangeReceiver(this);

    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    /**
     * Posts the contact id to the delete endpoint and shows the loading dialog until
     * ContactsDeleteCallback reacts.
     */
    protected final void deleteContact(String paramString) {
        HttpRequest localHttpRequest = new HttpRequest("/bluepage/contact/delete.do");
        Map<String, String> localMap = AppStorage.buildRequestParams();
        localMap.put("contactId", paramString);
        localHttpRequest.setParams(localMap);
        localHttpRequest.setCallback(new ContactsDeleteCallback(this));
        localHttpRequest.start();
        showLoading();
    }

    /**
     * Result code -1 is Activity.RESULT_OK; the caller receives the user under the "user" extra.
     */
    public final void finishWithUser(IWork_USER paramIWork_USER) {
        Intent localIntent = new Intent();
        localIntent.putExtra("user", paramIWork_USER);
        setResult(-1, localIntent);
        finish();
    }

    /**
     * Requests the contact list with the common parameters; ContactsListCallback handles the
     * response while the loading dialog is shown.
     */
    final void loadContacts() {
        HttpRequest localHttpRequest = new HttpRequest("/bluepage/contact/list.do");
        localHttpRequest.setParams(AppStorage.buildRequestParams());
        localHttpRequest.setCallback(new ContactsListCallback(this));
        localHttpRequest.start();
        showLoading();
    }

    // Copies the roster presence of each entry onto the matching contact's state.
    static void refreshPresence(ContactsActivity activity) {
        // Any failure, such as a missing connection or roster, is caught and printed, and the
        // handler is then not notified.
        try {
            Roster roster = XmppManager.getInstance(activity.getApplicationContext()).getConnection().getRoster();
            for (RosterEntry entry : roster.getEntries()) {
                String userCode = entry.getUser();
                // Roster entries are full JIDs, so "abc@server" is cut to "abc" to compare with
                // user codes; an entry without "@" is used as is.
                if (userCode != null && userCode.contains("@")) {
                    userCode = userCode.split("@")[0];
                }
                // The presence lookup uses the full JID, not the trimmed code.
                Presence presence = roster.getPresence(entry.getUser());
                // Every contact with a matching code is updated, so duplicate codes in the list
                // all receive the state.
                for (IWork_USER contact : activity.contactList) {
                    if (contact.getUserCode().equals(userCode)) {
                        contact.setState(presence.getType().toString());
                    }
                }
            }
            // What 1 is sent only after all entries are processed, signalling the handler that
            // states changed.
            activity.handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The item comes from the adapter rather than contactList, so it follows whatever the
        // adapter currently shows.
        IWork_USER localIWork_USER = (IWork_USER)paramAdapterView.getAdapter().getItem(paramInt);
        if (isNoteSend) {
            finishWithUser(localIWork_USER);
        } else {
            Intent localIntent = new Intent(this, ChatActivity.class);
            localIntent.putExtra("ShowName", localIWork_USER.getUserName());
            StringBuilder localStringBuilder1 = new StringBuilder();
            localStringBuilder1.append(localIWork_USER.getUserCode());
            localStringBuilder1.append("@");
            // The chat JID is built as userCode + "@" + the XMPP service name.
            StringBuilder localStringBuilder2 = localStringBuilder1.append(XmppManager.getInstance(getApplicationContext()).getServiceName2());
            localIntent.putExtra("TaJid", localStringBuilder2.toString());
            localIntent.putExtra("MyJid", SettingsUtil.getUserCode(this));
            localIntent.putExtra("MsgType", "chat");
            // The forwarded message object is modified in place to point at this contact before it
            // is attached to the chat intent.
            if (message != null) {
                StringBuilder localStringBuilder3 = new StringBuilder();
                localStringBuilder3.append(localIWork_USER.getUserCode());
                localStringBuilder3.append("@");
                StringBuilder localStringBuilder4 = localStringBuilder3.append(XmppManager.getInstance(getApplicationContext()).getServiceName2());
                message.setTaJid(localStringBuilder4.toString());
                message.setTaJid_zh(localIWork_USER.getUserName());
                localIntent.putExtra("message", message);
            }
            startActivity(localIntent);
        }
    }

    public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
    {
        IWork_USER localIWork_USER = (IWork_USER)paramAdapterView.getAdapter().getItem(paramInt);
        selectedUser = localIWork_USER;
        // The deletion itself happens in ContactsDeleteClickListener, which relies on selectedUser
        // set just above.
        new AlertDialog.Builder(this)
                .setMessage("确定删除常用联系人？")
                .setPositiveButton("确定", new ContactsDeleteClickListener(this))
                .setNegativeButton("取消", null).show();
        // Returning true consumes the long-press so no item click follows it.
        return true;
    }

    /**
     * Reuses a single dialog instance and avoids showing it twice.
     */
    private void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = AppUtils.createLoadingDialog(this);
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    /**
     * The grid adapter is cleared first, so outside select-all mode, or with a null selection, the
     * grid ends up empty.
     */
    public final void onSelectionChanged()
    {
        selectGrid.setAdapter(null);
        if (SelectionManager.getInstance().isSelectAll()) {
            ArrayList localArrayList = (ArrayList) SelectionManager.getInstance().getSelectedUsers();
            if (localArrayList != null)
            {
                // Visibility 0 is View.VISIBLE.
                selectGrid.setVisibility(0);
                selectGrid.setAdapter(new GroupMemberGridAdapter(this, getApplicationContext(), localArrayList));
            }
        }
    }

    public final void popFragment()
    {
        fragmentManager.popBackStack();
    }

    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.contacts_layout);
        ActivityStack.getInstance();
        // The activity is pushed on the app's activity stack; onDestroy calls
        // finishActivitiesAboveBook with it.
        ActivityStack.pushActivity(this);
        findViewById(R.id.backIV).setOnClickListener(new ContactsBackClickListener(this));

        // The finish button exists only in select-all mode, and its click returns the selected
        // users.
        if (SelectionManager.getInstance().isSelectAll()) {
            ImageView finishButton = (ImageView)findViewById(R.id.top_add_bt);
            finishButton.setVisibility(0);
            finishButton.setImageResource(R.drawable.top_finish_icon);
            finishButton.setOnClickListener(this);
        }

        message = ((IMessage)getIntent().getSerializableExtra("message"));

        isNoteSend = getIntent().getBooleanExtra("isNoteSend", false);
        fragmentManager = getSupportFragmentManager();
        contactLayout = findViewById(R.id.contact_layout);
        groupsLayout = findViewById(R.id.groups_layout);
        favList = ((ListView)findViewById(R.id.favList));
        selectGrid = ((GridView)findViewById(R.id.selectGridView));
        contactLayout.setOnClickListener(this);
        groupsLayout.setOnClickListener(this);
        favList.setOnItemClickListener(this);
        favList.setOnItemLongClickListener(this);

        // The contact load starts before the observer and receiver are registered.
        loadContacts();
        ObserverManager.getInstance().addListener(this);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("com.raldara.moa.bmcc.portal.action.taskNumChange");
        // The receiver is unregistered in onDestroy, so the register and unregister calls must
        // stay paired.
        registerReceiver(receiver, localIntentFilter);

        SelectionManager.getInstance();
        SelectionManager.addListener(this);
    }

    /**
     * Listeners are removed before the activity stack is trimmed and super.onDestroy runs.
     */
    protected void onDestroy() {
        ObserverManager.getInstance().removeListener(this);
        SelectionManager.getInstance();
        SelectionManager.removeListener(this);
        if (receiver != null)
            unregisterReceiver(receiver);
        ActivityStack.getInstance();
        ActivityStack.finishActivitiesAboveBook(this);
        super.onDestroy();
    }

    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * The selection grid is rebuilt on every resume, since selections can change while another
     * screen is in front.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (SelectionManager.getInstance().isSelectAll()) {
            selectGrid.setVisibility(0);
            ArrayList localArrayList = (ArrayList) SelectionManager.getInstance().getSelectedUsers();
            if (localArrayList != null)
            {
                selectGrid.setVisibility(0);
                selectGrid.setAdapter(new GroupMemberGridAdapter(this, getApplicationContext(), localArrayList));
            }
        }
        else {
            // Visibility 8 is View.GONE, which removes the grid from the layout.
            selectGrid.setVisibility(8);
        }
    }

    public void onClick(View view) {
        if (view == contactLayout) {
            ContactsFragment localContactsFragment = new ContactsFragment();
            Bundle localBundle = new Bundle();
            localBundle.putBoolean("isNoteSend", isNoteSend);
            localContactsFragment.setArguments(localBundle);
            FragmentTransaction localFragmentTransaction = fragmentManager.beginTransaction();
            // The fragment is placed on the back stack, so popFragment or the back key removes it
            // again.
            localFragmentTransaction.add(R.id.fragContainer, localContactsFragment, "contact").addToBackStack("");
            localFragmentTransaction.commit();
        }else if (view == groupsLayout) {
            // Select-all mode is checked first, so it takes precedence over the note-sending
            // message.
            if (SelectionManager.getInstance().isSelectAll()) {
                Toast.makeText(getApplicationContext(), "当前处于多选模式，只能选择联系人", Toast.LENGTH_SHORT).show();
            }
            else if (isNoteSend) {
                Toast.makeText(getApplicationContext(), "笔记只能分享给联系人！", Toast.LENGTH_SHORT).show();
            }else {
                GroupFeatureChecker.init();
                // A return of 0 from the feature check allows opening the group list; any other
                // value shows the upgrade toast.
                int i = GroupFeatureChecker.check(((IWorkApplication)getApplication()).getUser2(), GroupListActivity.class.getSimpleName());
                if (i == 0) {
                    Intent localIntent = new Intent(this, GroupListActivity.class);
                    startActivity(localIntent);
                }else {
                    Toast localToast = Toast.makeText(getApplicationContext(), "您好，群组功能为正式版本功能，欢迎您升级体验。", Toast.LENGTH_SHORT);
                    localToast.setDuration(5);
                    localToast.show();
                }
            }
        }else if (view.getId() == R.id.top_add_bt) {
            Intent intent = new Intent();
            // The selection is returned as an ArrayList under "userList", the key that
            // CreateGroupActivity reads.
            intent.putExtra("userList", (ArrayList) SelectionManager.getInstance().getSelectedUsers());
            setResult(-1, intent);
            finish();
        }
    }
}
