/*
 * Turns the question info JSON passed in an Intent into a LearningGoalsBean. It then writes onto
 * that bean the two booleans read from the same Intent. The raw JSON string is kept beside the
 * parsed bean, so the loader can hand out either one. readAssetFile is an independent helper for
 * reading text assets and does not use the loader's fields.
 */
package com.sybelio.library.oralcommunication.data;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.sybelio.library.oralcommunication.bean.LearningGoalsBean;
import com.sybelio.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class LearningGoalsLoader {

    private Context context;
    private Gson gson;

    private LearningGoalsBean learningGoals;

    private String sessionKey = "201811_5bfd029a9e2c8d3300135a58_2";
    private String businessType = "ORAL_COMMUNICATION";
    private String deviceId = "SD_10300003315187";
    private String moduleType = "homework";
    private long appId = 333905103;

    private String questionInfo;

    public LearningGoalsLoader(Context context) {
        this.context = context;
        // Takes the shared Gson from JsonUtils, whereas the dialog loaders in this package build
        // their own.
        gson = JsonUtils.getGson();
    }

    /**
     * Must run before getLearningGoals, which returns null until then, or when the Intent carries no
     * question info JSON. Both flags default to true
     * when their extra is absent.
     */
    public void parseIntent(Intent intent){
        boolean hadFinished = intent.getBooleanExtra("had_finished", true);
        // Stored before parsing, so getQuestionInfo returns the raw extra, possibly null, even
        // when parsing produced no bean.
        questionInfo = intent.getStringExtra("question_info");
        boolean NeedGoLoading = intent.getBooleanExtra("need_go_loading", true);
        learningGoals = gson.fromJson(questionInfo, LearningGoalsBean.class);
        if (learningGoals == null) {
            return;
        }
        // The flags are written only after a successful parse; when no bean results they are read
        // and discarded.
        learningGoals.INTENT_KEY_HAD_FINISHED = hadFinished;
        learningGoals.INTENT_KEY_NEED_GO_LOADING = NeedGoLoading;
    }

    public LearningGoalsBean getLearningGoals() {
        return learningGoals;
    }

    public String getQuestionInfo() {
        return questionInfo;
    }

    /**
     * 读取asset目录下文件。
     *
     * @return content
     */
    public static String readAssetFile(Context context, String file) {
        // Line breaks are dropped while joining. An IOException prints its trace and returns
        // whatever text was read before it.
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

}
