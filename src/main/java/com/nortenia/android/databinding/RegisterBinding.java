/*
 * Abstract data-binding holder for a registration layout. It exposes an AlphaTextView button, a
 * CheckBox, two EditTexts, two ImageViews, a TextView and a VCToolbar as public final fields, each
 * given once by a subclass through the constructor.
 */
package com.nortenia.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortenia.android.ui.widget.AlphaTextView;
import com.nortenia.android.ui.widget.VCToolbar;

public abstract class RegisterBinding extends ViewDataBinding {

    @NonNull
    public final AlphaTextView btnLogin;
    @NonNull
    public final CheckBox checkbox;
    @NonNull
    public final EditText etPassword;
    @NonNull
    public final EditText etPhoneNumber;
    @NonNull
    public final ImageView ivDeletePassword;
    @NonNull
    public final ImageView ivEyes;
    @NonNull
    public final TextView privacyPolicy;
    @NonNull
    public final VCToolbar toolbarRegisterByemail;

    /**
     * etPassword and etPhoneNumber share a type, and so do ivDeletePassword and ivEyes, so the
     * compiler would accept those arguments in the wrong order. A caller has to match this
     * parameter order exactly so that each field gets its intended view.
     */
    protected RegisterBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, AlphaTextView btnLogin, CheckBox checkbox, EditText etPassword, EditText etPhoneNumber, ImageView ivDeletePassword, ImageView ivEyes, TextView privacyPolicy, VCToolbar toolbarRegisterByemail) {
        super(bindingComponent, root_, localFieldCount);
        this.btnLogin = btnLogin;
        this.checkbox = checkbox;
        this.etPassword = etPassword;
        this.etPhoneNumber = etPhoneNumber;
        this.ivDeletePassword = ivDeletePassword;
        this.ivEyes = ivEyes;
        this.privacyPolicy = privacyPolicy;
        this.toolbarRegisterByemail = toolbarRegisterByemail;
    }
}
