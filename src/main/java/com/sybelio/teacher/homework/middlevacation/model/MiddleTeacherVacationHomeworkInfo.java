/*
 * Models a vacation homework record with a time window, a title and a list of items, each item
 * optionally carrying one nested detail, and lets all three levels travel through an Android
 * Parcel. Every level writes its fields in a fixed order in writeToParcel and reads them back in
 * that same order in its Parcel constructor. A field added, removed or reordered on one side must
 * be mirrored on the other, or later reads land on the wrong values. The outer list goes through
 * writeList, which writes each ItemsBean as a Parcelable, and each item nests its detail with
 * writeParcelable.
 */
package com.sybelio.teacher.homework.middlevacation.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 寒暑假-中学老师端
 */

public class MiddleTeacherVacationHomeworkInfo implements Parcelable {
    public static String statusNotAssign = "NOT_ASSIGN";
    public static String statusAssigned = "ASSIGNED";
    public static String statusExpired = "EXPIRED";
    public static String statusNotBegin = "NOT_BEGIN";
    public static String statusTerminated = "TERMINATED";

    public long startTime;
    public long endTime;
    public long createTime;
    public String title;
    public ArrayList<ItemsBean> items;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is the wire format: start, end and create times, title, then the item
        // list, matching the Parcel constructor below.
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.createTime);
        dest.writeString(this.title);
        dest.writeList(this.items);
    }

    public MiddleTeacherVacationHomeworkInfo() {
    }

    protected MiddleTeacherVacationHomeworkInfo(Parcel in) {
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.createTime = in.readLong();
        this.title = in.readString();
        // readList fills a list it is given, so a fresh one is created first; after unparceling,
        // items is never null.
        this.items = new ArrayList<ItemsBean>();
        // The ItemsBean class loader lets the Parcel find the item class when it rebuilds each
        // entry.
        in.readList(this.items, ItemsBean.class.getClassLoader());
    }

    public static final Creator<MiddleTeacherVacationHomeworkInfo> CREATOR = new MiddleTeacherVacationHomeworkInfoCreator();

    public static class ItemsBean implements Parcelable {

        public int itemType;
        public String itemName;
        public ItemDetail detail;
        public long dueTime;
        public String remark;
        public int count;
        public long submitTime;
        public String link;
        public ArrayList<String> labels;
        public int level;

        @Override
        public int describeContents() {
        return 0;
    }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.itemType);
            dest.writeString(this.itemName);
            // A null detail is written as a null marker and comes back as null from readParcelable
            // in the constructor.
            dest.writeParcelable((Parcelable) this.detail, flags);
            dest.writeLong(this.dueTime);
            dest.writeString(this.remark);
            dest.writeInt(this.count);
            dest.writeLong(this.submitTime);
            dest.writeString(this.link);
            // level is written before labels here, and the constructor reads them in that same
            // order.
            dest.writeInt(this.level);
            dest.writeStringList(this.labels);
        }

        public ItemsBean() {
        }

        protected ItemsBean(Parcel in) {
            this.itemType = in.readInt();
            this.itemName = in.readString();
            // Read in the same slot as the write; the ItemDetail class loader is needed to rebuild
            // the nested object.
            this.detail = (ItemDetail) in.readParcelable(ItemDetail.class.getClassLoader());
            this.dueTime = in.readLong();
            this.remark = in.readString();
            this.count = in.readInt();
            this.submitTime = in.readLong();
            this.link = in.readString();
            this.level = in.readInt();
            this.labels = in.createStringArrayList();
        }

        public static final Creator<ItemsBean> CREATOR = new ItemsBeanCreator();

        public static class ItemDetail implements Parcelable {

            public String label;
            public int count;
            public int code;

            public ItemDetail() {
            }

            /**
             * Reads label, count and code in exactly the order writeToParcel writes them.
             */
            protected ItemDetail(Parcel in) {
                this.label = in.readString();
                this.count = in.readInt();
                this.code = in.readInt();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.label);
                dest.writeInt(this.count);
                dest.writeInt(this.code);
            }

            /**
             * Rebuilds an ItemDetail through the protected Parcel constructor; newArray supplies
             * typed arrays for bulk unparceling.
             */
            public static final Creator<ItemDetail> CREATOR = new Creator<ItemDetail>() {
                @Override
                public ItemDetail createFromParcel(Parcel source) {
                    return new ItemDetail(source);
                }

                @Override
                public ItemDetail[] newArray(int size) {
                    return new ItemDetail[size];
                }
            };
        }
    }
}
