/*
 * A sliding container with a Menu child laid out at the left and a Host child that moves
 * horizontally between left 0 and slideRange, the width minus menuOffset. Touches, gated by
 * setCanMove, start a drag that moves Host through moveHostTo. On release the tracked velocity
 * goes to startAnimation, which picks the end point and posts a frame message with what 1000 16 ms
 * later. doAnimation computes each frame and, past an end, snaps Host there and sets opened, which
 * is true when Host rests at left 0. toggle starts the same animation without a touch.
 */
package com.raldara.iwork.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.raldara.iwork.R;
import com.raldara.iwork.StyleableIds;

/**
 * 侧滑菜单控件。布局中需包含 id 为 Menu 的菜单和 id 为 Host 的主体视图，
 * Host 中需包含 id 为 Toggle 的视图。
 */
@SuppressLint("HandlerLeak") 
public class FlyInMenu extends ViewGroup {

	/**
	 * False by default, in which case touch interception falls back to ViewGroup.
	 */
	private boolean canMove;

	private View menuView;
	private View hostView;
	private View toggleView;
	private float downX;
	private float downY;
	private boolean maybeDrag;

	/**
	 * Host moves from startPosition by offsetTarget times the interpolated fraction of the run.
	 */
	int startPosition;
	int offsetTarget;

	long startTime;
	long nextFrameTime;
	int slideRange;

	private boolean dragging;
	private int touchSlop;
	private final int maxFlingVelocity;
	private final int flingThreshold;
	private final int velocityUnits;
	float currentPosition;

	private final int shadowWidth = 7;

	boolean animating;
	float animationTime;

	MenuAnimator interpolator;

	final Handler handler = new MenuHandler(this, (byte) 0);

	private VelocityTracker velocityTracker;
	private int touchOffset;
	private final Rect hitRect = new Rect();
	private Paint paint;

	private int menuOffset;
	/**
	 * True when Host last settled at left 0, false when it settled at slideRange.
	 */
	boolean opened;

	public FlyInMenu(Context context, AttributeSet attr) {
		this(context, attr, 0);
	}

	public FlyInMenu(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
		final TypedArray a = context.obtainStyledAttributes(attr, StyleableIds.FlyInMenu, defStyle, 0);
		// Menu offset comes from the first styled attribute, defaulting to 60 px.
		menuOffset = (int) a.getDimension(0, 60);
		final float density = getResources().getDisplayMetrics().density;
		// Thresholds scale with screen density; at density 2 flingThreshold is 400 and
		// maxFlingVelocity 300, both in pixels per velocityUnits milliseconds, the unit the
		// velocity tracker is later set to.
		maxFlingVelocity = (int) (density * 150 + 0.5f);
		flingThreshold = (int) (density * 200 + 0.5f);
		velocityUnits = (int) (1000 * density + 0.5f);

		interpolator = new MenuAnimator(this, (byte) 0);
		animationTime = 0.4f;
		a.recycle();
		paint = new Paint();
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		opened = false;
		setAlwaysDrawnWithCacheEnabled(false);
	}

	/**
	 * Always heads for left 0: the negative threshold velocity with opening true selects the
	 * -(position + 1) target.
	 */
	private void settleAt(int position) {
		prepareDrag();
		startAnimation(position, -flingThreshold, true);
	}

	private void startAnimation(int position, float velocity, boolean opening) {
		startPosition = position;
		currentPosition = position;
		// A forced run or a fast fling goes in the direction of the velocity, and a slower release
		// goes to the nearer end. The extra pixel of overshoot makes doAnimation's end tests fire.
		// Example: with slideRange 660, a slow release at 300 gives offsetTarget -301 and ends at
		// -1, that is left 0.
		if (opening || velocity >= flingThreshold || velocity < -flingThreshold) {
			if (velocity > 0.0f) {
				offsetTarget = slideRange - position + 1;
			} else {
				offsetTarget = -(position + 1);
			}
			animationTime = 0.3f;
		} else {
			if (position > slideRange / 2) {
				offsetTarget = slideRange - position + 1;
			} else {
				offsetTarget = -(position + 1);
			}
			animationTime = 0.4f;
		}

		startTime = SystemClock.uptimeMillis();
		nextFrameTime = startTime + 16;
		animating = true;
		// Removing pending frame messages first keeps a single frame chain running.
		handler.removeMessages(1000);
		handler.sendMessageAtTime(handler.obtainMessage(1000), nextFrameTime);
		// Starting an animation ends any drag and releases the velocity tracker.
		dragging = false;
		if (velocityTracker != null) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
	}

