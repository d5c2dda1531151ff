/*
 * Parcelable pair of a position int and an addFriendStatus string, so the two can travel together
 * in an Android Parcel.
 */
package com.nortenia.util.util.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RefreshPositonStatusModel implements Parcelable {
    private int position;
    private String addFriendStatus;

    /**
     * Reads in the same order writeToParcel writes, int first and then string; changing one order
     * without the other misreads the data.
     */
    public RefreshPositonStatusModel(Parcel in) {
        this.position = in.readInt();
        this.addFriendStatus = in.readString();
    }

    /**
     * Leaves position at 0 and addFriendStatus null until the setters run.
     */
    public RefreshPositonStatusModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeString(addFriendStatus);
    }

    @Override
    public int describeContents() {
        // 0 means no special objects such as file descriptors are in the parcel.
        return 0;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getAddFriendStatus() {
        return addFriendStatus;
    }

    public void setAddFriendStatus(String addFriendStatus) {
        this.addFriendStatus = addFriendStatus;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<RefreshPositonStatusModel> CREATOR = new Creator<RefreshPositonStatusModel>() {
        @Override
        public RefreshPositonStatusModel createFromParcel(Parcel in) {
            return new RefreshPositonStatusModel(in);
        }

        @Override
        public RefreshPositonStatusModel[] newArray(int size) {
            return new RefreshPositonStatusModel[size];
        }
    };
}
