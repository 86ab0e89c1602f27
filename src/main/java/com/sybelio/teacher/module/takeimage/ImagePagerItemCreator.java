/*
 * Parcelable creator for ImageActivity.ImagePagerItem: the raw interface methods delegate to typed
 * helpers that read one item from a parcel or make an empty typed array.
 */
package com.sybelio.teacher.module.takeimage;

import android.os.Parcel;
import android.os.Parcelable;

final class ImagePagerItemCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel paramParcel) {
		return createItem(paramParcel);
	}

	public ImageActivity.ImagePagerItem createItem(Parcel paramParcel) {
		return new ImageActivity.ImagePagerItem(paramParcel);
	}

	@Override
	public Object[] newArray(int paramInt) {
		return newItemArray(paramInt);
	}

	public ImageActivity.ImagePagerItem[] newItemArray(int paramInt) {
		return new ImageActivity.ImagePagerItem[paramInt];
	}
}
