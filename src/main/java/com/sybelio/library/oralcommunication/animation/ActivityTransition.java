/*
 * Moves shared views between two activities with a size-and-position animation. The launching side
 * snapshots each material view's id, alpha, screen position and size into ViewAttrs, stores the
 * list in the intent under EXTRA_MATERIALS and starts the activity. The entered activity reads
 * that list back, finds views by the same ids and, once they are laid out, animates them from the
 * recorded geometry to their own. On exit the same list drives the reverse animation, and a
 * delayed runnable finishes the activity after the duration.
 */
package com.sybelio.library.oralcommunication.animation;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

/**
 * 转场动画帮助类
 *
 */
public class ActivityTransition {
    /**
     * Default animation length in milliseconds, used by every overload that takes no duration.
     */
    public static final long DURATION_DEFAULT = 800;
    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new LinearInterpolator();
    /**
     * Intent extra key shared by the sender, which stores the ViewAttrs list, and by the enter and
     * exit players, which read it back.
     */
    public static final String EXTRA_MATERIALS = "TRANSITION_MATERIALS";
    /**
     * 打开转场动画.
     *
     * @param intent     用于接收materials的intent，请务必先行putExtras
     * @param materials  需要转场的视图控件，位置和大小的改变会形成动画
     * @param invocation 执行转场动画的activity
     */
    public static void startWithTransition(@NonNull Intent intent, @NonNull Activity invocation, @NonNull View... materials) {
        // A request code of -1 makes startActivityForResult act like a plain start, so no result
        // comes back to the caller.
        startWithTransition(intent, -1, invocation, materials);
    }

    /**
     * 打开转场动画.
     *
     * @param intent      用于接收materials的intent，请务必先行putExtras
     * @param materials   需要转场的视图控件，位置和大小的改变会形成动画
     * @param requestCode 请求id
     * @param invocation  执行转场动画的activity
     */
    public static void startWithTransition(@NonNull Intent intent, int requestCode, @NonNull Activity invocation, @NonNull View... materials) {
        // The snapshot is taken now, so the material views should already be laid out; their
        // current screen position and size become the animation's start point.
        ViewAttrsCollector collector = ViewAttrsCollector.create(materials);
        intent.putParcelableArrayListExtra(EXTRA_MATERIALS, collector.getViewAttrs());
        invocation.startActivityForResult(intent, requestCode);
    }

    /**
     * 播放进入界面的转场动画，动画的源信息存储在Intent里.
     *
     * @param activity 从哪个Activity转场进来的activity
     */
    public static void playEnterTransition(Activity activity) {
        playEnterTransition(activity, DURATION_DEFAULT);
    }

    /**
     * 播放进入界面的转场动画，动画的源信息存储在Intent里.
     *
     * @param activity 从哪个Activity转场进来的activity
     * @param duration 动画时长，单位：毫秒
     */
    public static void playEnterTransition(Activity activity, long duration) {
        playEnterTransition(activity, duration, DEFAULT_INTERPOLATOR);
    }

    /**
     * 播放进入界面的转场动画，动画的源信息存储在Intent里.
     *
     * @param activity 从哪个Activity转场进来的activity
     * @param duration 动画时长，单位：毫秒
     */
    public static void playEnterTransition(Activity activity, long duration, Animator.AnimatorListener listener) {
        playEnterTransition(activity, duration, DEFAULT_INTERPOLATOR, listener);
    }

    /**
     * 播放进入界面的转场动画，动画的源信息存储在Intent里.
     *
     * @param activity 从哪个Activity转场进来的activity
     */
    public static void playEnterTransition(Activity activity, Animator.AnimatorListener listener) {
        playEnterTransition(activity, DURATION_DEFAULT, DEFAULT_INTERPOLATOR, listener);
    }

    /**
     * 播放进入界面的转场动画，动画的源信息存储在Intent里.
     *
     * @param activity     从哪个Activity转场进来的activity
     * @param duration     动画时长，单位：毫秒
     * @param interpolator 动画插值器
     */
    public static void playEnterTransition(Activity activity, long duration, TimeInterpolator interpolator) {
        playEnterTransition(activity, duration, interpolator, null);
    }

    /**
     * 播放进入界面的转场动画，动画的源信息存储在Intent里.
     *
     * @param activity     从哪个Activity转场进来的activity
     * @param duration     动画时长，单位：毫秒
     * @param interpolator 动画插值器
     */
    public static void playEnterTransition(Activity activity, long duration, TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        // The ids in the list belong to views of the launching activity, so a view here is matched
        // only if it uses the same id.
        ArrayList<ViewAttrs> viewAttrsList = activity.getIntent().getParcelableArrayListExtra(EXTRA_MATERIALS);
        // A missing extra or an empty list means there is nothing to animate; unlike the exit
        // path, nothing else happens.
        if (viewAttrsList == null || viewAttrsList.isEmpty()) {
            return;
        }
        for (ViewAttrs viewAttrs : viewAttrsList) {
            final View targetView = activity.findViewById(viewAttrs.getId());
            // Entries whose id has no view in this layout are skipped, so a partial match animates
            // only the views that are found.
            if (targetView == null) {
                continue;
            }
            ViewTreeObserver vto = targetView.getViewTreeObserver();
            // The work waits for the pre-draw pass because size and screen location are known only
            // after layout; the listener removes itself and then starts the animation.
            vto.addOnPreDrawListener(new SharedElementEnterListener(targetView, viewAttrs, duration, interpolator, listener));
        }
    }

