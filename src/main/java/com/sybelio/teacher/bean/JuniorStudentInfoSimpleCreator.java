/*
 * Parcelable.Creator for JuniorStudentInfoSimple: createFromParcel delegates to its protected
 * Parcel constructor and newArray returns a null-filled array of the given size.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class JuniorStudentInfoSimpleCreator implements Parcelable.Creator<JuniorStudentInfoSimple> {

    @Override
    public JuniorStudentInfoSimple createFromParcel(Parcel source) {
        return new JuniorStudentInfoSimple(source);
    }

    @Override
    public JuniorStudentInfoSimple[] newArray(int size) {
        return new JuniorStudentInfoSimple[size];
    }
}
