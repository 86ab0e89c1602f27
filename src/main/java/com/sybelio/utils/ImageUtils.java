/*
 * Reads EXIF orientation, rotates bitmaps and shrinks photos. processImage is the main path. It
 * measures the file without decoding pixels, decodes it downsampled by a power of two, scales the
 * long side down to MAX_SIDE, rotates it by the EXIF angle through rotateBitmap and writes a JPEG
 * into the cache directory. Each step that makes a new bitmap recycles the old one, so a bitmap
 * passed to rotateBitmap must not be used afterwards.
 */
package com.sybelio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的方向、旋转与压缩
 */
public final class ImageUtils {
    /** 压缩后长边不超过的像素数 */
    static final int MAX_SIDE = 1280;
    /**
     * JPEG quality on the 0 to 100 scale of Bitmap.compress.
     */
    static final int JPEG_QUALITY = 80;

    private ImageUtils() {
    }

    /** 照片 EXIF 中记录的旋转角度（0、90、180、270） */
    public static int readRotationDegree(String path) {
        // A read failure, or any orientation other than the three plain rotations (a mirrored one,
        // for example), yields 0.
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    public static int getRotation(String path) {
        return readRotationDegree(path);
    }

    public static int getRotateDegree(String path) {
        return readRotationDegree(path);
    }

    /** 顺时针旋转 degree 度；角度为 0 或图片为 null 时原样返回 */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // degree % 360 is 0 for 0, 360 and -360, so those return the same object untouched.
        // Negative angles rotate counter-clockwise.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        // createBitmap can return the source itself, so only a distinct source is recycled and the
        // result stays usable.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        return rotateBitmap(bitmap, degree);
    }

    public static Bitmap rotate(int degree, Bitmap bitmap) {
        return rotateBitmap(bitmap, degree);
    }

    /**
     * 把照片缩到长边不超过 {@link #MAX_SIDE}、按 EXIF 转正，存成 jpg 放到缓存目录，返回新文件路径；
     * 处理失败时返回原路径
     *
     * @param suffix 新文件名的附加部分
     */
    public static String processImage(Context context, String path, String suffix) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the size is read. An undecodable file leaves no
        // positive size, and the original path is returned.
        BitmapFactory.decodeFile(path, opts);
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        // The sample size doubles until the long side is at most twice MAX_SIDE. A 5000x3000 photo
        // stops at sample 2 because 2500 <= 2560, and decodes to about 2500x1500.
        while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE * 2) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return path;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            // Continuing the example, scale = 1280/2500 = 0.512, which gives 1280x768.
            float scale = (float) MAX_SIDE / longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        // Rotation comes after scaling, so it works on the smaller bitmap. The EXIF angle is read
        // from the untouched source file.
        bitmap = rotateBitmap(bitmap, readRotationDegree(path));
        // The name combines the current time in milliseconds with suffix, and a null suffix counts
        // as empty.
        File out = new File(context.getCacheDir(), "img_" + System.currentTimeMillis()
                + (suffix == null ? "" : suffix) + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        } finally {
            IoUtils.closeQuietly(fos);
            // The bitmap is recycled whether or not writing succeeded, so callers get only a path.
            bitmap.recycle();
        }
    }

    public static String compressImage(Context context, String path) {
        return processImage(context, path, "");
    }

    /** 文件大于 maxMb 兆字节；文件不存在时不算超出 */
    public static boolean isSizeExceeded(String path, int maxMb) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        File f = new File(path);
        // The long literals keep the byte limit from overflowing int; maxMb = 2 gives 2097152
        // bytes. Missing files and directories never count as exceeding.
        return f.isFile() && f.length() > maxMb * 1024L * 1024L;
    }
}
