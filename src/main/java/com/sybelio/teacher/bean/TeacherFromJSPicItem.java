/*
 * Read-only Gson target for a picture item: photo id, number, size, a show flag and a picture
 * list, exposed only through getters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeacherFromJSPicItem {

    @SerializedName("photoId")
    private String photoId;
    @SerializedName("photoNum")
    private int photoNum;

    /**
     * The JSON key is "show"; the flag stays false and the list stays empty when their keys are
     * absent.
     */
    @SerializedName("show")
    private boolean isShow = false;

    @SerializedName("pictures")
    private List<TeacherJSPicture> mPictures = new ArrayList<TeacherJSPicture>();

    @SerializedName("photoSize")
    private int photoSize;

    public boolean isShow() {
        return isShow;
    }

    public String getPhotoId() {
        return photoId;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public List<TeacherJSPicture> getmPictures() {
        return mPictures;
    }

    public int getPhotoSize() {
        return photoSize;
    }

}
