/*
 * A four-item bottom menu bar: it inflates its layout, routes clicks on each item to onClick,
 * marks the chosen item with a red icon and the title-bar colour, resets the other three, and
 * reports the new index to an optional listener. Taps and setCurrentIndex share one path, since
 * setCurrentIndex simulates a click. The shared state is currentIndex, which starts at -1 so the
 * first real selection always counts as a change. The red-dot indicator's visibility depends on
 * that index.
 */
package com.raldara.iwork.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldara.iwork.R;

/**
 * 底部菜单栏处理
 */
public class BottomMenuLayout extends FrameLayout implements android.view.View.OnClickListener {

    /**
     * Both constructors run initViews, so the four items and the indicator are bound before any
     * other method can use them.
     */
    public BottomMenuLayout(Context context) {
        super(context);
        initViews();
    }

    public BottomMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Returns -1 until an item has been chosen, then 0 to 3 for the first to fourth item.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public MenuSelectListener getOnMenuSelectListener() {
        return menuSelectListener;
    }

    private void initViews() {
        // Inflating with this view as root attaches the children, which is what lets the
        // findViewById calls below find the items.
        inflate(getContext(), R.layout.layout_bottommenu, this);
        firstMenu = (LinearLayout) findViewById(R.id.menu_first);
        secondMenu = (LinearLayout) findViewById(R.id.menu_second);
        thirdMenu = (LinearLayout) findViewById(R.id.menu_third);
        fourthMenu = (LinearLayout) findViewById(R.id.menu_fourth);
        indicateView = findViewById(R.id.ivIndicate);
        // All four items share this view as click listener, so onClick tells them apart by view
        // id.
        firstMenu.setOnClickListener(this);
        secondMenu.setOnClickListener(this);
        thirdMenu.setOnClickListener(this);
        fourthMenu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Local index for the tapped item; it shadows the field and stays -1 if the id matches
        // none of the four items.
        int currentIndex = -1;
        switch (view.getId()) {
        case R.id.menu_first:
            currentIndex = 0;
            break;
        case R.id.menu_second:
            currentIndex = 1;
            // Choosing the second item hides the red dot, in line with setIndicate, which keeps it
            // hidden while index 1 is current.
            indicateView.setVisibility(View.GONE);
            break;
        case R.id.menu_third:
            currentIndex = 2;
            break;
        case R.id.menu_fourth:
            currentIndex = 3;
            break;
        }
        // Tapping the item already chosen does nothing: no redraw and no callback. The field is
        // written only after the listener runs, so inside onMenuSelected getCurrentIndex still
        // returns the previous index.
        if (this.currentIndex != currentIndex) {
            setCurrentMenu(currentIndex);
            if (menuSelectListener != null)
                this.menuSelectListener.onMenuSelected(currentIndex);
            this.currentIndex = currentIndex;
        }
    }

    /**
     * Selects an item from code by performing a click on it, so the redraw, the callback and the
     * stored index follow exactly as for a tap; values outside 0 to 3 are ignored.
     */
    public void setCurrentIndex(int index) {
        switch (index) {
        case 0:
            firstMenu.performClick();
            break;
        case 1:
            secondMenu.performClick();
            break;
        case 2:
            thirdMenu.performClick();
            break;
        case 3:
            fourthMenu.performClick();
            break;
        }
    }

