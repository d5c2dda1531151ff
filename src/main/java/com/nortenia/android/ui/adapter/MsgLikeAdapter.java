/*
 * Shows a paged message list in a RecyclerView: rows whose data type is "vote_video" get a like
 * card, other rows get an empty default layout, and one footer row follows the data whenever
 * dataList is non-null. The caller owns dataList. It edits the list, notifies the adapter, and
 * calls changeState to switch the footer between its loading and idle looks. Taps on a like card
 * either start other screens or send requests through the shared Retrofit client. Each request
 * runs on the io scheduler, maps server and model errors, and handles its result on the main
 * thread. A successful friend request rewrites the item's status and redraws its row.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.AttentionModel;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.home.IndexMsgBean;
import com.nortenia.android.model.home.UserInfoBean;
import com.nortenia.android.model.home.VideoInfoBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.activity.FriendLogActivity;
import com.nortenia.android.ui.activity.PersonalOtherActivity;
import com.nortenia.android.ui.activity.VlogPlayActivity;
import com.nortenia.android.util.ToastUtil;
import com.nortenia.util.util.bean.MessageEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MsgLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the last row, which getItemViewType assigns to position getItemCount() - 1.
     */
    public static final int TYPE_FOOTER = -6;

    /**
     * Public, and read live on every bind, so the caller's changes show only after a notify call.
     * A null list gives zero rows, not even the footer.
     */
    public List<IndexMsgBean> dataList;
    /**
     * Kept as a BaseActivity: it starts the screens opened from a card, and initDialog casts it to
     * Activity to read the display height.
     */
    private BaseActivity mContext;
    private LayoutInflater inflater;
    /**
     * View type for rows whose dataType is "vote_video"; they inflate item_home_zan2 and bind
     * through TypeZanHolder.
     */
    public static final int ITEM_ZANVIDEO = -7;
    static final int LOADING_MORE = 1;
    static final int NO_MORE = 2;
    /**
     * Footer look used on the next bind. It starts at NO_MORE, so no spinner shows until
     * changeState(LOADING_MORE) is called.
     */
    int footer_state = NO_MORE;


    public MsgLikeAdapter(BaseActivity context, List<IndexMsgBean> dataList) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(this.mContext);
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. With 3 items, for example, getItemCount() is 4,
        // so position 3 is the footer and positions 0 to 2 map to items. A null item or any other
        // dataType gets -1, which onCreateViewHolder sends to its default branch.
        int type = 0;
        if (position + 1 == getItemCount()) {
            type = TYPE_FOOTER;
        } else {
            IndexMsgBean indexMsgBeans = dataList.get(position);
            if (indexMsgBeans != null && "vote_video".equals(indexMsgBeans.getDataType())) {
                type = ITEM_ZANVIDEO;
            } else {
                type = -1;
            }


        }
        return type;
    }


    @Override
    public int getItemCount() {
        // One row more than the list, for the footer, so an empty list still yields a single
        // footer at position 0.
        return dataList == null ? 0 : dataList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type not matched below, including the -1 from getItemViewType, gets the plain
        // default layout with nothing bound to it.
        switch (viewType) {
            case ITEM_ZANVIDEO:
                View view = inflater.inflate(R.layout.item_home_zan2, parent, false);
                holder = new TypeZanHolder(view);
                break;

            case TYPE_FOOTER:
                View footView = inflater.inflate(R.layout.footer_general, parent, false);
                holder = new FootViewHolder(footView);
                break;

            default:
                View zanView = inflater.inflate(R.layout.item_home_default, parent, false);
                holder = new DefaultHolder(zanView);
                break;
        }

        return holder;
    }

    /**
     * Because this uses notifyDataSetChanged, every row is rebound, not only the footer.
     */
    public void changeState(int state) {
        footer_state = state;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TypeZanHolder) {
            TypeZanHolder zanHolder = (TypeZanHolder) holder;
            // Assumes the item's detail, user info and video info are all present; a missing one
            // throws a NullPointerException here. A null item never reaches this branch, because
            // getItemViewType gives it -1.
            final IndexMsgBean item = dataList.get(position);
            final UserInfoBean userInfo = item.getDataDetail().getUserInfo();
            final VideoInfoBean videoInfo = item.getDataDetail().getVideoInfo();
            // The status is read once per bind and captured by the click listener below. After a
            // request changes it, the row must be rebound for the button to act on the new value.
            final String addFriendStatus = item.getDataDetail().getAddFriendStatus();

            final String userImg = userInfo.getHeadImgUrl();
            final String userId = userInfo.getUserId();
            final String userName = userInfo.geteName();
            final String userCName = userInfo.getcName();
            String videoImg = videoInfo.getVideoImg();
            final int videoId = videoInfo.getVideoId();

            zanHolder.tvMsgType.setText(mContext.getResources().getText(R.string.vote_video));
            // The status code picks the button icon: "0" add, "1" accept, "3" and "2" message
            // icons. Any other value, null included, hides the button, so only these four codes
            // can be tapped.
            if ("0".equals(addFriendStatus)) {
                zanHolder.btnReq.setVisibility(View.VISIBLE);
                zanHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_add);
            } else if ("1".equals(addFriendStatus)) {
                zanHolder.btnReq.setVisibility(View.VISIBLE);
                zanHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
            } else if ("3".equals(addFriendStatus)) {
                zanHolder.btnReq.setVisibility(View.VISIBLE);
                zanHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
            } else if ("2".equals(addFriendStatus)) {
                zanHolder.btnReq.setVisibility(View.VISIBLE);
                zanHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
            } else {
                zanHolder.btnReq.setVisibility(View.GONE);
            }


            // Uses cName and falls back to eName when cName is null or empty; the same rule names
            // the user for FriendLogActivity below.
            zanHolder.tvName.setText((TextUtils.isEmpty(userCName) ? userName : userCName));
            // Both images use their placeholder while loading and also on error, so a null or bad
            // URL still replaces what a recycled view showed before.
            Glide.with(mContext).load(userImg)
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_head_default).error(R.mipmap.icon_head_default))
                    .into(zanHolder.headview);
            Glide.with(mContext).load(videoImg)
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_video_allbg).error(R.mipmap.icon_video_allbg))
                    .into(zanHolder.imgVideoBg);


            zanHolder.btnReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Statuses "0" and "1" send the follow-back request as the signed-in user.
                    // Every other visible status ("2" or "3") opens the friend log screen instead.
                    if ("0".equals(addFriendStatus) || "1".equals(addFriendStatus)) {
                        BaseRetrofitClient.getInstance().create(ApiServices.class)
                                .attention_return(AccountManager.getUserId(MyApplication.getContext()), userId)
                                .subscribeOn(Schedulers.io())
                                .map(new ServerExceptionMap<AttentionModel>())
                                .onErrorResumeNext(new ModelExceptionMap())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ModelResultObserver<AttentionModel>() {
                                    @Override
                                    public void onSuccess(AttentionModel model) {
                                        // Only a code of 0 counts as success; other codes leave
                                        // the item and row unchanged.
                                        if (model.state.code == 0) {
                                            AttentionModel.Result data = model.data;
                                            // Updates the item bound at tap time and looks up its
                                            // current row, since the list may have shifted.
                                            item.getDataDetail().setAddFriendStatus(data.getAddFriendStatus());
                                            int index = dataList.indexOf(item);
                                            if (index >= 0) {
                                                notifyItemChanged(index);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(ModelException e) {
                                        // Error display is left to the default handling in
                                        // ModelResultObserver.
                                        super.onFailure(e);
                                    }
                                });
                    } else {
                        FriendLogActivity.startThis(mContext, userId, userImg, (TextUtils.isEmpty(userCName) ? userName : userCName));

                    }
                }
            });

            zanHolder.imgVideoBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens playback for this card's video and owner. The flags passed here are
                    // true, false, unlike the false, false that PersonLogAdapter passes.
                    VlogPlayActivity.startThis(mContext, userId, videoId, true, false);
                }
            });

            zanHolder.tvMoreLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the "vote_video" expression to the card's user; see
                    // sendExpressionUserLook for the request and its toast.
                    sendExpressionUserLook("vote_video", userId);
                }
            });

            zanHolder.headview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalOtherActivity.startThis(mContext, userId, true);

                }
            });
            zanHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the block and report menu for this card's user.
                    initDialog(mContext, userId);
                }
            });

        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // A footer at position 0 means the list is empty, so the footer stays blank whatever
            // footer_state says.
            if (position == 0) {
                footViewHolder.mProgressBar.setVisibility(View.GONE);
                footViewHolder.tv_state.setText("");
                return;
            }
            // Only the two known states change the views; any other value leaves the recycled
            // footer as it was last bound.
            switch (footer_state) {
                case LOADING_MORE:
                    footViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                    footViewHolder.tv_state.setText("Loading...");
                    break;
                case NO_MORE:
                    footViewHolder.mProgressBar.setVisibility(View.GONE);
                    footViewHolder.tv_state.setText("");
                    break;

            }
        }
    }


    /**
     * Holds the spinner and status text of footer_general.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;
        private TextView tv_state;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = itemView.findViewById(R.id.progressbar);
            tv_state = itemView.findViewById(R.id.foot_view_item_tv);
        }
    }

    /**
     * Holder for rows this adapter does not render; nothing is bound to it.
     */
    private class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the views of one like card so each bind skips the lookups.
     */
    private class TypeZanHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private TextView tvMoreLog;
        private TextView btnReq;
        private ImageView imgMore;
        private TextView tvMsgType;
        private ImageView headview;
        private ImageView imgVideoBg;

        TypeZanHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.name);
            headview = view.findViewById(R.id.headview);
            imgVideoBg = view.findViewById(R.id.img_video_bg);
            imgMore = view.findViewById(R.id.img_more);
            tvMoreLog = view.findViewById(R.id.tv_more_log);
            tvMsgType = view.findViewById(R.id.msg_type);
            btnReq = view.findViewById(R.id.btn_req);
        }
    }

    /**
     * Builds a menu dialog with block, report and cancel choices for userId. Each of the first two
     * opens a second confirm dialog built from dialog_affirm_common and then dismisses the menu.
     * Only the confirm dialog's ok button sends a request, through reportAndBlacklist.
     */
    private void initDialog(final Context context, final String userId) {
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.report_dialog, null);
        // Full width with height wrapping the content; the style gives the transparent frame.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsets the window down by the full display height. The cast requires context to be an
        // Activity.
        wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Pushes the edited attributes to the window before it is shown.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        // Leads to blocking: the confirm dialog shows the is_block text, and its ok button sends a
        // "blacklist" request with empty content.
        dialog.findViewById(R.id.openPhones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog blockDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
                blockDialog.setCancelable(false);
                blockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.dialog_affirm_common, null);
                blockDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView tvContent = blockDialog.findViewById(R.id.tv_content);
                tvContent.setText(mContext.getResources().getString(R.string.is_block));
                blockDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blockDialog.dismiss();
                    }
                });
                blockDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportAndBlacklist("", userId, "blacklist");
                        blockDialog.dismiss();
                    }
                });

                blockDialog.setCanceledOnTouchOutside(true);
                blockDialog.show();
                // The menu is dismissed once the confirm dialog is showing, so only one of the two
                // stays on screen.
                dialog.dismiss();
            }
        });
        // Leads to reporting: the confirm dialog reveals its text field under the flag_content
        // prompt, and ok sends the typed text as the report content, which may be empty.
        dialog.findViewById(R.id.openCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog reportDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
                reportDialog.setCancelable(false);
                reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = LayoutInflater.from(context);
                View view = inflater.inflate(R.layout.dialog_affirm_common, null);
                reportDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView tvContent = reportDialog.findViewById(R.id.tv_content);
                final TextView edit = reportDialog.findViewById(R.id.edit);
                edit.setVisibility(View.VISIBLE);
                tvContent.setText(mContext.getResources().getString(R.string.flag_content));
                reportDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reportDialog.dismiss();
                    }
                });
                reportDialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = edit.getText().toString();
                        reportAndBlacklist(content, userId, "report");
                        reportDialog.dismiss();
                    }
                });

                reportDialog.setCanceledOnTouchOutside(true);
                reportDialog.show();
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
     * friendUserId is the target user id. The type value is sent twice, for "report" or
     * "blacklist".
     */
    private void reportAndBlacklist(String content, String friendUserId, final String type) {
        // On code 0, a "report" shows the flag_ok toast and any other type, here "blacklist",
        // posts MessageEvent(6) on the default EventBus. Other codes do nothing in this method,
        // and failures go to the observer's default handling.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .reportAndBlacklist(friendUserId, type, type, content)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<BaseBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean statusModel) {
                        if (statusModel.state.code == 0) {
                            if ("report".equals(type)) {
                                ToastUtil.shortShow(mContext.getResources().getString(R.string.flag_ok));
                            } else {
                                EventBus.getDefault().post(new MessageEvent(6));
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
     * Public, so code outside the adapter can send the same request. It sends action "user_thank"
     * with 0 and expressionType to toId; only a non-null result with code 0 shows the gx_ok toast.
     */
    public void sendExpressionUserLook(String expressionType, String toId) {
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .sendExpression("user_thank", 0, expressionType, toId)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<BaseBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        if (baseBean != null && baseBean.state.code == 0) {
                            ToastUtil.shortShow(mContext.getResources().getString(R.string.gx_ok));
                        }
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });

    }
}
