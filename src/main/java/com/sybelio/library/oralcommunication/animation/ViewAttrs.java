/*
 * Immutable record of one view's id, alpha, on-screen position and size, carried between screens
 * inside a Parcel. CREATOR is the creator Android looks up to restore it from that Parcel.
 */
package com.sybelio.library.oralcommunication.animation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Snapshot of one view for the page transition: id, alpha, position on screen and size.
 */
public class ViewAttrs implements Parcelable {
    public static final Parcelable.Creator CREATOR = new ViewAttrsCreator();

    private final int id;
    private final float alpha;
    private final int screenX;
    private final int screenY;
    private final int width;
    private final int height;

    public ViewAttrs(int id, float alpha, int screenX, int screenY, int width, int height) {
        this.id = id;
        this.alpha = alpha;
        this.screenX = screenX;
        this.screenY = screenY;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, alpha, screenX, screenY,
     * width, height. Changing one order without the other corrupts every field after the change.
     */
    ViewAttrs(Parcel in) {
        id = in.readInt();
        alpha = in.readFloat();
        screenX = in.readInt();
        screenY = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    public int getId() {
        return id;
    }

    public float getAlpha() {
        return alpha;
    }

    public int getScreenX() {
        return screenX;
    }

    public int getScreenY() {
        return screenY;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeFloat(alpha);
        dest.writeInt(screenX);
        dest.writeInt(screenY);
        dest.writeInt(width);
        dest.writeInt(height);
    }
}
