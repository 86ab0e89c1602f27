/*
 * Runs UpdateVersionService under Robolectric. A check started by a connectivity broadcast or by a
 * timer tick must post the new-version notification, and a download started through UpdateManager
 * must reach the installer. Setup, offers, the check and the install wait come from
 * UpdateManagerTest's static helpers, and UpdateConfig marks an update as in progress before every
 * test. Notifications are read from the shadow NotificationManager under the service's fixed id.
 */
package com.sybelio.download.update.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sybelio.download.Recorder;
import com.sybelio.download.update.ui.UpdateConfig;
import com.sybelio.log.Logger;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateVersionServiceTest {
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private String apkUrl;

    @Before
    public void setUp() throws Exception {
        server.start();
        UpdateManagerTest.setUpUpdate(server);
        // Applies to every test in this class, on top of the shared setup.
        UpdateConfig.setInProgress(true);
        app = RuntimeEnvironment.getApplication();
        apkUrl = server.url("/teacher-2.0.apk").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // The local logs written meanwhile go to this test's storage, not to a later test.
        Logger.flush(null);
    }

    private UpdateVersionService start(Intent intent) {
        // Creates the service with the intent, runs onCreate and then onStartCommand with flags 0
        // and start id 1, and returns the live instance so a test can set its fields.
        return Robolectric.buildService(UpdateVersionService.class, intent).create().startCommand(0, 1).get();
    }

    private UpdateVersionService startChecking() {
        // TYPE_CHECK in the service-type extra starts the service in checking mode.
        return start(new Intent(app, UpdateVersionService.class).putExtra(UpdateVersionService.EXTRA_SERVICE_TYPE,
                UpdateVersionService.TYPE_CHECK));
    }

    private String awaitTicker() {
        final NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The wait ends only when the notification exists and has ticker text, because the ticker
        // is what the tests compare.
        Recorder.awaitMain(() -> {
            Notification n = shadowOf(nm).getNotification(UpdateVersionService.NOTIFICATION_ID);
            return n != null && n.tickerText != null;
        });
        return shadowOf(nm).getNotification(UpdateVersionService.NOTIFICATION_ID).tickerText.toString();
    }

    @Test
    public void aConnectivityChangeChecksAndNotifiesTheNewVersion() throws Exception {
        UpdateManagerTest.offer(server, 1, apkUrl, null, null);
        startChecking();

        // The offer enqueued above answers the check that this broadcast triggers.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        assertEquals("老师发现新版本，快来体验", awaitTicker());
    }

    @Test
    public void aTimerTickChecksWhileTheServiceHoldsADownload() throws Exception {
        UpdateManagerTest.offer(server, 1, apkUrl, null, null);
        UpdateVersionService service = startChecking();
        // The download state is set directly; the tick must still check and notify while it holds.
        service.downloadState = UpdateVersionService.STATE_DOWNLOADING;

        // Runs one tick of the periodic task on the spot instead of waiting for the timer.
        new PeriodicCheckTask(UpdateTimer.getInstance()).run();

        assertEquals("老师发现新版本，快来体验", awaitTicker());
    }

    @Test
    public void theServiceDownloadsTheAcceptedUpdateAndHandsItToTheInstaller() throws Exception {
        UpdateManagerTest.offer(server, 1, apkUrl, null, null);
        // The check runs first so the manager holds the info the download uses.
        UpdateManagerTest.check();
        server.enqueue(new MockResponse().setBody(new Buffer().write(UpdateManagerTest.NEW_APK)));

        UpdateManager.getInstance().startDownloadService(app);
        // startDownloadService only records a start request in Robolectric, so the intent is taken
        // from the shadow app and started by hand.
        start(shadowOf(app).getNextStartedService());

        Intent install = UpdateManagerTest.awaitInstaller(app);
        assertArrayEquals(UpdateManagerTest.NEW_APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }
}
