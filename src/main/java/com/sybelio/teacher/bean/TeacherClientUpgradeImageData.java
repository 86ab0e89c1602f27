/*
 * Gson-mapped upgrade prompt: a result code, an image URL string, left and right button texts with
 * their URLs, and an upgrade version. Only the image getter does work: it splits the stored
 * comma-separated string into a fresh list on each call. The setter stores the raw string.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;
import com.sybelio.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeacherClientUpgradeImageData implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("image_url")
    private String image_url;

    @SerializedName("left_btn_text")
    private String left_btn_text;

    @SerializedName("left_btn_url")
    private String left_btn_url;

    @SerializedName("right_btn_text")
    private String right_btn_text;

    @SerializedName("right_btn_url")
    private String right_btn_url;

    @SerializedName("upgrade_version")
    private String upgrade_version;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Builds a new list on each call, so edits to the returned list do not write back. For
     * example, "a.png,b.png" gives two entries, and an empty field gives an empty list.
     */
    public List<String> getImage_url() {
        List<String> imageList = new ArrayList<String>();
        if (!StringUtils.isEmpty(image_url)) {
            // String.split treats "," as a regex and drops trailing empty strings. So "a.png,"
            // yields one element, while ",a.png" keeps a leading empty entry.
            String[] imageArray = image_url.split(",");
            if (imageArray != null && imageArray.length > 0) {
                for (String item : imageArray) {
                    imageList.add(item);
                }
            }
        }
        return imageList;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getLeft_btn_text() {
        return left_btn_text;
    }

    public void setLeft_btn_text(String left_btn_text) {
        this.left_btn_text = left_btn_text;
    }

    public String getLeft_btn_url() {
        return left_btn_url;
    }

    public void setLeft_btn_url(String left_btn_url) {
        this.left_btn_url = left_btn_url;
    }

    public String getRight_btn_text() {
        return right_btn_text;
    }

    public void setRight_btn_text(String right_btn_text) {
        this.right_btn_text = right_btn_text;
    }

    public String getRight_btn_url() {
        return right_btn_url;
    }

    public void setRight_btn_url(String right_btn_url) {
        this.right_btn_url = right_btn_url;
    }

    public String getUpgrade_version() {
        return upgrade_version;
    }

    public void setUpgrade_version(String upgrade_version) {
        this.upgrade_version = upgrade_version;
    }
}
