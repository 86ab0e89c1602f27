/*
 * Wraps the weekly report list; with no annotation, Gson matches the JSON key "weekReportList" by
 * the field name itself.
 */
package com.sybelio.teacher.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PrimaryTeacherHomeworkWeekReportInfo implements Serializable {
    public ArrayList<PrimaryTeacherHomeworkWeekReportItem> weekReportList;
}
