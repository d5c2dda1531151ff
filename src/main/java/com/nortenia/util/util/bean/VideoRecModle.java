/*
 * Typed envelope for videoRec messages: busData is a Result naming a sent video. It holds numeric
 * ids for the record, the friend user, the user and the video, along with a send time, a send type
 * and the video's cover and URL.
 */
package com.nortenia.util.util.bean;

public class VideoRecModle extends IMBaseBean<VideoRecModle.Result> {
    /**
     * When a field is never set, the long ids and sendTime read as 0 while the strings read as
     * null, so for numbers 0 rather than null marks an absent value.
     */
    public class Result {

        private long id;
        private long friendUserId;
        private long sendTime;
        private long userId;
        private String sendType;
        private long videoId;
        private String videoImg;
        private String videoUrl;

        public long getId() {
            return id;
        }

        public long getFriendUserId() {
            return friendUserId;
        }

        public long getSendTime() {
            return sendTime;
        }

        public long getUserId() {
            return userId;
        }

        public String getSendType() {
            return sendType;
        }

        public long getVideoId() {
            return videoId;
        }

        public String getVideoImg() {
            return videoImg;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "id=" + id +
                    ", friendUserId=" + friendUserId +
                    ", sendTime=" + sendTime +
                    ", userId=" + userId +
                    ", sendType='" + sendType + '\'' +
                    ", videoId=" + videoId +
                    ", videoImg='" + videoImg + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    '}';
        }
    }
}
