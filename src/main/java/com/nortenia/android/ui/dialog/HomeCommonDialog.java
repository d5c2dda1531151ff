/*
 * One dialog fragment serves three variants, chosen by an integer type stored in its arguments: 1
 * shows days left with a title and text, 2 shows an extension image, and 3 shows rules with a
 * share button. The type picks the layout in onCreateView and the wiring in setData. Callers set
 * the title, content, friend id and file id before showing, because these values are read once the
 * view is built or a share runs. In the share path, a tap fetches the share message, hands it to
 * ShareUtils, records a completed share with the server, and dismisses the dialog only after that
 * record succeeds.
 */
package com.nortenia.android.ui.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.ShareMessageModel;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.modle.MainModle;
import com.nortenia.android.util.ShareUtils;
import com.nortenia.android.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

/**
 * Description: dialog shown on the main page
 */

public class HomeCommonDialog extends DialogFragment implements View.OnClickListener {

    /**
     * title shown in the days-left dialog
     */
    private String title;
    /**
     * Cancel button, present in every layout and handled by this fragment's onClick.
     */
    private ImageView mCancel;
    /**
     * Share button, wired only for type 3 in ruleDialogSetting.
     */
    private ImageView mJump;
    private int mType;//dialog type (1 days left, 2 days extended, 3 rules)

    private ImageView iv_bg;
    /**
     * Sent with both the share-data request and the share record; it stays 0 unless setFriendId is
     * called.
     */
    private int friendId = 0;
    /**
     * Forwarded only to ShareUtils.share.
     */
    private long fileId = 0;

    /**
     * Created in onViewCreated; the network calls are reached only through clicks that happen
     * after that.
     */
    private MainModle mainModle;

    /**
     * When null or empty, daysLeftSetting falls back to a string resource.
     */
    private String content;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.AppTheme_Dialog_FullScreen_Translucent);
        Bundle args = getArguments();
        // Relies on the arguments that Builder puts in; a missing "type" key gives 0 from getInt,
        // which takes the default branch in both switches.
        mType = args.getInt("type");
    }

    /**
     * creates a dialog of the given type
     */
    public static HomeCommonDialog Builder(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);

        HomeCommonDialog commonDialog = new HomeCommonDialog();
        commonDialog.setArguments(args);
        return commonDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = null;
        // Type 3 and any unknown type share one layout; type 3 differs only in the views setData
        // switches on.
        switch (mType) {//choose the layout by type
            case 1:
                v = inflater.inflate(R.layout.dialog_days_left_en, container, false);
                break;
            case 2:
                v = inflater.inflate(R.layout.dialog_days_extend, container, false);
                break;
            case 3:
                v = inflater.inflate(R.layout.dialog_days_left, container, false);
                break;
            default:
                v = inflater.inflate(R.layout.dialog_days_left, container, false);
                break;
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup.LayoutParams params = view.findViewById(R.id.layout_content).getLayoutParams();
        // Integer math keeps four fifths of the screen width, for example 1080 px becomes 864. The
        // content view's params object is then applied to the root view.
        params.width = MyApplication.getInstance().getScreenWidth() * 4 / 5;
        view.setLayoutParams(params);
        mCancel = view.findViewById(R.id.cancel);
        mJump = view.findViewById(R.id.jump);

        iv_bg = view.findViewById(R.id.iv_bg);
        // Only cancel goes through this fragment's onClick; other listeners are attached per type
        // in setData.
        mCancel.setOnClickListener(this);

        mainModle = new MainModle();
        // setData runs last because the type 3 wiring needs mJump and mainModle to be ready.
        setData();
    }

    private void setData() {
        switch (mType) {
            case 1:
                daysLeftSetting();
                break;
            case 2:
                iv_bg.setImageResource(R.mipmap.ic_days_extend_ch);
                iv_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastUtil.shortShow("days");
                    }
                });
                break;
            case 3:
                ruleDialogSetting();
                break;
            default:

                break;
        }
    }

    private void ruleDialogSetting() {
        // Type 3 reuses the days-left layout, hiding its days-left views and showing the rule view
        // instead.
        getView().findViewById(R.id.contentLeft).setVisibility(View.GONE);
        getView().findViewById(R.id.iv_content_left).setVisibility(View.GONE);

        getView().findViewById(R.id.content_rule).setVisibility(View.VISIBLE);
        mJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the platform's NAME constant as the share type, and it travels through
                // getShareData to share.
                getShareData(Wechat.NAME);
            }
        });
    }

    /**
     * fills in the days-left dialog
     */
    private void daysLeftSetting() {
        TextView tvTitle = getView().findViewById(R.id.title);
        TextView c1 = getView().findViewById(R.id.content1);
        // For example, content null or "" shows the only_1_day_content1 string, and any other text
        // shows as given.
        c1.setText(TextUtils.isEmpty(content) ? getResources().getString(R.string.only_1_day_content1) : content);
        // The title view is set only when the layout has one; a null title shows as empty text.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * shares via the given platform
     */
    private void share(String type, ShareMessageModel.Result result) {
        // Completing a share records it through shareAdd, an error is only logged, and a cancel
        // does nothing.
        ShareUtils.share(type, result, fileId, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The platform name becomes the type and its numeric id, turned into a string,
                // becomes the channel.
                shareAdd(platform.getName(), platform.getId() + "");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // String.valueOf turns a null message into the text "null" before logging.
                Log.e("share", String.valueOf(throwable.getMessage()));
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    public void show(FragmentManager fm, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * loads the share data, then shares it
     */
    private void getShareData(final String type) {
        // Results are observed on the main thread, where the share call and toasts run. A null
        // result or null data ends silently with no share.
        mainModle.getShareData(friendId, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<ShareMessageModel>() {
                    @Override
                    public void onSuccess(ShareMessageModel result) {
                        if (result != null) {
                            ShareMessageModel.Result data = result.data;
                            if (data != null) {
                                share(type, data);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ModelException t) {
                        super.onFailure(t);
                        // On failure a toast shows the error message, and the dialog stays open.
                        ToastUtil.shortShow(t.getMessage());
                    }
                });
    }

    private void shareAdd(String type, String channel) {
        mainModle.shareAdd(friendId, type, channel)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean result) {
                        // The dialog closes only once the server accepts the share record; on
                        // failure it stays open and shows a toast.
                        HomeCommonDialog.this.dismiss();
                    }

                    @Override
                    public void onFailure(ModelException t) {
                        super.onFailure(t);
                        ToastUtil.shortShow(t.getMessage());
                    }
                });
    }

    /**
     * Like the other setters, this returns this for chaining after Builder. It must be called
     * before the view is built, because daysLeftSetting reads title and content only once, in
     * onViewCreated.
     */
    public HomeCommonDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public HomeCommonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public HomeCommonDialog setFriendId(int id) {
        this.friendId = id;
        return this;
    }

    public HomeCommonDialog setFileId(long id) {
        this.fileId = id;
        return this;
    }
}
