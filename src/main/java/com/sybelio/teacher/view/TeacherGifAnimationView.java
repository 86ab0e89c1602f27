/*
 * An image view that plays a frame animation from a typed array of drawable ids, or shows a single
 * resource or downloaded picture instead. loadFrames appends the ids and sets the gap between
 * frames. scheduleFrame and finishAnimation post messages 0 and 1 to a GifFrameHandler built with
 * this view. Once showCachedDrawable or showResource has run, the stopped flag is set, nothing
 * here clears it, and scheduleFrame no longer posts.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.sybelio.library.views.AutoDownloadImgView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class TeacherGifAnimationView extends AutoDownloadImgView {

	/**
	 * The smallest frame gap: loadFrames takes a duration only when it is above this value.
	 */
	private static final int DEFAULT_DURATION = 20;

	ArrayList<Integer> frameIds = new ArrayList<Integer>(); // 保存图片ID

	SparseArray<SoftReference<Drawable>> drawableCache = new SparseArray<SoftReference<Drawable>>(); // 缓存图片

	int currentFrame = 0;

	int frameIndex = 1;

	int frameCounter = 0;

	int frameDuration = DEFAULT_DURATION; // 当前播放帧间隔

	int loopCount = 1;

	Context context;

	GifFinishListener finishListener;

	private boolean stopped = false; // 停止标志

	public static final int NO_RESOURCE = -1;

	public static final int DEFAULT_STEP = 1;

	public static final int FIRST_FRAME = 0;

	public static final int DEFAULT_REPEAT = 1;

	public static final int MAX_STEP = 2;

	// 处理帧循环
	Handler frameHandler = new GifFrameHandler(this);

	public TeacherGifAnimationView(Context context) {
		this(context, null);
	}

	public TeacherGifAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void loadFrames(int frameGroupId, int duration) {
		// Example: 15 keeps the gap at 20 and 40 sets it to 40. A gap set by an earlier call is
		// kept when the new duration is 20 or less.
		if (duration > DEFAULT_DURATION) {
			this.frameDuration = duration;
		}
		TypedArray typeArray = context.getResources().obtainTypedArray(frameGroupId);
		int length = typeArray.length();
		for (int index = 0; index < length; ++index) {
			// Ids are appended, so a second call keeps both groups in frameIds. An entry that is
			// not a resource is read as NO_RESOURCE (-1).
			frameIds.add(typeArray.getResourceId(index, NO_RESOURCE));
		}
		// recycle comes after the last getResourceId, because the TypedArray must not be read once
		// it is recycled.
		typeArray.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void showCachedDrawable(String drawableUrl) {
		loadImage(drawableUrl);
		// Setting the flag makes later scheduleFrame calls do nothing, so the animation no longer
		// replaces the picture.
		stopped = true;
	}

	public void showResource(int resourceId) {
		stopped = true;
		this.setImageResource(resourceId);
	}

	public void scheduleFrame(int frame) {
		if (!stopped) {
			frameIndex = frame;
			// Message 0 asks GifFrameHandler to show frameIndex. finishAnimation sends message 1
			// instead.
			frameHandler.sendEmptyMessage(0);
		}
	}

	public void finishAnimation() {
		// Unlike scheduleFrame, this posts even after the view has been stopped.
		frameHandler.sendEmptyMessage(1);
	}

	public void setDrawableListener(GifFinishListener finishListener) {
		this.finishListener = finishListener;
	}

	public interface GifFinishListener {

		void onFinish();

	}

}
