/*
 * Opens the app's web page activity on a given address and exposes its fragment, its web view and
 * the bridge object the page calls. Static helpers drain the main looper and read the next started
 * screen, and lastScript reads the last script the app ran in the page. Tests call bridge methods
 * as the page would, then read nextStarted() or lastScript() to see the app's answer.
 */
package com.sybelio.teacher.module;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.module.webkit.TeacherJsBridge;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's web page screen (TeacherCommonWebViewActivity with its fragment) and the bridge
 * object its page calls.
 */
public class PageOnScreen {
    public final TeacherCommonWebViewActivity activity;
    public final TeacherCommonWebViewFragment fragment;
    public final WebView webView;
    public final TeacherJsBridge page;

    public PageOnScreen(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCommonWebViewActivity.class);
        intent.putExtra("key_load_url", url);
        activity = Robolectric.buildActivity(TeacherCommonWebViewActivity.class, intent).setup().get();
        // Runs work posted during setup before the fragment is looked up by its tag.
        idle();
        fragment = (TeacherCommonWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("teacher_common_webview");
        webView = (WebView) fragment.webView;
        // The bridge is the object the web view registered under the interface name external.
        page = (TeacherJsBridge) shadowOf(webView).getJavascriptInterface("external");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app started, after the UI thread ran what the page asked for. */
    public static Intent nextStarted() {
        idle();
        // Reads the application-wide queue, so a start from any activity, not just the web page
        // one, is found.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The bridge of the first page on the main screen of the signed-in teacher (a primary
     * teacher's page is the web index); the share info must be answered.
     */
    public static TeacherJsBridge firstPageOnMainScreen() {
        LoginManager.setLoggedIn(true);
        TeacherMainActivity main = Robolectric.buildActivity(TeacherMainActivity.class).setup().get();
        idle();
        // Takes the main screen's first fragment as a web view fragment.
        TeacherCommonWebViewFragment page = (TeacherCommonWebViewFragment) main.getSupportFragmentManager().getFragments().get(0);
        return (TeacherJsBridge) shadowOf((WebView) page.webView).getJavascriptInterface("external");
    }

    public String lastScript() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }
}
