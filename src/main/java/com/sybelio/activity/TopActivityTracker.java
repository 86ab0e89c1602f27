/*
 * Holds weak references to every created activity in creation order, plus the one last resumed, so
 * callers can reach the top or foreground activity without keeping finished activities in memory.
 * The lifecycle hooks must be called in order. Created appends to the stack, resumed marks the
 * current activity and notifies listeners, stopped or destroyed clears that mark, and destroyed
 * also removes the activity. Lookups and removals skip references the collector has already
 * cleared.
 */
package com.sybelio.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 记录应用中的 Activity：最上层（最后创建、还没销毁）的与当前在前台的，并把前台切换告诉监听者。
 * 由 BaseActivity / BaseFragmentActivity 在生命周期中调用，只在主线程使用
 */
public class TopActivityTracker {

    /**
     * Activity 进入或离开前台
     */
    public interface ActivityListener {
        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }

    private static final TopActivityTracker INSTANCE = new TopActivityTracker();

    /** 按创建顺序排列的活着的 Activity，最后一个在最上层 */
    private final List<WeakReference<Activity>> stack = new ArrayList<WeakReference<Activity>>();
    /**
     * A listener is kept at most once, and listeners are notified in the order they were added.
     */
    private final List<ActivityListener> listeners = new ArrayList<ActivityListener>();
    /**
     * Points at the last resumed activity. It stays set across onActivityPaused and is cleared
     * only by onActivityStopped or onActivityDestroyed for that same activity.
     */
    private WeakReference<Activity> current;

    private TopActivityTracker() {
    }

    public static TopActivityTracker getInstance() {
        return INSTANCE;
    }

    public void addListener(ActivityListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void onActivityCreated(Activity activity) {
        // Removing first means a re-created instance is never listed twice; the same pass also
        // drops cleared references.
        remove(activity);
        stack.add(new WeakReference<Activity>(activity));
    }

    public void onActivityResumed(Activity activity) {
        current = new WeakReference<Activity>(activity);
        // Iterates over a copy so that a listener adding listeners during the callback does not
        // disturb the loop.
        for (ActivityListener l : new ArrayList<ActivityListener>(listeners)) {
            l.onActivityResumed(activity);
        }
    }

    public void onActivityPaused(Activity activity) {
        for (ActivityListener l : new ArrayList<ActivityListener>(listeners)) {
            l.onActivityPaused(activity);
        }
    }

    public void onActivityStopped(Activity activity) {
        if (current != null && current.get() == activity) {
            current = null;
        }
    }

    /** finish 与 onDestroy 都会调用，重复调用无影响 */
    public void onActivityDestroyed(Activity activity) {
        remove(activity);
        if (current != null && current.get() == activity) {
            current = null;
        }
    }

    private void remove(Activity activity) {
        // Walks backwards so that removing index i leaves the indexes still to visit unchanged.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a == null || a == activity) {
                stack.remove(i);
            }
        }
    }

    /** 最上层的 Activity，没有时为 null */
    public Activity getTopActivity() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    /** 当前在前台的 Activity；都在后台时为最上层的 Activity */
    public Activity getCurrentActivity() {
        // Falls back to the top of the stack when nothing is resumed, as after the resumed
        // activity was stopped.
        Activity a = current == null ? null : current.get();
        return a != null ? a : getTopActivity();
    }

    /** 关闭当前 Activity 以外的所有 Activity（强制升级时回到升级对话框所在的界面） */
    public void finishOthers() {
        Activity keep = getCurrentActivity();
        // Iterates over a copy and skips the kept activity and those already finishing, so a
        // repeated call finishes nothing twice.
        for (WeakReference<Activity> ref : new ArrayList<WeakReference<Activity>>(stack)) {
            Activity a = ref.get();
            if (a != null && a != keep && !a.isFinishing()) {
                a.finish();
            }
        }
    }
}
