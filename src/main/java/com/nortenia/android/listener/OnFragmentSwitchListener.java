/*
 * A callback that asks for a switch to an int-coded fragment type, with a flag for keeping
 * history.
 */
package com.nortenia.android.listener;

public interface OnFragmentSwitchListener {
    public void switchFragmentType(int type, boolean keepHistory);
}
