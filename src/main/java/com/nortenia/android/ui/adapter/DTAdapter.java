/*
 * Drives a RecyclerView feed of IndexMsgBean entries, choosing a row layout from each entry's data
 * type and adding one footer row after the data. getItemViewType picks the type,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder fills it. Liked-video rows
 * show the author, a cover and a like button that posts a like and refreshes the row. Voted-video
 * rows show a caption and a cover. Both row types open the player when the cover is tapped, and
 * open a report/blacklist sheet from the more button; a successful blacklist removes the entry
 * from the shared dataList. changeState sets the footer's loading display.
 */
package com.nortenia.android.ui.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.home.IndexMsgBean;
import com.nortenia.android.model.home.UserInfoBean;
import com.nortenia.android.model.home.VideoInfoBean;
import com.nortenia.android.model.home.VoteLikeModel;
import com.nortenia.android.model.home.VoteLogBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.activity.PersonalOtherActivity;
import com.nortenia.android.ui.activity.VlogPlayActivity;
import com.nortenia.android.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class DTAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Footer states passed to changeState. Any other value leaves the footer's views as they were
     * last bound, because the switch in onBindViewHolder has no default.
     */
    static final int LOADING_MORE = 1;//正在加载更多
    static final int NO_MORE = 2;//没有更多
    private BaseActivity mContext;
    private LayoutInflater inflater;
    public List<IndexMsgBean> dataList;
    /**
     * View types returned by getItemViewType. The fallback -1, used for a null entry or an unknown
     * dataType, maps to DefaultHolder in onCreateViewHolder.
     */
    public  static  final int ITEM_ZANVIDEO = -2;//点赞
    public static final int ITEM_LIKEVIDEO = -3;//喜欢
    public  static final int TYPE_FOOTER=-6;//底部footer的type
    /**
     * Starts as NO_MORE, so the footer shows no spinner until changeState(LOADING_MORE) is called.
     */
    int footer_state = NO_MORE;

    public DTAdapter(BaseActivity context,List<IndexMsgBean> dataList) {
        this.mContext  = context;
        // The inflater is built once from the activity and reused for every row.
        inflater = LayoutInflater.from(mContext);
        // The list is held by reference, so the caller and this adapter share it. Any change made
        // outside must be followed by a notify call, or positions and getItemCount fall out of
        // step.
        this.dataList=dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. With 3 entries getItemCount is 4, so position 3
        // returns TYPE_FOOTER before dataList.get could go out of range.
        if (position+1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        IndexMsgBean bean = dataList.get(position);
        if (bean != null) {
            String dataType = bean.getDataType();
            if ("self_vlog".equals(dataType)) {//喜欢
                return ITEM_LIKEVIDEO;

            } else if ("vote_video".equals(dataType)) {//点赞
                return ITEM_ZANVIDEO;

            }
        }
        // A null entry or an unlisted dataType lands here and gets the empty default layout.
        return -1;
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer. A null list gives 0 rows and so no footer; an empty list
        // gives 1 row, the footer alone.
        return (null == dataList) ? 0 : dataList.size()+1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // Mirrors the types from getItemViewType; the default branch covers -1.
        switch (viewType) {
            case ITEM_ZANVIDEO:
                holder = new  TypeZanHolder(inflater.inflate(R.layout.item_home_zan, parent, false));
                break;
            case ITEM_LIKEVIDEO:
                holder = new TypeLikeHolder(inflater.inflate(R.layout.item_home_like_new,parent,false));
                break;
            case TYPE_FOOTER:
                holder = new FootViewHolder(inflater.inflate(R.layout.footer_general,parent,false));
                break;
            default:
                holder = new DefaultHolder(inflater.inflate(R.layout.item_home_default, parent, false));
                break;
        }

        return holder;
    }


    /**
     * Uses notifyDataSetChanged, so every visible row is rebound, not only the footer.
     */
    public void changeState(int status) {
        this.footer_state = status;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Rows are matched by holder class rather than by view type. A DefaultHolder matches no
        // branch and is left unbound.
        if(holder instanceof TypeLikeHolder){
            final TypeLikeHolder typeLikeHolder  = (TypeLikeHolder) holder;
            final IndexMsgBean chatModel = dataList.get(position);
            // The entry's detail must carry non-null user, video and vote-log objects, because
            // each one is dereferenced without a check.
            final UserInfoBean userInfoBean = chatModel.getDataDetail().getUserInfo();
            final VideoInfoBean videoInfoBean = chatModel.getDataDetail().getVideoInfo();
            final VoteLogBean voteLogBean  = chatModel.getDataDetail().getVoteLog();
            //头像
            final String  headImgUrl  = userInfoBean.getHeadImgUrl();
            //英文姓名
            String  eName = userInfoBean.geteName();
            //中文姓名
            String  cName = userInfoBean.getcName();
            //图片
            final  String  videoImg  = videoInfoBean.getVideoImg();
            typeLikeHolder.tvMsgType.setText(mContext.getResources().getText(R.string.type_story));
            // Shows the Chinese name when it is non-empty; otherwise it shows the English name.
            typeLikeHolder.tvName.setText(!TextUtils.isEmpty(cName)?cName:eName);
            // The same default image is used as the placeholder while loading and as the error
            // image on failure.
            Glide.with(mContext).load(headImgUrl).apply(new RequestOptions().placeholder(R.mipmap.icon_head_default).error(R.mipmap.icon_head_default)).into(typeLikeHolder.headview);
            Glide.with(mContext).load(videoImg).apply(new RequestOptions().placeholder(R.mipmap.icon_video_allbg).error(R.mipmap.icon_video_allbg)).into(typeLikeHolder.imgVideoBg);
            typeLikeHolder.imgVideoBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ids are read again from chatModel at click time, so the player gets the
                    // entry's current detail.
                    VlogPlayActivity.startThis(mContext,chatModel.getDataDetail().getUserInfo().getUserId(),chatModel.getDataDetail().getVideoInfo().getVideoId(),true,false);
                }
            });
            // The icon reflects the vote log that was stored at bind time. After a successful
            // like, the row is rebound and picks up the new log.
            if(voteLogBean.isCurrentUserIsLike()){
                typeLikeHolder.imgLike.setBackgroundResource(R.mipmap.icon_home_liked);
            }else{
                typeLikeHolder.imgLike.setBackgroundResource(R.mipmap.icon_home_like);
            }
            //喜欢

            typeLikeHolder.linearLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the bound vote log already says liked, nothing is sent, so this row
                    // cannot post a second like.
                    if(voteLogBean.isCurrentUserIsLike()){
                        return;
                    }
                    // The request is subscribed on the io scheduler and observed on the main
                    // thread, so the callbacks can touch the adapter directly. The response passes
                    // through ServerExceptionMap, and errors pass through ModelExceptionMap,
                    // before they reach the observer.
                    BaseRetrofitClient.getInstance().create(ApiServices.class)
                            .addVideoLike(chatModel.getDataDetail().getVideoInfo().getVideoId())
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .map(new ServerExceptionMap<VoteLikeModel>())
                            .onErrorResumeNext(new ModelExceptionMap())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ModelResultObserver<VoteLikeModel>() {
                                @Override
                                public void onSuccess(VoteLikeModel bean) {
                                    VoteLikeModel.Result result = bean.data;
                                    // A new VoteLogBean is built from the reply, so the row shows
                                    // the server's like flag, list and total rather than a local
                                    // toggle.
                                    VoteLogBean  voteLogBean  = new VoteLogBean();
                                    voteLogBean.setVoteLogList(result.getVoteLogList());
                                    voteLogBean.setCurrentUserIsLike(result.isCurrentUserIsLike());
                                    voteLogBean.setVoteLogListTotalSize(result.getVoteLogListTotalSize());
                                    // The entry captured at bind time is updated, and its current
                                    // index is looked up since rows may have moved meanwhile.
                                    chatModel.getDataDetail().setVoteLog(voteLogBean);
                                    int current = dataList.indexOf(chatModel);
                                    // indexOf returns -1 when the entry was removed, for example
                                    // by a blacklist, before the reply came back. In that case no
                                    // row is refreshed.
                                    if (current >= 0) {
                                        notifyItemChanged(current);
                                    }
                                }
                                @Override
                                public void onFailure(ModelException e) {
                                    // Failure handling is left to ModelResultObserver.
                                    super.onFailure(e);
                                }
                            });

                }
            });
            typeLikeHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index at bind time. reportAndBlacklist uses it only to
                    // capture which entry a blacklist removes.
                    initDialog(mContext,chatModel.getDataDetail().getUserInfo().getUserId(),position);
                }
            });
            typeLikeHolder.headview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The avatar opens the author's profile page.
                    PersonalOtherActivity.startThis(mContext,chatModel.getDataDetail().getUserInfo().getUserId(),true);
                }
            });
        }else if(holder instanceof TypeZanHolder){
            TypeZanHolder zanHolder = (TypeZanHolder) holder;
            final IndexMsgBean chatModel = dataList.get(position);
            final UserInfoBean userInfoBean = chatModel.getDataDetail().getUserInfo();
            final VideoInfoBean videoInfoBean = chatModel.getDataDetail().getVideoInfo();
            //英文姓名
            String  eName = userInfoBean.geteName();
            //中文姓名
            String  cName = userInfoBean.getcName();
            //图片
            final  String  videoImg  = videoInfoBean.getVideoImg();
            // The author name, Chinese if present, fills the format argument of the video_zan
            // string.
            zanHolder.tvMsgType.setText(mContext.getString(R.string.video_zan,!TextUtils.isEmpty(cName)?cName:eName));
            Glide.with(mContext).load(videoImg).apply(new RequestOptions().placeholder(R.mipmap.icon_video_allbg).error(R.mipmap.icon_video_allbg)).into(zanHolder.imgVideoBg);
            zanHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDialog(mContext,chatModel.getDataDetail().getUserInfo().getUserId(),position);
                }
            });
            // Like the liked-video row, the cover opens the player with ids read at click time.
            zanHolder.imgVideoBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VlogPlayActivity.startThis(mContext,chatModel.getDataDetail().getUserInfo().getUserId(),chatModel.getDataDetail().getVideoInfo().getVideoId(),true,false);
                }
            });
        }else if (holder instanceof  FootViewHolder ){

            FootViewHolder footHolder = (FootViewHolder) holder;
            // A footer at position 0 means dataList is empty, so the footer stays blank whatever
            // footer_state says.
            if (position == 0) {
                footHolder.mProgressBar.setVisibility(View.GONE);
                footHolder.tv_state.setText("");
                return;
            }
            // Only LOADING_MORE shows the spinner and text. NO_MORE clears both.
            switch (footer_state) {
                case LOADING_MORE:
                    footHolder.mProgressBar.setVisibility(View.VISIBLE);
                    footHolder.tv_state.setText("正在加载...");
                    break;
                case NO_MORE:
                    footHolder.mProgressBar.setVisibility(View.GONE);
                    footHolder.tv_state.setText("");
                    break;
            }
        }
    }

    /**
     * Shows the action sheet for one user. openPhones leads to a blacklist confirmation,
     * openCamera leads to a report form, and cancel closes the sheet. context is cast to Activity
     * below, so it must be one.
     */
    private void initDialog(final Context context, final String friendUserId, final int position) {
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setCancelable(false);
        // requestWindowFeature has to come before setContentView, because the window rejects
        // feature requests once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.report_dialog, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // The window attributes are edited in place and then pushed back through
        // onWindowAttributesChanged: full width, height fitted to the content, x of 0 and y set to
        // the display height in pixels.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT; // 设置宽度
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 设置高度
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Blacklist branch: it builds a confirm dialog from the shared dialog_affirm_common
        // layout, shows it, and then closes the sheet.
        dialog.findViewById(R.id.openPhones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog_lh = new Dialog(context, R.style.transparentFrameWindowStyle);
                dialog_lh.setCancelable(false);
                dialog_lh.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.dialog_affirm_common, null);
                dialog_lh.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView  text_content = (TextView) dialog_lh.findViewById(R.id.tv_content);
                text_content.setText(mContext.getResources().getString(R.string.is_block));
                dialog_lh.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_lh.dismiss();
                    }
                });

                dialog_lh.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A blacklist sends no content, only an empty string.
                        reportAndBlacklist("",friendUserId,"blacklist",position);
                        dialog_lh.dismiss();
                    }
                });
                dialog_lh.setCanceledOnTouchOutside(true);
                dialog_lh.show();
                // The sheet is dismissed after the confirm dialog is shown, so only the confirm
                // dialog stays on screen.
                dialog.dismiss();
            }
        });

        // Report branch: it uses the same confirm layout but with the edit field shown, and that
        // field's text becomes the report content.
        dialog.findViewById(R.id.openCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog_jb = new Dialog(context, R.style.transparentFrameWindowStyle);
                dialog_jb.setCancelable(false);
                dialog_jb.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.dialog_affirm_common, null);
                dialog_jb.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                final   TextView  text_content = (TextView) dialog_jb.findViewById(R.id.tv_content);
                final TextView   edit_view  = (TextView) dialog_jb.findViewById(R.id.edit);
                 // The edit field is made visible only in this branch; the blacklist dialog never
                 // sets its visibility.
                 edit_view.setVisibility(View.VISIBLE);
                text_content.setText(mContext.getResources().getString(R.string.flag_content));
                dialog_jb.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_jb.dismiss();
                    }
                });

                dialog_jb.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is sent as typed, so an empty field sends an empty string.
                        String  contentStr = edit_view.getText().toString();
                        reportAndBlacklist(contentStr,friendUserId,"report",position);
                        dialog_jb.dismiss();
                    }
                });
                dialog_jb.setCanceledOnTouchOutside(true);
                dialog_jb.show();
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * Sends a report or blacklist request about userId. type is either "report" or "blacklist",
     * and it is passed as two of the call's arguments.
     */
    private  void   reportAndBlacklist(final  String  contentStr,String  userId,final String type,final int position){
        // For a blacklist, the entry is captured before the request. On success it is found again
        // by identity rather than by a position that may have gone stale. A report removes no row,
        // so it captures nothing.
        final IndexMsgBean target = "report".equals(type) ? null : dataList.get(position);
        BaseRetrofitClient.getInstance().create(ApiServices.class).reportAndBlacklist(userId,type,type,contentStr).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<BaseBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // Only a state code of 0 is acted on; any other code leaves the list and
                        // the screen unchanged.
                        if(bean.state.code==0){
                            if("report".equals(type)){
                                ToastUtil.shortShow( mContext.getResources().getString(R.string.flag_ok));
                            }else{
                                // If the entry is already gone from the list, nothing is removed.
                                int index = dataList.indexOf(target);
                                if (index < 0) {
                                    return;
                                }
                                // Example: with 5 entries and the target at index 2, row 2 is
                                // removed, and rows 2 and 3 (new size 4 minus 2) are rebound so
                                // their captured positions match again. Removing the last entry
                                // (index 4, new size 4) skips the range update.
                                dataList.remove(index);
                                notifyItemRemoved(index);
                                if (index!= dataList.size()) {
                                    notifyItemRangeChanged(index, dataList.size() - index);
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });
    }



    /**
     * Holds the default layout with no bound views; onBindViewHolder never fills it.
     */
    private class DefaultHolder extends RecyclerView.ViewHolder {

        public DefaultHolder(View view) {
            super(view);
        }
    }

    /**
     * Row for a voted video. Its views are looked up once, when the holder is created.
     */
    private class  TypeZanHolder extends RecyclerView.ViewHolder{
        private  ImageView  imgVideoBg;
        private  ImageView  imgMore;
        private  TextView tvMsgType;

        TypeZanHolder(View view){
            super(view);
           imgVideoBg  = (ImageView) view.findViewById(R.id.img_video_bg);
            imgMore  = (ImageView) view.findViewById(R.id.img_more);
            tvMsgType  = (TextView) view.findViewById(R.id.msg_type);

        }
    }

    /**
     * Row for a liked video. Its views are looked up once, and clicks on them are wired in
     * onBindViewHolder.
     */
    private  class  TypeLikeHolder extends RecyclerView.ViewHolder{
        private TextView  tvName;
        private  ImageView  headview;
        private  ImageView   imgVideoBg;
        private  ImageView  imgLike;
        private  RelativeLayout   relLike;
        private LinearLayout linearLike;
        private    ImageView   imgMore;
        private   TextView   tvMsgType;


        TypeLikeHolder(View view){
            super(view);
            tvName  = (TextView) view.findViewById(R.id.name);
            headview  = (ImageView) view.findViewById(R.id.headview);
            imgVideoBg  = (ImageView) view.findViewById(R.id.img_video_bg);
            imgLike  = (ImageView) view.findViewById(R.id.img_like);
            relLike  = (RelativeLayout) view.findViewById(R.id.rel_like);
            linearLike  = (LinearLayout) view.findViewById(R.id.linear_like);
            imgMore  = (ImageView) view.findViewById(R.id.img_more);
            tvMsgType  = (TextView) view.findViewById(R.id.msg_type);
        }
    }


    /**
     * Footer row. Its progress bar and text are set from footer_state in onBindViewHolder.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder{
        private ProgressBar mProgressBar;
        private   TextView  tv_state;
        public FootViewHolder(View view){
            super(view);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
            tv_state = (TextView) view.findViewById(R.id.foot_view_item_tv);
        }
    }

}
