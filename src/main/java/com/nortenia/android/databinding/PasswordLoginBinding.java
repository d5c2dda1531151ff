/*
 * Abstract data-binding holder for a password-login layout. It exposes a login AlphaTextView, two
 * EditTexts, three ImageViews and a VCToolbar as public final fields, all supplied once through
 * the constructor by a subclass.
 */
package com.nortenia.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.nortenia.android.ui.widget.AlphaTextView;
import com.nortenia.android.ui.widget.VCToolbar;

public abstract class PasswordLoginBinding extends ViewDataBinding {

    @NonNull
    public final AlphaTextView btnLogin;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etPhoneNumber;
    @NonNull
    public final ImageView ivDeleteMobile;
    @NonNull
    public final ImageView ivDeletePassword;
    @NonNull
    public final ImageView ivEyes;
    @NonNull
    public final VCToolbar toolbarPsdlogin;

    /**
     * Some parameters share a type (etPassword and etPhoneNumber; ivDeleteMobile, ivDeletePassword
     * and ivEyes). A caller that swaps two of them still compiles but wires the wrong view to the
     * field, so the argument order matters.
     */
    protected PasswordLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, AlphaTextView btnLogin, EditText etPassword, EditText etPhoneNumber, ImageView ivDeleteMobile, ImageView ivDeletePassword, ImageView ivEyes, VCToolbar toolbarPsdlogin) {
        super(bindingComponent, root_, localFieldCount);
        this.btnLogin = btnLogin;
        this.etPassword = etPassword;
        this.etPhoneNumber = etPhoneNumber;
        this.ivDeleteMobile = ivDeleteMobile;
        this.ivDeletePassword = ivDeletePassword;
        this.ivEyes = ivEyes;
        this.toolbarPsdlogin = toolbarPsdlogin;
    }
}
