/*
 * Turns the school class list body into grades of classes. parseRawData reads clazz_level_list
 * with org.json, maps each element with Gson into a GradeDetailInfo, rebuilds "0" class ids in
 * place, and stores the grades once every element has parsed. All parses share the static logger.
 */
package com.sybelio.teacher.api;

import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.GradeDetailInfo;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JuniorTeacherSchoolClassListResponse extends ApiResponse {
    private static Logger log = new Logger("TeacherInfoApiResponseData");

    /**
     * getGradeList hands out this list itself, so a caller that changes it changes the response.
     */
    private List<GradeDetailInfo> gradeList = new ArrayList<GradeDetailInfo>();

    /**
     * Returns null on empty input. Grades come from clazz_level_list; a missing or empty array
     * gives an empty grade list, and any failure sets error code 2002.
     */
    public static JuniorTeacherSchoolClassListResponse parseRawData(String rawData) {
        log.e(rawData);
        JuniorTeacherSchoolClassListResponse responseData = null;

        if (!StringUtils.isNotEmpty(rawData)) {
            return responseData;
        } else {
            responseData = new JuniorTeacherSchoolClassListResponse();
            try {
                JSONObject jObject = new JSONObject(rawData);
                // optJSONArray gives null for a missing key or a key that is not an array, so such
                // a body still ends with code 0 and no grades.
                JSONArray jsonArray = jObject.optJSONArray("clazz_level_list");
                List<GradeDetailInfo> gradeList = new ArrayList<GradeDetailInfo>();
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // optString turns each element back into JSON text for Gson, so an element
                        // that is not an object fails the mapping and, with it, the whole parse.
                        GradeDetailInfo info = JsonUtils.getGson().fromJson(
                                jsonArray.optString(i),
                                GradeDetailInfo.class);
                        List<TeacherClassDetail> class_list = info.getClazz_list();
                        if (class_list != null) {
                            for (int j = 0; j < info.getClazz_list().size(); ++j) {
                                // 班级id为"0"时，用年级和班级名拼出一个id
                                if (StringUtils.isEqual(info.getClazz_list().get(j).clazz_id, "0")) {
                                    // For example, clazz_level 7 and clazz_name "3班" give the id
                                    // "7_3班", so such classes can still be told apart by level and
                                    // name.
                                    String classID = info.getClazz_list().get(j).clazz_level + "_" + info.getClazz_list().get(j).clazz_name;
                                    // The item is changed in place, so the grade added below
                                    // already carries the built id.
                                    info.getClazz_list().get(j).clazz_id = classID;
                                }
                            }
                        }
                        gradeList.add(info);
                    }
                }

                // The grade list is replaced only after every element has been parsed, so a
                // failure keeps the empty default.
                responseData.setGradeList(gradeList);
                responseData.setErrorCode(0);
            } catch (Exception e) {
                // The trace goes to standard error, not through log, and the response is still
                // returned rather than null.
                e.printStackTrace();
                responseData
                        .setErrorCode(2002);
            }
        }
        return responseData;
    }

    public List<GradeDetailInfo> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeDetailInfo> gradeList) {
        this.gradeList = gradeList;
    }

    public static Logger getLog() {
        return log;
    }

    /**
     * The field is static, so setLog changes the logger of every later parse.
     */
    public static void setLog(Logger log) {
        JuniorTeacherSchoolClassListResponse.log = log;
    }
}
