/*
 * Serializable, Gson-mapped splash-screen entry with getters and setters. It holds image and gif
 * URLs, a link, display seconds, an ad-logo flag, start and end times, a login requirement, and
 * acode and slotId strings.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherFlashInfo implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("imgUrl")
    private String imgUrl;
    @SerializedName("gifUrl")
    private String gifUrl;// gif图url地址
    @SerializedName("linkUrl")
    private String linkUrl;
    /**
     * Measured in seconds, not milliseconds. An absent key gives 0.
     */
    @SerializedName("showSeconds")
    private int showSeconds;// 开屏时间，单位：s
    /**
     * Starts false, the same as a missing key would give. An explicit JSON value overrides it.
     */
    @SerializedName("showLogo")
    private boolean showLogo = false;// 是否显示"广告"logo
    /**
     * startTime and endTime are stored exactly as received. Nothing here checks that endTime comes
     * after startTime.
     */
    @SerializedName("startTime")
    private long startTime;
    @SerializedName("endTime")
    private long endTime;
    /**
     * An absent key leaves false, which by this field's meaning lets the splash show without a
     * valid login token.
     */
    @SerializedName("needLogin")
    private boolean needLogin;// 是否需要有效的token登录后才能显示闪屏图
    @SerializedName("acode")
    private String acode;
    @SerializedName("slotId")
    private String slotId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getShowSeconds() {
        return showSeconds;
    }

    public void setShowSeconds(int showSeconds) {
        this.showSeconds = showSeconds;
    }

    public boolean isShowLogo() {
        return showLogo;
    }

    public void setShowLogo(boolean showLogo) {
        this.showLogo = showLogo;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
    }

    public String getAcode() {
        return acode;
    }

    public void setAcode(String acode) {
        this.acode = acode;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }
}
