package com.mivorio.dev623844.app709098;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio track as the audio service broadcasts it.
 */
public final class AudioItem implements Parcelable {
    final String title;

    AudioItem(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
    }

    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem(in.readString());
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };
}
