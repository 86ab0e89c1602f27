/*
 * Parses a question response by hand with org.json. The package_info field is kept as a raw
 * string, and the oral_communication_single_score array is turned into ScoreLevel objects and
 * written into the OralSession singleton as a side effect of parsing.
 */
package com.sybelio.library.oralcommunication.api;

import com.sybelio.library.oralcommunication.bean.ScoreLevel;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OralQuestionApiResponseData extends YQZYApiResponseData {

    private String mQuestionInfo;

    public static OralQuestionApiResponseData parseRawData(String rawData) {
        OralQuestionApiResponseData responseData = new OralQuestionApiResponseData();
        try {

            JSONObject rawJson = new JSONObject(rawData);

            // optString returns an empty string instead of throwing when package_info is missing.
            String packageInfo = rawJson.optString("package_info");
            JSONArray scoreLevels = rawJson.optJSONArray("oral_communication_single_score");
            // Score levels are stored before the question info is set, so a Gson failure in this
            // call skips both and leads to 2002.
            analysisScoreInfo(scoreLevels);
            responseData.setQuestionInfo(packageInfo);
            responseData.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            responseData.setErrorCode(2002);
        }
        return responseData;
    }

    public String getQuestionInfo() {
        return mQuestionInfo;
    }

    public void setQuestionInfo(String questionInfo) {
        this.mQuestionInfo = questionInfo;
    }

    /**
     * Each element is read as a string and mapped with Gson, and null results are dropped. Session
     * levels are replaced only when at least one level parses, so a missing or empty array keeps
     * the earlier ones. Only JSONException is caught here; a Gson syntax error propagates to
     * parseRawData.
     */
    private static void analysisScoreInfo(JSONArray scoreLevels){
        try {
            if(scoreLevels != null && scoreLevels.length() > 0){
                ArrayList<ScoreLevel> lists = new ArrayList<>();
                int size = scoreLevels.length();
                for (int i = 0; i < size; i++) {
                    String scoreLevelStr = scoreLevels.getString(i);
                    ScoreLevel scoreLevel = JsonUtils.getGson().fromJson(scoreLevelStr, ScoreLevel.class);
                    if(scoreLevel != null){
                        lists.add(scoreLevel);
                    }
                }
                if(lists != null && lists.size() > 0){
                    OralSession.getInstance().setScoreLevels(lists);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
