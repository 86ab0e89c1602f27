/*
 * Stores eight values fixed at construction and copies them into a new parameter set on each
 * build: seven keys always, and subject_id only when it has text.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.utils.StringUtils;

/**
 * Sends a junior homework's comment (text and/or voice) and beans to the chosen students, or to the
 * class. studentList holds their ids separated by commas; integral is the beans per student.
 */
public class JuniorCommentRewardRequest implements ApiParameter {

    private String homeworkId;
    private String studentList;
    private String comment;
    private String audioComment;
    private int integral;
    private String targetType;
    private String homeworkType;
    private String subjectId;

    public JuniorCommentRewardRequest(String homeworkId, String studentList, String comment, String audioComment,
            int integral, String targetType, String homeworkType, String subjectId) {
        this.homeworkId = homeworkId;
        this.studentList = studentList;
        this.comment = comment;
        this.audioComment = audioComment;
        this.integral = integral;
        this.targetType = targetType;
        this.homeworkType = homeworkType;
        this.subjectId = subjectId;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // homework_id and student_list are taken as they are, so the caller must join the student
        // ids before constructing the request.
        params.put("homework_id", new ParamValue(homeworkId, true));
        params.put("student_list", new ParamValue(studentList, true));
        // An empty text or voice is sent as "", never left out.
        params.put("comment", new ParamValue(StringUtils.isEmpty(comment) ? "" : comment, true));
        params.put("audio_comment", new ParamValue(StringUtils.isEmpty(audioComment) ? "" : audioComment, true));
        // integral is sent as decimal text, so 5 goes out as "5"; zero and negative values pass
        // unchanged.
        params.put("integral", new ParamValue(String.valueOf(integral), true));
        // targetType and homeworkType are sent as given, without the empty check that the comment
        // fields get.
        params.put("target_type", new ParamValue(targetType, true));
        params.put("homework_type", new ParamValue(homeworkType, true));
        // An empty subjectId leaves the key out entirely, so "" gives seven keys and "3" gives
        // eight.
        if (!StringUtils.isEmpty(subjectId)) {
            params.put("subject_id", new ParamValue(subjectId, true));
        }
        return params;
    }
}
