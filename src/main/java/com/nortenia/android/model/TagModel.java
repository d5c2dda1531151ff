/*
 * Unlike the other wrappers here, the BaseBean payload is a list of Result, each holding a tag id,
 * a tag value, a tagCName and a tagEName.
 */
package com.nortenia.android.model;

import java.util.List;

public class TagModel extends BaseBean<List<TagModel.Result>> {

    public class Result {
        private int tagId;
        private String tagValue;
        private String tagCName;
        private String tagEName;

        public int getTagId() {
            return tagId;
        }

        public String getTagValue() {
            return tagValue;
        }

        public String getTagCName() {
            return tagCName;
        }

        public String getTagEName() {
            return tagEName;
        }
    }
}
