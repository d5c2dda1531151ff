/*
 * Typed envelope for videoCheck messages: busData is a Result reporting a video's review outcome.
 * It holds the video's id, check status and status message, its send type, cover image and video
 * URL, all as strings.
 */
package com.nortenia.util.util.bean;

public class VideoCheckModel extends IMBaseBean<VideoCheckModel.Result> {
    /**
     * Result is an inner class with getters only. Its videoId is a String, whereas
     * VideoRecModle.Result keeps videoId as a long, so comparing ids across the two needs a
     * conversion.
     */
    public class Result {
        private String videoId;
        private String videoCheckStatus;
        private String videoCheckStatusMsg;
        private String sendType;
        private String videoImg;
        private String videoUrl;

        public String getVideoId() {
            return videoId;
        }

        public String getVideoCheckStatus() {
            return videoCheckStatus;
        }

        public String getVideoCheckStatusMsg() {
            return videoCheckStatusMsg;
        }

        public String getSendType() {
            return sendType;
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
                    "videoId='" + videoId + '\'' +
                    ", videoCheckStatus='" + videoCheckStatus + '\'' +
                    ", videoCheckStatusMsg='" + videoCheckStatusMsg + '\'' +
                    ", sendType='" + sendType + '\'' +
                    ", videoImg='" + videoImg + '\'' +
                    ", videoUrl='" + videoUrl + '\'' +
                    '}';
        }
    }
}
