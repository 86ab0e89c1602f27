/*
 * Checks that a new screenshot opens the share screen while TeacherMainActivity is up. setUp
 * registers a ContentProvider under the "media" authority that answers every query with a single
 * row holding the static latestImage path. added() sets that path, notifies a change on the
 * external images URI and runs the main looper. This lets the activity's observer query the
 * provider and decide whether to start TeacherShareActivity. The tests cover a camera photo of
 * screen size being ignored, a Screenshots path being shared, the observer being removed on
 * destroy, a provider that refuses "limit" in the sort order, and the cursor being closed after
 * each check.
 */
package com.sybelio.teacher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.module.share.TeacherShareActivity;
import com.sybelio.utils.ScreenUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** While the main screen is up, a new screenshot in the media store opens the share screen with it. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotShareTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TestServer server;
    /**
     * Static because the provider instance is created through Robolectric, and the test hands it
     * the path through this field; each test sets it through added() before any query.
     */
    static String latestImage;
    /**
     * The last cursor the provider returned, so a test can check the activity closed it.
     */
    static Cursor lastAnswer;

    /** The media store: answers with the latest image's path. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row under the DATA column, the column that holds a media file's path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{latestImage});
            lastAnswer = cursor;
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The media store of Android 11 and later: a "limit" inside the sort order is refused. */
    public static class StrictMediaStoreProvider extends MediaStoreProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The check is case-insensitive, so a sort order such as "date_added DESC LIMIT 1"
            // throws, and the activity's query has to work without it.
            if (order != null && order.toLowerCase().contains("limit")) {
                throw new IllegalArgumentException("Invalid token limit");
            }
            return super.query(uri, projection, selection, args, order);
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new TestServer().start()
                .answer("/v1/teacher/get/share/info.vpage", "{\"result\":\"success\"," + MainTabsTest.SHARE + "}");
        SignedInTeacher.save("JUNIOR_SCHOOL", "ENGLISH");
        LoginManager.setLoggedIn(true);
        // Registers the provider under the media authority, so MediaStore queries during the test
        // reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    @After
    public void tearDown() throws Exception {
        server.server.shutdown();
    }

    private String image(String dir, String name) throws Exception {
        // newFolder throws if the folder already exists, so each test uses a directory name once.
        File file = new File(folder.newFolder(dir), name);
        // Every image has exactly the screen's size, so size alone cannot tell the DCIM photo from
        // the screenshot; only the path differs.
        ImageIO.write(new BufferedImage(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight(), BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    private void added(String path) {
        latestImage = path;
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // The change is reported on the external images URI that the activity observes; null means
        // no observer is singled out.
        app.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        // Delivers the change and runs the activity's query and decision before the caller
        // asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewScreenshotOpensTheShareScreen() throws Exception {
        ActivityController<TeacherMainActivity> controller = Robolectric.buildActivity(TeacherMainActivity.class).setup();
        TeacherMainActivity activity = controller.get();
        // Clears anything setup started, so only starts caused by the added images are seen.
        shadowOf(activity).clearNextStartedActivities();

        // A camera photo of the same size is no screenshot.
        added(image("DCIM", "IMG_0001.png"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        String shot = image("Screenshots", "Screenshot_0001.png");
        added(shot);
        android.content.Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(shot, share.getStringExtra("key_share_icon"));

        controller.pause().stop().destroy();
        // After destroy, no observer may stay registered on the images URI.
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).isEmpty());
    }

    @Test
    public void aScreenshotIsFoundByAMediaStoreThatRefusesALimitInTheOrder() throws Exception {
        // Registered after setUp's provider, so this test's queries reach the strict one.
        Robolectric.setupContentProvider(StrictMediaStoreProvider.class, "media");
        TeacherMainActivity activity = Robolectric.buildActivity(TeacherMainActivity.class).setup().get();
        shadowOf(activity).clearNextStartedActivities();

        String shot = image("Screenshots", "Screenshot_0002.png");
        added(shot);
        assertEquals(shot, shadowOf(activity).getNextStartedActivity().getStringExtra("key_share_icon"));
    }

    @Test
    public void eachMediaStoreAnswerIsClosedAfterTheCheck() throws Exception {
        Robolectric.buildActivity(TeacherMainActivity.class).setup();

        added(image("DCIM", "IMG_0002.png"));
        // The cursor must be closed even when the image is no screenshot and nothing is started.
        assertTrue(lastAnswer.isClosed());
    }
}
