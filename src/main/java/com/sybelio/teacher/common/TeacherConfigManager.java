/*
 * One instance is created when the class loads, and getInstance returns it to every caller.
 * setPracticeConfig and saveCartData only forward to the AssignDataCache singleton. The class id
 * and the two urls are plain fields of this object, kept in memory for the life of the process.
 */
package com.sybelio.teacher.common;

import com.sybelio.teacher.bean.TeacherSHAssignIndexInfo;
import com.sybelio.teacher.data.AssignDataCache;

/**
 * Settings of the junior homework-setting flow that several screens share: the practice config
 * from the assign index (its button_hide decides whether "布置作业" shows), the cart JSON last
 * reported by the cart, the page urls and the class picked on the goal page. The practice config
 * and the cart JSON live in AssignDataCache, so both names read the same values.
 */
public class TeacherConfigManager {

    private static final TeacherConfigManager INSTANCE = new TeacherConfigManager();

    /** Class id picked on the goal page. */
    public String currentClazzId;

    private String htmlUrl;

    private String previewUrl;

    /**
     * Private, so every screen shares the one INSTANCE.
     */
    private TeacherConfigManager() {
    }

    public static TeacherConfigManager getInstance() {
        return INSTANCE;
    }

    public void setPracticeConfig(TeacherSHAssignIndexInfo.ContentTypePractice config) {
        AssignDataCache.getInstance().setContentType(config);
    }

    /** Null until the assign index has been loaded. */
    public TeacherSHAssignIndexInfo.ContentTypePractice getPracticeConfig() {
        return AssignDataCache.getInstance().getContentType();
    }

    public void saveCartData(String cartJson) {
        // The cart JSON goes in through AssignDataCache's setType, so getCartJson returns whatever
        // was saved last.
        AssignDataCache.getInstance().setType(cartJson);
    }

    public String getCartJson() {
        return AssignDataCache.getInstance().getType();
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    /** The junior homework page url of the assign index; null until it has been loaded. */
    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }
}
