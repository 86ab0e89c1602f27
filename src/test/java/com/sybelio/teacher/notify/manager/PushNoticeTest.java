/*
 * Feeds push payloads to the app in two ways: as a JPush broadcast aimed at the app's own package,
 * and by calling TeacherPushManager.handlePushMessage directly. Either way, the test reads the
 * notification posted under the normal or special id and unwraps its PendingIntent to see which
 * screen a tap would open. The extra JSON carries s, which picks the notification id, t, the
 * notice type, and sometimes a link. A further test builds the main screen against a TestServer
 * that answers a popup message, then checks the popup's text and what its button opens.
 */
package com.sybelio.teacher.notify.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.main.MainTabsTest;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;
import com.sybelio.teacher.login.TeacherLoginActivity;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.notify.TeacherMessageListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A push message reaches the registered receiver and becomes a notification that opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest {

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer().start();
    }

    @After
    public void tearDown() throws Exception {
        server.server.shutdown();
    }

    @Test
    public void messageListNoticeOpensTheMessageList() {
        Application app = RuntimeEnvironment.getApplication();
        // Signed in, so the notice leads to its own screen rather than to sign-in.
        LoginManager.setLoggedIn(true);
        // setPackage limits the broadcast to this app, so the app's own receiver gets it.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        push.setPackage(app.getPackageName());
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "您有一条新消息");
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"key\":\"k1\",\"s\":1,\"t\":\"msg_list\"}");
        app.sendBroadcast(push);
        // Runs the receiver's work on the main looper before the notification is read.
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(nm).getNotification(TeacherPushManager.NOTIFICATION_ID_NORMAL);
        // The saved intent is what a tap on the notice would start.
        Intent target = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(TeacherMessageListActivity.class.getName(), target.getComponent().getClassName());
    }

    @Test
    public void thePopupNoticeShowsOnTheMainScreenAndItsButtonOpensTheLink() throws Exception {
        SignedInTeacher.save("JUNIOR_SCHOOL", "ENGLISH");
        LoginManager.setLoggedIn(true);
        // answer returns the server, so the two answers chain. The share info reuses the fixture
        // from MainTabsTest.
        server.answer("/v1/teacher/get/share/info.vpage", "{\"result\":\"success\"," + MainTabsTest.SHARE + "}")
                .answer("/v1/appmessage/loaduserpopupmessage.vpage", "{\"result\":\"success\",\"messageList\":[{\"id\":\"p1\",\"content\":\"新功能上线\","
                        + "\"btnContent\":\"去看看\",\"linkUrl\":\"/news\",\"start\":0,\"end\":4102444800000}]}");
        ActivityController<TeacherMainActivity> controller = Robolectric.buildActivity(TeacherMainActivity.class).setup();
        // Waits for the popup request before looking for the dialog.
        server.next("/v1/appmessage/loaduserpopupmessage.vpage");
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("新功能上线", ((TextView) popup.findViewById(R.id.teacher_alert_text)).getText().toString());
        popup.findViewById(R.id.teacher_btn_text).performClick();
        // The button closes the popup and opens its link in a started screen.
        assertFalse(popup.isShowing());
        assertEquals("/news", shadowOf(controller.get()).getNextStartedActivity().getStringExtra("key_load_url"));
        controller.pause().stop().destroy();
    }

    /**
     * Posts a notice from the given extra and returns the intent a tap would start. An extra
     * containing "s":2, selects the special id, so {"s":2,"t":"wakeup"} is read from
     * NOTIFICATION_ID_SPECIAL and every other case from the normal id.
     */
    private static Intent tapped(String extra) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle push = new Bundle();
        push.putString(JPushInterface.EXTRA_MESSAGE, "通知");
        push.putString(JPushInterface.EXTRA_EXTRA, extra);
        TeacherPushManager.getInstance().handlePushMessage(app, push);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(nm).getNotification(extra.contains("\"s\":2,")
                ? TeacherPushManager.NOTIFICATION_ID_SPECIAL : TeacherPushManager.NOTIFICATION_ID_NORMAL);
        return shadowOf(notice.contentIntent).getSavedIntent();
    }

    @Test
    public void eachNoticeTypeOpensItsScreen() {
        LoginManager.setLoggedIn(true);
        // An h5 notice with a link opens the web page on that link.
        Intent page = tapped("{\"s\":1,\"t\":\"h5\",\"link\":\"/page/1\"}");
        assertEquals(TeacherCommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/page/1", page.getStringExtra("key_load_url"));
        // An h5 notice without a link falls back to the main screen.
        assertEquals(TeacherMainActivity.class.getName(), tapped("{\"s\":1,\"t\":\"h5\"}").getComponent().getClassName());
        assertEquals(TeacherMainActivity.class.getName(), tapped("{\"s\":2,\"t\":\"wakeup\"}").getComponent().getClassName());
        // week_report opens the primary homework info screen.
        assertEquals(PrimaryTeacherHomeworkInfoActivity.class.getName(),
                tapped("{\"s\":1,\"t\":\"week_report\"}").getComponent().getClassName());
        // An unknown type opens the main screen.
        assertEquals(TeacherMainActivity.class.getName(), tapped("{\"s\":1,\"t\":\"other\"}").getComponent().getClassName());

        // Signed out, the notice brings up the sign-in screen at once.
        LoginManager.setLoggedIn(false);
        // The returned intent is ignored here. What counts is the screen started on the
        // application while signed out.
        tapped("{\"s\":1,\"t\":\"msg_list\"}");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeacherLoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
