// Stand-in for EaseUI's EaseImageUtils (com.hyphenate.easeui.utils): where a chat image's
// thumbnail is kept, and decoding an image scaled down to about the size shown.
package com.hyphenate.easeui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.hyphenate.util.PathUtil;

import java.io.File;

public class EaseImageUtils {

    public static String getThumbnailImagePath(String imagePath) {
        return new File(PathUtil.getInstance().getImagePath(), "th" + new File(imagePath).getName()).getAbsolutePath();
    }

    /**
     * @return null when the file is no image
     */
    public static Bitmap decodeScaleImage(String imagePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // No turn by the photo's EXIF orientation here, which Hyphenate's decodeScaleImage
        // applies.
        return BitmapFactory.decodeFile(imagePath, options);
    }
}
