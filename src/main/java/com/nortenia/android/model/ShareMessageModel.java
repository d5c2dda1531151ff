/*
 * Wraps share content in BaseBean's Result type: a local image path, remote image and video URLs,
 * a count, a file tag, a share type, a country, a title and a description. Every field in Result
 * has a getter and a setter that assign directly, with no checks. This makes the object fully
 * mutable after it is filled.
 */
package com.nortenia.android.model;

public class ShareMessageModel extends BaseBean<ShareMessageModel.Result> {

    /**
     * Result is an inner class, so creating one needs an enclosing ShareMessageModel instance.
     */
    public class Result {

        /**
         * shareImgPath and shareImgUrl are separate fields; neither is derived from the other
         * here, so updating one leaves the other as it was.
         */
        private String shareImgPath;
        /**
         * howMany is an int, so an absent value reads as 0, not null.
         */
        private int howMany;
        private String fileTag;
        private String shareType;
        private String shareVideoUrl;
        private String shareImgUrl;
        private String country;
        private String title;
        private String description;

        public String getShareImgPath() {
            return shareImgPath;
        }

        public void setShareImgPath(String shareImgPath) {
            this.shareImgPath = shareImgPath;
        }

        public int getHowMany() {
            return howMany;
        }

        public void setHowMany(int howMany) {
            this.howMany = howMany;
        }

        public String getFileTag() {
            return fileTag;
        }

        public void setFileTag(String fileTag) {
            this.fileTag = fileTag;
        }

        public String getShareType() {
            return shareType;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }

        public String getShareVideoUrl() {
            return shareVideoUrl;
        }

        public void setShareVideoUrl(String shareVideoUrl) {
            this.shareVideoUrl = shareVideoUrl;
        }

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public void setShareImgUrl(String shareImgUrl) {
            this.shareImgUrl = shareImgUrl;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }


}
