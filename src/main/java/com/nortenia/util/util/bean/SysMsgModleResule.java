/*
 * Payload of a system message, used as the busData of SysMsgModle. It carries image and click
 * URLs, a sysMsgType, a description, a title and a long time. Being Parcelable, it can also be
 * passed in an Android Parcel.
 */
package com.nortenia.util.util.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SysMsgModleResule implements Parcelable {

    private String imgUrl;
    private String clickUrl;
    private String sysMsgType;
    private String description;
    private String title;
    private long time;

    /**
     * CREATOR rebuilds instances through the protected Parcel constructor, the only constructor
     * declared, so code outside this package and its subclasses cannot call new on this class
     * directly.
     */
    public static final Creator<SysMsgModleResule> CREATOR = new Creator<SysMsgModleResule>() {
        @Override
        public SysMsgModleResule createFromParcel(Parcel in) {
            return new SysMsgModleResule(in);
        }

        @Override
        public SysMsgModleResule[] newArray(int size) {
            return new SysMsgModleResule[size];
        }
    };

    public String getImgUrl() {
        return imgUrl;
    }

    /**
     * Reads five strings and then a long, matching writeToParcel's order; the two methods must
     * change together or later fields are misread.
     */
    protected SysMsgModleResule(Parcel in) {
        imgUrl = in.readString();
        clickUrl = in.readString();
        sysMsgType = in.readString();
        description = in.readString();
        title = in.readString();
        time = in.readLong();
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getSysMsgType() {
        return sysMsgType;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        // Labelled Result rather than the class name in log output.
        return "Result{" +
                "imgUrl='" + imgUrl + '\'' +
                ", clickUrl='" + clickUrl + '\'' +
                ", sysMsgType='" + sysMsgType + '\'' +
                ", description='" + description + '\'' +
                ", title='" + title + '\'' +
                ", time=" + time +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null string fields survive the round trip, since Parcel.writeString accepts null and
        // readString returns it.
        dest.writeString(imgUrl);
        dest.writeString(clickUrl);
        dest.writeString(sysMsgType);
        dest.writeString(description);
        dest.writeString(title);
        dest.writeLong(time);
    }
}
