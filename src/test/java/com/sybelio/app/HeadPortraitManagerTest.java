/*
 * Runs HeadPortraitManager against a FragmentActivity with a fake camera registered in the shadow
 * package manager, and reads each intent it starts from the shadow activity. The capture uri and
 * the crop path are state that the manager instance keeps between calls. openCameraFromFragment
 * sets the capture uri, and cropFromFragment and cropImage each set a new crop path. Neither crop
 * changes the capture uri.
 */
package com.sybelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * The photo for a head portrait as the web pages take it: the camera writes to the kept capture
 * uri, the crop to the kept crop path, and a later crop replaces what is read back.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadPortraitManagerTest {

    /**
     * Holds the request code of the last result delivered to it, which shows that the camera's
     * answer is routed to this fragment.
     */
    public static class PhotoFragment extends Fragment {
        int requestCode;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
        }
    }

    @Test
    public void theCapturedPhotoIsCroppedAndTheLatestCropIsReadBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // A camera activity that answers ACTION_IMAGE_CAPTURE in the default category gives the
        // capture intent an activity to resolve to.
        packages.addActivityIfNotPresent(camera);
        IntentFilter filter = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        packages.addIntentFilterForActivity(camera, filter);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PhotoFragment fragment = new PhotoFragment();
        // commitNow attaches the fragment at once, before the manager starts activities from it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "photo").commitNow();
        // The provider keeps its roots for the process; each test has new storage folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        HeadPortraitManager photos = HeadPortraitManager.getInstance();

        photos.openCameraFromFragment(fragment);
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri photo = photos.getCaptureUri();
        assertEquals(app.getPackageName() + ".fileProvider", photo.getAuthority());
        // The camera is told to write into the same content uri that the manager keeps.
        assertEquals(photo, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The camera's answer comes back to the fragment under the code it looks for.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        // The fragment sees 10100, the code its camera start was made with.
        assertEquals(10100, fragment.requestCode);

        photos.cropFromFragment(fragment, photo, 0);
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        String firstCrop = photos.getCropPath();
        assertEquals(photo, crop.getData());
        // The crop output is a file uri for the kept crop path, and crop type 0 sets no output
        // size.
        assertEquals(Uri.fromFile(new File(firstCrop)), crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertFalse(crop.hasExtra("outputX"));

        // A picture picked later and cropped to the small square replaces the crop read back.
        photos.pickImage(activity);
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        // Lets the clock move on before the second crop, whose kept path must then differ from the
        // first.
        Thread.sleep(2);
        photos.cropImage(activity, Uri.parse("content://media/external/images/media/7"), 1);
        // Crop type 1 asks for an output width of 200.
        assertEquals(200, shadowOf(activity).getNextStartedActivityForResult().intent.getIntExtra("outputX", 0));
        assertNotEquals(firstCrop, photos.getCropPath());
        // Picking and cropping leaves the capture uri as the camera call set it.
        assertEquals(photo, photos.getCaptureUri());
    }
}
