/*
 * Plays one video passed in as a VideoModel. When a NetVideoUser also comes with the intent, it
 * marks that user's received video as read on the server. initView finds the player layout and
 * calls init, and onNewIntent calls init again after replacing the intent, so a new launch reloads
 * the same screen. Lifecycle events are forwarded to the player, and playEnd restarts playback so
 * the video loops. The answer button opens the main screen, and the help button sends the video
 * details to customer service and then opens the chat screen.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.Constants;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.NetVideoStatus;
import com.nortenia.android.model.NetVideoUser;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.widget.VideoPlayLayout;
import com.nortenia.util.util.GsonUtil;
import com.nortenia.util.util.bean.IMBean;
import com.nortenia.util.util.bean.VideoModel;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener, VideoPlayLayout.OnPlayListenering {

    /**
     * Set in initView. The lifecycle forwards check it for null, while init and playEnd use it
     * directly.
     */
    private VideoPlayLayout mVideoPlayLayout;
    private static final String TAG = VideoPlayActivity.class.getSimpleName();
    /**
     * Read from the "video_model" extra in init. init calls its getters with no null check, so
     * both startThis variants are expected to pass a non-null model.
     */
    protected VideoModel mVideoModel;
    private ImageView mIvVideoAnswer;
    private ImageView mIvVideoHelp;

    public static void startThis(BaseActivity context, VideoModel videoModel) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("video_model", videoModel);
        context.startActivity(intent);
    }

    /**
     * Started for a result with request code 99. init sets RESULT_OK when the screen loads, so the
     * caller receives OK when it closes.
     */
    public static void startThis(BaseActivity context, VideoModel videoModel, NetVideoUser netVideoUser) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("video_model", videoModel);
        intent.putExtra("net_VideoUser", netVideoUser);
        context.startActivityForResult(intent, 99);
    }

    private void init() {
        mVideoModel = getIntent().getParcelableExtra("video_model");
        // The reply view gets a click listener only when the video has an owner id and that id
        // differs from the signed-in user's. For the owner it gets none.
        if (!TextUtils.isEmpty(mVideoModel.getUserId()) && !mVideoModel.getUserId().equals(AccountManager.getUserId(this))) {
            //答题按钮
            findViewById(R.id.reply).setOnClickListener(this);
        }
        setResult(RESULT_OK);

        // Stays null when the one-argument startThis was used, and that skips the read-status
        // update below.
        netVideoUser = getIntent().getParcelableExtra("net_VideoUser");

        mVideoPlayLayout.setVideo(mVideoModel.getVideoUrl(), mVideoModel.getVideoImg());
        mVideoPlayLayout.setOnPlayListenering(this);
        // Playback starts right away. playEnd calls startPlay again when the video finishes, so it
        // repeats.
        mVideoPlayLayout.startPlay();
        findViewById(R.id.line).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.txt_back)).setText("");
        ((ImageView) findViewById(R.id.img_back)).setImageResource(R.mipmap.back_white);

        mIvVideoAnswer = (ImageView) findViewById(R.id.iv_video_answer);
        mIvVideoAnswer.setOnClickListener(this);
        mIvVideoHelp = (ImageView) findViewById(R.id.iv_video_help);
        mIvVideoHelp.setOnClickListener(this);
        mIvVideoAnswer.setImageResource(R.mipmap.answer);
        Glide.with(this).load(R.mipmap.help_e_new).into(mIvVideoHelp);

        // The read update is sent only when all of these hold: the video has a nonzero id, a
        // NetVideoUser came with the intent, the viewer is not the owner, and the stored status is
        // exactly "UNREAD". For example, a different viewer with status "UNREAD" triggers one
        // request that sets "READ" for that NetVideoUser's id.
        if (mVideoModel.getId() != 0 && netVideoUser != null) {
            if (AccountManager.getUserId(MyApplication.getContext()).equals(mVideoModel.getUserId())) {
                // This is the last step of init, so returning here skips only the read update.
                return;
            }
            String readStatus = netVideoUser.getVideoReadStatus();
            if (readStatus.equals("UNREAD")) {
                // The request runs on the io scheduler, and errors are mapped into ModelException
                // by the two mappers. Results come back on the main thread. On success nothing
                // changes in the UI, and failures are passed to the base observer.
                BaseRetrofitClient.getInstance().create(ApiServices.class)
                        .updateVideoRecRead(new NetVideoStatus(AccountManager.getUserId(MyApplication.getContext()), "READ", netVideoUser.getId()))
                        .subscribeOn(Schedulers.io())
                        .map(new ServerExceptionMap<>())
                        .onErrorResumeNext(new ModelExceptionMap())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ModelResultObserver<BaseBean>() {

                            @Override
                            public void onSuccess(BaseBean data) {

                            }

                            @Override
                            public void onFailure(ModelException exception) {
                                super.onFailure(exception);
                            }
                        });
            }
        }

    }

    private NetVideoUser netVideoUser;

    /**
     * setIntent must come before init because init reads every extra through getIntent. Without
     * it, the old video would load again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each forward is skipped if the layout was never found. Otherwise the player is released,
        // resumed or paused along with the activity.
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onPause();
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView(View rootView) {
        mVideoPlayLayout = (VideoPlayLayout) findViewById(R.id.videoPlayLayout);
        init();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_answer:
                // Opens the main screen, passing 1 to its startThis.
                MainActivity.startThis(this, 1);
                break;
            case R.id.iv_video_help:
                // The video details are sent first, and then the customer service screen is
                // opened.
                sendOrderMessage();
                CustomerServiceActivity.startThis(this);
                break;
        }
    }

    //发送当前视频信息给客服
    private void sendOrderMessage() {
        // The message text is empty and the content travels in attributes. "extType" is
        // "customer", and "data" holds the JSON of an IMBean of type "playVideo" that wraps the
        // current VideoModel.
        Message message = Message.createTxtSendMessage("", Constants.KEFU_SERVICE_IM_NUMBER);
        IMBean imBean = new IMBean<>();
        imBean.setBusData(mVideoModel);
        imBean.setType("playVideo");

        message.setAttribute("extType", "customer");

        message.setAttribute("data", GsonUtil.getInstance().objTojson(imBean));
        //send message
        ChatClient.getInstance().chatManager().sendMessage(message);
    }


    @Override
    public void playEnd() {
        mVideoPlayLayout.startPlay();
    }


}
