/*
 * Checks Router navigation against a route table owned by the test. setUp resets the router's
 * private static initialized flag by reflection so that init accepts ROUTES::get as the lookup,
 * then maps the path "login" to TargetActivity with two typed extras. Each test navigates from a
 * live host activity, idles the main looper so deferred work runs, and inspects the intent
 * recorded by the host's shadow and what the Recorder callback saw.
 */
package com.sybelio.library.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    public static class TargetActivity extends Activity {
    }

    /**
     * Static, so it is shared across tests; setUp writes the same key each time, so the contents
     * stay the same.
     */
    static final Map<String, RouteMeta> ROUTES = new HashMap<>();

    /**
     * Keeps the postcard of the last arrival and the last error; onStart is ignored.
     */
    static class Recorder implements NavigationCallback {
        Postcard arrived;
        Postcard failed;

        @Override
        public void onStart(Postcard postcard) {
        }

        @Override
        public void onArrival(Postcard postcard) {
            arrived = postcard;
        }

        @Override
        public void onError(Postcard postcard) {
            failed = postcard;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The app's start (MyApplication) has already given the router the app's route table;
        // start over with this test's routes.
        Field initialized = Router.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        // A null target works here because the field is static.
        initialized.setBoolean(null, false);
        // Query parameter uid is delivered as a long extra named user_id; n keeps its name and is
        // delivered as a short.
        ROUTES.put("login", RouteMeta.of(TargetActivity.class,
                new Extra("uid", "user_id", ValueType.LONG), new Extra("n", ValueType.SHORT)));
        Router.init(RuntimeEnvironment.getApplication(), ROUTES::get);
    }

    @Test
    public void linkOpensItsScreenWithTypedExtrasAndClosesTheHost() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder callback = new Recorder();

        // Path login; uid=42 becomes long user_id, n=7 becomes short n, the undeclared name=x goes
        // through as a string extra, and close_page=1 must finish the host.
        Router.getInstance().build("yq://app/login?uid=42&n=7&name=x&close_page=1").navigate(host, callback);
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity removes the intent from the shadow's queue, so each test reads it
        // only once.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(42L, started.getLongExtra("user_id", 0));
        assertEquals(7, started.getShortExtra("n", (short) 0));
        assertEquals("x", started.getStringExtra("name"));
        assertTrue(host.isFinishing());
        assertEquals("login", callback.arrived.getPath());
    }

    @Test
    public void aPostcardBuiltFromAClassOpensThatScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder callback = new Recorder();

        // Built from the class itself, so ROUTES is not involved.
        Router.getInstance().build(TargetActivity.class).navigate(host, callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(TargetActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNull(callback.failed);
    }

    @Test
    public void unknownLinkReportsAnErrorAndStartsNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder callback = new Recorder();

        // nowhere has no entry, so ROUTES::get returns null for it, and the callback must get an
        // error with nothing started.
        Router.getInstance().build("yq://app/nowhere?a=1").navigate(host, callback);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("nowhere", callback.failed.getPath());
        assertNull(callback.arrived);
    }
}
