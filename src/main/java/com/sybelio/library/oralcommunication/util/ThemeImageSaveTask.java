/*
 * Background task that downloads a theme image through Glide and then opens
 * InteractiveThemeSecondActivity with the package info as JSON. doInBackground fetches the file
 * off the main thread, and onPostExecute decides how to open the next screen. If the download
 * succeeded, it copies the file into the external cache PHOTO folder and stores that path in
 * packageInfo. It then starts the activity with a shared-element transition where supported and
 * finishes the calling activity. On failure it starts the activity without a local image path.
 */
package com.sybelio.library.oralcommunication.util;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sybelio.library.oralcommunication.bean.InteractiveDialogueInfo;
import com.sybelio.library.oralcommunication.ui.InteractiveRoleSecondActivity;
import com.sybelio.library.oralcommunication.ui.InteractiveThemeSecondActivity;
import com.sybelio.utils.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ThemeImageSaveTask extends AsyncTask<String, Void, File> {

    private String imageUrl;
    private Context context;
    private InteractiveDialogueInfo.PackageInfoBean packageInfo;
    private View transitionView;
    private final String photoDir = "PHOTO";

    public ThemeImageSaveTask(View transition, String url, Context context, InteractiveDialogueInfo.PackageInfoBean packageInfo) {
        this.transitionView = transition;
        this.imageUrl = url;
        this.context = context;
        this.packageInfo = packageInfo;
    }

    @Override
    protected File doInBackground(String... strings) {
        return downloadImage(strings);
    }

    @Override
    protected void onPostExecute(File file) {
        openThemeAfterDownload(file);
    }

    /**
     * The URL comes from the constructor, and the execute arguments are ignored. Glide's blocking
     * get runs here on the background thread and returns the downloaded file, or null on any
     * exception.
     */
    protected File downloadImage(String... strings) {
        // 使用Glide下载图片并缓存到本地
        File imageFile = null;
        try {
            imageFile = (File) Glide.with(context)
                    .load(imageUrl)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();  // 获取下载后的文件
        } catch (Exception e) {
            // 如果下载出现异常，则返回空路径
        }
        return imageFile;
    }

    protected void openThemeAfterDownload(File file) {
        if (file == null) {
            // 如果下载出现异常，则直接跳转详情，使用网络图片
            Intent intent = new Intent(context, InteractiveThemeSecondActivity.class);
            intent.putExtra("question_info", JsonUtils.getGson().toJson(packageInfo));
            context.startActivity(intent);
        } else {
            String filePath = file.getPath();  // 获取下载后的图片保存路径
            // 将图片保存到自己的目录下
            File localFile = new File(context.getExternalCacheDir(), photoDir);
            if (!localFile.exists()) {
                localFile.mkdirs();
            }
            // The millisecond timestamp gives each copy its own name under <cache>/PHOTO. The path
            // is stored in packageInfo before serialisation, so the next screen receives it.
            packageInfo.locality_img_url = localFile.getPath() + "/" + System.currentTimeMillis() + "INTERACTIVE_THEME_IMG_URL.png";
            copyFile(filePath, packageInfo.locality_img_url);
            Intent intent = new Intent(context, InteractiveThemeSecondActivity.class);
            intent.putExtra("question_info", JsonUtils.getGson().toJson(packageInfo));
            // This branch casts context to InteractiveRoleSecondActivity to build the transition
            // and to finish it, so the task must be created with that activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                context.startActivity(intent, ActivityOptions
                        .makeSceneTransitionAnimation((InteractiveRoleSecondActivity) context, transitionView, "your_str")
                        .toBundle());
                ((InteractiveRoleSecondActivity) context).finish();
            } else {
                context.startActivity(intent);
                ((InteractiveRoleSecondActivity) context).finish();
            }


        }
    }

    /**
     * 复制文件
     */
    public static void copyFile(String fromFile, String toFile) {
        // Copies in 1024-byte chunks. A missing source does nothing and errors are only printed,
        // so the target file may not exist afterwards.
        try {
            // 打开原文件
            File file = new File(fromFile);
            if (file.exists()) {
                InputStream fosfrom = new FileInputStream(fromFile);
                FileOutputStream fosto = new FileOutputStream(toFile);
                byte bt[] = new byte[1024];
                int c;
                while ((c = fosfrom.read(bt)) != -1) {
                    fosto.write(bt, 0, c);
                }
                fosfrom.close();
                fosto.close();

            }
        } catch (Exception e) {
            System.out.println("复制文件操作出错");
            e.printStackTrace();
        }

    }


}
