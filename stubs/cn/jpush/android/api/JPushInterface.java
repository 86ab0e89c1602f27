// Stand-in for JPush's JPushInterface (cn.jpush.android.api), the push service's client: a plain
// stand-in with no push server. It keeps the device's alias and tags in memory, answers the
// callback as the service does once it has stored them, and logs the visible time of each page
// locally (nothing is sent anywhere). Messages reach the app as broadcasts with the action and
// extras named here, as the service's own broadcasts do.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONTENT_TYPE = "cn.jpush.android.CONTENT_TYPE";

    private static final String TAG = "JPushInterface";
    private static final Map<String, Long> resumedAt = new HashMap<>();
    private static String alias = "";
    private static Set<String> tags = Collections.emptySet();

    public static void onResume(Context context) {
        synchronized (resumedAt) {
            resumedAt.put(context.getClass().getName(), SystemClock.elapsedRealtime());
        }
    }

    public static void onPause(Context context) {
        Long start;
        synchronized (resumedAt) {
            start = resumedAt.remove(context.getClass().getName());
        }
        if (start != null) {
            Log.d(TAG, context.getClass().getSimpleName() + " visible "
                    + (SystemClock.elapsedRealtime() - start) + " ms");
        }
    }

    /**
     * A null alias or null tags keep the current value; "" clears the alias and an empty set the
     * tags. The callback is answered later on the main thread, as the service answers.
     */
    public static void setAliasAndTags(Context context, String newAlias, Set<String> newTags,
            final TagAliasCallback callback) {
        final String resultAlias;
        final Set<String> resultTags;
        synchronized (JPushInterface.class) {
            if (newAlias != null) {
                alias = newAlias;
            }
            if (newTags != null) {
                tags = Collections.unmodifiableSet(new LinkedHashSet<>(newTags));
            }
            resultAlias = alias;
            resultTags = tags;
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The answer is always 0, so the request never fails, unlike JPush, which
                    // answers with a nonzero code when the request fails or the alias or tags are
                    // rejected.
                    callback.gotResult(0, resultAlias, resultTags);
                }
            });
        }
    }
}
