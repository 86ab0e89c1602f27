/*
 * Animates the header scroll of a PullToRefreshBase from fromY to toY over duration milliseconds
 * by reposting itself on the view every POLL_DELAY (10 ms). Each pass maps the elapsed time
 * through the view's scroll interpolator and calls setHeaderScroll. When the target is reached,
 * the optional listener is notified. stop() removes any pending post.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.view.View;

import com.sybelio.library.pulltorefresh.PullToRefreshBase;

/**
 * 平滑滚动Runnable
 * 
 */
public class SmoothScrollRunnable<T extends View> implements Runnable {
	static final int POLL_DELAY = 10;
	private long duration;
	private PullToRefreshBase.ScrollFinishedListener listener;
	private long startTime = -1;
	private int currentY = -1;
	private boolean running = true;
	private PullToRefreshBase<T> view;
	private int fromY;
	private int toY;

	public SmoothScrollRunnable(int fromY, int toY, long duration, PullToRefreshBase.ScrollFinishedListener listener, PullToRefreshBase<T> view) {
		this.fromY = fromY;
		this.toY = toY;
		this.view = view;
		this.duration = duration;
		this.listener = listener;
	}

	@Override
	public void run() {
		/**
		 * 当前帧耗费的时间除以总的时间（实际上使用相对时间的千分比值），得到最终的normalizedTime
		 * interpolatedTime是通过一定的插值函数差值得到的
		 */
		if (-1 == startTime) {
			// The first call only records the start time. Because currentY is still -1, it reposts
			// without scrolling.
			startTime = System.currentTimeMillis();
		} else {
			// Progress is measured in thousandths and clamped to 0..1000: with a duration of 200
			// ms, 100 ms elapsed gives 500.
			long normalizedTime = (1000 * (System.currentTimeMillis() - startTime)) / duration;
			normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);

			// With fromY 0, toY -200 and an interpolation of 0.5, deltaY is -100 and currentY is
			// -100. The loop ends on exactly toY only if the interpolator returns 1 at full time.
			final int deltaY = Math.round((fromY - toY) * view.getScrollInterpolator().getInterpolation(normalizedTime / 1000f));
			currentY = fromY - deltaY;
			view.setHeaderScroll(currentY);
		}

		// If we're not at the target Y, keep going...
		if (running && (toY != currentY)) {
			view.postDelayed(this, POLL_DELAY);
		} else {
			if (null != listener) {
				listener.onScrollFinished();
			}
		}
	}

	public void stop() {
		running = false;
		view.removeCallbacks(this);
	}
}
