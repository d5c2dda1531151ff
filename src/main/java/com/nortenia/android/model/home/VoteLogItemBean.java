package com.nortenia.android.model.home;

/**
 * One voter of a video, as listed in VoteLogBean; the fields are VoteLogList's.
 */
public class VoteLogItemBean extends VoteLogList {
}
