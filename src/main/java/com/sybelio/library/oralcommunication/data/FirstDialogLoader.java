/*
 * Builds the LocalFirstDialogBean for the first dialog of an interactive question. It either
 * parses the package JSON carried in an Intent or restores a bean saved earlier in the OralSession
 * answer cache. Whichever load ran last sets the single bean that getDialogData and getFirstDialog
 * both return, and that bean is null before any load. readAssetFile is a standalone helper that
 * reads and writes none of this state.
 */
package com.sybelio.library.oralcommunication.data;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.sybelio.library.oralcommunication.bean.InteractiveDialogueInfo;
import com.sybelio.library.oralcommunication.bean.LocalFirstDialogBean;
import com.sybelio.library.oralcommunication.manager.OralSession;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class FirstDialogLoader {

    private Context context;
    private Gson gson;

    //第一段话需要的 Bean
    private LocalFirstDialogBean firstDialogBean;
    private String cacheJson;
    private InteractiveDialogueInfo.PackageInfoBean packageInfo;

    public FirstDialogLoader(Context context) {
        this.context = context;
        gson = new Gson();
    }

    /**
     * 读取asset目录下文件。
     *
     * @return content
     */
    public static String readAssetFile(Context context, String file) {
        // Lines are appended without their line breaks, so a multi-line file comes back as one
        // line. On an IOException the stack trace is printed and the text read so far, possibly
        // empty, is returned.
        StringBuilder returnBuffer = new StringBuilder();
        AssetManager am = context.getAssets();
        InputStream is = null;
        try {
            is = am.open(file);
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is, "utf-8"));//或者GBK或其他
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                returnBuffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return returnBuffer.toString();
    }

    /**
     * 从Intent构建data
     */
    public void loadFromIntent(Intent intent) {

        //初始化本地数据结构
        firstDialogBean = new LocalFirstDialogBean();
        // A fresh bean is created on every call. When the INTERACTIVE_DATA extra is missing, Gson
        // yields null and the caller still gets a non-null bean with an empty first_dialog list
        // and no package data.
        firstDialogBean.first_dialog = new ArrayList<>();

        //初始化读取 json
        String completeJson = intent.getStringExtra("INTERACTIVE_DATA");

        packageInfo = gson.fromJson(completeJson, InteractiveDialogueInfo.PackageInfoBean.class);

        if (packageInfo != null) {

            firstDialogBean.packageInfoBean = packageInfo;

            //取出第一段对话
            if (packageInfo.question_content != null && packageInfo.question_content.first_dialog != null) {
                // all_dialog takes the parsed list object itself. video_url is copied only when
                // present, so a package without one leaves the new bean's field as initialised.
                firstDialogBean.all_dialog = packageInfo.question_content.first_dialog;
            }

            //视频地址
            if (packageInfo.video_url != null) {
                firstDialogBean.video_url = packageInfo.video_url;
            }
        }

    }

    public LocalFirstDialogBean getDialogData() {
        return firstDialogBean;
    }

    /**
     * 从本地构建data
     */
    public void loadFromCache() {

        // The cache key is the student id, session id and current stone id joined with no
        // separator: "s1", "x9" and "42" give "s1x942". This needs a current stone in the session.
        String firstDialogCache = OralSession.getInstance().getStudentId() + OralSession.getInstance().getSessionId()
                + OralSession.getInstance().getCurrentStone().stone_id;
        //从缓存中获取 第一段话 相应的数据
        cacheJson = (String) OralSession.getInstance().getAnswer(firstDialogCache);

        // When nothing is cached under the key, the previous bean is kept, which is null if no
        // load has run.
        if (cacheJson != null) {
            firstDialogBean = gson.fromJson(cacheJson, LocalFirstDialogBean.class);
        }
    }

    public LocalFirstDialogBean getFirstDialog() {
        return firstDialogBean;
    }
}
