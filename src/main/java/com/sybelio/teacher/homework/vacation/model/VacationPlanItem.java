/*
 * Flattens weekly vacation plans into one list of day entries for display. Each entry records
 * where the day sits within its week, and copies a student's completion detail when one is
 * present. fromList is reached through the shared instance and builds new entries. It sets every
 * entry's sourceType from its argument and its schoolLevel to PRIMARY_SCHOOL.
 */
package com.sybelio.teacher.homework.vacation.model;

import com.sybelio.teacher.bean.PrimaryTeacherVacationDayPlanItem;
import com.sybelio.teacher.bean.PrimaryTeacherVacationWeekPlanItem;
import com.sybelio.teacher.module.util.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class VacationPlanItem<T> implements Serializable {
    /**
     * These position values mark a day's place inside its week.
     */
    public static final int POSITION_FIRST = 1;
    public static final int POSITION_MIDDLE = 2;
    public static final int POSITION_LAST = 3;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    public String scope;
    public String title;
    public String dayIndex;
    public String homeworkId;
    public String dayName;
    public int position;
    public boolean finished = false;
    public int score;
    public String finishTime;
    public int duration;
    public String description;
    public String dayRank;
    public String weekRank;
    public int sourceType;
    public String schoolLevel;

    private static VacationPlanItem sharedInstance = new VacationPlanItem();

    public static VacationPlanItem getInstance() {
        return sharedInstance;
    }

    public ArrayList<VacationPlanItem> fromList(ArrayList<T> result, int sourceType) {

        ArrayList<VacationPlanItem> list = new ArrayList<VacationPlanItem>();
        // Null or empty input gives an empty list. The first element must be a
        // PrimaryTeacherVacationWeekPlanItem, and every element is then cast to it. Weeks with
        // null or empty day plans add no entries.
        if (result != null && result.size() > 0) {
            if (result.get(0) instanceof PrimaryTeacherVacationWeekPlanItem) {
                int size = result.size();
                for (int i = 0; i < size; i++) {
                    PrimaryTeacherVacationWeekPlanItem item = (PrimaryTeacherVacationWeekPlanItem) result
                            .get(i);
                    if (item.dayPlans != null && item.dayPlans.size() > 0) {
                        int dayCount = item.dayPlans.size();
                        for (int j = 0; j < dayCount; j++) {
                            VacationPlanItem plan = new VacationPlanItem();
                            PrimaryTeacherVacationDayPlanItem day = item.dayPlans.get(j);
                            // Day numbering restarts at 1 in each week and is stored as text.
                            plan.dayIndex = String.valueOf(j + 1);
                            plan.dayRank = day.dayRank;
                            plan.weekRank = item.weekRank;
                            plan.description = day.desc;
                            plan.dayName = day.name;
                            // Only the first day of a week carries the week's scope and title. A
                            // three-day week yields FIRST, MIDDLE, LAST. A one-day week yields
                            // only FIRST, because j == 0 is checked before the last-day test.
                            if (j == 0) {
                                plan.position = POSITION_FIRST;
                                plan.scope = item.scope;
                                plan.title = item.title;
                            } else if (j == dayCount - 1) {
                                plan.position = POSITION_LAST;
                            } else {
                                plan.position = POSITION_MIDDLE;
                            }

                            // Without student detail, finished stays false, score and duration
                            // stay 0, and finishTime and homeworkId stay null.
                            if (day.vacationHomeworkStudentDetail != null) {
                                plan.finished = day.vacationHomeworkStudentDetail.finish;
                                plan.score = day.vacationHomeworkStudentDetail.score;
                                plan.finishTime = DateUtils.formatMillis(
                                        day.vacationHomeworkStudentDetail.finishTime, DateUtils.DATE_FORMAT);
                                plan.duration = day.vacationHomeworkStudentDetail.duration;
                                plan.homeworkId = day.vacationHomeworkStudentDetail.homeworkId;
                            }
                            plan.sourceType = sourceType;
                            plan.schoolLevel = "PRIMARY_SCHOOL";
                            list.add(plan);
                        }
                    }
                }
            }
        }
        return list;
    }
}
