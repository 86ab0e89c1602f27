/*
 * Carries one homework resource's image, resource URL, title and description, filled from JSON by
 * Gson and passed between Android components as a Parcelable whose CREATOR is HomeworkItemCreator.
 */
package com.sybelio.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HomeworkItem implements  Parcelable{
    @SerializedName("img")
    public String img;
    @SerializedName("resourceUrl")
    public String resourceUrl;
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;

    public HomeworkItem(){
        
    }

    /**
     * Reads the four strings in exactly the order writeToParcel writes them; reordering either
     * side would swap field values.
     */
    protected HomeworkItem(Parcel in) {
        img = in.readString();
        resourceUrl = in.readString();
        title = in.readString();
        description = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(img);
        dest.writeString(resourceUrl);
        dest.writeString(title);
        dest.writeString(description);
    }

    public static final Creator<HomeworkItem> CREATOR = new HomeworkItemCreator();
}
