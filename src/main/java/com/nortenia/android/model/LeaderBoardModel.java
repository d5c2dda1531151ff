/*
 * Response whose data is a list of Result rows, each with a user id, two name strings, a head
 * image URL and an int count named sizes.
 */
package com.nortenia.android.model;

import java.util.List;

public class LeaderBoardModel extends BaseBean<List<LeaderBoardModel.Result>> {

    public class Result {
        private int userId;
        private String cName;
        private String eName;
        private String headImgUrl;
        /**
         * Defaults to 0; it has no setter, and nothing here orders the rows by it.
         */
        private int sizes;

        public int getUserId() {
            return userId;
        }

        public String getcName() {
            return cName;
        }

        public String geteName() {
            return eName;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public int getSizes() {
            return sizes;
        }

    }
}
