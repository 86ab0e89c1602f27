/*
 * Parcelable creator that rebuilds a ViewAttrs through its Parcel constructor and allocates
 * ViewAttrs arrays of the requested size for unparceling.
 */
package com.sybelio.library.oralcommunication.animation;

import android.os.Parcel;
import android.os.Parcelable;

final class ViewAttrsCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return createViewAttrs(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newViewAttrsArray(size);
    }

    public ViewAttrs createViewAttrs(Parcel in) {
        return new ViewAttrs(in);
    }

    public ViewAttrs[] newViewAttrsArray(int size) {
        return new ViewAttrs[size];
    }
}
