/*
 * Parcelable record of one video: owner, URLs, cover image, description, size, duration, upload
 * time, review status, type, locking status and a retCode. It has a public no-argument constructor
 * and a setter for every field, and it serves as ImageModle's busData and as a MessageEvent
 * payload. The constants are fixed string values for read state and for marking a received video.
 */
package com.nortenia.util.util.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoModel implements Parcelable{
    public static final String UNREAD = "UNREAD";//未读
    public static final String READ = "READ";//已读
    /**
     * Held as the string "1", not an int, so it can only match String fields via equals.
     */
    public static final String COMING_VIDEO = "1";//接收的视频
    private long id;
    private String userId;
    private String videoUrl;
    private String videoImg;        //视频截图
    private String videoDes;
    private long videoSize;         //视频大小
    /**
     * Duration is kept as text while videoSize is a long, so any arithmetic on duration needs
     * parsing first.
     */
    private String durating;            //视频时长
    private int retCode;
    private String videoUpTime;
    private String videoCheckStatus;        //视频审核状态
    private String videoType;
    private String lockingStatus;

    /**
     * Fields start at 0 or null, and the setters fill them one by one.
     */
    public VideoModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoDes() {
        return videoDes;
    }

    public void setVideoDes(String videoDes) {
        this.videoDes = videoDes;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public String getDurating() {
        return durating;
    }

    public void setDurating(String durating) {
        this.durating = durating;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getVideoUpTime() {
        return videoUpTime;
    }

    public void setVideoUpTime(String videoUpTime) {
        this.videoUpTime = videoUpTime;
    }
    public String getVideoCheckStatus() {
        return videoCheckStatus;
    }

    public void setVideoCheckStatus(String videoCheckStatus) {
        this.videoCheckStatus = videoCheckStatus;
    }
    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }
    public String getLockingStatus() {
        return lockingStatus;
    }

    public void setLockingStatus(String lockingStatus) {
        this.lockingStatus = lockingStatus;
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    /**
     * Writes twelve fields in a fixed layout: long, four strings, long, string, int, four strings.
     * The Parcel constructor reads back in exactly this order, so a new field must go at the same
     * position in both or every later field is read wrong.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(userId);
        dest.writeString(videoUrl);
        dest.writeString(videoImg);
        dest.writeString(videoDes);
        dest.writeLong(videoSize);
        dest.writeString(durating);
        dest.writeInt(retCode);
        dest.writeString(videoUpTime);
        dest.writeString(videoCheckStatus);
        dest.writeString(videoType);
        dest.writeString(lockingStatus);
    }

    /**
     * Mirror of writeToParcel; being protected, it is reached through CREATOR, subclasses or
     * same-package code.
     */
    protected VideoModel(Parcel in) {
        id = in.readLong();
        userId = in.readString();
        videoUrl = in.readString();
        videoImg = in.readString();
        videoDes = in.readString();
        videoSize = in.readLong();
        durating = in.readString();
        retCode = in.readInt();
        videoUpTime = in.readString();
        videoCheckStatus = in.readString();
        videoType = in.readString();
        lockingStatus = in.readString();
    }
    /**
     * Android finds this static CREATOR by name when unparcelling; newArray only sizes a typed
     * array, whose slots start null.
     */
    public static final Creator<VideoModel> CREATOR = new Creator<VideoModel>() {
        @Override
        public VideoModel createFromParcel(Parcel in) {
            return new VideoModel(in);
        }

        @Override
        public VideoModel[] newArray(int size) {
            return new VideoModel[size];
        }
    };


    @Override
    public String toString() {
        // Lists all twelve fields in the same order as the parcel layout.
        return "VideoModel{" +
                "id=" + id +
                ", userId='" + userId + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", videoImg='" + videoImg + '\'' +
                ", videoDes='" + videoDes + '\'' +
                ", videoSize=" + videoSize +
                ", durating='" + durating + '\'' +
                ", retCode=" + retCode +
                ", videoUpTime='" + videoUpTime + '\'' +
                ", videoCheckStatus='" + videoCheckStatus + '\'' +
                ", videoType='" + videoType + '\'' +
                ", lockingStatus='" + lockingStatus + '\'' +
                '}';
    }

}
