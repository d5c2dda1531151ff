/*
 * Holds a list of VideoModel entries and an int type, and declares no methods.
 */
package com.nortenia.android.model;

import com.nortenia.util.util.bean.VideoModel;

import java.util.List;

public class PersonalCenterModel {
    private List<VideoModel> videoModelList;
    private int type;
}
