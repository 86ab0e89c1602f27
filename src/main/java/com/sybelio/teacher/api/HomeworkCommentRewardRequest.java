/*
 * Builds the parameters for commenting on a homework and, optionally, rewarding the same students
 * with points. Student ids arrive as one comma-separated string, which is sent as is and also
 * split to build a per-student reward array for integral_user_json.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeworkCommentRewardRequest implements ApiParameter {

    private String homeworkId;

    private String comment;
    
    private String studentList;
    
    private String audioComment;
    
    private int integralCount;
    
    public HomeworkCommentRewardRequest(String homeworkId, String studentList, String comment, String audioComment, int integralCount) {
        this.homeworkId = homeworkId;
        this.comment = comment;
        this.studentList = studentList;
        this.audioComment = audioComment;
        this.integralCount = integralCount;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("student_list", new ParamValue(studentList, true));
        requestParams.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        requestParams.put("comment", new ParamValue(comment, true));
        // A null or empty audio comment is sent as an empty string, so the audio_comment key is
        // present whenever the build completes.
        requestParams.put("audio_comment", new ParamValue((StringUtils.isEmpty(audioComment) ? "" : audioComment), true));
        // studentList must be non-null, since it is split whatever the reward count.
        String[] studentIds = studentList.split(",");
        JSONArray jsonArray = new JSONArray();
        // Only a positive integralCount produces entries; for zero or a negative count the array
        // stays empty and "[]" is still sent. With studentList "3,5" and a count of 2 the result
        // is [{"studentId":"3","count":2},{"studentId":"5","count":2}].
        if (integralCount > 0) {
            for (String studentId: studentIds) {
                JSONObject tmpObject = new JSONObject();
                try {
                    tmpObject.put("studentId", studentId);
                    tmpObject.put("count", integralCount);
                    jsonArray.put(tmpObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } 
        requestParams.put("integral_user_json", new RequestParams.ParamValue(jsonArray.toString(), true));
        return requestParams;
    }

}
