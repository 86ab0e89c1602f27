/*
 * Sends a homework id, a text comment, an audio comment and an integral value as four parameters,
 * all taken from the constructor.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

/**
 * 提交寒假作业批改接口，支持语音评语
 */
public class VacationCommentCommitRequest implements ApiParameter {

    private String homeworkId;

    private String comment;

    private String audioComment;

    private int integral ;


    public VacationCommentCommitRequest(String homeworkId,String comment,String audioComment,int integral){
        this.homeworkId = homeworkId;
        this.comment = comment;
        this.audioComment = audioComment;
        this.integral = integral;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("homework_id", new RequestParams.ParamValue(homeworkId, true));
        params.put("comment", new RequestParams.ParamValue(comment, true));
        // An audio comment that StringUtils.isEmpty treats as empty is sent as "", so the
        // parameter is present even without a voice comment.
        params.put("audio_comment", new RequestParams.ParamValue(StringUtils.isEmpty(audioComment)?"":audioComment, true));
        // The int is written in decimal, so 3 becomes "3".
        params.put("integral", new RequestParams.ParamValue(String.valueOf(integral), true));
        return params;
    }
}
