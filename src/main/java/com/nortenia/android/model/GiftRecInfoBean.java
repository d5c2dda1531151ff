package com.nortenia.android.model;

import com.nortenia.android.model.home.GiftInfo;

/**
 * A received gift (GiftInfo's record fields), with the image shown once it is no longer usable.
 */
public class GiftRecInfoBean extends GiftInfo {
    private String invalidImg;

    public String getInvalidImg() {
        return invalidImg;
    }
}
