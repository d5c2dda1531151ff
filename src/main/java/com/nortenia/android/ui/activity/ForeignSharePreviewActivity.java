/*
 * Shows a share preview image for a friend and shares it when tapped. initData fetches the share
 * data through MainModle, chooses one of two comma-separated image URLs by screen aspect ratio,
 * loads that image with Glide and saves the bitmap to a file whose path is stored on the data
 * object. Tapping the image opens ForeignShareDialog only after that save has succeeded. A
 * completed share is reported to the server through ShareUtils.shareAdd, and success closes the
 * screen.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.ShareMessageModel;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.presenter.modle.MainModle;
import com.nortenia.android.ui.dialog.ForeignShareDialog;
import com.nortenia.android.util.PhoneInfoUtil;
import com.nortenia.android.util.ShareUtils;
import com.nortenia.android.util.ToastUtil;
import com.nortenia.android.util.VCFileUtil;
import com.nortenia.util.util.BitmapUtils;
import com.nortenia.util.util.Utils;

import java.io.File;
import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 显示分享详情图
 * 点切图 可弹出各联系方式分享  点返回关闭页面
 */
public class ForeignSharePreviewActivity extends BaseActivity {

    /**
     * Share payload from the server. Its image URL is replaced by the chosen one and its local
     * image path is filled once the picture is saved; onClick passes it to ShareUtils.share.
     */
    private ShareMessageModel.Result data;

    //用户ID
    private int friendId = 0;

    /**
     * The id is stored as a long extra under "friendId", and initData reads it back with
     * getLongExtra.
     */
    public static void startThis(BaseActivity activity, long result) {
        Intent intent = new Intent(activity, ForeignSharePreviewActivity.class);
        intent.putExtra("friendId", result);
        activity.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_foreign_share_preview;
    }

    @Override
    protected void initView(View rootView) {
        findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Narrows the long extra to int, so only its low 32 bits survive. A missing extra gives 0,
     * which later keeps the share dialog from opening.
     */
    @Override
    protected void initData() {
        // startThis stores the id as a long extra
        friendId = (int) getIntent().getLongExtra("friendId", 0);
        // The second argument to getShareData is a fixed 0. Results are observed on the main
        // thread because the callback touches views.
        new MainModle().getShareData(friendId, 0).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<ShareMessageModel>() {

                    @Override
                    public void onSuccess(ShareMessageModel result) {
                        try {
                            if (result != null) {
                                data = result.data;
                                if (data != null) {
                                    ImageView content = (ImageView) findViewById(R.id.content);
                                    // The server sends several image URLs in one comma-separated
                                    // string. Index 0 is used for screens close to 9:16 and index
                                    // 1 for narrower ones.
                                    String[] imgUrls = data.getShareImgUrl().split(",");
                                    String imgUrl;
                                    // Width divided by height in pixels, computed in double so the
                                    // integer division does not truncate.
                                    double pcRatio = (double) PhoneInfoUtil.getInstance().getScreenPixWidth(MyApplication.getContext()) / PhoneInfoUtil.getInstance().getScreenPixHeight(MyApplication.getContext());
                                    // A 1080x1920 screen gives 0.5625, which is 0 from 9/16 and
                                    // about 0.10 from 0.462, so imgUrls[0] is used. A 1080x2340
                                    // screen gives about 0.4615, which is about 0.10 from 9/16 and
                                    // about 0.0005 from 0.462, so imgUrls[1] is used. With only
                                    // one URL the second case indexes past the end, the catch
                                    // below takes it and no image is loaded.
                                    if (Math.abs(pcRatio - 9 / 16d) < Math.abs(pcRatio - 0.462)) {
                                        imgUrl = imgUrls[0];
                                    } else {
                                        imgUrl = imgUrls[1];
                                    }

                                    // Overwrites the combined string with the single chosen URL,
                                    // so the share uses the same picture the user sees.
                                    data.setShareImgUrl(imgUrl);

                                    Glide.with(ForeignSharePreviewActivity.this)
                                            .load(imgUrl)
                                            .listener(new RequestListener<Drawable>() {
                                                @Override
                                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                    // Returning false leaves Glide to run its normal
                                                    // failure handling after the toast. The click
                                                    // listener is never set, so tapping does nothing.
                                                    ToastUtil.shortShow(getResources().getString(R.string.img_load_failed));
                                                    return false;
                                                }

                                                @Override
                                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                    // The cast expects Glide to deliver a BitmapDrawable
                                                    // for this image.
                                                    Bitmap bitmap = ((BitmapDrawable) resource).getBitmap();

                                                    // Writes the bitmap into VCFileUtil.IMAGE_DIRECTORY
                                                    // so the sharing code can use a local file path.
                                                    File bitmapFile = BitmapUtils.saveBitmapFile(bitmap, VCFileUtil.IMAGE_DIRECTORY);
                                                    // If the save fails the click listener is not set,
                                                    // so sharing stays unavailable while the image is
                                                    // still shown.
                                                    if (bitmapFile == null) {
                                                        return false;
                                                    }
                                                    String absolutePath = bitmapFile.getAbsolutePath();
                                                    data.setShareImgPath(absolutePath);

                                                    // The tap handler is attached only here, after
                                                    // shareImgPath is set, so onClick never shares data
                                                    // without a local image.
                                                    content.setOnClickListener(ForeignSharePreviewActivity.this);
                                                    // Returning false lets Glide put the drawable into
                                                    // the ImageView itself.
                                                    return false;
                                                }
                                            })
                                            .into(content);

                                }
                            }
                        } catch (Exception e) {
                            // Any exception while handling the result is only printed, and the
                            // screen stays open without an image.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(ModelException e) {
                        // The base observer's handling runs first, then the error message is shown
                        // as a short toast.
                        super.onFailure(e);
                        ToastUtil.shortShow(e.getMessage());
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.content:
                //点击显示分享
                if (data != null && friendId != 0) {
                    // Reached only when share data has arrived and a non-zero friend id was
                    // passed. The dialog reports the chosen channel as a string.
                    ForeignShareDialog.Builder().setOnItemClickListener(new ForeignShareDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(String shareChannel) {
                            // The 0L argument is passed as-is. Only onComplete leads anywhere,
                            // because errors are just printed and a cancel does nothing.
                            ShareUtils.share(shareChannel, data, 0L, new PlatformActionListener() {
                                @Override
                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                                    //分享成功后   调用分享成功接口
                                    ShareUtils.shareAdd(friendId, platform.getName(), platform.getId() + "").subscribe(new ModelResultObserver<BaseBean>() {

                                        @Override
                                        public void onSuccess(BaseBean result) {

                                            // The screen closes only after the platform reports
                                            // completion and the server has also recorded the
                                            // share. If the server call fails, a toast is shown
                                            // and the preview stays open.
                                            ToastUtil.shortShow(getResources().getString(R.string.share_success));
                                            finish();
                                        }

                                        @Override
                                        public void onFailure(ModelException e) {
                                            super.onFailure(e);
                                            ToastUtil.shortShow(e.getMessage());
                                        }
                                    });
                                }

                                @Override
                                public void onError(Platform platform, int i, Throwable throwable) {
                                    throwable.printStackTrace();
                                }

                                @Override
                                public void onCancel(Platform platform, int i) {

                                }
                            });
                        }
                    }).show(mContext.getSupportFragmentManager(), "");
                }
                break;
            // The back view was registered in initView and closes the screen without any result.
            case R.id.back:
                finish();
                break;
            default:
                break;
        }
    }
}
