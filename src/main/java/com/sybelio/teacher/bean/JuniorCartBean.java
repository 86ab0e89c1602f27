/*
 * Holds two page URLs, a duration and a question count, all as strings; getDuration/setDuration
 * use field duration_minutes and getSelectec_question_cnt/setSelectec_question_cnt use field
 * question_count.
 */
package com.sybelio.teacher.bean;

/**
 * 组建试卷
 */

public class JuniorCartBean {
    private String html_url;
    private String html_assign_url;
    private String duration_minutes;
    private String question_count;

    public String getHtml_url() {
        return html_url;
    }

    public String getHtml_assign_url() {
        return html_assign_url;
    }

    public String getDuration() {
        return duration_minutes;
    }

    public void setDuration(String duration) {
        this.duration_minutes = duration;
    }

    public String getSelectec_question_cnt() {
        return question_count;
    }

    public void setSelectec_question_cnt(String selectec_question_cnt) {
        this.question_count = selectec_question_cnt;
    }
}
