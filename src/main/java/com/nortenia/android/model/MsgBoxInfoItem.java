package com.nortenia.android.model;

/**
 * The message box entry of MsgBoxInfo; nothing reads its fields.
 */
public class MsgBoxInfoItem {
}
