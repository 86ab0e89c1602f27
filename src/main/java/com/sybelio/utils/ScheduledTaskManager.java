/*
 * Runs one app-wide countdown on the main thread by posting itself to a Handler and subtracting
 * tickInterval from remainingTime on each run. Callers set the duration, attach a Listener (or a
 * TaskCallback adapted to one) and call start. Each run then either ticks and reposts, reports the
 * end, or reports a pause. The instance is a lazily created singleton that release pauses and
 * drops.
 */
package com.sybelio.utils;

import android.os.Handler;
import android.os.Looper;

public class ScheduledTaskManager implements Runnable {

    /**
     * 回调监听
     * 
     */
    public interface Listener {
        /**
         * 计时器滴答
         * 
         * @param leftTimeMS
         *            毫秒
         */
        void onTick(long leftTimeMS);

        /**
         * 倒计时结束
         */
        void onFinish();

        /**
         * 计时器暂停
         */
        void onPaused();
    }

    /**
     * 定时任务的回调：计时中、到时、暂停
     */
    public interface TaskCallback {
        /** 到时 */
        void onDone();

        /** 暂停 */
        void onIdle();

        /** 计时中，size 为剩余毫秒 */
        void onProgress(long size);
    }

    /**
     * 监听
     */
    private Listener listener;
    /**
     * The handler is static and survives release, so a later getInstance reuses it without
     * repeating the main-thread check.
     */
    private static Handler handler;

    /**
     * 倒计时，单位毫秒
     */
    private long remainingTime = -1;
    /**
     * 是否暂停,默认没有执行
     */
    private boolean paused = true;
    /**
     * 滴答间隔，默认1秒
     */
    private long tickInterval = 1000;
    /**
     * 是否结束了
     */
    private boolean finished = true;
    /**
     * 状态
     */
    private int status = -1;
    /**
     * 标示计时器id
     */
    private String tag;

    /**
     * 附加信息
     */
    private String payload;

    /**
     * release clears this, so the next getInstance builds a fresh timer with default fields.
     */
    private static ScheduledTaskManager instance;

    private ScheduledTaskManager() {
        // new Handler() binds to the calling thread's Looper, which is why the first construction
        // must run on the main thread.
        if (handler == null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("please init in main ui thread !");
            }
            handler = new Handler();
        }
    }

    /**
     * 取得计时器实例
     */
    public static ScheduledTaskManager getInstance() {
        if (instance == null) {
            instance = new ScheduledTaskManager();
        }
        return instance;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    /**
     * 开始
     * 
     */
    public void start() {
        paused = false;
        finished = false;
        // Removing any pending run keeps a restart from stacking a second chain of ticks. The
        // first tick comes one interval later, not at once.
        handler.removeCallbacks(this);
        handler.postDelayed(this, tickInterval);
    }

    /**
     * 设置 滴答间隔
     */
    public void setTickInterval(long tickInterval) {
        this.tickInterval = tickInterval;
    }

    @Override
    public void run() {
        // After pause, the already-posted run lands here: it reports onPaused and does not repost.
        // A later start resumes from the remaining time, because start does not reset it.
        if (!paused) {
            tick();
        } else if (listener != null) {
            listener.onPaused();
        }
    }

    /**
     * 计时
     */
    private void tick() {
        // With 3000 ms and a 1000 ms interval, ticks report 2000, 1000 and 0. The fourth run
        // reaches -1000 and finishes, four intervals after start.
        remainingTime -= tickInterval;
        if (remainingTime >= 0) {
            handler.postDelayed(this, tickInterval);
            if (listener != null)
                listener.onTick(remainingTime);
        } else {
            // finished is set only when a listener is attached; without one, the chain stops but
            // isFinished and canStart stay false.
            if (listener != null) {
                finished = true;
                listener.onFinish();
            }
        }
    }

    /**
     * 释放
     */
    public static void release() {
        // The run already posted still fires, reports onPaused to the current listener and stops.
        if (instance != null) {
            instance.pause();
            instance = null;
        }
    }

    /**
     * 计时器是否终止
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * 获取计时器状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置计时器状态
     * 
     * @param status
     *            状态值
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    /**
     * 暂停
     */
    public void pause() {
        paused = true;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * 以 TaskCallback 接收计时：onTick 对应 onProgress，onFinish 对应 onDone，onPaused 对应 onIdle
     */
    public void setListener(final TaskCallback callback) {
        // A null callback clears the listener, so neither ticks nor the end are reported
        // afterwards.
        this.listener = callback == null ? null : new Listener() {
            @Override
            public void onTick(long leftTimeMS) {
                callback.onProgress(leftTimeMS);
            }

            @Override
            public void onFinish() {
                callback.onDone();
            }

            @Override
            public void onPaused() {
                callback.onIdle();
            }
        };
    }

    /**
     * 没有正在进行的计时，可以开始新的一轮
     */
    public boolean canStart() {
        // This is true before the first start and after a countdown ends with a listener attached,
        // and false while paused mid-countdown.
        return finished;
    }

    /**
     * 设置下一轮计时的时长（毫秒），start 后到时回调 onFinish
     */
    public void setInterval(long interval) {
        // This has the same effect as setRemainingTime and must come before start, since start
        // keeps whatever time remains.
        this.remainingTime = interval;
    }
}
