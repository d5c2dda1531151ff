package com.nortenia.android.model;

import com.nortenia.android.model.home.GiftInfo;

/**
 * A gift that can be given, with its price in coins; names and images come from GiftInfo.
 */
public class GiftInfoBean extends GiftInfo {
    private int id;
    private int goldPriceValue;

    public int getId() {
        return id;
    }

    public int getGoldPriceValue() {
        return goldPriceValue;
    }
}
