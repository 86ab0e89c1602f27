/*
 * Top-level reply for a homework list: a result string, a domain, a report URL and the entries
 * under "hw_list". The fields are private, but Gson writes them through reflection, so the getters
 * and setters serve only other code. The list field is named results although its key is
 * "hw_list".
 */
package com.sybelio.teacher.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrimaryTeacherHomeworkResult {
    @SerializedName("result")
    private String result;

    @SerializedName("domain")
    private String domain;

    @SerializedName("report_url")
    private String report_url;

    /**
     * Null when "hw_list" is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("hw_list")
    private List<PrimaryTeacherHomeworkInfo> results;

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<PrimaryTeacherHomeworkInfo> getResults() {
        return this.results;
    }

    public void setResults(List<PrimaryTeacherHomeworkInfo> results) {
        this.results = results;
    }

    public String getDomain() {
        return this.domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getReport_url() {
        return this.report_url;
    }

    public void setReport_url(String report_url) {
        this.report_url = report_url;
    }
}
