/*
 * Holds integer attribute arrays and, for each attribute, a constant giving its position in that
 * array, so a value read by index from a result built with one of these arrays can be matched to
 * its attribute name. The values in each array ascend. Every index constant lies within its own
 * array's length, and each position is claimed by exactly one constant. The constants are declared
 * out of position order, so a maintainer must read the number rather than the line order.
 */
package com.raldara.iwork;

/**
 * Styleable attribute arrays and the indices of their attributes.
 */
public final class StyleableIds {

    /**
     * Single entry, so the only valid index, FlyInMenu_hostOffset, is 0.
     */
    public static final int[] FlyInMenu = {
        2130771975
    };

    public static final int FlyInMenu_hostOffset = 0;

    /**
     * Seven entries; the seven IWorkStyle index constants below cover positions 0 to 6 once each,
     * e.g. titleBarBackground reads position 1 and checkBoxButton the last, position 6.
     */
    public static final int[] IWorkStyle = {
        2130771968,
        2130771969,
        2130771970,
        2130771971,
        2130771972,
        2130771973,
        2130771974
    };

    public static final int IWorkStyle_appBackground = 0;

    public static final int IWorkStyle_actionBtnBackground = 2;

    public static final int IWorkStyle_checkBoxButton = 6;

    public static final int IWorkStyle_actionTextBackground = 3;

    public static final int IWorkStyle_actionTextColor = 4;

    public static final int IWorkStyle_titleTextColor = 5;

    public static final int IWorkStyle_titleBarBackground = 1;

    /**
     * Fourteen entries, one per MenuDrawer index constant from 0 to 13; for example
     * mdActiveIndicator (3) is declared before mdMenuBackground (1), so line order says nothing
     * about position.
     */
    public static final int[] MenuDrawer = {
        2130771977,
        2130771978,
        2130771979,
        2130771980,
        2130771981,
        2130771982,
        2130771983,
        2130771984,
        2130771985,
        2130771986,
        2130771987,
        2130771988,
        2130771989,
        2130771990
    };

    public static final int MenuDrawer_mdContentBackground = 0;

    public static final int MenuDrawer_mdActiveIndicator = 3;

    public static final int MenuDrawer_mdAllowIndicatorAnimation = 9;

    public static final int MenuDrawer_mdMaxAnimationDuration = 10;

    public static final int MenuDrawer_mdSlideDrawable = 11;

    public static final int MenuDrawer_mdDrawerClosedUpContentDescription = 13;

    public static final int MenuDrawer_mdDrawerOpenUpContentDescription = 12;

    public static final int MenuDrawer_mdTouchBezelSize = 8;

    public static final int MenuDrawer_mdDropShadowColor = 6;

    public static final int MenuDrawer_mdDropShadowEnabled = 4;

    public static final int MenuDrawer_mdDropShadowSize = 5;

    public static final int MenuDrawer_mdDropShadow = 7;

    public static final int MenuDrawer_mdMenuBackground = 1;

    public static final int MenuDrawer_mdMenuSize = 2;

    /**
     * Two entries: drag_edge reads position 0 and show_mode position 1.
     */
    public static final int[] SwipeLayout = {
        2130771991,
        2130771992
    };

    public static final int SwipeLayout_show_mode = 1;

    public static final int SwipeLayout_drag_edge = 0;

    /**
     * Twelve entries addressed by the SwipeListView constants 0 to 11; reordering or inserting an
     * entry would shift every constant that points past it.
     */
    public static final int[] SwipeListView = {
        2130771993,
        2130771994,
        2130771995,
        2130771996,
        2130771997,
        2130771998,
        2130771999,
        2130772000,
        2130772001,
        2130772002,
        2130772003,
        2130772004
    };

    public static final int SwipeListView_swipeOpenOnLongPress = 0;

    public static final int SwipeListView_swipeFrontView = 5;

    public static final int SwipeListView_swipeOffsetLeft = 2;

    public static final int SwipeListView_swipeOffsetRight = 3;

    public static final int SwipeListView_swipeAnimationTime = 1;

    public static final int SwipeListView_swipeMode = 7;

    public static final int SwipeListView_swipeBackView = 6;

    public static final int SwipeListView_swipeCloseAllItemsWhenMoveList = 4;

    public static final int SwipeListView_swipeDrawableChecked = 10;

    public static final int SwipeListView_swipeActionLeft = 8;

    public static final int SwipeListView_swipeActionRight = 9;

    public static final int SwipeListView_swipeDrawableUnchecked = 11;
}
