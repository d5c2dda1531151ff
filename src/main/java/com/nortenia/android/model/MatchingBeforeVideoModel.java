/*
 * Carries one Result as data: a video URL, its cover image and the two name fields cName and
 * eName, all read through getters; no field is set anywhere in the class.
 */
package com.nortenia.android.model;

/**
 * The video shown before registration, with its author's names.
 */
public class MatchingBeforeVideoModel extends BaseBean<MatchingBeforeVideoModel.Result> {

    public class Result {
        private String videoImg;
        private String videoUrl;
        private String cName;
        private String eName;

        public String getVideoImg() {
            return videoImg;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getcName() {
            return cName;
        }

        public String geteName() {
            return eName;
        }
    }
}
