/*
 * Friend profile record: ids, names, age, gender, location and its translation, head image URL,
 * group, day counters, a nested FriendUserVideoModel, vote log entries with a like flag and a
 * total, and a vlog flag. It implements Parcelable through a field-by-field write in writeToParcel
 * and a matching read in the protected Parcel constructor, which CREATOR calls. Elsewhere,
 * instances are built with the public no-arg constructor and the setters.
 */
package com.nortenia.android.model.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NetFriendInfoVoModel implements Parcelable {
    private String friendUserId;
    private String cName;
    private String eName;
    private int age;
    private String gender;
    private String location;
    private String locationTranslate;
    private String headImgUrl;
    private int friendId;
    private String userGroup;
    private int totalDay;
    private int remainderDay;
    private FriendUserVideoModel friendUserVideo;
    /**
     * voteLogList holds VoteLogList entries, while VoteLikeModel and VoteLogBean use
     * VoteLogItemBean for their lists.
     */
    private List<VoteLogList> voteLogList;
    private boolean currentUserIsLike;
    private int voteLogListTotalSize;
    private boolean isVlog;  //是否是vlog

    /**
     * Leaves ints at 0, booleans false and object fields null until the setters fill them.
     */
    public NetFriendInfoVoModel() {

    }

    /**
     * Reads values in the order writeToParcel writes them, and any mismatch shifts every later
     * value. voteLogList is neither written nor read, so an instance rebuilt from a Parcel has a
     * null voteLogList even if the original held entries, while voteLogListTotalSize and
     * currentUserIsLike do carry over.
     */
    protected NetFriendInfoVoModel(Parcel in) {
        friendUserId = in.readString();
        cName = in.readString();
        eName = in.readString();
        age = in.readInt();
        gender = in.readString();
        location = in.readString();
        locationTranslate = in.readString();
        headImgUrl = in.readString();
        friendId = in.readInt();
        userGroup = in.readString();
        totalDay = in.readInt();
        remainderDay = in.readInt();
        // The nested video is read with FriendUserVideoModel's class loader so that its CREATOR
        // can be found; a null passed to writeParcelable reads back as null.
        friendUserVideo = in.readParcelable(FriendUserVideoModel.class.getClassLoader());
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        currentUserIsLike = in.readByte() != 0;
        voteLogListTotalSize = in.readInt();
        isVlog = in.readByte() != 0;
    }

    /**
     * Writes primitives and strings directly, and hands the nested video to its own writeToParcel
     * through writeParcelable with the same flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(friendUserId);
        dest.writeString(cName);
        dest.writeString(eName);
        dest.writeInt(age);
        dest.writeString(gender);
        dest.writeString(location);
        dest.writeString(locationTranslate);
        dest.writeString(headImgUrl);
        dest.writeInt(friendId);
        dest.writeString(userGroup);
        dest.writeInt(totalDay);
        dest.writeInt(remainderDay);
        dest.writeParcelable(friendUserVideo, flags);
        dest.writeByte((byte) (currentUserIsLike ? 1 : 0));
        dest.writeInt(voteLogListTotalSize);
        dest.writeByte((byte) (isVlog ? 1 : 0));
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
     * Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<NetFriendInfoVoModel> CREATOR = new Creator<NetFriendInfoVoModel>() {
        @Override
        public NetFriendInfoVoModel createFromParcel(Parcel in) {
            return new NetFriendInfoVoModel(in);
        }

        @Override
        public NetFriendInfoVoModel[] newArray(int size) {
            return new NetFriendInfoVoModel[size];
        }
    };

    public String getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocationTranslate() {
        return locationTranslate;
    }

    public void setLocationTranslate(String locationTranslate) {
        this.locationTranslate = locationTranslate;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public int getRemainderDay() {
        return remainderDay;
    }

    public void setRemainderDay(int remainderDay) {
        this.remainderDay = remainderDay;
    }

    public FriendUserVideoModel getFriendUserVideo() {
        return friendUserVideo;
    }

    public void setFriendUserVideo(FriendUserVideoModel friendUserVideo) {
        this.friendUserVideo = friendUserVideo;
    }

    public List<VoteLogList> getVoteLogList() {
        return voteLogList;
    }

    public void setVoteLogList(List<VoteLogList> voteLogList) {
        this.voteLogList = voteLogList;
    }

    public boolean isCurrentUserIsLike() {
        return currentUserIsLike;
    }

    public void setCurrentUserIsLike(boolean currentUserIsLike) {
        this.currentUserIsLike = currentUserIsLike;
    }

    public int getVoteLogListTotalSize() {
        return voteLogListTotalSize;
    }

    public void setVoteLogListTotalSize(int voteLogListTotalSize) {
        this.voteLogListTotalSize = voteLogListTotalSize;
    }

    public boolean isVlog() {
        return isVlog;
    }

    public void setVlog(boolean vlog) {
        isVlog = vlog;
    }
}
