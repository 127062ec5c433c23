/*
 * Hosts the notebook's three tabs in one container: all notes, note classes and note labels. Each
 * tab's fragment is created on first use, cached by position and afterwards only hidden or shown,
 * so its state and loaded data survive tab switches. A TabCheckedListener is attached to the radio
 * group. A floating add button is placed in the window on resume and removed on pause, and
 * openAddNote starts AddNoteActivity.
 */
package com.raldara.iwork.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raldara.iwork.R;
import com.raldara.iwork.util.ObjectFileUtils;
import com.raldara.iwork.view.TextImageView;
import com.raldara.iwork.view.TitleLayout;

import java.util.HashMap;

public class NotePageActivity extends FragmentActivity {

    RadioGroup tabGroup;

    private Fragment currentFragment;

    /**
     * Keys are positions as strings, so tab 1 is stored under "1".
     */
    private HashMap<String, Fragment> fragmentCache = new HashMap<String, Fragment>();

    RadioButton allNotesButton = null;

    static void openAddNote(NotePageActivity activity) {
        activity.startActivityForResult(new Intent(activity.getApplicationContext(), AddNoteActivity.class), 1);
    }

    /**
     * Hides the visible fragment, then fetches or creates the one for position 0, 1 or 2 and shows
     * it. The fragment is added to the content view only when it is created, so a cached fragment
     * is never added twice.
     */
    final void showTab(int position) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }

        currentFragment = fragmentCache.get(position + "");
        if (currentFragment == null) {
            if (position == 0) {
                currentFragment = new NoteListFragment();
            } else if (position == 1) {
                currentFragment = new NoteClassListFragment();
            } else if (position == 2) {
                currentFragment = new NoteLabelFragment();
            }

            ft.add(R.id.content_view, currentFragment);
            fragmentCache.put(position + "", currentFragment);
        }
        ft.show(currentFragment);

        // commit schedules the transaction rather than applying it at once, so the switch appears
        // on a later main-thread pass.
        ft.commit();

    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notepage);

        tabGroup = (RadioGroup) findViewById(R.id.rg_menus);
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));

        TitleLayout titleBar = (TitleLayout) findViewById(R.id.titleLayout);
        titleBar.getTopBarTitle().setText("笔记本");
        ((TextImageView) titleBar.getRightMenu()).setVisibility(View.INVISIBLE);
        titleBar.getLeftMenu().setOnClickListener(new NotePageBackListener(this));
        // Only the all-notes button gets the bottom tab drawable and 5dp padding here, and it is
        // kept in allNotesButton.
        RadioButton button = (RadioButton) tabGroup.findViewById(R.id.rb_allnotes);
        button.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                getResources().getDrawable(
                        R.drawable.bg_tab_bottom));
        button.setCompoundDrawablePadding(ObjectFileUtils.dpToPx(getApplicationContext(), 5.0F));
        allNotesButton = button;

        // The first tab is shown at once so the page never opens empty.
        showTab(0);

        // windowManager must be set here because onResume, which runs after onCreate, adds the
        // floating button through it.
        windowManager = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        statusBarHeight = getStatusBarHeight(this);
    }

    /**
     * Reads the visible frame's top. If that is 0 it falls back to the platform's internal
     * status_bar_height dimension by reflection, and it returns 0 if both fail.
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

    @Override
    protected void onPause() {
        super.onPause();
        // Removing and nulling the overlay on pause keeps it from staying in the window while the
        // activity is away; the next resume builds a new one.
        if (addButton != null) {
            windowManager.removeView(addButton);
            addButton = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (addButton == null) {
            // A 50dp translucent square at the right edge, two sizes above the bottom, that takes
            // no focus and lets outside touches through. Taps go to NotePageActionListener.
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
            addButton.setOnClickListener(new NotePageActionListener(this));
        }
        windowManager.addView(addButton, layoutParams);
    }

}
