/*
 * Carries one student's exam result row. Score and time are kept as strings, next to the url and
 * JSON params the detail page is opened with.
 */
package com.sybelio.teacher.homework.mock.bean;

/**
 * One student's mock exam result row.
 */
public class StudentListItem {

    public String id;

    public String name;

    public String score;

    public String time;

    public String paperType;

    public String loadUrl;

    /**
     * True when the student did not begin the exam.
     */
    public boolean absent;

    /**
     * JSON of the student's parameters, handed to the detail page.
     */
    public String loadParams;

    /**
     * All eight values are stored as given; none of them is checked or converted.
     */
    public StudentListItem(String id, String name, String score, String time, String paperType,
                           String loadUrl, boolean absent, String loadParams) {
        this.id = id;
        this.name = name;
        this.score = score;
        this.time = time;
        this.paperType = paperType;
        this.loadUrl = loadUrl;
        this.absent = absent;
        this.loadParams = loadParams;
    }
}
