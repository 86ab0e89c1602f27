/*
 * Gson reads the picture and target page into public fields; being Serializable, a banner can be
 * handed on as a whole object.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A first-page banner: its picture and the page it opens.
 */
public class BannerInfo implements Serializable {

    /**
     * The field is public despite the getter, so callers can also read or overwrite it directly.
     */
    @SerializedName("img")
    public String img;

    @SerializedName("resourceUrl")
    public String resourceUrl;

    public String getImg() {
        return img;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}
