/*
 * Read-only Gson bean for one content type node; the field names copy the JSON keys, underscores
 * included, and each field has a getter only.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A content type node of the term review: its id, name, tip and icon, the kind of action it opens
 * and the action's parameters, which are passed on to the next page as they came.
 */
public class MiddleTypeNodeItem {

    @SerializedName("_id")
    private String _id;

    /**
     * action_type is kept as a plain string alongside action; nothing in this class reads either
     * one.
     */
    @SerializedName("action_type")
    private String action_type;

    /**
     * Typed as Object, so Gson builds whatever the JSON holds, such as a map for an object or a
     * list for an array, and nothing here inspects it.
     */
    @SerializedName("action")
    private Object action;

    @SerializedName("name")
    private String name;

    @SerializedName("tip")
    private String tip;

    @SerializedName("icon_url")
    private String icon_url;

    public String get_id() {
        return _id;
    }

    public String getAction_type() {
        return action_type;
    }

    public Object getAction() {
        return action;
    }

    public String getName() {
        return name;
    }

    public String getTip() {
        return tip;
    }

    public String getIcon_url() {
        return icon_url;
    }
}
