package com.sybelio.teacher.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.module.PageOnScreen;
import com.sybelio.teacher.module.audio.TeacherMediaPlayerActivity;
import com.sybelio.teacher.module.recording.HomeWorkRecordingActivity;
import com.sybelio.teacher.module.share.TeacherShareActivity;
import com.sybelio.teacher.module.takeimage.HomeWorkTakeImageActivity;
import com.sybelio.teacher.module.takeimage.ImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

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
        screen.page.showTakePhoto("{\"show\":true,\"photoId\":\"p1\",\"photoNum\":2}");

        Intent next = PageOnScreen.nextStarted();
        assertEquals(HomeWorkTakeImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("image_max_count", 0));
        assertEquals("p1", next.getStringExtra("photo_id"));
    }

    @Test
    public void photoBrowserShowsThePicturesFromTheChosenOne() {
        screen.page.showPhotoBrowser("{\"index\":1,\"pics\":[{\"url\":\"//cdn.example.com/a.jpg\"},"
                + "{\"url\":\"https://cdn.example.com/b.jpg\",\"title\":\"b\"}]}");

        Intent next = PageOnScreen.nextStarted();
        assertEquals(ImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("smblog.extra.begin_postion", 0));
        ArrayList<ImageActivity.ImagePagerItem> items = next.getParcelableArrayListExtra("key_intent_data");
        assertEquals(2, items.size());
        assertEquals(AppConfig.scheme + "://cdn.example.com/a.jpg", items.get(0).imagePath);
        assertEquals("b", items.get(1).title);
    }

    @Test
    public void voicePanelOpensTheRecorderWithThePagesLimitsAndId() {
        screen.page.showVoicePanel("{\"show\":true,\"recordId\":\"v1\",\"recordMaxSize\":60000,\"recordMinSize\":2000}");

        Intent next = PageOnScreen.nextStarted();
        assertEquals(HomeWorkRecordingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(60000L, next.getLongExtra("audio_size_max", 0));
        assertEquals(2000L, next.getLongExtra("audio_size_min", 0));
        assertEquals("v1", next.getStringExtra("photo_id"));
    }

    @Test
    public void shareOpensTheSharePanelWithThePagesChannels() {
        screen.page.shareInfo("{\"title\":\"作业报告\",\"url\":\"https://www.example.com/r\",\"channels\":\"0,3\"}");

        Intent next = PageOnScreen.nextStarted();
        assertEquals(TeacherShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("作业报告", next.getStringExtra("key_title"));
        assertEquals("https://www.example.com/r", next.getStringExtra("key_share_url"));
        assertEquals("0,3", next.getStringExtra("key_share_type_list"));
    }

    @Test
    public void aFullScreenVideoOpensThePlayerOnItsFirstAddress() {
        screen.page.playerVideo("{\"urlList\":\"[\\\"https://v.example.com/a.mp4\\\",\\\"https://v.example.com/b.mp4\\\"]\",\"title\":\"朗读示范\"}");

        Intent next = PageOnScreen.nextStarted();
        assertEquals(TeacherMediaPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://v.example.com/a.mp4", next.getStringExtra(TeacherMediaPlayerActivity.EXTRA_PLAY_URL));
        assertEquals("朗读示范", next.getStringExtra(TeacherMediaPlayerActivity.EXTRA_PLAY_NAME));
    }

    @Test
    public void aJuniorTeachersVacationHomeworkMessageOpensNothing() {
        SignedInTeacher.save("JUNIOR_SCHOOL", "ENGLISH");
        screen.page.forwardPage("{\"type\":\"setVacationHomework\"}");

        assertNull(PageOnScreen.nextStarted());
        assertFalse(screen.activity.isFinishing());
    }

    @Test
    public void aTimePickerWithoutAnUpperBoundOpens() {
        screen.page.showTimerPicker("{\"min_timestamp\":\"1800000000000\",\"max_timestamp\":null}");
        PageOnScreen.idle();

        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void quitClosesThePage() {
        screen.page.pageQueueQuit();

        assertTrue(screen.activity.isFinishing());
    }
}
