/*
 * Exercises UpdateManager end to end against a local server. It covers the update check and its
 * result codes, the prompt, progress and error dialogs, and the rule that stops prompting for a
 * declined optional version. It also covers full apk downloads checked against an md5, and
 * incremental updates where a patch made with jbsdiff is applied to the installed apk. A test
 * first enqueues the info answer with offer and runs check so the manager holds the update info,
 * then enqueues the apk or patch body the download will take next; the server answers strictly in
 * that order. setUpUpdate, offer, check and awaitInstaller are static so UpdateVersionServiceTest
 * can reuse them.
 */
package com.sybelio.download.update.manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sybelio.config.ServerConfig;
import com.sybelio.download.DownloadManager2;
import com.sybelio.download.Recorder;
import com.sybelio.download.update.ui.ErrorDialog;
import com.sybelio.download.update.ui.ProgressDialog;
import com.sybelio.download.update.ui.UpdateConfig;
import com.sybelio.framework.R;
import com.sybelio.log.Logger;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    /**
     * Every offer advertises the md5 of NEW_APK, so serving OLD_APK in its place makes the
     * checksum fail.
     */
    static final byte[] OLD_APK = "old apk: lessons, homework, reports".getBytes(StandardCharsets.UTF_8);
    static final byte[] NEW_APK = "new apk: lessons, homework, reports, dubbing".getBytes(StandardCharsets.UTF_8);

    final MockWebServer server = new MockWebServer();
    Application app;
    String apkUrl;

    /** Storage, preferences, a fresh UpdateManager, the update api on the local server. */
    static void setUpUpdate(MockWebServer server) {
        Recorder.setUpStorage();
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        // The manager is a static singleton, so without this reset a test would see the update
        // info and flags left by the test before it.
        Recorder.clearStatic(UpdateManager.class, "instance");
        // The update check is sent to this base, the server's root.
        ServerConfig.setApiUrl(server.url("/").toString());
        UpdateConfig.setParams("teacher", "key-1", "secret-1", new HashMap<String, String>(), Activity.class, "100");
    }

    /** Answers the next update check: a newer version 2.0 of the given type. */
    static void offer(MockWebServer server, int type, String apkUrl, String incUrl, String incMd5) throws Exception {
        // update_type comes from the caller: the tests pass 1 for an update the user may decline
        // and 0 for a forced one, whose prompt has no cancel button.
        JSONObject info = new JSONObject().put("result", "success").put("need_update", true)
                .put("update_type", type).put("version", "2.0").put("description", "新增配音作业")
                .put("apk_url", apkUrl).put("apk_md5", StringUtils.md5(new String(NEW_APK, StandardCharsets.UTF_8)));
        // Patch fields are added only when an incUrl is given, which sends the download down the
        // incremental path.
        if (incUrl != null) {
            info.put("inc_url", incUrl).put("inc_md5", incMd5);
        }
        server.enqueue(new MockResponse().setBody(info.toString()));
    }

    /** Runs an update check and returns its result code. */
    static int check() {
        // A one-element array lets the lambda write the code; 0 means no answer yet, so awaitMain
        // waits for any non-zero code.
        final int[] code = {0};
        UpdateManager.getInstance().requestUpdate((c, msg) -> code[0] = c);
        Recorder.awaitMain(() -> code[0] != 0);
        return code[0];
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        setUpUpdate(server);
        app = RuntimeEnvironment.getApplication();
        apkUrl = server.url("/teacher-2.0.apk").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // The local logs written meanwhile go to this test's storage, not to a later test.
        Logger.flush(null);
    }

    @Test
    public void aCheckOffersTheNewerVersion() throws Exception {
        offer(server, 1, apkUrl, null, null);

        // An offered newer version gives code 3, and the info is kept with version 2.0.
        assertEquals(3, check());
        assertEquals("2.0", UpdateManager.getInstance().getUpdateInfo().getVersion());
        // The check is sent with a body holding app_key from setUpUpdate and a sig field.
        String sent = server.takeRequest().getBody().readUtf8();
        assertTrue(sent.contains("app_key=key-1"));
        assertTrue(sent.contains("sig="));
    }

    @Test
    public void aFailedCheckReportsNoInfo() {
        server.enqueue(new MockResponse().setBody("{\"result\":\"error\",\"error_code\":500}"));
        // An error result gives code 2 and leaves no update info behind.
        assertEquals(2, check());
        assertEquals(null, UpdateManager.getInstance().getUpdateInfo());
    }

    @Test
    public void theDialogsOpenWithTheirLayouts() throws Exception {
        offer(server, 1, apkUrl, null, null);
        check();
        // setupActivity returns a resumed Activity that the dialogs can be shown on.
        Activity activity = Robolectric.setupActivity(Activity.class);

        // Each show call changes what the getLatest lookups return, so each dialog is checked
        // right after the call that opened it.
        UpdateManager.getInstance().showUpdateIfNeeded(activity, true);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("发现新版本", shadowOf(prompt).getTitle().toString());

        UpdateManager.getInstance().showDownloadDialog(activity, false);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // The progress title is the prompt title followed by " V" and the offered version.
        assertEquals("发现新版本 V2.0", text(progress, R.id.framework_alert_title_text));
        assertEquals("新增配音作业", text(progress, R.id.framework_custom_progress_msg_text));

        // A null message shows the default error text asserted below.
        UpdateManager.getInstance().showErrorDialog(activity, null, false);
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error instanceof ErrorDialog && error.isShowing());
        assertEquals("更新失败", text(error, R.id.framework_error_info));
    }

    private static String text(Dialog dialog, int id) {
        // Throws NullPointerException if the dialog has no view with that id.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void anOptionalVersionStopsPromptingAfterThreeDeclines() throws Exception {
        offer(server, 1, apkUrl, null, null);
        check();
        UpdateManager manager = UpdateManager.getInstance();
        // An optional update prompts while nothing has been declined yet.
        assertTrue(manager.shouldPromptUpdate());
        for (int i = 0; i < 3; i++) {
            // Each false call records one decline of the offered version.
            manager.recordUpdateChecked(false);
        }
        // Declined three times and the interval has not passed.
        assertFalse(manager.shouldPromptUpdate());
        // A version other than the declined one prompts again.
        PreferenceUtil.putString("shared_preferences_set", "shared_preferences_app_update_version", "1.9");
        assertTrue(manager.shouldPromptUpdate());
    }

    @Test
    public void aForcedUpdateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        offer(server, 0, apkUrl, null, null);
        check();
        // Enqueued after check because the info answer must be taken first; the download receives
        // this body.
        server.enqueue(new MockResponse().setBody(new Buffer().write(NEW_APK)));
        Activity activity = Robolectric.setupActivity(Activity.class);

        UpdateManager.getInstance().showUpdateIfNeeded(activity, false);
        AlertDialog force = ShadowAlertDialog.getLatestAlertDialog();
        // A forced prompt either lacks the negative button or hides it; visibilityOf counts a
        // missing button as GONE, so both cases pass.
        assertEquals(View.GONE, visibilityOf(force.getButton(DialogInterface.BUTTON_NEGATIVE)));
        force.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Reaching the installer shows that the download finished and its md5 matched.
        Intent install = awaitInstaller(app);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertArrayEquals(NEW_APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
    }

    @Test
    public void aForcedApkWithTheWrongMd5ShowsTheError() throws Exception {
        offer(server, 0, apkUrl, null, null);
        check();
        // OLD_APK is served although apk_md5 names NEW_APK.
        server.enqueue(new MockResponse().setBody(new Buffer().write(OLD_APK)));

        // Starts the download directly, skipping the prompt.
        UpdateManager.getInstance().showDownloadProgress(Robolectric.setupActivity(Activity.class), true);

        Recorder.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        assertEquals(app.getString(R.string.framework_update_donwload_ioexception),
                text(ShadowDialog.getLatestDialog(), R.id.framework_error_info));
    }

    private static int visibilityOf(View button) {
        // getButton returns null when the dialog has no such button.
        return button == null ? View.GONE : button.getVisibility();
    }

    /** Waits for the apk to be handed to the installer and returns that intent. */
    static Intent awaitInstaller(Application app) {
        final Intent[] started = {null};
        Recorder.awaitMain(() -> {
            // Started activities are taken from a queue; once a view intent has been kept, no more
            // are read, and intents with other actions are skipped.
            Intent next = started[0] == null ? shadowOf(app).getNextStartedActivity() : null;
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** Installs OLD_APK as the running app and offers 2.0 with the given patch. */
    private void offerPatch(byte[] patch, String patchMd5) throws Exception {
        // OLD_APK is written to a file and the package's sourceDir is pointed at it, so the patch
        // is applied to these bytes.
        File old = new File(app.getFilesDir(), "installed.apk");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), OLD_APK);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.sourceDir = old.getPath();
        // A forced offer that also carries the patch URL and the patch md5.
        offer(server, 0, apkUrl, server.url("/teacher-1.0-2.0.patch").toString(), patchMd5);
        check();
        server.enqueue(new MockResponse().setBody(new Buffer().write(patch)));
    }

    @Test
    public void aPatchIsAppliedToTheInstalledApk() throws Exception {
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        // Writes a patch that turns OLD_APK into NEW_APK.
        Diff.diff(OLD_APK, NEW_APK, patch);
        File patchFile = new File(app.getFilesDir(), "p");
        // The patch is written to a file only so getFileMd5, which takes a path, can compute its
        // md5.
        patchFile.getParentFile().mkdirs();
        Files.write(patchFile.toPath(), patch.toByteArray());
        offerPatch(patch.toByteArray(), StringUtils.getFileMd5(patchFile.getPath()));

        UpdateManager.getInstance().showDownloadProgress(Robolectric.setupActivity(Activity.class), true);

        Intent install = awaitInstaller(app);
        // The rebuilt apk is stored in the DownloadManager2 cache under the full apk URL, and that
        // same file is handed to the installer.
        File rebuilt = DownloadManager2.getInstance().getCachedFile(apkUrl);
        assertEquals(rebuilt.getPath(), install.getData().getPath());
        assertArrayEquals(NEW_APK, Files.readAllBytes(rebuilt.toPath()));
    }

    @Test
    public void aPatchWithTheWrongMd5FallsBackToTheFullApkAndShowsTheError() throws Exception {
        // Three bytes that are not a valid patch, offered with an md5 they do not match.
        offerPatch(new byte[] {1, 2, 3}, "0123456789abcdef0123456789abcdef");

        UpdateManager.getInstance().showDownloadProgress(Robolectric.setupActivity(Activity.class), true);

        Recorder.awaitMain(() -> ShadowDialog.getLatestDialog() instanceof ErrorDialog);
        // isIncUpdate is false afterwards, so the manager left the patch path, and the error shows
        // the same download text as a wrong full apk.
        assertFalse(UpdateManager.getInstance().isIncUpdate);
        assertEquals(app.getString(R.string.framework_update_donwload_ioexception),
                text(ShadowDialog.getLatestDialog(), R.id.framework_error_info));
    }
}
