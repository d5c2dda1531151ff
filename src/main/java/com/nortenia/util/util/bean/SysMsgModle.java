package com.nortenia.util.util.bean;

/**
 * 系统消息
 */
public class SysMsgModle extends IMBaseBean<SysMsgModleResule> {
}
