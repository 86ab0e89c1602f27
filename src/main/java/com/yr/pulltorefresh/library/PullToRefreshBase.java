/*
 * Base class of this library's pull-to-refresh views, built around a second pull-to-refresh
 * implementation. The subclass's refreshable view sits in innerLayout, which becomes the
 * refreshable view of a private Engine, and the Engine fills this FrameLayout. The Engine asks
 * back through isReadyForPullStart/End whether a pull may begin. It also reports scrolling and
 * refresh starts, and a refresh start reaches the OnRefreshListener with the subclass's view.
 * Mode, state and completion calls are all forwarded to the Engine.
 */
package com.yr.pulltorefresh.library;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.sybelio.library.pulltorefresh.internal.RefreshState;

/**
 * 下拉刷新的容器。可刷新的控件和空视图放在内部的 RelativeLayout 里；拉动、头部（底部）的提示文字、
 * 松手后的刷新和收回由 com.sybelio.library.pulltorefresh.PullToRefreshBase 完成，这里把它接到本库的
 * OnRefreshListener、isReadyForPullStart/End 和 onScrollChanged 上。
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	private static final String STATE_SUPER = "ptr_super";
	private static final String STATE_MODE = "ptr_mode";

	/**
	 * Package-visible; it is set once, in init.
	 */
	T refreshableView;
	private RelativeLayout innerLayout;
	private Engine engine;
	private OnRefreshListener<T> refreshListener;

	public PullToRefreshBase(Context context) {
		super(context);
		init(context, null, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, null);
	}

	public PullToRefreshBase(Context context, LoadingLayoutConfig mode) {
		super(context);
		init(context, null, mode);
	}

	private void init(Context context, AttributeSet attrs, LoadingLayoutConfig mode) {
		// This runs from the constructor, so a subclass's createRefreshableView runs before that
		// subclass's own field initializers and constructor body, and it must not depend on them.
		refreshableView = createRefreshableView(context, attrs);
		// innerLayout must be assigned before the Engine is built, because
		// Engine.createRefreshableView returns this field.
		innerLayout = new RelativeLayout(context);
		innerLayout.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Labels, the arrow and ptrMode can be given in the layout.
		engine = attrs != null ? new Engine(context, attrs) : new Engine(context);
		// A mode given in code is applied after the Engine is built, replacing the Engine's
		// default.
		if (mode != null) {
			engine.setMode(mode);
		}
		addView(engine, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public abstract Orientation getPullToRefreshScrollDirection();

	public final T getRefreshableView() {
		return refreshableView;
	}

	/**
	 * Holds the refreshable view and the empty view.
	 */
	protected final RelativeLayout getInnerLayout() {
		return innerLayout;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public final LoadingLayoutConfig getMode() {
		return engine.getMode();
	}

	public final void setMode(LoadingLayoutConfig mode) {
		engine.setMode(mode);
	}

	/**
	 * The direction of the pull being handled now: PULL_FROM_START or PULL_FROM_END.
	 */
	public final LoadingLayoutConfig getCurrentMode() {
		return engine.getCurrentMode();
	}

	public final RefreshState getState() {
		return engine.getState();
	}

	public final boolean isRefreshing() {
		return engine.isRefreshing();
	}

	public final void onRefreshComplete() {
		engine.onRefreshComplete();
	}

	/**
	 * Ends the refresh of the given direction: its loading layout goes back to the pull label and
	 * scrolls out of sight. A refresh of the other direction goes on.
	 */
	protected final void finishRefreshing(LoadingLayoutConfig mode) {
		if (mode == engine.getCurrentMode()) {
			engine.onRefreshComplete();
		}
	}

	/**
	 * Subclasses keep their refreshable view's own state here; the default keeps the pull mode.
	 */
	protected void saveState(Bundle outState) {
		// The mode is stored by its ordinal, so LoadingLayoutConfig's constants must keep their
		// order for old bundles to restore the same mode.
		outState.putInt(STATE_MODE, getMode().ordinal());
	}

	protected void restoreState(Bundle savedInstanceState) {
		// A bundle without the key falls back to the current mode, so the call then changes
		// nothing.
		setMode(LoadingLayoutConfig.values()[savedInstanceState.getInt(STATE_MODE, getMode().ordinal())]);
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Bundle bundle = new Bundle();
		// The superclass state is nested under its own key, so subclasses can add their own keys
		// to the same bundle in saveState.
		bundle.putParcelable(STATE_SUPER, super.onSaveInstanceState());
		saveState(bundle);
		return bundle;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		if (state instanceof Bundle) {
			Bundle bundle = (Bundle) state;
			restoreState(bundle);
			super.onRestoreInstanceState(bundle.getParcelable(STATE_SUPER));
		} else {
			// A state that is not a Bundle did not come from onSaveInstanceState here, so it goes
			// straight to the superclass.
			super.onRestoreInstanceState(state);
		}
	}

	/**
	 * Does the pulling. Its refreshable view is the inner layout; it asks this view whether a pull
	 * may start and tells it when the content moves and when a refresh starts.
	 */
	private class Engine extends com.sybelio.library.pulltorefresh.PullToRefreshBase<RelativeLayout> {

		Engine(Context context) {
			super(context);
		}

		Engine(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected RelativeLayout createRefreshableView(Context context, AttributeSet attrs) {
			return innerLayout;
		}

		@Override
		protected boolean isReadyForPullStart() {
			return PullToRefreshBase.this.isReadyForPullStart();
		}

		@Override
		protected boolean isReadyForPullEnd() {
			return PullToRefreshBase.this.isReadyForPullEnd();
		}

		@Override
		public Mode getPullToRefreshScrollDirection() {
			// The Engine always pulls vertically, whatever the outer view's
			// getPullToRefreshScrollDirection returns.
			return Mode.VERTICAL;
		}

		@Override
		protected void onRefreshStarted(LoadingLayoutConfig refreshMode) {
			if (refreshListener != null) {
				// The listener receives the subclass's view, not innerLayout, which is what the
				// Engine actually refreshes.
				refreshListener.onRefresh(refreshableView, refreshMode);
			}
		}

		@Override
		protected void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Forwarding to the outer view's onScrollChanged lets subclasses override that method
			// to follow the Engine's scrolling.
			super.onScrollChanged(l, t, oldl, oldt);
			PullToRefreshBase.this.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
