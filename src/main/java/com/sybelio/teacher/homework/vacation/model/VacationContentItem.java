/*
 * Converts either content-feature records or day-plan practice records into simple title and
 * features pairs for display. Callers reach fromList through the shared instance; each call
 * returns a new list and leaves that instance untouched. VacationDayPlanElement uses it to convert
 * a day's practices.
 */
package com.sybelio.teacher.homework.vacation.model;

import com.sybelio.teacher.bean.PrimaryTeacherVacationContentFeatureItem;
import com.sybelio.teacher.bean.PrimaryTeacherVacationDayPlanPracticeItem;

import java.io.Serializable;
import java.util.ArrayList;

public class VacationContentItem<T> implements Serializable {
    public String title;
    public String features;

    private static VacationContentItem sharedInstance = new VacationContentItem();

    public static VacationContentItem getInstance() {
        return sharedInstance;
    }

    public ArrayList<VacationContentItem> fromList(ArrayList<T> results) {
        ArrayList<VacationContentItem> list = new ArrayList<VacationContentItem>();
        // Null or empty input returns an empty list. The first element's type picks the branch,
        // and every element is then cast to that type.
        if (results != null && results.size() > 0) {
            if (results.get(0) instanceof PrimaryTeacherVacationContentFeatureItem) {
                int size = results.size();
                for (int i = 0; i < size; i++) {
                    PrimaryTeacherVacationContentFeatureItem item = (PrimaryTeacherVacationContentFeatureItem) results
                            .get(i);
                    VacationContentItem content = new VacationContentItem();
                    content.title = item.title;
                    content.features = item.features;
                    list.add(content);
                }
            } else if (results.get(0) instanceof PrimaryTeacherVacationDayPlanPracticeItem) {
                int size = results.size();
                for (int i = 0; i < size; i++) {
                    PrimaryTeacherVacationDayPlanPracticeItem item = (PrimaryTeacherVacationDayPlanPracticeItem) results
                            .get(i);
                    VacationContentItem content = new VacationContentItem();
                    // Practice records carry only a name, so the name fills both title and
                    // features.
                    content.features = item.name;
                    content.title = item.name;
                    list.add(content);
                }
            }
        }
        return list;
    }
}