	/**
	 * 计算并执行一帧动画，未到达终点时继续安排下一帧
	 */
	static void doAnimation(FlyInMenu menu) {
		if (menu.animating) {
			// Fraction of the run: e.g. 150 ms into a 0.3 s animation gives 0.5.
			float input = (SystemClock.uptimeMillis() - menu.startTime) / 1000.0f / menu.animationTime;
			float start = menu.startPosition;
			float offset = menu.offsetTarget;
			menu.currentPosition = menu.interpolator.getInterpolation(input) * offset + start;
			// Past either end the animation stops, Host is snapped exactly to that end through a
			// sentinel and opened is updated; otherwise the next frame is posted 16 ms after the
			// last scheduled one.
			if (menu.currentPosition >= menu.slideRange - 1) {
				menu.animating = false;
				menu.moveHostTo(-10002);
				if (menu.opened) {
					menu.opened = false;
				}
			} else if (menu.currentPosition < 0.0f) {
				menu.animating = false;
				menu.moveHostTo(-10001);
				if (!menu.opened) {
					menu.opened = true;
				}
			} else {
				menu.moveHostTo((int) menu.currentPosition);
				menu.nextFrameTime += 16;
				menu.handler.sendMessageAtTime(menu.handler.obtainMessage(1000), menu.nextFrameTime);
			}
		}
	}

	/**
	 * Stops any running animation and starts a fresh velocity tracker, taking Host's current left
	 * as the starting position.
	 */
	private void prepareDrag() {
		dragging = true;
		velocityTracker = VelocityTracker.obtain();
		currentPosition = hostView.getLeft();
		if (animating) {
			this.animating = false;
			handler.removeMessages(1000);
		}
	}

	final void moveHostTo(int pos) {
		// -10001 and -10002 are sentinels for snapping to left 0 and to slideRange; any other
		// value is clamped to that range. Example: slideRange 660, left 100 and pos 700 give dx
		// 600, clamped to 560, so left becomes 660.
		if (pos == -10001) {
			int left = hostView.getLeft();
			hostView.offsetLeftAndRight(0 - left);
			invalidate();
		} else if (pos == -10002) {
			int left = hostView.getLeft();
			hostView.offsetLeftAndRight(slideRange - left);
			invalidate();
		} else {
			int left = hostView.getLeft();
			int dx = pos - left;
			if (pos < 0) {
				dx = -left;
			} else if (dx > slideRange - left) {
				dx = slideRange - left;
			}
			hostView.offsetLeftAndRight(dx);
			hostView.invalidate();
		}
	}

