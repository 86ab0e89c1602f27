/*
 * Singleton repeating timer. A java.util.Timer fires PeriodicCheckTask one minute after start and
 * then every two hours. Each tick is posted back through timerHandler to the thread that created
 * the instance, where the TickListener is called.
 */
package com.sybelio.download.update.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 定时器，负责启动定时器检查版本升级逻辑
 */
public class UpdateTimer {
    // 循环2小时
    private static final long INTERVAL_MS = 1000 * 60 * 60 * 2;

    // 延迟1分钟
    private static final long INITIAL_DELAY_MS = 1000 * 60 * 1;

    // 静态实例
    private static UpdateTimer instance;

    // 定时器
    private Timer timer = null;

    // 计时任务
    private TimerTask timerTask;

    // 定时器句柄
    Handler timerHandler = new TimerHandler(this);

    // 主线程句柄
    private Handler mainHandler;

    // 实例化定时器
    private UpdateTimer() {
        // Throws unless the instance is built on the main thread, so getInstance must first be
        // called there and ticks reach the listener on the UI thread.
        if (mainHandler == null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mainHandler = new Handler();
            } else {
                throw new RuntimeException("please init in main ui thread !");
            }
        }
    }

    public static UpdateTimer getInstance() {
        if (instance == null) {
            instance = new UpdateTimer();
        }
        return instance;
    }

    /**
     * 启动定时器
     */
    public void startTimer() {
        timer = new Timer();
        timerTask = new PeriodicCheckTask(this);
        timer.schedule(timerTask, INITIAL_DELAY_MS, INTERVAL_MS);
    }

    /**
     * 停止定时器
     */
    public void stopTimer() {
        // startTimer sets timerTask together with timer, so timerTask is non-null whenever timer
        // is.
        if (timer != null) {
            timer.cancel();
            timerTask.cancel();
        }
    }

    /**
     * Read by TimerHandler on each tick; while it is null, ticks are dropped.
     */
    TickListener  listener;
    
    /**
     * 设置定时器回调接口
     * 
     * @param tick
     */
    public void setListener(TickListener tick) {
        this.listener = tick;
    }

    /**
     * 定时器回调接口
     */
    public static interface TickListener {
        void onTick(String time);
    }
}
