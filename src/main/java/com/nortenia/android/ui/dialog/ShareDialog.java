/*
 * Bottom sheet that shares a friend's video to WeChat friends or WeChat Moments through ShareSDK
 * and then records the share on the server. The type argument is read in onCreate, and only type 1
 * wires the two platform rows and the cancel row. A platform tap first fetches share content for
 * friendId and videoId, then passes it with fileId to ShareUtils. A completed share reports the
 * platform name and id, and the dialog dismisses once that report succeeds. setFriendId and
 * setFileId return the dialog for chaining and must be called before a platform is tapped.
 */
package com.nortenia.android.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.nortenia.android.R;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.ShareMessageModel;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.modle.MainModle;
import com.nortenia.android.util.ShareUtils;
import com.nortenia.android.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public class ShareDialog extends DialogFragment implements View.OnClickListener{

    private LinearLayout linearWechat;
    private LinearLayout linearWechatments;
    private MainModle mainModle ;
    private RelativeLayout mCancel;
    private int mType;
    /**
     * These ids default to 0 when the setters are not called. They live in fields, not in the
     * arguments, so a recreated fragment starts again at 0.
     */
    private int friendId = 0;
    private int videoId = 0;
    private long fileId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CommonGiftDialog);
        // Arguments are required here, so instances must come from Builder. A fragment created any
        // other way throws on this line.
        mType = getArguments().getInt("type");
    }

    /**
     * Static factory that puts the type into the arguments, where onCreate reads it back.
     */
    public static ShareDialog Builder(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        ShareDialog dialog = new ShareDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        switch (mType){
            case 1:
                view =inflater.inflate(R.layout.shares_dialog, container, false);
                break;
            default:
                view =inflater.inflate(R.layout.shares_dialog, container, false);
                break;
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart because the dialog window exists by then. Bottom
        // gravity with full width pins the sheet to the lower edge.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setWindowAnimations(R.style.main_menu_animstyle);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCancel = (RelativeLayout) view.findViewById(R.id.rel_diss);
        linearWechat = (LinearLayout)view.findViewById(R.id.linear_wechat);
        linearWechatments = (LinearLayout)view.findViewById(R.id.linear_wechatments);

        mainModle = new MainModle();
        setData();
    }
    private void setData() {
        switch (mType){
            case 1:
                shareDialogSetting();
                break;
            default:
                break;
        }
    }

    private void shareDialogSetting() {

        linearWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getShareData(Wechat.NAME);
            }
        });
        linearWechatments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getShareData(WechatMoments.NAME);
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void share(String platform,ShareMessageModel.Result data){
        ShareUtils.share(platform, data, fileId, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // The platform id is an int and is turned into a string for the report.
                shareAdd(platform.getName(),platform.getId()+"");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Share errors are only logged. The dialog stays open so the user can try again.
                Log.e("share",String.valueOf(throwable.getMessage()));
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            default:
                break;
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss lets the dialog be shown even after the host has saved its
        // state, without throwing. The fragment may then be missing if the host is restored.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * The platform name is captured for the callback. A null response or null data ends the flow
     * silently, and a failure shows a toast.
     */
    private void getShareData(final String platforms){

        mainModle.getShareData(friendId, videoId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<ShareMessageModel>() {
                    @Override
                    public void onSuccess(ShareMessageModel userList) {
                        if(userList!=null && userList.data !=null){
                            share(platforms,userList.data);
                        }
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        ToastUtil.shortShow(e.getMessage());
                    }
                });
    }

    private void shareAdd(String platform,String platformId){

        mainModle.shareAdd(friendId, platform, platformId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean resultBase) {
                        // The dialog closes only after the server has recorded the share. A failed
                        // report leaves it open and shows a toast.
                        dismiss();
                    }
                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                        ToastUtil.shortShow(e.getMessage());
                    }
                });
    }

    /**
     * Sets both ids at once. getShareData sends both, while shareAdd sends only friendId.
     */
    public ShareDialog setFriendId(int friendId,int videoId) {
        this.friendId = friendId;
        this.videoId = videoId;
        return this;
    }

    public ShareDialog setFileId(long fileId) {
        this.fileId = fileId;
        return this;
    }
}