    /**
     * Each case repaints all four items, so no earlier highlight survives. It relies on every item
     * layout holding an ImageView as child 0 and a TextView as child 1; any other order makes the
     * casts fail. Index -1 matches no case and changes nothing.
     */
    private void setCurrentMenu(int index) {
        switch (index) {
        case 0:
            ((ImageView) firstMenu.getChildAt(0)).setImageResource(R.drawable.iwork_03_red);
            ((TextView) firstMenu.getChildAt(1)).setTextColor(getResources().getColor(R.color.bgcolor_titlelayout));
            ((ImageView) secondMenu.getChildAt(0)).setImageResource(R.drawable.iwork_05);
            ((TextView) secondMenu.getChildAt(1)).setTextColor(Color.BLACK);
            ((ImageView) thirdMenu.getChildAt(0)).setImageResource(R.drawable.iwork_07);
            ((TextView) thirdMenu.getChildAt(1)).setTextColor(Color.BLACK);
            ((ImageView) fourthMenu.getChildAt(0)).setImageResource(R.drawable.iwork_09);
            ((TextView) fourthMenu.getChildAt(1)).setTextColor(Color.BLACK);
            break;
        case 1:
            ((ImageView) firstMenu.getChildAt(0)).setImageResource(R.drawable.iwork_03);
            ((TextView) firstMenu.getChildAt(1)).setTextColor(Color.BLACK);
            ((ImageView) secondMenu.getChildAt(0)).setImageResource(R.drawable.iwork_05_red);
            ((TextView) secondMenu.getChildAt(1)).setTextColor(getResources().getColor(R.color.bgcolor_titlelayout));
            ((ImageView) thirdMenu.getChildAt(0)).setImageResource(R.drawable.iwork_07);
            ((TextView) thirdMenu.getChildAt(1)).setTextColor(Color.BLACK);
            ((ImageView) fourthMenu.getChildAt(0)).setImageResource(R.drawable.iwork_09);
            ((TextView) fourthMenu.getChildAt(1)).setTextColor(Color.BLACK);
            break;
        case 2:
            ((ImageView) firstMenu.getChildAt(0)).setImageResource(R.drawable.iwork_03);
            ((TextView) firstMenu.getChildAt(1)).setTextColor(Color.BLACK);
            ((ImageView) secondMenu.getChildAt(0)).setImageResource(R.drawable.iwork_05);
            ((TextView) secondMenu.getChildAt(1)).setTextColor(Color.BLACK);
            ((ImageView) thirdMenu.getChildAt(0)).setImageResource(R.drawable.iwork_07_red);
            ((TextView) thirdMenu.getChildAt(1)).setTextColor(getResources().getColor(R.color.bgcolor_titlelayout));
            ((ImageView) fourthMenu.getChildAt(0)).setImageResource(R.drawable.iwork_09);
            ((TextView) fourthMenu.getChildAt(1)).setTextColor(Color.BLACK);
            break;
        case 3:
            ((ImageView) firstMenu.getChildAt(0)).setImageResource(R.drawable.iwork_03);
            ((TextView) firstMenu.getChildAt(1)).setTextColor(Color.BLACK);
            ((ImageView) secondMenu.getChildAt(0)).setImageResource(R.drawable.iwork_05);
            ((TextView) secondMenu.getChildAt(1)).setTextColor(Color.BLACK);
            ((ImageView) thirdMenu.getChildAt(0)).setImageResource(R.drawable.iwork_07);
            ((TextView) thirdMenu.getChildAt(1)).setTextColor(Color.BLACK);
            ((ImageView) fourthMenu.getChildAt(0)).setImageResource(R.drawable.iwork_09_red);
            ((TextView) fourthMenu.getChildAt(1)).setTextColor(getResources().getColor(R.color.bgcolor_titlelayout));
            break;
        }
    }

    /**
     * 设置小红点是否显示，当前为第二个菜单时始终隐藏
     */
    public void setIndicate(boolean isShow) {
        // While the second item is current the dot is hidden whatever isShow says; e.g.
        // setIndicate(true) with index 1 still hides it.
        if (getCurrentIndex() != 1) {
            if (isShow) {
                indicateView.setVisibility(View.VISIBLE);
            } else {
                indicateView.setVisibility(View.GONE);
            }
        }else{
            indicateView.setVisibility(View.GONE);
        }
    }

    public void setOnMenuSelectListener(MenuSelectListener listener) {
        menuSelectListener = listener;
    }

    /**
     * -1 means no item chosen yet; onClick compares the tapped index against this value.
     */
    private int currentIndex = -1;
    private LinearLayout firstMenu;
    private LinearLayout secondMenu;
    private LinearLayout thirdMenu;
    private LinearLayout fourthMenu;

    private View indicateView;

    /**
     * May be null; onClick checks before calling it.
     */
    private MenuSelectListener menuSelectListener;
}
