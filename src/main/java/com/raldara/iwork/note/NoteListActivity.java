/*
 * Lists the notes of one label or one class, ten per request. onCreate loads page 1, and scrolling
 * to the loaded end fetches the next page while fewer rows than totalCount are loaded. An OK
 * result from a child screen reloads page 1. Tapping a row opens the note in AddNoteActivity and a
 * long press asks to delete it. A floating add button is put into the window in onResume and taken
 * out in onPause. Static helpers let package code load, delete, page and clear the selection.
 */
package com.raldara.iwork.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.raldara.iwork.R;
import com.raldara.iwork.activity.IActivity;
import com.raldara.iwork.adapter.NoteListAdapter;
import com.raldara.iwork.module.NoteModel;
import com.raldara.iwork.net.HttpRequest;
import com.raldara.iwork.util.AppStorage;
import com.raldara.iwork.util.AppUtils;
import com.raldara.iwork.util.ObjectFileUtils;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;

import java.util.Map;

public class NoteListActivity extends IActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Any child started for result that returns RESULT_OK, whatever the request code, reloads
     * from page 1, which replaces the rows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // pageNo must be reset first because loadNotes is passed the field's value.
            resetPageNo(this);
            loadNotes(pageNo);
        }
    }

    /**
     * Used only when labelId is empty; notes are then fetched by this class id.
     */
    private String classId;
    /** 根据标签获取笔记时用来标识标签ID。 */
    private String labelId;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notelist);
        TitleLayout titleLayout = (TitleLayout) this.findViewById(R.id.titleLayout);
        Intent o = (Intent) getIntent();
        String title = o.getStringExtra("title");
        // A missing or empty "title" extra falls back to the default heading.
        if (TextUtils.isEmpty(title)) {
            title = "笔记本";
        }
        titleLayout.getTopBarTitle().setText(title);
        ((TextImageView) titleLayout.getRightMenu()).setImageResource(R.drawable.ic_iwork_refresh_white);

        titleLayout.getLeftMenu().setOnClickListener(new BackClickListener(this));
        titleLayout.getRightMenu().setOnClickListener(new ReloadClickListener(this));

        listView = (ListView) this.findViewById(R.id.listView);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

        // Read here, before onResume adds the floating button through windowManager.
        windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(this);

        classId = this.getIntent().getStringExtra("classId");
        labelId = this.getIntent().getStringExtra("labelId");
        pageNo = 1;
        loadNotes(pageNo);
    }

    /**
     * Uses the top of the window's visible frame, which is 0 when the frame is not known yet. In
     * that case it reads the platform's internal status_bar_height dimension by reflection. If
     * that lookup fails the trace is printed and 0 is returned.
     */
    private static int getStatusBarHeight(Context context) {
        Rect rect = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        int statusBarHeight = rect.top;

        if (statusBarHeight == 0) {
            Class<?> localClass;
            try {
                localClass = Class.forName("com.android.internal.R$dimen");
                Object localObject = localClass.newInstance();
                int dimenId = Integer.parseInt(localClass.getField("status_bar_height")
                        .get(localObject).toString());
                statusBarHeight = context.getResources().getDimensionPixelSize(dimenId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return statusBarHeight;
    }

    /** 状态栏高度。 */
    private int statusBarHeight;

    private WindowManager windowManager;
    private android.view.WindowManager.LayoutParams layoutParams;
    private ImageView addButton;

    NoteListAdapter adapter = null;
    ListView listView;

    int pageNo = 1;

    int totalCount = 0;

    /**
     * A non-empty labelId takes priority and selects the by-label endpoint; otherwise the class id
     * is sent. The page goes as text, so page 3 becomes "3". The progress dialog is shown after
     * the request starts.
     */
    private void loadNotes(int pageNo) {
        Map<String, String> params = AppStorage.buildRequestParams();
        String callUrl;
        if (!TextUtils.isEmpty(labelId)) {
            callUrl = "/note/findNoteVOByLabelId.do";
            params.put("labelId", labelId);
        } else {
            callUrl = "/note/findNoteVOByClassId.do";
            params.put("classId", classId);
        }

        HttpRequest request = new HttpRequest(callUrl);
        params.put("pageSize", "10");
        params.put("pageNo", pageNo + "");
        request.setParams(params);
        request.setCallback(new NotePageCallback(this));
        request.start();

        showProgress();
    }

    /**
     * Takes the activity explicitly, posts noteId to the delete endpoint and reports through
     * DeleteNoteCallback.
     */
    static void deleteNote(NoteListActivity activity, String noteId) {
        HttpRequest request = new HttpRequest("/note/delete.do");
        Map<String, String> params = AppStorage.buildRequestParams();
        params.put("noteId", noteId);
        request.setParams(params);
        request.setCallback(new DeleteNoteCallback(activity));
        request.start();

        activity.showProgress();
    }

    /**
     * Exposes the private loader to package code.
     */
    static void loadPage(NoteListActivity activity, int pageNo) {
        activity.loadNotes(pageNo);
    }

    /**
     * -1 means no row is selected.
     */
    static void clearSelection(NoteListActivity activity) {
        activity.selectedPosition = -1;
    }

    static void resetPageNo(NoteListActivity activity) {
        activity.pageNo = 1;
    }

    /**
     * Opens an empty editor with request code 1, so a save that returns RESULT_OK reloads page 1
     * through onActivityResult.
     */
    static void openAddNote(NoteListActivity activity) {
        activity.startActivityForResult(new Intent(activity.getApplicationContext(), AddNoteActivity.class), 1);
    }

    private Dialog progressDialog = null;

    /**
     * The dialog is built once and reused; calling this while it is showing does nothing.
     */
    final void showProgress() {
        if (progressDialog == null) {
            progressDialog = AppUtils.createLoadingDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    Handler handler = new NoteListHandler(this);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NoteListAdapter adapter = (NoteListAdapter) parent.getAdapter();
        NoteModel note = adapter.getNote(position);
        Intent intent = new Intent(getApplicationContext(), AddNoteActivity.class);
        // The whole NoteModel travels as the "note" extra, so it must be Serializable or
        // Parcelable for putExtra to accept it.
        intent.putExtra("note", note);
        startActivityForResult(intent, 1);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The pressed position stays in selectedPosition until clearSelection resets it. Returning
        // true consumes the press so onItemClick does not also fire.
        selectedPosition = position;
        NoteModel note = (NoteModel) parent.getAdapter().getItem(position);
        new AlertDialog.Builder(this).setMessage("确定要删除此条目？")
                .setPositiveButton("确定", new DeleteNoteListener(this, note))
                .setNegativeButton("取消", null).show();
        return true;
    }

    int selectedPosition = -1;

    @Override
    protected void onPause() {
        super.onPause();
        // The button lives in the window manager, not the layout, so it is removed on pause.
        // Nulling it makes onResume build a fresh one.
        if (addButton != null) {
            windowManager.removeView(addButton);
            addButton = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (addButton == null) {
            // A 50dp square at the right edge, two button heights above the bottom. At 100px per
            // button on a 1080×1920 screen, x is 980 and y is 1720 from the top-left.
            // NOT_FOCUSABLE keeps keys with the activity, and NOT_TOUCH_MODAL lets touches outside
            // the button pass to windows behind it.
            int size = ObjectFileUtils.dpToPx(getApplicationContext(), 50.0F);
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            layoutParams = new android.view.WindowManager.LayoutParams();
            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.x = screenWidth - size;
            layoutParams.y = screenHeight - size * 2;
            layoutParams.alpha = 0.55f;
            layoutParams.width = size;
            layoutParams.height = size;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            addButton = new ImageView(getApplicationContext());
            addButton.setImageResource(R.drawable.ic_iwork_addnote);
            addButton.setOnClickListener(new ActionClickListener(this));
        }
        windowManager.addView(addButton, layoutParams);
    }

    private boolean atListEnd = false;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        Log.e("note", firstVisibleItem + "  " + visibleItemCount + "  " + totalItemCount + "  "
                + totalCount);
        // True only when the last loaded row is visible, rows exist and more remain. With first 3,
        // visible 7, total 10 and totalCount 25, this gives 10 == 10 and 10 < 25. While totalCount
        // is 0 it is never true.
        if (firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount > 0
                && totalItemCount < totalCount) {
            // 已滑到底部且还有未加载的条目
            atListEnd = true;
        } else {
            atListEnd = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Waits until scrolling stops at the end, so a fling fires one page request instead of one
        // per onScroll call.
        if (atListEnd && scrollState == SCROLL_STATE_IDLE) {
            pageNo++;
            loadNotes(pageNo);
        }

    }
}
