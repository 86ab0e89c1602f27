package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A content type node of the term review: its id, the kind of action it opens and the action's
 * parameters, which are passed on to the next page as they came.
 */
public class MiddleTypeNodeItem {

    @SerializedName("_id")
    private String _id;

    @SerializedName("action_type")
    private String action_type;

    @SerializedName("action")
    private Object action;

    public String get_id() {
        return _id;
    }

    public String getAction_type() {
        return action_type;
    }

    public Object getAction() {
        return action;
    }
}
