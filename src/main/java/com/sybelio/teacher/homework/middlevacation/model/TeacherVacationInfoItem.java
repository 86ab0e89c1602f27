/*
 * Flattens two kinds of vacation homework records, VacationHomeworkItem and
 * PrimaryTeacherVacationHomeworkItem, into one row type holding a class name, status text, student
 * counts, a date range, ids and a list of progress messages. buildItems, reached through the
 * shared object from getInstance, picks a branch from the type of the first list element and maps
 * every element field by field. Rows can pass through a Parcel, whose write order in writeToParcel
 * must match the read order in the Parcel constructor.
 */
package com.sybelio.teacher.homework.middlevacation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sybelio.teacher.bean.PrimaryTeacherVacationHomeworkItem;
import com.sybelio.teacher.homework.middlevacation.data.VacationHomeworkItem;
import com.sybelio.teacher.module.util.DateFormatUtil;
import com.sybelio.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * T is only the element type of the list given to buildItems; no field holds a T.
 */
public class TeacherVacationInfoItem<T> implements Parcelable, Serializable {
    public String statusText;
    public String className;
    public int studentCount;
    public int beganCount;
    public int finishedCount;
    public String timeRange;
    public String homeworkId;
    public String bookId;
    public String clazzKey;
    public String subject;
    /**
     * Defaults to 1; only the PrimaryTeacherVacationHomeworkItem branch of buildItems overwrites
     * it.
     */
    public int clazzLevel = 1;

    /**
     * Starts empty; buildItems adds five messages when the source has at least one student name
     * and leaves it empty otherwise.
     */
    public ArrayList<String> progressTexts = new ArrayList<>();
    public boolean enabled;
    public String contentFeatures;

    public static final String statusNotAssigned = "未布置";
    public static final String statusAssigned = "已布置";
    public static final String statusExpired = "过期";

    public TeacherVacationInfoItem() {

    }

    /**
     * Reads fields in the same order writeToParcel writes them; changing one side requires the
     * same change on the other.
     */
    protected TeacherVacationInfoItem(Parcel in) {
        this.statusText = in.readString();
        this.className = in.readString();
        this.studentCount = in.readInt();
        this.beganCount = in.readInt();
        this.finishedCount = in.readInt();
        this.timeRange = in.readString();
        this.homeworkId = in.readString();
        this.bookId = in.readString();
        this.clazzKey = in.readString();
        this.subject = in.readString();
        this.clazzLevel = in.readInt();
        this.progressTexts = in.createStringArrayList();
        // enabled travels as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        this.enabled = in.readByte() != 0;
        this.contentFeatures = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusText);
        dest.writeString(this.className);
        dest.writeInt(this.studentCount);
        dest.writeInt(this.beganCount);
        dest.writeInt(this.finishedCount);
        dest.writeString(this.timeRange);
        dest.writeString(this.homeworkId);
        dest.writeString(this.bookId);
        dest.writeString(this.clazzKey);
        dest.writeString(this.subject);
        dest.writeInt(this.clazzLevel);
        dest.writeStringList(this.progressTexts);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
        dest.writeString(this.contentFeatures);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TeacherVacationInfoItem> CREATOR = new TeacherVacationInfoItemCreator();
    /**
     * buildItems reads only maxNameCount and progressSuffixes from this object, never its row
     * fields, so this one shared object can serve as the entry point.
     */
    private static TeacherVacationInfoItem instance = new TeacherVacationInfoItem();

    public static TeacherVacationInfoItem getInstance() {
        return instance;
    }

    /**
     * Yields five progress messages per row: four built from names plus the closing one.
     */
    private int maxNameCount = 5;
    private String[] progressSuffixes = {"的薄弱知识点读取中...", "的假期作业生成中...", "的薄弱知识点读取中...", "的假期作业生成中...", ""};

