/*
 * Links a video id, a user id and a friend user id with read status, send and read times and a
 * send status, and can be passed between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must stay in step: both handle the four long ids first and then the four
 * strings, in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.nortenia.android.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NetVideoUser implements Parcelable {

    private long id;
    private long videoId;
    private long userId;
    private long friendUserId;
    private String videoReadStatus;
    private String videoSendTime;
    private String videoReadTime;
    private String sendStatus;

    /**
     * Leaves ids at 0 and strings null for callers that fill the object through setters.
     */
    public NetVideoUser() {

    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a new field has to go at the
     * same position in both methods, or every later value lands in the wrong field.
     */
    protected NetVideoUser(Parcel in) {
        id = in.readLong();
        videoId = in.readLong();
        userId = in.readLong();
        friendUserId = in.readLong();
        videoReadStatus = in.readString();
        videoSendTime = in.readString();
        videoReadTime = in.readString();
        sendStatus = in.readString();
    }

    /**
     * Android needs this static CREATOR field to unparcel the type; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<NetVideoUser> CREATOR = new Creator<NetVideoUser>() {
        @Override
        public NetVideoUser createFromParcel(Parcel in) {
            return new NetVideoUser(in);
        }

        @Override
        public NetVideoUser[] newArray(int size) {
            return new NetVideoUser[size];
        }
    };

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public long getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(long friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getVideoReadStatus() {
        return videoReadStatus;
    }

    public void setVideoReadStatus(String videoReadStatus) {
        this.videoReadStatus = videoReadStatus;
    }

    public String getVideoSendTime() {
        return videoSendTime;
    }

    public void setVideoSendTime(String videoSendTime) {
        this.videoSendTime = videoSendTime;
    }

    public String getVideoReadTime() {
        return videoReadTime;
    }

    public void setVideoReadTime(String videoReadTime) {
        this.videoReadTime = videoReadTime;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(videoId);
        dest.writeLong(userId);
        dest.writeLong(friendUserId);
        dest.writeString(videoReadStatus);
        dest.writeString(videoSendTime);
        dest.writeString(videoReadTime);
        dest.writeString(sendStatus);
    }
}
