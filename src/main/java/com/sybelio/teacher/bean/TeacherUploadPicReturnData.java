/*
 * Gson target for an upload response: message, error_code and result as strings, plus a "files"
 * object whose "IMAGE" list holds pictures with an id, URL and thumbnail URL.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TeacherUploadPicReturnData {
    @SerializedName ("message")
    private String message;
    @SerializedName ("error_code")
    private String error_code;
    @SerializedName ("result")
    private String result;
    /**
     * Stays null when the response has no "files" key, so getFile can return null.
     */
    @SerializedName ("files")
    private LoadFile mFlies = null;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getError_code() {
        return error_code;
    }

    public LoadFile getFile() {
        return mFlies;
    }

    /**
     * Nested classes are static so Gson can build them without an outer instance.
     */
    public static class LoadFile {

        @SerializedName ("IMAGE")
        private List<LoadPicture> imageList = new ArrayList<LoadPicture>();

        public List<LoadPicture> getImageList() {
            return imageList;
        }

    }

    public static class LoadPicture {

        @SerializedName ("_id")
        private String id;
        @SerializedName ("url")
        private String url;
        @SerializedName ("thumb_url")
        private String mThumbUrl;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getThumbUrl() {
            return mThumbUrl;
        }


    }

}
