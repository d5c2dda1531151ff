/*
 * Typed envelope for DAMsg messages: busData is a Result with image and click URLs, a DAMsgType, a
 * description and a title, chosen by BeanUtils when data.type is DAMsg.
 */
package com.nortenia.util.util.bean;

public class DAMsgModel extends IMBaseBean<DAMsgModel.Result> {
    /**
     * Result is an inner class with getters only; no setter or constructor argument fills its
     * fields here.
     */
    public class Result {
        private String imgUrl;
        private String clickUrl;
        private String DAMsgType;
        private String description;
        private String title;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getDAMsgType() {
            return DAMsgType;
        }

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "imgUrl='" + imgUrl + '\'' +
                    ", clickUrl='" + clickUrl + '\'' +
                    ", DAMsgType='" + DAMsgType + '\'' +
                    ", description='" + description + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
