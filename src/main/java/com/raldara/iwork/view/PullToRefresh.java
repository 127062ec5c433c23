/*
 * Lets a list be pulled down from its top to refresh. The touch is taken from the list only when
 * the drag goes downward past the touch slop while the list is at its top. The header then grows
 * by half the drag distance, and a release beyond the trigger height locks it open and calls the
 * handler. Touches are swallowed while refreshing, until setRefreshTime ends it.
 */
package com.raldara.iwork.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldara.iwork.R;
import com.raldara.iwork.util.ObjectFileUtils;

/**
 * 下拉刷新容器：包住一个 ListView，列表在顶部时下拉超过60dp松开即调用 UpdateHandle.onRefresh()，
 * setRefreshTime 结束刷新状态并记下刷新时间
 */
public class PullToRefresh extends LinearLayout {
	private TextView header;
	private ListView listView;
	private UpdateHandle updateHandle;
	private String refreshTime = "";
	private boolean refreshing;
	private float downY;
	/**
	 * Pull height, in pixels, the header must reach for a release to refresh; it is set from 60dp.
	 */
	private int triggerHeight;
	private int touchSlop;

	public PullToRefresh(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setTextColor(Color.GRAY);
		// The header is added first with zero height, so it sits above the list and stays hidden
		// until a pull resizes it.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		triggerHeight = ObjectFileUtils.dpToPx(context, 60);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If several ListView children exist the last one wins; with none, isListAtTop always
		// reports true.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof ListView) {
				listView = (ListView) getChildAt(i);
			}
		}
	}

	/**
	 * An empty list counts as being at the top; otherwise the first row must be item 0, with its
	 * top not above the list's top padding.
	 */
	private boolean isListAtTop() {
		return listView == null || listView.getChildCount() == 0
				|| (listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	private void setHeaderHeight(int height) {
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		lp.height = height;
		header.setLayoutParams(lp);
	}

	private String timeText() {
		return refreshTime.length() == 0 ? "" : "\n" + getContext().getString(R.string.p2refresh_refresh_lasttime) + refreshTime;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// downY is recorded only here, and onTouchEvent measures every pull from it, so
			// ACTION_DOWN must pass through interception first.
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return !refreshing && ev.getY() - downY > touchSlop && isListAtTop();
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return true;
		}
		// Only half the finger travel shows as header height, and upward travel clamps to 0: a 200
		// px pull gives a 100 px header.
		int height = Math.max(0, (int) ((ev.getY() - downY) / 2));
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			setHeaderHeight(height);
			header.setText(getContext().getString(height >= triggerHeight
					? R.string.p2refresh_release_refresh : R.string.p2refresh_pull_to_refresh) + timeText());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Without an UpdateHandle a long pull just collapses, and refreshing stays false.
			if (height >= triggerHeight && updateHandle != null) {
				refreshing = true;
				setHeaderHeight(triggerHeight);
				header.setText(R.string.p2refresh_doing_head_refresh);
				updateHandle.onRefresh();
			} else {
				setHeaderHeight(0);
			}
			break;
		}
		return true;
	}

	public void setUpdateHandle(UpdateHandle updateHandle) {
		this.updateHandle = updateHandle;
	}

	/**
	 * 刷新完成：收起刷新提示，记下刷新时间
	 */
	public void setRefreshTime(String time) {
		refreshTime = time == null ? "" : time;
		refreshing = false;
		setHeaderHeight(0);
	}
}
