/*
 * Follows a share from a page to an outside app and back. The page registers a result callback and
 * asks to share, and the share panel offers the requested channels. Picking a channel starts that
 * app's send activity for a result, and a successful result closes the panel and calls the page's
 * callback. The package manager is given a send activity for plain text, so the panel finds the
 * app installed.
 */
package com.sybelio.teacher.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.GridView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.module.PageOnScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/** A page's share goes to the chosen app through the share service, and the page hears the result. */
@RunWith(RobolectricTestRunner.class)
public class ShareToPageTest {

    @Test
    public void sharingToQqReportsTheResultToThePage() throws Exception {
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.ShareActivity");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(qq);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/plain");
        packages.addIntentFilterForActivity(qq, send);
        PageOnScreen screen = new PageOnScreen("https://www.example.com/report.html");
        // Names onShared as the function the app calls with share results.
        screen.page.registerCallBackFunction("{\"type\":\"shareResultCallBack\",\"name\":\"onShared\"}");
        screen.page.shareInfo("{\"title\":\"班级报告\",\"url\":\"https://www.example.com/r\",\"channels\":\"0,3\"}");
        TeacherShareActivity panel = Robolectric.buildActivity(TeacherShareActivity.class, PageOnScreen.nextStarted())
                .setup().get();

        GridView channels = (GridView) panel.findViewById(R.id.share_gridView);
        // Position 1 picks the second of the requested channels 0 and 3.
        channels.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult toQq = shadowOf(panel).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", toQq.intent.getPackage());
        String text = toQq.intent.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text carries the title and the address with a query string appended.
        assertTrue(text, text.contains("班级报告") && text.contains("https://www.example.com/r?"));
        // Sending RESULT_OK back reports a successful share to the panel.
        shadowOf(panel).receiveResult(toQq.intent, Activity.RESULT_OK, null);

        assertTrue(panel.isFinishing());
        PageOnScreen.idle();
        String script = screen.lastScript();
        assertTrue(script, script.contains("onShared") && script.contains("\"result\":true")
                && script.contains("\"channel\":\"QQ\""));
    }
}
