package com.nortenia.android.presenter.modle;

/**
 * Reuses RegisterBaseModle's register-then-login flow with nothing added.
 */
public class RegisterByEmailModle extends RegisterBaseModle{
}
