/*
 * Holds a frame's asset path and orientation, flattens them into a Parcel and rebuilds them from
 * it through CREATOR.
 */
package com.jalvevia.poptoy.camera.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A frame asset. Parcelable, since it travels in intents and in the saved state.
 */
public class FrameEntity implements Parcelable {
    public String path;
    /**
     * 0 = landscape, 1 = portrait
     */
    public int orientation;

    public FrameEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one order without the
     * other mixes up path and orientation.
     */
    protected FrameEntity(Parcel in) {
        path = in.readString();
        orientation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(orientation);
    }

    @Override
    public int describeContents() {
        // There are no file descriptors inside, so no flags are set.
        return 0;
    }

    public static final Creator<FrameEntity> CREATOR = new Creator<FrameEntity>() {
        @Override
        public FrameEntity createFromParcel(Parcel in) {
            return new FrameEntity(in);
        }

        @Override
        public FrameEntity[] newArray(int size) {
            return new FrameEntity[size];
        }
    };
}
