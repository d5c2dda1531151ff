/*
 * Response whose data is a list of Result rows, one per friend, each holding an id string, a head
 * image URL, two name strings, and a location with its translation. Every row field has both a
 * getter and a setter, so rows can be edited in place. Unlike FriendUserBean, this class keeps
 * friendUserId as a String.
 */
package com.nortenia.android.model;

import java.util.List;

public class FriendListModel extends BaseBean<List<FriendListModel.Result>> {

    /**
     * Non-static inner class, so a Result built by hand needs an enclosing FriendListModel
     * instance, as in model.new Result().
     */
    public class Result {

        private String friendUserId;
        private String headImgUrl;
        private String cName;
        private String eName;
        private String location;
        private String locationTranslate;

        public String getFriendUserId() {
            return friendUserId;
        }

        public void setFriendUserId(String friendUserId) {
            this.friendUserId = friendUserId;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        /**
         * Accessor names keep the lower-case letter after get or set (getcName, seteName) to match
         * the fields cName and eName.
         */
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

        @Override
        public String toString() {
            // The label reads FriendListModel even though it describes a single Result row; null
            // fields print as the text null.
            return "FriendListModel{" +
                    "friendUserId='" + friendUserId + '\'' +
                    ", headImgUrl='" + headImgUrl + '\'' +
                    ", cName='" + cName + '\'' +
                    ", eName='" + eName + '\'' +
                    ", location='" + location + '\'' +
                    ", locationTranslate='" + locationTranslate + '\'' +
                    '}';
        }
    }
}
