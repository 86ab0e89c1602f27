package com.sybelio.teacher.homework.normal.check.junior;

import android.app.Activity;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.TestServer;
import com.sybelio.utils.PreferenceUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The local server of the junior check tests: answers by endpoint path (a plain success
 * otherwise) and keeps each request's path and form fields. A signed-in junior English teacher.
 */
public class JuniorCheckServer extends TestServer {

    // Written on the server's threads while a test reads them.
    public final List<String> paths = new CopyOnWriteArrayList<String>();
    /**
     * Index-aligned with paths: forms.get(i) is the body of the request at paths.get(i). This
     * holds because dispatch appends to both inside the same lock.
     */
    final List<Map<String, String>> forms = new CopyOnWriteArrayList<Map<String, String>>();
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();
    /**
     * Each entry is {event code, listener}, so stop can unregister exactly the pair that was
     * registered.
     */
    private final List<Object[]> listeners = new ArrayList<Object[]>();

    @Override
    public JuniorCheckServer start() throws IOException {
        super.start();
        // The id written here is also the key of the profile stored on the next line, so both
        // describe the same signed-in user.
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", "901");
        TeacherInfoData.getInstance().insertOrReplace("901",
                "{\"user_id\":901,\"subject\":\"ENGLISH\",\"ktwelve\":\"JUNIOR_SCHOOL\",\"avatar_url\":\"\"}");
        return this;
    }

    @Override
    public JuniorCheckServer answer(String endpoint, String json) {
        // Overridden only to narrow the return type, so answer(...).answer(...) chains stay typed
        // as JuniorCheckServer.
        super.answer(endpoint, json);
        return this;
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getPath();
        int query = path.indexOf('?');
        // Cuts off the query so that "/x?a=1" is recorded as "/x", which is the form of path the
        // tests pass to answer and sent.
        path = query < 0 ? path : path.substring(0, query);
        Map<String, String> form = new HashMap<String, String>();
        try {
            // An empty body splits into one empty piece with no '=', which gives an empty form.
            // "a=1&b=x%2Cy" gives a=1 and b="x,y". A repeated key keeps its last value.
            for (String pair : request.getBody().readUtf8().split("&")) {
                int eq = pair.indexOf('=');
                // eq > 0 skips both pieces that have no '=' and pieces whose name is empty, such
                // as "=5".
                if (eq > 0) {
                    form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (Exception e) {
            // A read or decode failure becomes an AssertionError, so the test fails instead of a
            // response being sent.
            throw new AssertionError(e);
        }
        // The request is recorded before its answer is built. A test that waits on sent can
        // therefore see the form before the app has handled the reply.
        paths.add(path);
        forms.add(form);
        return super.dispatch(request);
    }

    /** The form of the last request to endpoint, or null when none was sent. */
    public synchronized Map<String, String> sent(String endpoint) {
        // Walks backwards so the most recent request to the endpoint wins. Holding the lock keeps
        // paths and forms the same length while they are read.
        for (int i = paths.size() - 1; i >= 0; i--) {
            if (paths.get(i).equals(endpoint)) {
                return forms.get(i);
            }
        }
        return null;
    }

    /** Starts a screen that stop() closes again, so it leaves no event listener behind. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume. The controller is kept so
        // stop can close the screen again.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Listens for an event until stop(). */
    public void listen(int code, EventCenter.EventListener listener) {
        EventCenter.register(code, listener);
        listeners.add(new Object[] {code, listener});
    }

    public void stop() throws IOException {
        for (ActivityController<?> controller : opened) {
            controller.get().finish();
            // Finishing first and then driving pause, stop and destroy runs each screen's teardown
            // in lifecycle order.
            controller.pause().stop().destroy();
        }
        for (Object[] listener : listeners) {
            // The Integer cast undoes the boxing done in listen.
            EventCenter.unregister((Integer) listener[0], (EventCenter.EventListener) listener[1]);
        }
        shutdown();
    }
}
