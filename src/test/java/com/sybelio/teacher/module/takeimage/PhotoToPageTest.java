/*
 * Follows photos from the page's request to the page's callback. setUp answers the upload path and
 * asks the bridge for a photo panel that allows two photos under id p1. It then builds the photo
 * screen from the intent the bridge started. Results from the camera, album and crop screens are
 * delivered by hand through receiveResult. Tests then read the upload request from the test server
 * and the script sent back to the page.
 */
package com.sybelio.teacher.module.takeimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.module.PageOnScreen;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** A photo taken or picked for a page is uploaded and its address handed back to the page. */
@RunWith(RobolectricTestRunner.class)
public class PhotoToPageTest {
    private TestServer server;
    private PageOnScreen screen;
    private HomeWorkTakeImageActivity photos;

    @Before
    public void setUp() throws Exception {
        server = new TestServer().start();
        server.answer("/v1/user/file/upload.vpage",
                "{\"result\":\"success\",\"files\":{\"IMAGE\":[\"https://img.example.com/p1.jpg\"]}}");
        screen = new PageOnScreen("https://www.example.com/homework.html");
        // photoNum 2 is the limit that the last test fills.
        screen.page.showTakePhoto("{\"show\":true,\"photoId\":\"p1\",\"photoNum\":2}");
        photos = Robolectric.buildActivity(HomeWorkTakeImageActivity.class, PageOnScreen.nextStarted()).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.server.shutdown();
    }

    /**
     * Writes four bytes to a file in the cache directory and returns its path; the flows under
     * test take a file path, not a decodable image.
     */
    private static String photoFile(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {1, 2, 3, 4});
        out.close();
        return file.getAbsolutePath();
    }

    @Test
    public void aTakenPhotoIsUploadedAndReachesThePage() throws Exception {
        // Granted before the click, so the camera screen is started directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        photos.findViewById(R.id.teacher_takeimage_btn_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(TakePhotosActivity.class.getName(), camera.intent.getComponent().getClassName());
        shadowOf(photos).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("image_path", photoFile("shot.jpg")));

        photos.findViewById(R.id.teacher_takeimage_btn_ok).performClick();
        // The upload finishes off the test's thread, so the test waits for the screen to finish
        // before reading the request and the script.
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean met() {
                return photos.isFinishing();
            }
        });

        // takeRequest returns the first request the server recorded, which is the multipart upload
        // naming the files field and the IMAGE type.
        RecordedRequest upload = server.server.takeRequest();
        String body = upload.getBody().readUtf8();
        assertTrue(body, body.contains("name=\"files\"") && body.contains("IMAGE"));
        String script = screen.lastScript();
        // The returned URL appears with its slashes escaped, as in JSON text.
        assertTrue(script, script.contains("uploadPhotoCallback") && script.contains("p1")
                && script.contains("img.example.com\\/p1.jpg"));
    }

    @Test
    public void aPickedPhotoGoesThroughTheCropScreenIntoTheList() throws Exception {
        photos.findViewById(R.id.teacher_takeimage_btn_choose_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        String picked = photoFile("picked.jpg");
        shadowOf(photos).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked))));

        // A picked photo is not added directly: the album result starts the crop screen with the
        // picked path.
        ShadowActivity.IntentForResult crop = shadowOf(photos).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(picked, crop.intent.getStringExtra("image_path"));
        shadowOf(photos).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("image_path", picked));

        // Once the crop result adds a photo, the empty tips view hides and the image list shows.
        assertEquals(View.GONE, photos.findViewById(R.id.teacher_takeimage_image_tips).getVisibility());
        assertEquals(View.VISIBLE, photos.findViewById(R.id.teacher_takeimage_hlv_image_list).getVisibility());
    }

    @Test
    public void noMorePhotosThanThePageAllows() {
        ArrayList<String> taken = new ArrayList<String>();
        taken.add("/sdcard/DCIM/a.jpg");
        taken.add("/sdcard/DCIM/b.jpg");
        // Reuses the page's intent with two photos already taken, which meets the limit of 2.
        HomeWorkTakeImageActivity full = Robolectric.buildActivity(HomeWorkTakeImageActivity.class,
                photos.getIntent().putStringArrayListExtra("image_url_list", taken)).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Clears earlier starts, so a null result below means neither button started anything.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        full.findViewById(R.id.teacher_takeimage_btn_take_photo).performClick();
        full.findViewById(R.id.teacher_takeimage_btn_choose_photo).performClick();

        assertNull(PageOnScreen.nextStarted());
    }
}
