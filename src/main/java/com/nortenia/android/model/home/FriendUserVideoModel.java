/*
 * A friend user's video record that implements Parcelable, so it can be written into a Parcel, as
 * NetFriendInfoVoModel does with it. writeToParcel writes the int id and then seven strings, and
 * CREATOR hands the Parcel to the protected constructor, which reads them back in exactly that
 * order.
 */
package com.nortenia.android.model.home;

import android.os.Parcel;
import android.os.Parcelable;

public class FriendUserVideoModel implements Parcelable {
    private int videoId;
    private String videoImg;
    private String videoUrl;
    private String sendType;
    private String videoTag;
    private String fileId;
    private String videoCheckStatus;
    private String videoUpTime;

    /**
     * Parcel values carry no names, so adding, removing or reordering a field here without making
     * the same change in writeToParcel shifts every later value; for example, videoImg would
     * receive the videoUrl string.
     */
    protected FriendUserVideoModel(Parcel in) {
        videoId = in.readInt();
        videoImg = in.readString();
        videoUrl = in.readString();
        sendType = in.readString();
        videoTag = in.readString();
        fileId = in.readString();
        videoCheckStatus = in.readString();
        videoUpTime = in.readString();
    }

    /**
     * flags goes unused because every field is an int or a string; a null string is written as
     * null and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(videoId);
        dest.writeString(videoImg);
        dest.writeString(videoUrl);
        dest.writeString(sendType);
        dest.writeString(videoTag);
        dest.writeString(fileId);
        dest.writeString(videoCheckStatus);
        dest.writeString(videoUpTime);
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable looks up this public static CREATOR field by name; createFromParcel calls the
     * Parcel constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<FriendUserVideoModel> CREATOR = new Creator<FriendUserVideoModel>() {
        @Override
        public FriendUserVideoModel createFromParcel(Parcel in) {
            return new FriendUserVideoModel(in);
        }

        @Override
        public FriendUserVideoModel[] newArray(int size) {
            return new FriendUserVideoModel[size];
        }
    };

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getVideoCheckStatus() {
        return videoCheckStatus;
    }

    public void setVideoCheckStatus(String videoCheckStatus) {
        this.videoCheckStatus = videoCheckStatus;
    }

    public String getVideoUpTime() {
        return videoUpTime;
    }

    public void setVideoUpTime(String videoUpTime) {
        this.videoUpTime = videoUpTime;
    }
}
