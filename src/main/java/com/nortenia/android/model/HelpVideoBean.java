/*
 * Response whose data is a list of Result items, each with an int id and Strings for type, dpi,
 * image URL, video URL and language, all readable through getters only.
 */
package com.nortenia.android.model;

import java.util.List;

public class HelpVideoBean extends BaseBean<List<HelpVideoBean.Result>> {
    /**
     * Non-static inner class, so each item belongs to an enclosing HelpVideoBean instance.
     */
    public class Result {
        private int id;
        private String type;
        private String dpi;
        private String videoImgUrl;
        private String videoUrl;
        private String language;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getDpi() {
            return dpi;
        }

        public String getVideoImgUrl() {
            return videoImgUrl;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getLanguage() {
            return language;
        }
    }
}
