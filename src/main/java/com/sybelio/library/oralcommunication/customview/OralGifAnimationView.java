/*
 * Animates an ImageView in two ways through one main-thread Handler: a resource array of frames
 * (loadFrames, then setFrame), shown one drawable per MSG_FRAME message every frameDelay ms, or an
 * animation-drawable resource (startAnimation) set as background by MSG_START. stopAnimation
 * clears queued frames and resets the counters through MSG_STOP, and a frame loop pending at
 * detach resumes on reattach.
 */
package com.sybelio.library.oralcommunication.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class OralGifAnimationView extends ImageView {
	public final static int NONE = -1;
	public final static int ONE = 1;
	// handler消息
	public final static int MSG_FRAME = 0;
	public final static int MSG_STOP = 1;
	public final static int MSG_START = 2;
	public final static int MSG_RESTART = MSG_START;

	/**
	 * Serves as the default frame delay in ms and as the value a new delay must exceed in
	 * loadFrames.
	 */
	private static final int DEFAULT_FRAME_COUNT = 20;
	/** 帧数id */
	ArrayList<Integer> frameIds = new ArrayList<Integer>();
	/** drawable缓存 */
	SparseArray<SoftReference<Drawable>> drawableCache = new SparseArray<SoftReference<Drawable>>();
	/** 当前帧索引 */
	int frameIndex = 0;
	/** 播放帧的步长，NONE 为循环播放 */
	int frameStep = 1;
	/** 循环重复次数 */
	int loopCount = 0;
	/** 帧的延迟时间 */
	int frameDelay = DEFAULT_FRAME_COUNT;
	/** 循环播放 */
	int repeatCount = 1;

	private boolean playing = false;
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			/* 播放动画 */
			if (MSG_FRAME == what) {
				int size = frameIds.size();
				if (size == 0) {
					return;
				}
				// Wrapping past the end counts one loop. Example: three frames, step 1, show
				// indices 0, 1, 2; index 3 wraps to 0, loopCount becomes 1, and with repeatCount 1
				// the check below stops playback. A step of NONE skips that check and loops.
				if (frameIndex >= size || frameIndex < 0) {
					frameIndex = 0;
					loopCount++;
				}
				// 循环
				if (frameStep != NONE && loopCount >= repeatCount) {
					handler.sendEmptyMessage(MSG_STOP);
					return;
				}
				// Drawables are cached by resource id and reloaded when the soft reference is
				// missing or collected.
				SoftReference<Drawable> cachedDrawable = drawableCache.get(frameIds.get(frameIndex));
				Drawable d = null;
				if (null == cachedDrawable
						|| (d = cachedDrawable.get()) == null) {
					d = context.getResources().getDrawable(frameIds.get(frameIndex));
					cachedDrawable = new SoftReference<Drawable>(d);
					drawableCache.put(frameIds.get(frameIndex), cachedDrawable);
				}
				OralGifAnimationView.this.setImageDrawable(d);
				// NONE advances by one; a step of 0 shows one frame and schedules no next one.
				frameIndex += frameStep == NONE ? 1 : frameStep;
				if (!playing && frameStep != 0)
					handler.sendMessageDelayed(obtainMessage(MSG_FRAME), frameDelay);
			}
			/* 开始动画 */
			else if (MSG_START == what) {
				playing = true;
				int resId = msg.arg1;
				OralGifAnimationView.this.setImageDrawable(null);
				OralGifAnimationView.this.setBackgroundResource(resId);
				Drawable background = OralGifAnimationView.this.getBackground();
				if (background instanceof AnimationDrawable) {
					((AnimationDrawable) background).start();
				}
			}
			/* 结束动画 */
			else if (MSG_STOP == what) {
				playing = false;
				frameIndex = 0;
				loopCount = 0;
				Drawable background = OralGifAnimationView.this.getBackground();
				if (background instanceof AnimationDrawable) {
					((AnimationDrawable) background).stop();
				}
			}
		}
	};

	Context context;

	public OralGifAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public OralGifAnimationView(Context ctx) {
		this(ctx, null);
	}

	/**
	 * 加载动画帧资源
	 */
	public void loadFrames(int frameArrayResId, int frameDuration) {
		frameIds.clear();
		drawableCache.clear();
		playing = false;
		if (frameDuration > DEFAULT_FRAME_COUNT)
			this.frameDelay = frameDuration;
		TypedArray images = context.getResources().obtainTypedArray(
				frameArrayResId);
		int len = images.length();
		for (int i = 0; i < len; i++) {
			int temp = images.getResourceId(i, NONE);
			frameIds.add(temp);
		}
		images.recycle();
	}

	/**
	 * 开始动画
	 */
	public void startAnimation(int initFrame) {
		// playing is set now, before the delayed MSG_START, so setFrame calls within the next 100
		// ms are ignored.
		playing = true;
		Message msg = Message.obtain();
		msg.what = MSG_START;
		msg.arg1 = initFrame;
		handler.sendMessageDelayed(msg, 100);
	}

	/**
	 * 按指定步长播放帧动画
	 */
	public void setFrame(int pos) {
		if (playing)
			return;
		this.frameStep = pos;
		handler.sendEmptyMessage(MSG_FRAME);
	}

	/**
	 * 停止动画
	 */
	public void stopAnimation() {
		// Frames already queued are removed first; MSG_STOP is queued, so its reset of frameIndex
		// and loopCount runs before any MSG_FRAME sent after this call.
		handler.removeMessages(MSG_FRAME);
		resumeFrames = false;
		handler.sendEmptyMessage(MSG_STOP);
	}

	/** 脱离窗口时暂停的帧播放，重新附着时继续 */
	private boolean resumeFrames = false;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (resumeFrames) {
			resumeFrames = false;
			handler.sendEmptyMessage(MSG_FRAME);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Remembers whether a frame loop was pending so onAttachedToWindow can restart it from the
		// current index.
		resumeFrames = handler.hasMessages(MSG_FRAME);
		handler.removeMessages(MSG_FRAME);
		super.onDetachedFromWindow();
	}
}
