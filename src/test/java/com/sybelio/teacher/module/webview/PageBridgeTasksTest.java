/*
 * Calls the JS bridge methods of a page that PageOnScreen puts on screen for an example https url,
 * each with the JSON a page would send. The test then checks what follows: the intent
 * PageOnScreen.nextStarted returns (its class and extras), an alert dialog, or the activity
 * finishing. setUp builds a new PageOnScreen for each test, so no started intent or finishing
 * state carries between tests. The picture-save test goes further: it runs ImageActivity from the
 * browser's intent against a MockWebServer whose second picture never answers, long-presses that
 * picture, picks the first dialog action and checks that the album folder stays empty.
 */
package com.sybelio.teacher.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.sybelio.download.Recorder;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.module.PageOnScreen;
import com.sybelio.teacher.module.audio.TeacherMediaPlayerActivity;
import com.sybelio.teacher.module.recording.HomeWorkRecordingActivity;
import com.sybelio.teacher.module.share.TeacherShareActivity;
import com.sybelio.teacher.module.takeimage.HomeWorkTakeImageActivity;
import com.sybelio.teacher.module.takeimage.ImageActivity;
import com.sybelio.utils.StorageUtils;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/** What a page asks for through the JS bridge opens the screen that does it. */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeTasksTest {
    private PageOnScreen screen;

    @Before
    public void setUp() {
        screen = new PageOnScreen("https://www.example.com/homework.html");
    }

    @Test
    public void takePhotoOpensTheCameraScreenForThePagesPhotoId() {
        // photoNum becomes the image_max_count extra (2 here), and photoId becomes photo_id.
        screen.page.showTakePhoto("{\"show\":true,\"photoId\":\"p1\",\"photoNum\":2}");

        Intent next = PageOnScreen.nextStarted();
        assertEquals(HomeWorkTakeImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("image_max_count", 0));
        assertEquals("p1", next.getStringExtra("photo_id"));
    }

    @Test
    public void photoBrowserShowsThePicturesFromTheChosenOne() {
        // The first url has no scheme; index 1 makes the viewer start on the second picture.
        screen.page.showPhotoBrowser("{\"index\":1,\"pics\":[{\"url\":\"//cdn.example.com/a.jpg\"},"
                + "{\"url\":\"https://cdn.example.com/b.jpg\",\"title\":\"b\"}]}");

        Intent next = PageOnScreen.nextStarted();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("smblog.extra.begin_postion", 0));
        ArrayList<ImageActivity.ImagePagerItem> items = next.getParcelableArrayListExtra("key_intent_data");
        assertEquals(2, items.size());
        // A url starting with "//" gets AppConfig.scheme and a colon in front, so
        // "//cdn.example.com/a.jpg" becomes that scheme followed by "://cdn.example.com/a.jpg".
        assertEquals(AppConfig.scheme + "://cdn.example.com/a.jpg", items.get(0).imagePath);
        assertEquals("b", items.get(1).title);
    }

    @Test
    public void savingAPictureStillLoadingSavesNotThePreviousOne() throws Exception {
        Recorder.setUpStorage();
        // The storage is reported as mounted, so the save path is not refused for lack of storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MockWebServer pics = new MockWebServer();
        // Replies are served in request order: the first picture gets a body, and the second
        // request never gets an answer, so that picture stays loading.
        pics.enqueue(new MockResponse().setBody("first"));
        pics.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        String second = pics.url("/b.jpg").toString();
        screen.page.showPhotoBrowser("{\"index\":0,\"pics\":[{\"url\":\"" + pics.url("/a.jpg") + "\"},{\"url\":\"" + second + "\"}]}");
        final ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, PageOnScreen.nextStarted()).setup().get();
        // The save button's visibility is the sign that the viewer is ready before the test
        // switches pictures.
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean met() {
                return viewer.findViewById(R.id.teacher_imageSaveBtn).getVisibility() == View.VISIBLE;
            }
        });
        ((ViewPager) viewer.findViewById(R.id.teacher_imageViewPager)).setCurrentItem(1);

        // A long press on the second picture, still loading, and 保存图片.
        View picture = viewer.findViewById(R.id.teacher_imageViewPager).findViewWithTag(second).findViewById(R.id.teacher_zoomImageView);
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Advancing the main looper by twice the long-press timeout lets the held DOWN count as a
        // long press, which opens the actions dialog.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
        ListView actions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_list);
        // The first action in the dialog's list is the save.
        actions.performItemClick(null, 0, 0);
        // The test waits until the dialog has closed, so the save has been handled before the
        // album is read.
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean met() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        pics.shutdown();

        // Nothing is saved before the second picture is there, least of all the first one.
        String[] saved = new File(StorageUtils.ALBUM_DIR).list();
        assertTrue(saved == null || saved.length == 0);
    }

    @Test
    public void voicePanelOpensTheRecorderWithThePagesLimitsAndId() {
        // The size limits arrive as longs in the intent, and recordId goes into the same photo_id
        // extra that photos use.
        screen.page.showVoicePanel("{\"show\":true,\"recordId\":\"v1\",\"recordMaxSize\":60000,\"recordMinSize\":2000}");

        Intent next = PageOnScreen.nextStarted();
        assertEquals(HomeWorkRecordingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(60000L, next.getLongExtra("audio_size_max", 0));
        assertEquals(2000L, next.getLongExtra("audio_size_min", 0));
        assertEquals("v1", next.getStringExtra("photo_id"));
    }

    @Test
    public void shareOpensTheSharePanelWithThePagesChannels() {
        // channels is passed through as the same comma-separated string.
        screen.page.shareInfo("{\"title\":\"作业报告\",\"url\":\"https://www.example.com/r\",\"channels\":\"0,3\"}");

        Intent next = PageOnScreen.nextStarted();
        assertEquals(TeacherShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("作业报告", next.getStringExtra("key_title"));
        assertEquals("https://www.example.com/r", next.getStringExtra("key_share_url"));
        assertEquals("0,3", next.getStringExtra("key_share_type_list"));
    }

    @Test
    public void aFullScreenVideoOpensThePlayerOnItsFirstAddress() {
        // urlList is a JSON array encoded inside a string; only its first address is handed to the
        // player.
        screen.page.playerVideo("{\"urlList\":\"[\\\"https://v.example.com/a.mp4\\\",\\\"https://v.example.com/b.mp4\\\"]\",\"title\":\"朗读示范\"}");

        Intent next = PageOnScreen.nextStarted();
        assertEquals(TeacherMediaPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://v.example.com/a.mp4", next.getStringExtra(TeacherMediaPlayerActivity.EXTRA_PLAY_URL));
        assertEquals("朗读示范", next.getStringExtra(TeacherMediaPlayerActivity.EXTRA_PLAY_NAME));
    }

    @Test
    public void aJuniorTeachersVacationHomeworkMessageOpensNothing() {
        SignedInTeacher.save("JUNIOR_SCHOOL", "ENGLISH");
        // For a junior teacher this message starts nothing and leaves the page open.
        screen.page.forwardPage("{\"type\":\"setVacationHomework\"}");

        assertNull(PageOnScreen.nextStarted());
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void aTimePickerWithoutAnUpperBoundOpens() {
        // The maximum is JSON null, and the picker must still open with only a lower bound.
        screen.page.showTimerPicker("{\"min_timestamp\":\"1800000000000\",\"max_timestamp\":null}");
        // Runs pending work so the dialog is shown before it is looked up.
        PageOnScreen.idle();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void quitClosesThePage() {
        screen.page.pageQueueQuit();

        assertTrue(screen.activity.isFinishing());
    }

    @Test
    public void thePageGetsItsStartParametersBeforeTheTeachersDataArrives() throws Exception {
        // getInitParams answers with a JSON string whose client_type is "mobile".
        assertEquals("mobile", new JSONObject(screen.page.getInitParams()).getString("client_type"));
    }
}
