/*
 * Extends ListView with a pull-down header that triggers a refresh and a footer that loads more
 * rows. Touch moves at the top of the list drive headState through DONE, PULL_To_REFRESH and
 * RELEASE_To_REFRESH according to how far the finger has travelled. Releasing past the threshold
 * switches to LOADING and calls the OnRefreshListener. When scrolling stops at the last row, the
 * view either calls the Refreshable loader at once or shows a tap-to-load footer, depending on
 * autoLoadMore. finishLoading ends either kind of load and resets the header and footer for the
 * next round.
 */
package com.raldara.iwork.activity.news;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.raldara.iwork.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Header state, one of the four constants below; it starts as DONE.
	 */
	int headState;
	/**
	 * Footer state, reusing the same numbers with its own meaning: 1 (PULL_To_REFRESH) means a
	 * load-more is running, 2 shows the tap-to-load text and 3 shows the auto-load text.
	 */
	int footState;

	private static final int DONE = 3;
	private static final int PULL_To_REFRESH = 1;
	private static final int LOADING = 2;
	private static final int RELEASE_To_REFRESH = 0;

	boolean canLoadMore = false;
	boolean canRefresh = false;
	private boolean autoLoadMore = false;
	/**
	 * Set when the header enters RELEASE_To_REFRESH, so that the next PULL_To_REFRESH plays the
	 * arrow's reverse rotation.
	 */
	private boolean flipRequested;
	/**
	 * True once the current gesture has been seen while the first row is visible; only then do
	 * moves change the header.
	 */
	private boolean touchDownAtTop;
	private LinearLayout headView;
	private TextView headTipsText;
	private TextView headLastUpdatedText;
	private ImageView headArrow;
	private ProgressBar headProgress;
	private ProgressBar footProgress;
	private TextView footLoadMoreText;
	private int headWidth;
	private int headHeight;
	/**
	 * Y position where the pull began; the pull distance is measured from it.
	 */
	private int touchStartY;
	/**
	 * lastVisibleItem and maxItemIndex carry the same -2 offset from onScroll, so they are equal
	 * exactly when the last row is on screen.
	 */
	private int lastVisibleItem;
	private int firstVisibleItem;
	private int maxItemIndex;
	private boolean canScroll;
	private String label;
	private LayoutInflater inflater;
	private OnRefreshListener refreshListener;
	private Refreshable loadListener;
	private View footView;

	private static final int ANIMATION_DURATION_MS = 250;
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;

	private boolean doRefreshOnUIChanged = false;
	private boolean moveToFirstItemAfterRefresh = false;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PullToRefreshListView(Context context) {
		super(context);
		initView(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void addLoadMoreFooter() {
		footView = inflater.inflate(R.layout.pull_to_refresh_load_more, null);
		footView.setVisibility(View.VISIBLE);
		footProgress = (ProgressBar) footView
				.findViewById(R.id.pull_to_refresh_progress);
		footLoadMoreText = (TextView) footView.findViewById(R.id.load_more);
		footView.setOnClickListener(new PullRefreshClickListener(this));
		addFooterView(footView);
		if (autoLoadMore) {
			footState = 3;
		} else {
			footState = 2;
		}
	}

	private void initView(Context context) {
		int defBackground = context.getResources().getColor(R.color.transparent);
		this.setCacheColorHint(defBackground);
		this.setOnLongClickListener(null);

		inflater = LayoutInflater.from(context);

		headView = (LinearLayout) inflater.inflate(
				R.layout.pull_to_refresh_head, null);

		headArrow = (ImageView) headView
				.findViewById(R.id.head_arrowImageView);
		headArrow.setMinimumWidth(70);
		headArrow.setMinimumHeight(50);
		headProgress = (ProgressBar) headView
				.findViewById(R.id.head_progressBar);
		headTipsText = (TextView) headView.findViewById(R.id.head_tipsTextView);
		headLastUpdatedText = (TextView) headView
				.findViewById(R.id.head_lastUpdatedTextView);

		// The header has not been laid out yet, so it is measured by hand to learn its height for
		// the padding below.
		measureView(headView);
		headHeight = headView.getMeasuredHeight();
		headWidth = headView.getMeasuredWidth();

		// Negative top padding equal to the header's height keeps it just above the list until a
		// pull reduces it.
		headView.setPadding(0, -1 * headHeight, 0, 0);
		headView.invalidate();
		Log.v("size", "width:" + headWidth + " height:" + headHeight);
		// Added as non-selectable, with no data object.
		addHeaderView(headView, null, false);
		headState = DONE;
		updateHeaderState();
		setOnScrollListener(this);

		LinearInterpolator interpolator = new LinearInterpolator();

		// Turns the arrow half a turn about its centre; fillAfter keeps it turned once the
		// animation ends.
		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(interpolator);
		flipAnimation.setDuration(ANIMATION_DURATION_MS);
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(interpolator);
		reverseFlipAnimation.setDuration(ANIMATION_DURATION_MS);
		reverseFlipAnimation.setFillAfter(true);
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Width comes from the layout params against a zero-size parent. A fixed positive height
		// is measured exactly; any other height is left unconstrained, so the header reports its
		// natural height.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0,
				p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	private void updateFooterState() {
		// The footer does not change while loading more is switched off.
		if (canLoadMore) {
			switch (footState) {
			// State 1 means a load is running, so the loading text and the progress bar are shown.
			case PULL_To_REFRESH:
				if (footLoadMoreText.getText().equals(
						R.string.p2refresh_doing_end_refresh)) {
				} else {
					footLoadMoreText
							.setText(R.string.p2refresh_doing_end_refresh);
					footLoadMoreText.setVisibility(View.VISIBLE);
					footProgress.setVisibility(View.VISIBLE);
				}
				break;

			// Manual mode: the footer prompts for a tap and shows no progress bar.
			case 2:

				footLoadMoreText.setText(R.string.p2refresh_end_click_load_more);
				footLoadMoreText.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.GONE);
				footView.setVisibility(View.VISIBLE);
				break;

			// Auto mode: idle text is shown until the next scroll reaches the bottom.
			case 3:
				footLoadMoreText.setText(R.string.p2refresh_end_load_more);
				footLoadMoreText.setVisibility(View.VISIBLE);
				footProgress.setVisibility(View.GONE);
				footView.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	private void updateHeaderState() {
		switch (headState) {
		case RELEASE_To_REFRESH:
			headArrow.setVisibility(View.VISIBLE);
			headProgress.setVisibility(View.GONE);
			headTipsText.setVisibility(View.VISIBLE);
			headLastUpdatedText.setVisibility(View.VISIBLE);

			headArrow.clearAnimation();
			headArrow.startAnimation(flipAnimation);

			headTipsText.setText(R.string.p2refresh_release_refresh);
			break;
		case PULL_To_REFRESH:
			headProgress.setVisibility(View.GONE);
			headTipsText.setVisibility(View.VISIBLE);
			headLastUpdatedText.setVisibility(View.VISIBLE);
			headArrow.clearAnimation();
			headArrow.setVisibility(View.VISIBLE);
			// is previous state RELEASE_To_REFRESH ?
			if (flipRequested) {
				flipRequested = false;
				headArrow.clearAnimation();
				headArrow.startAnimation(reverseFlipAnimation);
				headTipsText.setText(R.string.p2refresh_pull_to_refresh);
			} else {
				headTipsText.setText(R.string.p2refresh_pull_to_refresh);
			}

			break;

		case LOADING:
			// Zero padding shows the whole header while loading.
			headView.setPadding(0, 0, 0, 0);
			headProgress.setVisibility(View.VISIBLE);
			headArrow.clearAnimation();
			headArrow.setVisibility(View.GONE);
			headTipsText.setText(R.string.p2refresh_doing_head_refresh);
			headLastUpdatedText.setVisibility(View.VISIBLE);
			break;

		case DONE:
			// Hides the header again with the same negative padding used at startup.
			headView.setPadding(0, -1 * headHeight, 0, 0);
			headProgress.setVisibility(View.GONE);
			headArrow.clearAnimation();
			headArrow.setImageResource(R.drawable.arrow);
			headTipsText.setText(R.string.p2refresh_pull_to_refresh);
			headLastUpdatedText.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void notifyRefresh() {
		if (refreshListener != null) {
		
			refreshListener.onRefresh();
		}
	}

	final void notifyLoadMore() {
		// Does nothing when no loader is set; otherwise the footer takes its loading look before
		// refresh runs.
		if (loadListener != null) {
			footLoadMoreText.setText(R.string.p2refresh_doing_end_refresh);
			footLoadMoreText.setVisibility(View.VISIBLE);
			footProgress.setVisibility(View.VISIBLE);
			loadListener.refresh();
		}
	}

	static void markFooterLoading(PullToRefreshListView view) {
		// Lets code in this package mark a load-more as running. Until finishLoading, this blocks
		// further auto loads, and it also blocks header pulls when loading more is enabled.
		view.footState = PULL_To_REFRESH;
	}

	/**
	 * Ends a pull refresh or a load-more: the header hides again and the footer waits for the next
	 * load.
	 */
	static void finishLoading(PullToRefreshListView view) {
		if (view.headState == LOADING) {
			view.headState = DONE;
			view.updateHeaderState();
		}
		if (view.footState == PULL_To_REFRESH) {
			// The footer returns to the idle state for the current mode: 3 with auto loading, 2
			// otherwise.
			view.footState = view.autoLoadMore ? 3 : 2;
			view.updateFooterState();
		}
	}

	public String getLabel() {
		return label;
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisiblePosition,
			int visibleCount, int totalItemCount) {

		firstVisibleItem = firstVisiblePosition;
		// Example: first 5, visible 10 and total 15 give lastVisibleItem 13 and maxItemIndex 13,
		// so the bottom has been reached; with first 4 they give 12 and 13 and do not match.
		lastVisibleItem = firstVisiblePosition + visibleCount - 2;
		maxItemIndex = totalItemCount - 2;
		if (totalItemCount > visibleCount) {
			canScroll = true;
		} else {
			canScroll = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int scrollState) {
		if (canLoadMore) {
			// Acts only once scrolling stops at the bottom and no load-more is already running.
			if (lastVisibleItem == maxItemIndex
					&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
					&& footState != PULL_To_REFRESH) {
				if (autoLoadMore) {
					// With pull refresh enabled, an auto load is skipped while a header refresh is
					// running.
					if (canRefresh) {
						if (headState != LOADING) {
							footState = PULL_To_REFRESH;
							notifyLoadMore();
							updateFooterState();
						}
					} else {
						footState = PULL_To_REFRESH;
						notifyLoadMore();
						updateFooterState();
					}
				} else {
					footState = 2;
					updateFooterState();
				}
			}
		} else {
			// With loading more switched off, a visible footer is hidden and removed from the
			// list.
			if (footView != null && footView.getVisibility() == View.VISIBLE) {
				System.out.println("this.removeFooterView(endRootView);...");
				footView.setVisibility(View.GONE);
				removeFooterView(footView);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canRefresh) {
			if (canLoadMore) {
				// While a load-more runs, touches go straight to the list and cannot start a pull.
				if (footState == PULL_To_REFRESH) {
					return super.onTouchEvent(event);
				}
			}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// A pull can start only when the first row is visible; the start Y is taken at the
				// touch point.
				if (firstVisibleItem == 0 && !touchDownAtTop) {
					touchDownAtTop = true;
					touchStartY = (int) event.getY();
				} else if (firstVisibleItem == 0 && touchDownAtTop) {
					touchStartY = (int) event.getY();
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				// On release, a short pull falls back to DONE and a pull past the threshold starts
				// the refresh; during LOADING nothing changes.
				if (headState != LOADING) {
					if (headState == PULL_To_REFRESH) {
						headState = DONE;
						updateHeaderState();
					}
					if (headState == RELEASE_To_REFRESH) {
						headState = LOADING;
						updateHeaderState();
						notifyRefresh();
					}
				}

				touchDownAtTop = false;
				flipRequested = false;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				int currentY = (int) event.getY();
				// A gesture that began lower in the list becomes a pull once it reaches the top,
				// measured from this point.
				if (!touchDownAtTop && firstVisibleItem == 0) {
					touchDownAtTop = true;
					touchStartY = currentY;
				}
				// The blocks below run in order, so a state set by one block is handled by the
				// later ones within the same move event.
				if (headState != LOADING && touchDownAtTop) {
					if (headState == RELEASE_To_REFRESH) {
						setSelection(0);
						// If the finger moves back under the threshold the state returns to
						// PULL_To_REFRESH; at or above the start point it returns to DONE.
						if (((currentY - touchStartY) / 3 < headHeight)
								&& (currentY - touchStartY) > 0) {
							headState = PULL_To_REFRESH;
							updateHeaderState();
						} else if (currentY - touchStartY <= 0) {
							headState = DONE;
							updateHeaderState();
						}
					}

					if (headState == PULL_To_REFRESH) {
						setSelection(0);
						// The pull distance counts as a third of the finger's travel. Example:
						// with headHeight 60, a travel of 180 gives 60, which reaches the release
						// state; a travel of 90 gives 30, so the padding is -30 and half the
						// header is visible.
						if ((currentY - touchStartY) / 3 >= headHeight) {
							headState = RELEASE_To_REFRESH;
							updateHeaderState();
							flipRequested = true;
						} else if (currentY - touchStartY <= 0) {
							headState = DONE;
							updateHeaderState();
						}
					}

					if (headState == DONE) {
						if (currentY - touchStartY > 0) {
							headState = PULL_To_REFRESH;
							updateHeaderState();
						}
					}

					// Top padding rises with the pull, from -headHeight at no travel towards 0 at
					// the threshold.
					if (headState == PULL_To_REFRESH) {
						headView.setPadding(0, -1 * headHeight
								+ (currentY - touchStartY) / 3, 0, 0);

					}

					// Past the threshold the padding turns positive, leaving a gap above the
					// header.
					if (headState == RELEASE_To_REFRESH) {
						headView.setPadding(0, (currentY - touchStartY) / 3
								- headHeight, 0, 0);
					}
				}
				break;
			}
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		// When enabled, every gain of window focus starts a header refresh and clears the gesture
		// flags.
		if (doRefreshOnUIChanged && hasWindowFocus) {
			headState = LOADING;
			updateHeaderState();
			notifyRefresh();
			touchDownAtTop = false;
			flipRequested = false;
		}
	}

	public void setAdapter(BaseAdapter adapter) {
		// Each new adapter stamps the header's last-updated text with the current time.
		headLastUpdatedText.setText((new StringBuilder())
				.append(getResources().getString(
						R.string.p2refresh_refresh_lasttime))
				.append(new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA)
						.format(new Date())));
		super.setAdapter(adapter);
	}

	public void setAutoLoadMore(boolean autoLoadMore) {
		this.autoLoadMore = autoLoadMore;
	}

	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		// The footer is added only when no footer exists yet, so repeated calls add it once.
		if (this.canLoadMore && getFooterViewsCount() == 0) {
			addLoadMoreFooter();
		}
	}

	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
	}

	public void setDoRefreshOnUIChanged(boolean statuChanged) {
		doRefreshOnUIChanged = statuChanged;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMoveToFirstItemAfterRefresh(boolean canMoveToFirstItem) {
		moveToFirstItemAfterRefresh = canMoveToFirstItem;
	}

	public void setOnLoadListener(Refreshable listener) {
		// A null loader is ignored; a non-null one also switches loading more on and adds the
		// footer.
		if (listener != null) {
			loadListener = listener;
			this.canLoadMore = true;
			if (canLoadMore && getFooterViewsCount() == 0) {
				addLoadMoreFooter();
			}
		}
	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		// A null listener is ignored and leaves canRefresh as it was.
		if (refreshListener != null) {
			this.refreshListener = refreshListener;
			this.canRefresh = true;
		}
	}
}
