/*
 * Gson fills the report page: private fields behind getters hold the domain, the list and the
 * paths, while the share flag, share path and term reviews are public fields without getters.
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The homework report page: the homework list, the term reviews, and the report, offline
 * homework and share paths, each relative to domain.
 */
public class PrimaryTeacherHomeworkReportInfo {

    @SerializedName("domain")
    private String domain;

    /**
     * A nested PrimaryTeacherHomeworkList, so the rows are reached through
     * getHw_list().getContent(), and either step may return null.
     */
    @SerializedName("hw_list")
    private PrimaryTeacherHomeworkList hw_list;

    @SerializedName("report_url")
    private String report_url;

    @SerializedName("offlinehomework_url")
    private String offlinehomework_url;

    @SerializedName("offlinehomework_detail_url")
    private String offlinehomework_detail_url;

    /**
     * This flag is false when absent, whatever homework_share_url holds.
     */
    @SerializedName("homework_need_share")
    public boolean homework_need_share;

    @SerializedName("homework_share_url")
    public String homework_share_url;

    /**
     * Declared as ArrayList rather than List, so Gson builds exactly that class; it stays null
     * when the key is absent.
     */
    @SerializedName("termReviewInfos")
    public ArrayList<PrimaryTeacherHomeworkTermReviewInfo> termReviewInfos;

    public String getDomain() {
        return domain;
    }

    public PrimaryTeacherHomeworkList getHw_list() {
        return hw_list;
    }

    public String getReport_url() {
        return report_url;
    }

    public String getOfflinehomework_url() {
        return offlinehomework_url;
    }

    public String getOfflinehomework_detail_url() {
        return offlinehomework_detail_url;
    }
}
