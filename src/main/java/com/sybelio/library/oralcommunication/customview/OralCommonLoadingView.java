/*
 * Shows a loading, error or hidden state using an OralGifAnimationView and two TextViews that
 * onFinishInflate finds by their oral_loading ids, so the setters that touch those views need the
 * layout inflated first. Callers set up the animation, texts and retry, then call setState or
 * showError. setState stops the current animation, then either plays a frame array (loadFrames
 * then setFrame) or starts a drawable resource (startAnimation).
 */
package com.sybelio.library.oralcommunication.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.oralcommunication.R;
import com.sybelio.utils.StringUtils;

public class OralCommonLoadingView extends RelativeLayout implements View.OnClickListener {
	private OralGifAnimationView animationView;
	private TextView loadingText;
	private TextView retryText;
	private OnRetryListener retryListener;
	private boolean retryVisible = true;
	private int loadingAnimRes = R.array.oral_loading_anim_set;
	private int errorIconRes = R.drawable.oral_loading_error_icon;

	/**
	 * Passed to loadFrames as its second argument, which changes the frame delay only when above
	 * 20, so -1 keeps the default delay.
	 */
	private int loadingFrameCount = -1;
	/**
	 * -1 makes setState start errorIconRes as an animation drawable; any other value makes it play
	 * errorIconRes as a frame array.
	 */
	private int errorFrameCount = -1;
	private boolean loadingAnimIsDrawable = false;

	private String loadingMessage = "Loading...";
	private int loadingTextColor = 0xff4b4b4b;
	private String retryLabel = "点击刷新";
	private String errorMessage = "错误";
	private LoadState state = null;

	public OralCommonLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OralCommonLoadingView(Context context) {
		this(context, null);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		animationView = (OralGifAnimationView) findViewById(R.id.oral_loading_img);
		animationView.loadFrames(loadingAnimRes, loadingFrameCount);
		loadingText = (TextView) findViewById(R.id.oral_loading_text);
		loadingText.setText(loadingMessage);
		loadingText.setTextColor(loadingTextColor);

		retryText = (TextView) findViewById(R.id.oral_loading_retry);
		retryText.setText(retryLabel);
		retryText.setOnClickListener(this);
		// The initial visibility follows retryVisible only; setState(ERROR) also requires a
		// listener before showing it.
		retryText.setVisibility(retryVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.oral_loading_retry && retryListener != null) {
			retryListener.onRetry();
		}
	}

	/**
	 * -1 as resource is ignored. The array and second argument are stored for later LOADING states
	 * and loaded now, but nothing is shown until setFrame runs.
	 */
	public void setLoadingAnim(int animRes, int frameCount) {
		if (animRes == -1)
			return;
		this.loadingFrameCount = frameCount;
		this.loadingAnimRes = animRes;
		this.loadingAnimIsDrawable = false;
		animationView.loadFrames(animRes, frameCount);
	}

	/**
	 * Switches LOADING to the drawable path and starts it at once, after the animation view's 100
	 * ms delay.
	 */
	public void setLoadingAnimResource(int animRes) {
		if (animRes == -1)
			return;
		this.loadingAnimRes = animRes;
		this.loadingAnimIsDrawable = true;
		animationView.startAnimation(animRes);
	}

	public void setErrorIcon(int iconRes, int frameCount) {
		if (iconRes == -1)
			return;
		this.errorIconRes = iconRes;
		errorFrameCount = frameCount;
		animationView.loadFrames(iconRes, frameCount);
	}

	public void setErrorIconResource(int iconRes) {
		if (iconRes == -1)
			return;
		this.errorIconRes = iconRes;
		animationView.startAnimation(iconRes);
	}

	/**
	 * Only stored; it takes effect at the next setState(ERROR).
	 */
	public void setRetryVisible(boolean visible) {
		this.retryVisible = visible;
	}

	public void setLoadingMessage(String loadingMessage) {
		if (StringUtils.isEmpty(loadingMessage))
			return;
		this.loadingMessage = loadingMessage;
		loadingText.setText(loadingMessage);
	}

	public void setLoadingTextColor(int textColor) {
		this.loadingTextColor = textColor;
		loadingText.setTextColor(textColor);
	}

	public void setErrorMessage(String errorMessage) {
		if (StringUtils.isEmpty(errorMessage))
			return;
		this.errorMessage = errorMessage;
		loadingText.setText(errorMessage);
	}

	public void setRetryLabel(String label) {
		if (StringUtils.isEmpty(label))
			return;
		this.retryLabel = label;
		retryText.setText(label);
	}

	/**
	 * A listener also turns retry visibility back on; null is ignored, so an existing listener is
	 * never cleared here.
	 */
	public void setOnRetryListener(OnRetryListener listener) {
		if (listener != null) {
			retryVisible = true;
			this.retryListener = listener;
		}
	}

	public void setState(LoadState loadState) {
		if (loadState == null)
			return;
		state = loadState;
		// Stopping first drops queued frames and any running drawable animation left from the
		// previous state.
		animationView.stopAnimation();
		switch (loadState) {
		case LOADING:
			setVisibility(View.VISIBLE);
			retryText.setVisibility(View.GONE);
			if (!loadingAnimIsDrawable) {
				animationView.loadFrames(loadingAnimRes, loadingFrameCount);
				// A step of NONE loops the frames until stopAnimation; loadFrames has just set
				// playing to false, without which setFrame would return without playing.
				animationView.setFrame(OralGifAnimationView.NONE);
			} else {
				animationView.startAnimation(loadingAnimRes);
			}
			if (!StringUtils.isEmpty(loadingMessage))
				loadingText.setText(loadingMessage);
			break;
		case ERROR:
			setVisibility(View.VISIBLE);
			retryText.setVisibility(retryVisible && retryListener != null ? View.VISIBLE : View.GONE);
			retryText.setText(retryLabel);
			if (errorFrameCount != -1) {
				animationView.loadFrames(errorIconRes, errorFrameCount);
				animationView.setFrame(OralGifAnimationView.NONE);
			} else {
				animationView.startAnimation(errorIconRes);
			}
			if (!StringUtils.isEmpty(errorMessage))
				loadingText.setText(errorMessage);
			break;
		case HIDE:
		case SUCCESS:
			setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Error state: icon frames (-1: keep the current icon), message and whether retry shows.
	 */
	public void showError(int iconRes, int frameCount, String message, boolean retryVisible) {
		// Icon, retry flag and message are stored first so setState(ERROR) uses them; with a frame
		// count the frames are loaded here and again in setState.
		setErrorIcon(iconRes, frameCount);
		setRetryVisible(retryVisible);
		setErrorMessage(message);
		setState(LoadState.ERROR);
	}

	public static enum LoadState {
		SUCCESS, ERROR, LOADING, HIDE
	}

	public interface OnRetryListener {
		public void onRetry();
	}
}
