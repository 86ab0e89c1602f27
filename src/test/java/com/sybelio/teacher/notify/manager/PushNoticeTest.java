package com.sybelio.teacher.notify.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.notify.TeacherMessageListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        LoginManager.setLoggedIn(true);
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        push.setPackage(app.getPackageName());
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "您有一条新消息");
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"key\":\"k1\",\"s\":1,\"t\":\"msg_list\"}");
        app.sendBroadcast(push);
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(nm).getNotification(TeacherPushManager.NOTIFICATION_ID_NORMAL);
        Intent target = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(TeacherMessageListActivity.class.getName(), target.getComponent().getClassName());
    }
}
