/*
 * Response type whose data is an AccountInfo; it adds no members of its own.
 */
package com.nortenia.android.model;

import com.nortenia.android.acount.AccountInfo;

public class LoginBean extends BaseBean<AccountInfo> {

}