    /**
     * Returns a new list, empty when list is null or empty or when its first element is neither
     * supported type. The first element alone picks the branch, and every element is then cast to
     * that type, so a mixed list throws ClassCastException at the first mismatch.
     */
    public ArrayList<TeacherVacationInfoItem> buildItems(ArrayList<T> list) {
        ArrayList<TeacherVacationInfoItem> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            if (list.get(0) instanceof VacationHomeworkItem) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    VacationHomeworkItem vacationHomeworkItem = (VacationHomeworkItem) list.get(i);
                    TeacherVacationInfoItem item = new TeacherVacationInfoItem();
                    item.className = vacationHomeworkItem.clazz.getFull_clazz_name();
                    // ASSIGNED maps to statusAssigned, EXPIRED to statusExpired, and any other
                    // status to statusNotAssigned.
                    if (StringUtils.isEqual(vacationHomeworkItem.status, VacationHomeworkItem.STATUS_ASSIGNED)) {
                        item.statusText = statusAssigned;
                    } else if (StringUtils.isEqual(vacationHomeworkItem.status, VacationHomeworkItem.STATUS_EXPIRED)) {
                        item.statusText = statusExpired;
                    } else {
                        item.statusText = statusNotAssigned;
                    }
                    item.studentCount = vacationHomeworkItem.studentCount;
                    item.finishedCount = vacationHomeworkItem.finishedCount;
                    item.beganCount = vacationHomeworkItem.beganCount;
                    // Both ends are formatted with DATE_FORMAT and joined by the 至 separator,
                    // giving start text, separator, end text.
                    item.timeRange = DateFormatUtil.format(vacationHomeworkItem.startTime, DateFormatUtil.DATE_FORMAT).concat("至").concat(DateFormatUtil.format(vacationHomeworkItem.endTime, DateFormatUtil.DATE_FORMAT));
                    item.homeworkId = vacationHomeworkItem.homeworkId;
                    item.bookId = vacationHomeworkItem.bookId;
                    item.clazzKey = vacationHomeworkItem.clazz.getClazz_id();
                    // 补满名字
                    while (vacationHomeworkItem.studentNames.size() > 0 && vacationHomeworkItem.studentNames.size() < maxNameCount) {
                        // Pads the source's own list with copies of its first name until it holds
                        // five, so [A, B] becomes [A, B, A, A, A]. The caller's data changes, and
                        // a second call adds nothing. An empty list skips the loop.
                        vacationHomeworkItem.studentNames.add(vacationHomeworkItem.studentNames.get(0));
                    }

                    // Pairs names 0 to 3 with the suffix at the same index, then adds the closing
                    // message; [A, B, A, A, A] uses A, B, A, A, and names past the fourth are
                    // ignored.
                    if (vacationHomeworkItem.studentNames.size() > 0) {
                        for (int j = 0; j < maxNameCount - 1; j++) {
                            item.progressTexts.add(vacationHomeworkItem.studentNames.get(j).concat(progressSuffixes[j]));
                        }
                        item.progressTexts.add("生成完毕");
                    }

                    result.add(item);
                }
            } else if (list.get(0) instanceof PrimaryTeacherVacationHomeworkItem) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    PrimaryTeacherVacationHomeworkItem vacationHomeworkItem = (PrimaryTeacherVacationHomeworkItem) list.get(i);
                    TeacherVacationInfoItem item = new TeacherVacationInfoItem();
                    // With a subject name the class name gets it in parentheses, so class X with
                    // subject Y gives X(Y).
                    if (StringUtils.isEmpty(vacationHomeworkItem.subjectName)) {
                        item.className = vacationHomeworkItem.clazz.getClazzName();
                    } else {
                        item.className = vacationHomeworkItem.clazz.getClazzName().concat("(").concat(vacationHomeworkItem.subjectName).concat(")");
                    }
                    // Compared against the same VacationHomeworkItem status constants as the other
                    // branch.
                    if (StringUtils.isEqual(vacationHomeworkItem.status, VacationHomeworkItem.STATUS_ASSIGNED)) {
                        item.statusText = statusAssigned;
                    } else if (StringUtils.isEqual(vacationHomeworkItem.status, VacationHomeworkItem.STATUS_EXPIRED)) {
                        item.statusText = statusExpired;
                    } else {
                        item.statusText = statusNotAssigned;
                    }
                    item.studentCount = vacationHomeworkItem.studentCount;
                    item.finishedCount = vacationHomeworkItem.finishedCount;
                    item.beganCount = vacationHomeworkItem.beganCount;
                    // Here the end of the range comes from closeTime rather than endTime.
                    item.timeRange = DateFormatUtil.format(vacationHomeworkItem.startTime, DateFormatUtil.DATE_FORMAT).concat("至").concat(DateFormatUtil.format(vacationHomeworkItem.closeTime, DateFormatUtil.DATE_FORMAT));
                    item.homeworkId = vacationHomeworkItem.vacationHomeworkId;
                    item.bookId = vacationHomeworkItem.bookId;
                    item.subject = vacationHomeworkItem.subject;
                    item.clazzLevel = vacationHomeworkItem.clazz.getClazzLevel();
                    // Class id and group id joined by an underscore; id 12 and group 3 give 12_3.
                    item.clazzKey = String.valueOf(vacationHomeworkItem.clazz.getClazzId()).concat("_").concat(String.valueOf(vacationHomeworkItem.clazz.getGroupId()));
                    item.contentFeatures = vacationHomeworkItem.contentFeatures;

                    // 补满名字
                    while (vacationHomeworkItem.fewStudentNames.size() > 0 && vacationHomeworkItem.fewStudentNames.size() < maxNameCount) {
                        // Same in-place padding as the other branch, applied to fewStudentNames.
                        vacationHomeworkItem.fewStudentNames.add(vacationHomeworkItem.fewStudentNames.get(0));
                    }

                    if (vacationHomeworkItem.fewStudentNames.size() > 0) {
                        for (int j = 0; j < maxNameCount - 1; j++) {
                            item.progressTexts.add(vacationHomeworkItem.fewStudentNames.get(j).concat(progressSuffixes[j]));
                        }
                        item.progressTexts.add("生成完毕");
                    }

                    result.add(item);
                }
            }
        }

        return result;
    }
}
