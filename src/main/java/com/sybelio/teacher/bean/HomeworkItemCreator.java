/*
 * Rebuilds HomeworkItem objects from a Parcel through their protected constructor, and allocates
 * null-filled arrays of the requested size.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class HomeworkItemCreator implements Parcelable.Creator<HomeworkItem> {

    @Override
    public HomeworkItem createFromParcel(Parcel source) {
        return new HomeworkItem(source);
    }

    @Override
    public HomeworkItem[] newArray(int size) {
        return new HomeworkItem[size];
    }
}