    /**
     * 播放进入界面的转场动画，动画的源信息存储在Intent里.更换了中心展开view
     *
     * @param activity 从哪个Activity转场进来的activity
     * @param duration 动画时长，单位：毫秒
     */
    public static void playEnterTransition(Activity activity, long duration, Animator.AnimatorListener listener, View view) {
        playEnterTransition(activity, duration, DEFAULT_INTERPOLATOR, listener, view);
    }

    /**
     * 播放进入界面的转场动画，动画的源信息存储在Intent里.更换了中心展开view
     *
     * @param activity 从哪个Activity转场进来的activity
     * @param duration 动画时长，单位：毫秒
     */
    public static void playEnterTransition(Activity activity, long duration, TimeInterpolator interpolator, Animator.AnimatorListener listener, View view) {
        ArrayList<ViewAttrs> viewAttrsList = activity.getIntent().getParcelableArrayListExtra(EXTRA_MATERIALS);
        if (viewAttrsList == null || viewAttrsList.isEmpty()) {
            return;
        }
        // The supplied view takes the place of any id lookup: each recorded entry is applied to it
        // through its own pre-draw listener, and a null view skips every entry.
        for (ViewAttrs viewAttrs : viewAttrsList) {
            if (view == null) {
                continue;
            }
            ViewTreeObserver vto = view.getViewTreeObserver();
            vto.addOnPreDrawListener(new SharedElementViewEnterListener(view, viewAttrs, duration, interpolator, listener));
        }
    }

    /**
     * 播放返回界面的转场动画，动画的源信息存储在Intent里.
     *
     * @param backTo 向哪个Activity转场返回的activity
     */
    public static void playExitTransition(Activity backTo) {
        playExitTransition(backTo, DURATION_DEFAULT);
    }

    /**
     * 播放返回界面的转场动画，动画的源信息存储在Intent里.
     *
     * @param backTo 向哪个Activity转场返回的activity
     */
    public static void playExitTransition(Activity backTo, long duration, Animator.AnimatorListener listener) {
        playExitTransition(backTo, duration, DEFAULT_INTERPOLATOR, listener);
    }

    /**
     * 播放返回界面的转场动画，动画的源信息存储在Intent里.
     *
     * @param backTo 向哪个Activity转场返回的activity
     */
    public static void playExitTransition(Activity backTo, long duration) {
        playExitTransition(backTo, duration, DEFAULT_INTERPOLATOR);
    }

    /**
     * 播放返回界面的转场动画，动画的源信息存储在Intent里.
     *
     * @param backTo       向哪个Activity转场返回的activity
     * @param duration     动画时长，单位：毫秒
     * @param interpolator 动画插值器
     */
    public static void playExitTransition(Activity backTo, long duration, TimeInterpolator interpolator) {
        playExitTransition(backTo, duration, interpolator, null);
    }

    /**
     * 播放返回界面的转场动画，动画的源信息存储在Intent里.
     *
     * @param backTo       向哪个Activity转场返回的activity
     * @param duration     动画时长，单位：毫秒
     * @param interpolator 动画插值器
     */
    public static void playExitTransition(Activity backTo, long duration, TimeInterpolator interpolator, Animator.AnimatorListener listener) {
        // This is the list the returning activity was started with, read from its own intent.
        ArrayList<ViewAttrs> viewAttrsList = backTo.getIntent().getParcelableArrayListExtra(EXTRA_MATERIALS);
        if (viewAttrsList == null || viewAttrsList.isEmpty()) {
            // 若没有materials数组，直接退出
            backTo.finish();
            return;
        }
        for (ViewAttrs viewAttrs : viewAttrsList) {
            View targetView = backTo.findViewById(viewAttrs.getId());
            if (targetView == null) {
                continue;
            }
            // Animates from the view's current on-screen box back to the recorded one. With the
            // pivot at 0,0, scaling keeps the top-left corner fixed, so translation alone sets the
            // position: a recorded x of 100 and a current x of 40 give translationX 60, and a
            // recorded width of 200 over a current width of 400 gives scaleX 0.5.
            int[] loc = new int[2];
            targetView.getLocationOnScreen(loc);
            targetView.setPivotX(0);
            targetView.setPivotY(0);
            // The listener is set on each view's animator, so it receives callbacks once per
            // animated view.
            targetView.animate().alpha(viewAttrs.getAlpha())
                    .translationX(viewAttrs.getScreenX() - loc[0])
                    .translationY(viewAttrs.getScreenY() - loc[1])
                    .scaleX(viewAttrs.getWidth() * 1f / targetView.getWidth())
                    .scaleY(viewAttrs.getHeight() * 1f / targetView.getHeight())
                    .setDuration(duration)
                    .setInterpolator(interpolator)
                    .setListener(listener)
                    .start();
        }
        // Finishing is timed by the duration, not by an animation end callback; the Handler is
        // bound to the calling thread's looper.
        Handler handler = new Handler();
        handler.postDelayed(new ActivityFinishRunnable(backTo), duration);
    }
}
