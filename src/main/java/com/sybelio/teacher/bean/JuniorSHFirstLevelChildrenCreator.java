/*
 * Parcelable.Creator that rebuilds JuniorSHFirstLevelChildren through its protected Parcel
 * constructor, the class's only constructor, and allocates null-filled arrays.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class JuniorSHFirstLevelChildrenCreator implements Parcelable.Creator<JuniorSHFirstLevelChildren> {

    @Override
    public JuniorSHFirstLevelChildren createFromParcel(Parcel source) {
        return new JuniorSHFirstLevelChildren(source);
    }

    @Override
    public JuniorSHFirstLevelChildren[] newArray(int size) {
        return new JuniorSHFirstLevelChildren[size];
    }
}
