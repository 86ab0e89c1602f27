/*
 * Converts per-student vacation homework results into rows holding name, id, whether the student
 * has begun, and a progress fraction. fromList is reached through the shared instance and builds
 * new rows on each call.
 */
package com.sybelio.teacher.homework.vacation.model;

import com.sybelio.teacher.bean.PrimaryStudentVacationHomeworkResultItem;

import java.io.Serializable;
import java.util.ArrayList;

public class VacationStudentResult<T> implements Serializable {

    public String studentName;
    public long studentId;
    public boolean hasBegunPackage;
    public String progress;

    private static VacationStudentResult sharedInstance = new VacationStudentResult();

    public static VacationStudentResult getInstance() {
        return sharedInstance;
    }

    public ArrayList<VacationStudentResult> fromList(ArrayList<T> result) {
        ArrayList<VacationStudentResult> list = new ArrayList<VacationStudentResult>();
        // Null or empty input gives an empty list. The first element's type decides, and every
        // element is then cast to PrimaryStudentVacationHomeworkResultItem.
        if (result != null && result.size() > 0) {
            if (result.get(0) instanceof PrimaryStudentVacationHomeworkResultItem) {
                int size = result.size();
                for (int i = 0; i < size; i++) {
                    PrimaryStudentVacationHomeworkResultItem item = (PrimaryStudentVacationHomeworkResultItem) result
                            .get(i);
                    VacationStudentResult student = new VacationStudentResult();
                    student.studentName = item.studentName;
                    student.studentId = item.studentId;
                    student.hasBegunPackage = item.beginPackage;
                    // Progress is finished over total as text, e.g. 3 finished out of 10 gives
                    // "3/10".
                    student.progress = String.valueOf(item.finishedHomeworkNum).concat("/")
                            .concat(String.valueOf(item.totalHomeworkNum));
                    list.add(student);
                }
            }
        }
        return list;
    }
}