	/**
	 * Flips between the two ends: from left 0 it animates toward slideRange with a positive forced
	 * velocity, otherwise settleAt sends Host to 0.
	 */
	public final void toggle() {
		if (opened) {
			int left = hostView.getLeft();
			prepareDrag();
			startAnimation(left, flingThreshold, true);
		} else {
			settleAt(hostView.getLeft());
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		canvas.save();
		canvas.translate(hostView.getLeft() - shadowWidth, 0);
		canvas.restore();
		int width = menuView.getWidth();
		if (width != 0) {
			float f = (float) (width - hostView.getLeft()) / width;
			Paint p = paint;
			int alpha = (int) (f * 0);
			if (alpha > 0) {
				p.setColor(Color.argb(alpha, 0, 0, 0));
				canvas.drawRect(0, 0, hostView.getLeft(), getHeight(), p);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// All three views are required; a missing id fails at inflation instead of later with a
		// null view.
		menuView = findViewById(R.id.Menu);
		if (this.menuView == null) {
			throw new IllegalArgumentException("No menu with the id R.id.Menu found in the layout");
		}
		hostView = findViewById(R.id.Host);
		if (hostView == null) {
			throw new IllegalArgumentException("no host with the id R.id.Host found in the layout");
		}
		toggleView = hostView.findViewById(R.id.Toggle);
		if (toggleView == null) {
			throw new IllegalArgumentException("no toggle with the id R.id.Toggle found in the host");
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		if (canMove) {
			if (dragging) {
				// 拖动中继续拦截
				result = true;
			} else {
				final int action = ev.getAction();
				// Only touches inside Host and outside the Toggle view are considered; Toggle's
				// hit rect is shifted by Host's left before the test.
				int left = hostView.getLeft();
				float x = ev.getX();
				float y = ev.getY();
				Rect hitRect = this.hitRect;
				View toggle = toggleView;
				hostView.getHitRect(hitRect);
				if (!hitRect.contains((int) x, (int) y)) {
					result = false;
				} else {
					toggle.getHitRect(hitRect);
					hitRect.offset(left, 0);
					if (hitRect.contains((int) x, (int) y)) {
						result = false;
					} else {
						switch (action) {
						case MotionEvent.ACTION_DOWN:
							touchOffset = (int) x - left;
							// When Host rests at left 0 and nothing animates, a down only records
							// the point and waits for movement; in any other state the drag starts
							// at once.
							if (!animating && opened) {
								downX = x;
								downY = y;
								maybeDrag = true;
							} else {
								result = true;
								dragging = true;
								prepareDrag();
								velocityTracker.addMovement(ev);
							}
							break;
						case MotionEvent.ACTION_MOVE:
							if (maybeDrag) {
								final int xDiff = (int) Math.abs(downX - x);
								final int yDiff = (int) Math.abs(downY - y);
								// Decided once the finger passes touchSlop in either axis: a drag
								// starts only if opened, the down point lies within the left half
								// of menuOffset, and the motion is rightward and more horizontal
								// than vertical. maybeDrag is cleared either way.
								if (xDiff > touchSlop || yDiff > touchSlop) {
									maybeDrag = false;
									if (opened && downX < menuOffset / 2) {
										boolean slide = x - downX > 0;
										if (slide) {
											if (xDiff > yDiff) {
												result = true;
												dragging = true;
												prepareDrag();
												velocityTracker.addMovement(ev);
											}
										}
									}
								}
							}
							break;
						}
					}
				}
			}
		} else {
			result = super.onInterceptTouchEvent(ev);
		}
		return result;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		// Example: width 720 and menuOffset 60 give slideRange 660; Menu gets 0 to 660, and Host
		// is placed at 0 or at 660 depending on opened.
		slideRange = width - menuOffset;
		menuView.layout(0, 0, slideRange, height);
		if (opened) {
			hostView.layout(0, 0, width, height);
		} else {
			hostView.layout(slideRange, 0, width + slideRange, height);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		// Mode 0 is UNSPECIFIED, and 1073741824 below is EXACTLY, so Menu is measured at exactly
		// the width minus menuOffset and the full height.
		if ((widthSpecMode == 0) || (heightSpecMode == 0)) {
			throw new RuntimeException("FlyInMenu cannot have UNSPECIFIED dimensions");
		}
		menuView.measure(MeasureSpec.makeMeasureSpec(widthSpecSize - menuOffset, 1073741824), MeasureSpec.makeMeasureSpec(heightSpecSize, 1073741824));
		measureChild(hostView, widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(widthSpecSize, heightSpecSize);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragging) {
			velocityTracker.addMovement(ev);
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				int x = (int) ev.getX();
				// touchOffset keeps the finger's distance from Host's left edge, so Host follows
				// the finger without jumping.
				moveHostTo(x - touchOffset);
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				final VelocityTracker velocityTracker = this.velocityTracker;
				velocityTracker.computeCurrentVelocity(velocityUnits);
				final float yvelocity = Math.abs(velocityTracker.getYVelocity());
				final float xvelocity = velocityTracker.getXVelocity();
				boolean speedingLeft = xvelocity < 0;
				// Vertical speed is capped at maxFlingVelocity before being combined with the
				// horizontal speed; the sign comes from the horizontal direction only.
				final float speed = (float) Math.hypot(xvelocity, yvelocity > maxFlingVelocity ? maxFlingVelocity : yvelocity);
				int left = hostView.getLeft();
				// A release with no movement while not opened settles at 0; anything else uses the
				// velocity or the halfway rule.
				if (speed < 0.01 && !opened) {
					settleAt(left);
				} else {
					startAnimation(left, speedingLeft ? -speed : speed, false);
				}
			}
		}
		// Consumes events while a drag or animation is active.
		return dragging || animating || super.onTouchEvent(ev);
	}

	public void setCanMove(boolean canMove) {
		this.canMove = canMove;
	}

}
