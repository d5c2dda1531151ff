/*
 * Response whose data holds five unread counters as ints, readable through getters and never set
 * here.
 */
package com.nortenia.android.model;

public class IndexMsgUnreadNumberModel extends BaseBean<IndexMsgUnreadNumberModel.Result>{

    public class Result {

        /**
         * Each counter defaults to 0, so a missing value reads the same as no unread items.
         */
        private int gift;
        /**
         * Four of the field names use underscores, and their getters keep them, for example
         * getVote_video.
         */
        private int vote_video;
        private int video_cheer;
        private int apply_add_friend;
        private int video_self_vlog;

        public int getGift() {
            return gift;
        }

        public int getVote_video() {
            return vote_video;
        }

        public int getVideo_cheer() {
            return video_cheer;
        }

        public int getApply_add_friend() {
            return apply_add_friend;
        }

        public int getVideo_self_vlog() {
            return video_self_vlog;
        }
    }
}
