/*
 * Read-only Gson bean of five fields, each exposed through a getter.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the homework page asks the app to open: the kind of page, its title and url, the page
 * method to call back and the parameters handed on as they came.
 */
public class PrimaryForwardHomeworkInfo implements Serializable {

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    @SerializedName("url")
    private String url;

    @SerializedName("method")
    private String method;

    /**
     * Typed as Object, so Gson builds maps, lists, strings, doubles or booleans to match the JSON,
     * and serializing the whole object then works only if those values are Serializable.
     */
    @SerializedName("params")
    private Object params;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Object getParams() {
        return params;
    }
}
