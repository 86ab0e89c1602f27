/*
 * Rebuilds TeacherVacationInfoItem objects from a Parcel and allocates arrays of them;
 * TeacherVacationInfoItem exposes it as its CREATOR.
 */
package com.sybelio.teacher.homework.vacation.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VacationInfoItemCreator implements Parcelable.Creator {
    @Override
    public TeacherVacationInfoItem createFromParcel(Parcel source) {
        return readItem(source);
    }

    @Override
    public TeacherVacationInfoItem[] newArray(int size) {
        return newItemArray(size);
    }


    /**
     * Delegates to the item's Parcel constructor, which reads the fields in writeToParcel order.
     */
    public TeacherVacationInfoItem readItem(Parcel in) {
        return new TeacherVacationInfoItem(in);
    }

    public TeacherVacationInfoItem[] newItemArray(int size) {
        return new TeacherVacationInfoItem[size];
    }
}
