/*
 * Builds the header or footer shown while a list is pulled: it inflates a fixed layout and fills
 * its labels and icon from layout attributes, or from string and drawable resources when those are
 * absent. Each public state method (pullToRefresh, releaseToRefresh, refreshing, reset) first sets
 * the main text and then hands the icon animation to the matching abstract hook, and pull forwards
 * the pull fraction unchanged. Subclasses own only the animations; the texts and the time line are
 * managed here.
 */
package com.sybelio.library.pulltorefresh.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.library.R;
import com.sybelio.library.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新的头部（或底部）布局：图标、状态文字和上次刷新时间。子类决定图标在拉动和刷新时的动画。
 * 文字和图标可以在布局里用 ptrPullLabel、ptrRefreshLabel、ptrReleaseLabel、ptrDrawable 属性指定。
 */
public abstract class LoadingLayout extends FrameLayout {

	protected final ImageView headerImage;
	/**
	 * One linear interpolator shared by subclass animations; nothing here replaces it.
	 */
	protected final Interpolator animationInterpolator = new LinearInterpolator();
	/**
	 * Only mode is read in this class, to choose the default pull text; scrollDirection is kept
	 * for subclasses.
	 */
	protected final LoadingLayoutConfig mode;
	protected final PullToRefreshBase.Mode scrollDirection;

	private final View innerLayout;
	private final TextView headerText;
	private final TextView subHeaderText;
	private CharSequence pullLabel;
	private CharSequence refreshingLabel;
	private CharSequence releaseLabel;

	public LoadingLayout(Context context, LoadingLayoutConfig mode, PullToRefreshBase.Mode scrollDirection,
			ResourceAttributeResolver attrs) {
		super(context);
		this.mode = mode;
		this.scrollDirection = scrollDirection;
		LayoutInflater.from(context).inflate(R.layout.base_pull_to_refresh_header, this);
		innerLayout = findViewById(R.id.base_ptr_inner);
		headerImage = (ImageView) findViewById(R.id.base_ptr_image);
		headerText = (TextView) findViewById(R.id.base_ptr_text);
		subHeaderText = (TextView) findViewById(R.id.base_ptr_sub_text);

		// A layout pulled from the end shows the pull-up text by default; every other mode uses
		// the plain pull text.
		pullLabel = label(attrs, "ptrPullLabel", mode == LoadingLayoutConfig.PULL_FROM_END
				? R.string.base_ptr_pull_up_label : R.string.base_ptr_pull_label);
		refreshingLabel = label(attrs, "ptrRefreshLabel", R.string.base_ptr_refreshing_label);
		releaseLabel = label(attrs, "ptrReleaseLabel", R.string.base_ptr_release_label);

		// The drawable is read only when the attribute names a resource; otherwise, or when it
		// resolves to null, the built-in arrow is used.
		Drawable drawable = attrs.hasResource("ptrDrawable") ? attrs.getDrawable("ptrDrawable") : null;
		if (drawable == null) {
			drawable = context.getResources().getDrawable(R.drawable.base_ptr_arrow);
		}
		// setLoadingDrawable and reset call the abstract hooks from inside this constructor,
		// before any subclass field initializer or constructor body has run, so those hooks must
		// not depend on subclass state.
		setLoadingDrawable(drawable);
		reset();
	}

	private CharSequence label(ResourceAttributeResolver attrs, String name, int defaultId) {
		String value = attrs.getString(name);
		// Null and empty strings both fall back to the resource, so an attribute set to an empty
		// string cannot blank a label.
		return TextUtils.isEmpty(value) ? getContext().getString(defaultId) : value;
	}

	public final void setLoadingDrawable(Drawable imageDrawable) {
		headerImage.setImageDrawable(imageDrawable);
		onLoadDrawable(imageDrawable);
	}

	/**
	 * Height of the visible part, the distance a pull must reach to release into a refresh.
	 */
	public final int getContentSize() {
		int height = innerLayout.getHeight();
		// Before the first layout the height is still 0, so the inner layout is measured with no
		// limits to get its natural height instead.
		if (height == 0) {
			innerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height = innerLayout.getMeasuredHeight();
		}
		return height;
	}

	/**
	 * scale runs from 0 (nothing pulled) to 1 (pulled the whole content size) and beyond.
	 */
	public final void pull(float scale) {
		onPull(scale);
	}

	public final void pullToRefresh() {
		headerText.setText(pullLabel);
		onPullToRefresh();
	}

	public final void releaseToRefresh() {
		headerText.setText(releaseLabel);
		onReleaseToRefresh();
	}

	public final void refreshing() {
		headerText.setText(refreshingLabel);
		onRefresh();
	}

	public final void reset() {
		// Returns to the pull text with the icon visible, ready for the next pull.
		headerText.setText(pullLabel);
		headerImage.setVisibility(View.VISIBLE);
		onReset();
	}

	public void setLastUpdatedLabel(CharSequence label) {
		subHeaderText.setText(label);
		// An empty or null label hides the time line entirely instead of leaving a blank row.
		subHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
	}

	protected abstract void onLoadDrawable(Drawable imageDrawable);

	protected abstract void onPull(float scale);

	protected abstract void onPullToRefresh();

	protected abstract void onRefresh();

	protected abstract void onReleaseToRefresh();

	protected abstract void onReset();
}
