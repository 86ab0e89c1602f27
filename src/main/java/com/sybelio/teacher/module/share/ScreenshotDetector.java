/*
 * Watches the internal and external image MediaStore tables and, when a change arrives while the
 * app is in the foreground, inspects the newest image. startObserving registers one MediaObserver
 * per table, and each observer calls checkRecentScreenshot with its own URI. A candidate passes
 * only if it is exactly screen-sized, was modified within five seconds and has a keyword in its
 * path; it then opens TeacherShareActivity as an image share. stopObserving must come after
 * startObserving, since it unregisters the observers that call creates.
 */
package com.sybelio.teacher.module.share;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.sybelio.teacher.constants.TeacherConstants;
import com.sybelio.utils.ScreenUtils;
import com.sybelio.utils.StringUtils;

import java.io.File;

public class ScreenshotDetector {

    private Context context;
    private MediaObserver internalObserver;
    private MediaObserver externalObserver;

    public ScreenshotDetector(Context context) {
        this.context = context;
    }

    /**
     * Remembers which table it watches so onChange queries that same URI.
     */
    private class MediaObserver extends ContentObserver {
        private Uri uri;

        public MediaObserver(Uri uri, Handler handler) {
            super(handler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Changes reported while isAppForeground returns false are ignored.
            if (StringUtils.isAppForeground(context)) {
                checkRecentScreenshot(uri);
            }
        }
    }

    private void checkRecentScreenshot(Uri uri) {
        Cursor cursor = null;
        try {
            String[] projection = {
                    MediaStore.Images.Media.DATA,
            };
            // Used only below Android 11, where the LIMIT inside the sort string keeps the result
            // to the newest row.
            final String order = MediaStore.Images.Media.DATE_ADDED + " desc limit 1";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11+ rejects "limit" inside the sort order: sort and limit go as query arguments
                Bundle args = new Bundle();
                args.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, new String[]{MediaStore.Images.Media.DATE_ADDED});
                args.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                args.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
                cursor = context.getContentResolver().query(uri, projection, args, null);
            } else {
                cursor = context.getContentResolver().query(uri, projection, null, null, order);
            }
            // A null cursor or an empty table leaves nothing to check.
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                if(StringUtils.isEmpty(path)){
                    return;
                }
                final File file = new File(path);
                // The age test below uses this value: 5 * 1000 = 5000 ms, so an image last
                // modified 6 seconds ago is not taken as a new screenshot.
                long modificationTime = file.lastModified();
                //判断图片宽高是不是当前屏幕的分辨率
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding reads the size without loading pixels; if decoding fails,
                // outWidth and outHeight are -1, which fails the size check.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                int width = options.outWidth;
                int height = options.outHeight;

                // Only an exact screen-size match passes: on a 1080x2340 screen a 1080x1920 image
                // is skipped.
                if(width != ScreenUtils.getScreenWidth() || height != ScreenUtils.getScreenHeight()){
                    return;
                }
                //判断图片修改时间是否离当前时间5秒以内
                if (System.currentTimeMillis() - modificationTime > 5 * 1000) {
                    return;
                }
                boolean shouldNotify = false;
                // Matching runs on the lowercased path, so a keyword that contains uppercase
                // letters can never match.
                String toMatched = path.toLowerCase();
                for (String keyWord : TeacherConstants.screenshotKeywords) {
                    if (toMatched.contains(keyWord)) {
                        shouldNotify = true;
                        break;
                    }
                }
                if (!shouldNotify) {
                    return;
                }
                openShareWithImage(file.getAbsolutePath());
            }
        } catch (Exception e) {
            // Any failure in the query or the decode is printed and swallowed; the finally block
            // still closes the cursor.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void openShareWithImage(String imagePath) {
        Intent intent = new Intent(context, TeacherShareActivity.class);
        // Title and content are left empty; TeacherShareActivity reads the image path from
        // key_share_icon and the image share type.
        intent.putExtra("key_title", "");
        intent.putExtra("key_content", "");
        intent.putExtra("key_message_content", "");
        intent.putExtra("key_share_icon", imagePath);
        intent.putExtra("key_share_type", ShareHelper.SHARE_TYPE_IMAGE);
        context.startActivity(intent);
    }

    public void startObserving() {
        // Callbacks are delivered on the looper of the thread that calls startObserving, so the
        // checks run on that thread.
        final Handler handler = new Handler(Looper.myLooper());
        internalObserver = new MediaObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, handler);
        externalObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, handler);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, false, internalObserver);
        context.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, externalObserver);
    }

    public void stopObserving() {
        context.getContentResolver().unregisterContentObserver(internalObserver);
        context.getContentResolver().unregisterContentObserver(externalObserver);
    }
}
