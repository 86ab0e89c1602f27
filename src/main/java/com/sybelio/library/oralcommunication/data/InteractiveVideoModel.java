/*
 * Builds the state for an interactive-video screen. loadFromIntent parses the "question_info" JSON
 * extra into package data and seeds a LocalVideoInteractiveBean with its video list and URL.
 * loadLocalInfo can then replace that bean with one saved in OralSession for the current student,
 * session and stone. getLocalInfo and getLocalInfoCopy return the same current bean, so callers
 * see whichever load ran last. readAssetText is a separate static helper that reads a bundled
 * asset as UTF-8 text.
 */
package com.sybelio.library.oralcommunication.data;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.sybelio.library.oralcommunication.bean.LocalVideoInteractiveBean;
import com.sybelio.library.oralcommunication.bean.VideoInteractiveBean;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class InteractiveVideoModel {
    private VideoInteractiveBean.PackageInfoBean packageInfo;
    private LocalVideoInteractiveBean localInfo;
    private Gson gson;
    private String localJson;
    private Context context;

    public InteractiveVideoModel(Context context) {
        this.context = context;
        gson = JsonUtils.getGson();
    }

    public void loadFromIntent(Intent intent) {
        // A new bean with an empty dateList is built on every call, so earlier local state is
        // dropped even when the extra is missing or parses to null.
        localInfo = new LocalVideoInteractiveBean();
        localInfo.dateList = new ArrayList<>();
        String questionInfo = intent.getStringExtra("question_info");
        // Gson returns null for a null string, so a missing extra leaves packageInfo null and the
        // bean holds only the empty dateList.
        packageInfo = gson.fromJson(questionInfo, VideoInteractiveBean.PackageInfoBean.class);
        if (packageInfo != null) {
            localInfo.packageInfoBean = packageInfo;
            if (packageInfo.question_content != null && packageInfo.question_content.video_contents != null) {
                localInfo.allList = packageInfo.question_content.video_contents;
            }
            if (packageInfo.video_url != null) {
                localInfo.video_url = packageInfo.video_url;
            }

        }
    }

    public LocalVideoInteractiveBean getLocalInfo() {
        return localInfo;
    }

    public void loadLocalInfo() {
        // The key joins student id, session id and stone id with no separator, e.g. "s1" + "9" +
        // "st" gives "s19st"; getCurrentStone must be non-null here.
        String key = OralSession.getInstance().getStudentId() + OralSession.getInstance().getSessionId() + OralSession.getInstance().getCurrentStone().stone_id;
        localJson = (String) OralSession.getInstance().getAnswer(key);
        // When nothing was saved, the bean from loadFromIntent stays in place, so that call should
        // come first.
        if (localJson != null) {
            localInfo = gson.fromJson(localJson, LocalVideoInteractiveBean.class);
        }
    }

    public LocalVideoInteractiveBean getLocalInfoCopy() {
        return localInfo;
    }

    public static String readAssetText(Context context, String path) {
        StringBuilder sb = new StringBuilder();
        AssetManager am = context.getAssets();
        try {
            // Lines are appended without their line breaks, so a two-line asset "a" / "b" comes
            // back as "ab".
            BufferedReader br = new BufferedReader(new InputStreamReader(am.open(path), "utf-8"));
            String next = "";
            while (true) {
                next = br.readLine();
                if (next == null) {
                    break;
                }
                sb.append(next);
            }
        } catch (IOException e) {
            // On an IOException, whatever was read so far is returned, possibly an empty string.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
