/*
 * Carries the teacher's vacation homework home page data. It holds one entry per class, the
 * allowed window of start and end times for assigning, lottery and sharing data, planned vacation
 * lengths, banners and a floating ad. Gson fills it from JSON, and Parcelable lets it pass between
 * Android components. A Parcel is a flat stream with no field names, so the Parcel constructor
 * must read fields in exactly the order writeToParcel writes them. Each nested list is rebuilt
 * through the CREATOR of its element type.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PrimaryTeacherVacationHomeworkInfo implements Parcelable {
    @SerializedName("clazz_list")
    public ArrayList<PrimaryTeacherVacationHomeworkItem> clazz_list;
    //最早开始时间
    @SerializedName("earliestStartTime")
    public long earliestStartTime;
    //默认开始时间
    @SerializedName("defaultStartTime")
    public long defaultStartTime;
    //最晚开始时间一般只比默认开始时间晚一天
    @SerializedName("latestStartTime")
    public long latestStartTime;
    //默认结束时间
    @SerializedName("defaultEndTime")
    public long defaultEndTime;
    //最长持续2周（包括最后一天），即如果为12号布置作业，nlatestEndTime为25号日的22点
    @SerializedName("latestEndTime")
    public long latestEndTime;
    //不早于开始时间至少要有2天，即如果为12号布置作业，nearliestEndTime为14号的22点
    @SerializedName("earliestEndTime")
    public long earliestEndTime;
    @SerializedName("content_description")
    public String content_description;
    @SerializedName("lottery_number")
    public int lottery_number;
    @SerializedName("lottery_url")
    public String lottery_url;
    @SerializedName("show_lottery_entrance")
    public boolean show_lottery_entrance;
    @SerializedName("sharePackageInfo")
    public ArrayList<TeacherVacationSharePackageInfo> sharePackageInfo;
    @SerializedName("plannedDays")                //假期总时: 6周,7周,8周,9周,10周
    public ArrayList<PrimaryTeacherVacationPlannedDayInfo> plannedDays;
    @SerializedName("banner_list")
    public ArrayList<BannerInfo> banner_list;
    @SerializedName("floating_ad_img_url")
    public String floating_ad_img_url;
    @SerializedName("floating_ad_jump_url")
    public String floating_ad_jump_url;

    /**
     * No-arg constructor that Gson calls before assigning the JSON values.
     */
    public PrimaryTeacherVacationHomeworkInfo(){
    }

    /**
     * Reads in the same order writeToParcel writes. Adding, removing or moving a field in only one
     * of the two shifts every later value. For example, swapping two readLong calls would silently
     * exchange defaultStartTime and latestStartTime.
     */
    protected PrimaryTeacherVacationHomeworkInfo(Parcel in) {
        // createTypedArrayList returns null when writeTypedList was given null, so a null list
        // stays null after the round trip instead of becoming empty.
        clazz_list = in.createTypedArrayList(PrimaryTeacherVacationHomeworkItem.CREATOR);
        earliestStartTime = in.readLong();
        defaultStartTime = in.readLong();
        latestStartTime = in.readLong();
        defaultEndTime = in.readLong();
        latestEndTime = in.readLong();
        earliestEndTime = in.readLong();
        content_description = in.readString();
        lottery_number = in.readInt();
        lottery_url = in.readString();
        // The boolean travels as one byte: writeToParcel stores 1 or 0, and any non-zero byte
        // reads back as true.
        show_lottery_entrance = in.readByte() != 0;
        sharePackageInfo = in.createTypedArrayList(TeacherVacationSharePackageInfo.CREATOR);
        plannedDays = in.createTypedArrayList(PrimaryTeacherVacationPlannedDayInfo.CREATOR);
        banner_list = in.createTypedArrayList(BannerInfo.CREATOR);
        floating_ad_img_url = in.readString();
        floating_ad_jump_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the list size first, or -1 for a null list, then each element
        // through its own writeToParcel.
        dest.writeTypedList(clazz_list);
        dest.writeLong(earliestStartTime);
        dest.writeLong(defaultStartTime);
        dest.writeLong(latestStartTime);
        dest.writeLong(defaultEndTime);
        dest.writeLong(latestEndTime);
        dest.writeLong(earliestEndTime);
        dest.writeString(content_description);
        dest.writeInt(lottery_number);
        dest.writeString(lottery_url);
        dest.writeByte((byte) (show_lottery_entrance ? 1 : 0));
        dest.writeTypedList(sharePackageInfo);
        dest.writeTypedList(plannedDays);
        dest.writeTypedList(banner_list);
        dest.writeString(floating_ad_img_url);
        dest.writeString(floating_ad_jump_url);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * Android finds this public static field named CREATOR to rebuild instances from a Parcel or
     * Bundle.
     */
    public static final Creator<PrimaryTeacherVacationHomeworkInfo> CREATOR = new Creator<PrimaryTeacherVacationHomeworkInfo>() {
        @Override
        public PrimaryTeacherVacationHomeworkInfo createFromParcel(Parcel in) {
            return new PrimaryTeacherVacationHomeworkInfo(in);
        }

        @Override
        public PrimaryTeacherVacationHomeworkInfo[] newArray(int size) {
            return new PrimaryTeacherVacationHomeworkInfo[size];
        }
    };

    /**
     * A banner image and jump link pair. Its only constructor takes a Parcel, so instances come
     * from CREATOR or from Gson's reflective construction.
     */
    public static class BannerInfo implements Parcelable{
        @SerializedName("banner_url")
        public String banner_url;            //图片地址
        @SerializedName("banner_jump_url")
        public String banner_jump_url;       //跳转链接

        /**
         * Reads banner_url, then banner_jump_url, matching the write order below.
         */
        protected BannerInfo(Parcel in) {
            banner_url = in.readString();
            banner_jump_url = in.readString();
        }

        public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
            @Override
            public BannerInfo createFromParcel(Parcel in) {
                return new BannerInfo(in);
            }

            @Override
            public BannerInfo[] newArray(int size) {
                return new BannerInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(banner_url);
            dest.writeString(banner_jump_url);
        }
    }
}
