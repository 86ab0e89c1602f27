/*
 * Turns a teacher's vacation-homework records into flat display items, and lets those items pass
 * between Android components as a Parcelable. Callers go through the shared instance's fromList.
 * It builds a new item for each record and does not touch the shared instance's own fields.
 * writeToParcel and the Parcel constructor must write and read the same eighteen fields in the
 * same order. VacationInfoItemCreator calls that constructor to rebuild items.
 */
package com.sybelio.teacher.homework.vacation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sybelio.teacher.bean.PrimaryTeacherVacationHomeworkItem;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

/**
 * T is only the element type of the list passed to fromList; an item itself holds no value of type
 * T.
 */
public class TeacherVacationInfoItem<T> implements Parcelable {
    public String status;
    public String className;
    public int studentCount;
    public int beganCount;
    public int finishedCount;
    public String timeRange;
    public String homeworkId;
    public String bookId;
    public String bookName;
    public String classKey; // 班级id
    public String subject;
    public int clazzLevel = 1; // 班级级别
    public String contentFeatures;
    /**
     * Starts empty and fromList never fills it, so a converted item parcels an empty list unless a
     * caller adds tags.
     */
    public ArrayList<String> tags = new ArrayList<String>();
    public String detailUrl;
    private int pageSize = 5;
    public boolean visible = true;
    private String[] loadingMessages = {"的薄弱知识点读取中...", "的假期作业生成中...", "的薄弱知识点读取中...",
            "的假期作业生成中...", ""};

    private static TeacherVacationInfoItem sharedInstance = new TeacherVacationInfoItem();

    public static TeacherVacationInfoItem getInstance() {
        return sharedInstance;
    }

    public ArrayList<TeacherVacationInfoItem> fromList(ArrayList<T> result) {
        ArrayList<TeacherVacationInfoItem> list = new ArrayList<TeacherVacationInfoItem>();
        // Null or empty input returns an empty list, not null. The first element's type alone
        // picks the conversion, and every element is then cast to
        // PrimaryTeacherVacationHomeworkItem, so the list must hold only that type. A first
        // element of any other type yields an empty list.
        if (result != null && result.size() > 0) {
            if (result.get(0) instanceof PrimaryTeacherVacationHomeworkItem) {
                int size = result.size();
                for (int i = 0; i < size; i++) {
                    PrimaryTeacherVacationHomeworkItem item = (PrimaryTeacherVacationHomeworkItem) result
                            .get(i);
                    TeacherVacationInfoItem vacation = new TeacherVacationInfoItem();
                    // The subject is appended in parentheses only when present, e.g. class name
                    // "Class A" and subject "Math" give "Class A(Math)".
                    if (StringUtils.isEmpty(item.subjectName)) {
                        vacation.className = item.clazz.getClazzName();
                    } else {
                        vacation.className = item.clazz.getClazzName().concat("(")
                                .concat(item.subjectName).concat(")");
                    }

                    vacation.status = item.status;
                    vacation.studentCount = item.studentCount;
                    vacation.finishedCount = item.finishedCount;
                    vacation.beganCount = item.beganCount;
                    // Both ends use the same date format and are joined by 至, so the range reads
                    // as the start date, then 至, then the close date.
                    vacation.timeRange = DateUtils.formatMillis(item.startTime, DateUtils.DATE_FORMAT)
                            .concat("至")
                            .concat(DateUtils.formatMillis(item.closeTime, DateUtils.DATE_FORMAT));
                    vacation.homeworkId = item.vacationHomeworkId;
                    vacation.bookId = item.bookId;
                    vacation.bookName = item.bookName;
                    vacation.subject = item.subject;
                    vacation.detailUrl = item.detailUrl;
                    vacation.clazzLevel = item.clazz.getClazzLevel();
                    // The key joins class id and group id with an underscore, e.g. id 101 and
                    // group 7 give "101_7".
                    vacation.classKey = String.valueOf(item.clazz.getClazzId())
                            .concat("_")
                            .concat(String.valueOf(item.clazz.getGroupId()));
                    vacation.contentFeatures = item.contentFeatures;
                    list.add(vacation);
                }
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.className);
        dest.writeInt(this.studentCount);
        dest.writeInt(this.beganCount);
        dest.writeInt(this.finishedCount);
        dest.writeString(this.timeRange);
        dest.writeString(this.homeworkId);
        dest.writeString(this.bookId);
        dest.writeString(this.bookName);
        dest.writeString(this.classKey);
        dest.writeString(this.subject);
        dest.writeInt(this.clazzLevel);
        dest.writeString(this.contentFeatures);
        dest.writeStringList(this.tags);
        dest.writeString(this.detailUrl);
        dest.writeInt(this.pageSize);
        // visible goes out as a single byte, 1 for true and 0 for false; the constructor maps any
        // nonzero byte back to true.
        dest.writeByte((byte) (this.visible ? 1 : 0));
        dest.writeStringArray(this.loadingMessages);
    }

    public TeacherVacationInfoItem() {
    }

    /**
     * VacationInfoItemCreator calls this to rebuild an item from a Parcel produced by
     * writeToParcel, so each read here must mirror the write at the same position.
     */
    protected TeacherVacationInfoItem(Parcel in) {
        this.status = in.readString();
        this.className = in.readString();
        this.studentCount = in.readInt();
        this.beganCount = in.readInt();
        this.finishedCount = in.readInt();
        this.timeRange = in.readString();
        this.homeworkId = in.readString();
        this.bookId = in.readString();
        this.bookName = in.readString();
        this.classKey = in.readString();
        this.subject = in.readString();
        this.clazzLevel = in.readInt();
        this.contentFeatures = in.readString();
        this.tags = in.createStringArrayList();
        this.detailUrl = in.readString();
        this.pageSize = in.readInt();
        this.visible = in.readByte() != 0;
        this.loadingMessages = in.createStringArray();
    }

    public static final Creator<TeacherVacationInfoItem> CREATOR = new VacationInfoItemCreator();
}
