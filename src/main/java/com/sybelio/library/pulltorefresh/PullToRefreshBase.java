/*
 * Vertical LinearLayout that stacks an optional header LoadingLayout, a FrameLayout holding the
 * subclass's refreshable view, and an optional footer, and hides the header and footer with
 * negative padding. onInterceptTouchEvent claims a drag only when the subclass reports it is ready
 * at that end. onTouchEvent then turns the drag into a damped scroll through pullEvent. setState
 * moves through the RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH and REFRESHING states, updating the
 * active LoadingLayout and smooth-scrolling. onRefreshStarted fires once the refresh position is
 * reached, and onRefreshComplete must be called to scroll back.
 */
package com.sybelio.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sybelio.library.pulltorefresh.internal.AttributeReader;
import com.sybelio.library.pulltorefresh.internal.LoadingLayout;
import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.library.pulltorefresh.internal.RefreshState;
import com.sybelio.library.pulltorefresh.internal.ResourceAttributeResolver;
import com.sybelio.library.pulltorefresh.internal.RotateLoadingLayout;
import com.sybelio.library.pulltorefresh.internal.SmoothScrollRunnable;

/**
 * 下拉刷新的容器：可刷新的控件在中间，头部和底部的 LoadingLayout 藏在内边距之外。拉动超过头部高度
 * 后松手进入刷新状态，刷新完成后由 onRefreshComplete 收回。布局里可用 ptrMode 指定方向（见
 * LoadingLayoutConfig 的值）。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * 滚动方向
	 */
	public enum Mode {
		VERTICAL, HORIZONTAL
	}

	public interface ScrollFinishedListener {
		void onScrollFinished();
	}

	/**
	 * Finger travel is divided by this value, so a 300 px drag scrolls the container 150 px.
	 * setHeaderScroll's limit uses it too.
	 */
	static final float FRICTION = 2.0f;
	static final int SMOOTH_SCROLL_DURATION_MS = 200;

	/**
	 * Package-private so subclasses in this package reach the view directly. It is created in
	 * init, which runs inside this constructor.
	 */
	T refreshableView;
	private FrameLayout refreshableViewWrapper;
	private LoadingLayout headerLayout;
	private LoadingLayout footerLayout;
	private RefreshState state = RefreshState.RESET;
	/**
	 * mode is what the layout attribute or setMode allows. currentMode is the end the current or
	 * last gesture uses, and it is never BOTH.
	 */
	private LoadingLayoutConfig mode = LoadingLayoutConfig.PULL_FROM_START;
	private LoadingLayoutConfig currentMode = LoadingLayoutConfig.PULL_FROM_START;
	/**
	 * Separate from mode: pulling works only while this flag is on and mode permits it.
	 */
	private boolean pullEnabled = true;
	/**
	 * Set when onInterceptTouchEvent claims a gesture; cleared on up, on cancel and by any reset.
	 */
	private boolean beingDragged = false;
	private float initialMotionX;
	/**
	 * The pull distance is always measured from initialMotionY; lastMotionY is the latest finger
	 * position.
	 */
	private float initialMotionY;
	private float lastMotionY;
	private int touchSlop;
	private final Interpolator scrollInterpolator = new DecelerateInterpolator();
	private SmoothScrollRunnable<T> currentSmoothScroll;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		ResourceAttributeResolver resolver = new ResourceAttributeResolver(getResources(),
				attrs != null ? new AttributeReader(attrs) : null);
		// Without a ptrMode attribute, or with no AttributeSet at all, mode stays PULL_FROM_START.
		if (resolver.hasValue("ptrMode")) {
			mode = LoadingLayoutConfig.mapIntToValue(resolver.getInt("ptrMode"));
		}
		// createRefreshableView runs inside the superclass constructor, so subclass fields still
		// hold their defaults while it runs.
		refreshableView = createRefreshableView(context, attrs);
		refreshableViewWrapper = new FrameLayout(context);
		refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Both layouts are always built, whatever the mode, so setMode can show either one later.
		headerLayout = new RotateLoadingLayout(context, LoadingLayoutConfig.PULL_FROM_START,
				getPullToRefreshScrollDirection(), resolver);
		footerLayout = new RotateLoadingLayout(context, LoadingLayoutConfig.PULL_FROM_END,
				getPullToRefreshScrollDirection(), resolver);
		// Only the layouts the mode asks for are attached here, and the padding that hides them is
		// set.
		updateUIForMode();
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public abstract Mode getPullToRefreshScrollDirection();

	/**
	 * Called once the header (or footer) has scrolled into its refreshing position.
	 */
	protected abstract void onRefreshStarted(LoadingLayoutConfig refreshMode);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final LoadingLayoutConfig getMode() {
		return mode;
	}

	public final LoadingLayoutConfig getCurrentMode() {
		return currentMode;
	}

	public final void setMode(LoadingLayoutConfig mode) {
		// The same mode is ignored, so the layouts are not removed and added again for nothing.
		if (mode != this.mode) {
			this.mode = mode;
			updateUIForMode();
		}
	}

	public final boolean isPullToRefreshEnabled() {
		return pullEnabled && mode.permitsPullToRefresh();
	}

	public final void setPullToRefreshEnabled(boolean enabled) {
		pullEnabled = enabled;
	}

	public final boolean isRefreshing() {
		// MANUAL_REFRESHING counts as refreshing too, so a refresh started from code blocks
		// touches just like a pulled one.
		return state == RefreshState.REFRESHING || state == RefreshState.MANUAL_REFRESHING;
	}

	public final RefreshState getState() {
		return state;
	}

	public void setLastUpdatedLabel(CharSequence label) {
		headerLayout.setLastUpdatedLabel(label);
		footerLayout.setLastUpdatedLabel(label);
	}

	/**
	 * Starts a refresh from code, as if the user had pulled from the start.
	 */
	public final void setRefreshing() {
		if (!isRefreshing()) {
			// BOTH and start-only modes use the header; only a footer-only mode refreshes from the
			// end.
			currentMode = mode.showHeaderLoadingLayout() || !mode.showFooterLoadingLayout()
					? LoadingLayoutConfig.PULL_FROM_START : LoadingLayoutConfig.PULL_FROM_END;
			setState(RefreshState.MANUAL_REFRESHING);
		}
	}

	public final void onRefreshComplete() {
		// Does nothing when no refresh is running, so extra calls change nothing.
		if (isRefreshing()) {
			setState(RefreshState.RESET);
		}
	}

	public final Interpolator getScrollInterpolator() {
		return scrollInterpolator;
	}

	/**
	 * Negative values reveal the header, positive ones the footer.
	 */
	public final void setHeaderScroll(int value) {
		// The scroll is limited to half of the larger of view height and header size; for example,
		// a height of 800 and a header of 100 give a limit of 400, so -500 becomes -400.
		int maximum = Math.round(Math.max(getHeight(), getHeaderSize()) / FRICTION);
		value = Math.min(maximum, Math.max(-maximum, value));
		scrollTo(0, value);
	}

	private int getHeaderSize() {
		return headerLayout.getContentSize();
	}

	private int getFooterSize() {
		return footerLayout.getContentSize();
	}

	private void updateUIForMode() {
		// Existing layouts are removed first, so calling this again never adds a second copy.
		if (headerLayout.getParent() == this) {
			removeView(headerLayout);
		}
		if (footerLayout.getParent() == this) {
			removeView(footerLayout);
		}
		if (mode.showHeaderLoadingLayout()) {
			// Index 0 puts the header above the wrapper; -1 appends the footer after it.
			super.addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (mode.showFooterLoadingLayout()) {
			super.addView(footerLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		refreshLoadingViewsSize();
		// BOTH has no single end, so the header is used until a gesture picks one.
		currentMode = mode != LoadingLayoutConfig.BOTH ? mode : LoadingLayoutConfig.PULL_FROM_START;
	}

	/**
	 * The loading layouts sit outside the padding, so they show only while pulled.
	 */
	private void refreshLoadingViewsSize() {
		// For example, a header content size of 120 gives a top padding of -120, so the header
		// sits just above the top edge and comes into view as scrollY goes negative.
		int top = mode.showHeaderLoadingLayout() ? -getHeaderSize() : 0;
		int bottom = mode.showFooterLoadingLayout() ? -getFooterSize() : 0;
		setPadding(0, top, 0, bottom);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Recomputed on each size change so the padding follows the loading layouts' current
		// content sizes.
		refreshLoadingViewsSize();
		ViewGroup.LayoutParams params = refreshableViewWrapper.getLayoutParams();
		// The wrapper gets the container's full height, so the refreshable view fills the visible
		// area while the header and footer stay outside it. A height of 0 is skipped.
		if (h > 0 && params.height != h) {
			params.height = h;
			refreshableViewWrapper.requestLayout();
		}
	}

	private boolean isReadyForPull() {
		// Reads the configured mode, not currentMode. Any mode other than these three never allows
		// a pull.
		if (mode == LoadingLayoutConfig.PULL_FROM_START) {
			return isReadyForPullStart();
		} else if (mode == LoadingLayoutConfig.PULL_FROM_END) {
			return isReadyForPullEnd();
		} else if (mode == LoadingLayoutConfig.BOTH) {
			return isReadyForPullStart() || isReadyForPullEnd();
		}
		return false;
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		int action = event.getAction();
		// Up or cancel ends any drag and returns the gesture to the child.
		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			beingDragged = false;
			return false;
		}
		// Once a drag is claimed, every later event is intercepted without further checks.
		if (action != MotionEvent.ACTION_DOWN && beingDragged) {
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			if (isReadyForPull()) {
				// The down point is recorded only if a pull is possible at that moment.
				// beingDragged stays false until a move shows the intent.
				lastMotionY = initialMotionY = event.getY();
				initialMotionX = event.getX();
				beingDragged = false;
			}
		} else if (action == MotionEvent.ACTION_MOVE) {
			// While refreshing, every move is intercepted, so the child does not receive it.
			if (isRefreshing()) {
				return true;
			}
			if (isReadyForPull()) {
				float y = event.getY();
				float diff = y - lastMotionY;
				float otherDiff = event.getX() - initialMotionX;
				// A drag needs more than the slop and must be more vertical than horizontal; for
				// example, with a slop of 8, a move of 20 down and 5 sideways qualifies. Downward
				// movement picks the header, and upward movement picks the footer.
				if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(otherDiff)) {
					if (mode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
						// Only lastMotionY moves to this point. initialMotionY stays at the down
						// point, so the pull distance includes the slop already travelled.
						lastMotionY = y;
						beingDragged = true;
						currentMode = LoadingLayoutConfig.PULL_FROM_START;
					} else if (mode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
						lastMotionY = y;
						beingDragged = true;
						currentMode = LoadingLayoutConfig.PULL_FROM_END;
					}
				}
			}
		}
		return beingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (!isPullToRefreshEnabled()) {
			return false;
		}
		// While refreshing, every touch is consumed and nothing moves.
		if (isRefreshing()) {
			return true;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Returning true here makes later moves arrive in this method when no child took
				// the down.
				if (isReadyForPull()) {
					lastMotionY = initialMotionY = event.getY();
					initialMotionX = event.getX();
					return true;
				}
				return false;
			case MotionEvent.ACTION_MOVE:
				if (beingDragged) {
					lastMotionY = event.getY();
					pullEvent();
					return true;
				}
				return false;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (beingDragged) {
					beingDragged = false;
					// Releasing past the threshold starts the refresh; a shorter pull snaps back
					// through RESET.
					if (state == RefreshState.RELEASE_TO_REFRESH) {
						setState(RefreshState.REFRESHING);
					} else {
						setState(RefreshState.RESET);
					}
					return true;
				}
				return false;
			default:
				return false;
		}
	}

	private void pullEvent() {
		int newScroll;
		int itemDimension;
		if (currentMode == LoadingLayoutConfig.PULL_FROM_END) {
			// From the end only upward travel counts: a down at 500 and a finger at 300 give 200/2
			// = 100. From the start only downward travel counts, giving a negative scroll.
			newScroll = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
			itemDimension = getFooterSize();
		} else {
			newScroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
			itemDimension = getHeaderSize();
		}
		setHeaderScroll(newScroll);
		// Skipped when the scroll is 0 or the layout's size is still 0, which avoids dividing by
		// zero.
		if (newScroll != 0 && itemDimension > 0) {
			LoadingLayout layout = currentMode == LoadingLayoutConfig.PULL_FROM_END ? footerLayout : headerLayout;
			// The fraction passed is the pull past the layout's size; for example, 150/100 = 1.5.
			layout.pull(Math.abs(newScroll) / (float) itemDimension);
			// With a header of 100, a scroll of -80 gives PULL_TO_REFRESH and -150 then gives
			// RELEASE_TO_REFRESH, and pulling back under 100 returns to PULL_TO_REFRESH.
			// RELEASE_TO_REFRESH is reached only from PULL_TO_REFRESH.
			if (state != RefreshState.PULL_TO_REFRESH && itemDimension >= Math.abs(newScroll)) {
				setState(RefreshState.PULL_TO_REFRESH);
			} else if (state == RefreshState.PULL_TO_REFRESH && itemDimension < Math.abs(newScroll)) {
				setState(RefreshState.RELEASE_TO_REFRESH);
			}
		}
	}

	private void setState(RefreshState newState) {
		state = newState;
		// The layout follows currentMode, so the gesture or setRefreshing must have chosen the end
		// before this runs.
		LoadingLayout layout = currentMode == LoadingLayoutConfig.PULL_FROM_END ? footerLayout : headerLayout;
		switch (newState) {
			case PULL_TO_REFRESH:
				layout.pullToRefresh();
				break;
			case RELEASE_TO_REFRESH:
				layout.releaseToRefresh();
				break;
			case REFRESHING:
			case MANUAL_REFRESHING:
				layout.refreshing();
				// Copied into a final local so the callback reports the end this refresh started
				// from, even if currentMode changes during the scroll.
				final LoadingLayoutConfig refreshMode = currentMode;
				// The target is one full header size (negative) or footer size (positive), which
				// leaves the loading layout fully in view.
				smoothScrollTo(refreshMode == LoadingLayoutConfig.PULL_FROM_END ? getFooterSize() : -getHeaderSize(),
						new ScrollFinishedListener() {
							@Override
							public void onScrollFinished() {
								onRefreshStarted(refreshMode);
							}
						});
				break;
			default:
				// RESET and any other state clear the drag flag, reset both layouts and scroll
				// back to 0.
				beingDragged = false;
				headerLayout.reset();
				footerLayout.reset();
				smoothScrollTo(0, null);
				break;
		}
	}

	private void smoothScrollTo(int scrollValue, ScrollFinishedListener listener) {
		// A running scroll is stopped, so two runnables never move the view at once.
		if (currentSmoothScroll != null) {
			currentSmoothScroll.stop();
		}
		int oldScrollValue = getScrollY();
		if (oldScrollValue != scrollValue) {
			currentSmoothScroll = new SmoothScrollRunnable<T>(oldScrollValue, scrollValue, SMOOTH_SCROLL_DURATION_MS,
					listener, this);
			post(currentSmoothScroll);
		} else if (listener != null) {
			listener.onScrollFinished();
		}
	}
}
