/*
 * Typed envelope for course messages: busData is a Result with image and click URLs, a course
 * type, a description and a title, chosen by BeanUtils when data.type is course.
 */
package com.nortenia.util.util.bean;

public class CourseModle extends IMBaseBean<CourseModle.Result> {
    /**
     * Result is an inner class with getters only; no setter or constructor argument fills its
     * fields here.
     */
    public class Result {
        private String imgUrl;
        private String clickUrl;
        private String courseType;
        private String description;
        private String title;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public String getCourseType() {
            return courseType;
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
                    ", courseType='" + courseType + '\'' +
                    ", description='" + description + '\'' +
                    ", title='" + title + '\'' +
                    '}';
        }
    }
}
