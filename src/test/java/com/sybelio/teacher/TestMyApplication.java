/*
 * Runs around every Robolectric test. beforeTest refreshes and then stops the proxy policy
 * manager. afterTest settles pending work, resets static state held by several singletons and
 * utilities, and settles again. settle finds the pools' executors by reflection and counts them
 * busy while any thread is active or any task is queued.
 */
package com.sybelio.teacher;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.sybelio.app.EventCenter;
import com.sybelio.library.oralcommunication.player.ClickThrottle;
import com.sybelio.log.Logger;
import com.sybelio.network.proxy.ProxyPolicyManager;
import com.sybelio.network.request.TransactionManager;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.TestLifecycleApplication;
import org.robolectric.shadows.ShadowLooper;

/**
 * The application of every Robolectric test (Robolectric takes "Test" + the manifest's application
 * class). After each test it lets the app's requests and background tasks in flight end and their
 * answers reach the main thread, then forgets the app-wide state the test left, so that no test
 * sees another's leftovers whatever the order.
 */
public class TestMyApplication extends MyApplication implements TestLifecycleApplication {

    /**
     * The proxy policy manager outlives the test's app: it is brought to the server environment
     * this start set, and the policy check a start queues is not sent (it would go to whatever
     * server the test points at first, and only in the first test of a run).
     */
    @Override
    public void beforeTest(Method method) {
        ProxyPolicyManager.getInstance().refreshPolicy();
        ProxyPolicyManager.getInstance().stop();
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // The first settle lets in-flight requests and tasks deliver their answers before the
        // state they touch is reset. The second settle runs anything the resets themselves queued.
        settle();
        EventCenter.clear();
        HomeworkDataStore.getInstance().resetAll();
        // The field is private and static, so it is nulled by reflection.
        setStatic(TeacherInfoData.class, "sTeacherInfoData", null);
        // A boxed Long is passed, so the field must accept long; any other type makes set throw.
        setStatic(ClickThrottle.class, "lastClickTime", 0L);
        Logger.setCallback(null);
        Logger.flush(null);
        settle();
    }

    /**
     * Runs the main looper until the request pool and the background task pool are idle and
     * nothing is due on the main thread (at most thirty seconds).
     */
    public static void settle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // The TransactionManager instance is null when a test made no request, and busy then
            // reports idle.
            boolean working = busy(getStatic(TransactionManager.class, "instance"), "executor")
                    || busy(AsyncTask.THREAD_POOL_EXECUTOR);
            if (!working && main.isIdle()) {
                return;
            }
            // The loop sleeps only while a pool is working. When only the main looper has work, it
            // is idled at once.
            if (working) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return;
                }
            }
            // Runs main-thread tasks that are due, including callbacks posted by pool threads.
            // Those callbacks can queue new pool work, hence the loop.
            main.idle();
        }
    }

    private static boolean busy(Object owner, String field) {
        if (owner == null) {
            return false;
        }
        try {
            // Reflection failures turn into AssertionError, so a renamed field fails the test run
            // instead of being read as idle.
            Field f = owner.getClass().getDeclaredField(field);
            f.setAccessible(true);
            return busy((Executor) f.get(owner));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean busy(Executor executor) {
        // The cast requires a ThreadPoolExecutor; any other Executor throws ClassCastException
        // here.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) executor;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    private static Object getStatic(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> type, String field, Object value) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
