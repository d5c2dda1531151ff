/*
 * Shows a RecyclerView list of stranger messages, each an IndexMsgBean whose data type picks one
 * of five row layouts, with one footer row always added after the data. getItemViewType turns the
 * data type into a negative view-type code, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills that holder from the entry's user, video or gift details. Every message
 * row has a friend-status button whose icon and tap action both come from the entry's
 * addFriendStatus string. A tap on status "0" or "1" sends an attention request, and on success
 * the server's new status is written back into dataList and the row is rebound. Each message row's
 * more button opens a bottom menu that leads to block or report confirmations, which call
 * reportAndBlacklist, while changeState sets the footer state that the footer reads when it is
 * bound.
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
import com.nortenia.android.app.Constants;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.AttentionModel;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.home.GiftInfo;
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

/**
 * ==================================
 * Describe：陌生人消息列表适配器
 * ==================================
 */
public class StrangerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * None of these codes equals -1, which getItemViewType returns for null entries and unknown
     * data types; onCreateViewHolder sends -1 to its default branch.
     */
    public static final int ITEM_ACCEPTVIDEO = -2;
    public static final int ITEM_LOGVIDEO = -3;
    public static final int ITEM_GIFT = -5;
    /**
     * Given only to the last adapter position, which getItemCount reserves for the footer.
     */
    public static final int TYPE_FOOTER = -6;
    public static final int ITEM_ZANVIDEO = -7;
    public static final int ITEM_GANXIE = -8;
    /**
     * The activity used to inflate layouts, read resources, scope Glide requests, start other
     * screens and parent dialogs; initDialog casts it to Activity to read the display size.
     */
    private BaseActivity mContext;
    private LayoutInflater inflater;
    /**
     * Public and shared with the caller. The adapter reads it on every count and bind and writes
     * new friend statuses into its entries, so whoever changes it must notify the adapter, as
     * RecyclerView requires.
     */
    public List<IndexMsgBean> dataList;
    /**
     * Set through setOnClickLikeStatusListener and may stay null.
     */
    public OnClickLikeStatusListener onClickLikeStatusListener;
    public StrangerAdapter(BaseActivity context, List<IndexMsgBean> dataList) {
        this.mContext = context;
        // Built once from the activity and reused by every onCreateViewHolder call.
        inflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. With 3 entries getItemCount returns 4, so
        // position 3 gets TYPE_FOOTER and positions 0 to 2 are read from dataList. With an empty
        // list, position 0 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            // Data types are compared with equals on the literal, so a null dataType matches none
            // of them and falls through to -1.
            IndexMsgBean chatModel = dataList.get(position);
            if (chatModel != null) {
                String dataType = chatModel.getDataType();
                if ("friend".equals(dataType)) {
                    return ITEM_LOGVIDEO;
                } else if ("gift".equals(dataType)) {
                    return ITEM_GIFT;
                } else if ("vote_video".equals(dataType)) {
                    // vote_video
                    return ITEM_ZANVIDEO;
                } else if ("user_thank".equals(dataType)) {
                    // user_thank
                    return ITEM_GANXIE;
                } else if ("apply_add_friend".equals(dataType)) {
                    return ITEM_ACCEPTVIDEO;
                }
                // Unknown type: onCreateViewHolder inflates the default layout and
                // onBindViewHolder leaves it unbound.
                return -1;
            }
            // A null entry also gets the default layout, so bind never reads its details.
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        // One slot more than the list for the footer. A null list gives 0, so in that case there
        // is no footer row either.
        return dataList == null ? 0 : dataList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every case inflates with attachToRoot false, because RecyclerView attaches item views
        // itself.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_ACCEPTVIDEO:
                holder = new TypeAcceptHolder(inflater.inflate(R.layout.item_home_accept, parent, false));
                break;
            case ITEM_LOGVIDEO:
                holder = new TypeLogHolder(inflater.inflate(R.layout.item_home_log_new, parent, false));
                break;
            case ITEM_GANXIE:
                holder = new TypeGanXieHolder(inflater.inflate(R.layout.item_home_ganxie, parent, false));
                break;
            case ITEM_ZANVIDEO:
                holder = new TypeZanHolder(inflater.inflate(R.layout.item_home_zan2, parent, false));
                break;
            case ITEM_GIFT:
                holder = new TypeGiftHolder(inflater.inflate(R.layout.item_home_gift_new, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new FootViewHolder(inflater.inflate(R.layout.footer_general, parent, false));
                break;
            default:
                // Catches -1 and any other code not listed above.
                holder = new DefaultHolder(inflater.inflate(R.layout.item_home_default, parent, false));
                break;
        }
        return holder;
    }

    /**
     * Read when the footer is bound. It starts as NO_MORE, so the footer shows nothing until
     * changeState(LOADING_MORE) is called.
     */
    int footer_state = NO_MORE;
    static final int LOADING_MORE = 1;
    static final int NO_MORE = 2;

    /**
     * Stores the state and rebinds every row, not only the footer, because notifyDataSetChanged is
     * used. A value other than LOADING_MORE or NO_MORE matches no case in the footer switch, so
     * the footer's views keep what they last showed.
     */
    public void changeState(int state) {
        this.footer_state = state;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Branches on the holder's class, not on the view type; a DefaultHolder matches no branch
        // and gets nothing bound.
        if (holder instanceof TypeAcceptHolder) {
            final IndexMsgBean chatModel = dataList.get(position);
            final TypeAcceptHolder acceptHolder = (TypeAcceptHolder) holder;
            // Expects getDataDetail, its user info and its video info to be non-null for this
            // type; a null at any step throws NullPointerException during bind.
            final UserInfoBean userInfo = chatModel.getDataDetail()
                    .getUserInfo();
            VideoInfoBean videoInfo = chatModel.getDataDetail()
                    .getVideoInfo();
            //接受好友
            final String addFriendStatus = chatModel.getDataDetail()
                    .getAddFriendStatus();
            // Read once at bind; the click listeners below capture these final copies.
            final String headImgUrl = userInfo.getHeadImgUrl();
            final String friendUserId = userInfo.getUserId();
            final String eName = userInfo.geteName();
            String cName = userInfo.getcName();
            String videoImg = videoInfo.getVideoImg();
            // The label text comes from resources, so each row type shows its own fixed
            // message-type string.
            acceptHolder.tvMsgType.setText(mContext.getResources().getText(
                    R.string.type_accept));
            // Status strings pick the button icon: "0" add, "1" accept, "3" message, "2" messages;
            // null or any other value hides the button. Every message branch repeats this mapping.
            if ("0".equals(addFriendStatus)) {
                acceptHolder.btnReq.setVisibility(View.VISIBLE);
                acceptHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_add);
            } else if ("1".equals(addFriendStatus)) {
                acceptHolder.btnReq.setVisibility(View.VISIBLE);
                acceptHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
            } else if ("3".equals(addFriendStatus)) {
                acceptHolder.btnReq.setVisibility(View.VISIBLE);
                acceptHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
            } else if ("2".equals(addFriendStatus)) {
                acceptHolder.btnReq.setVisibility(View.VISIBLE);
                acceptHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
            } else {
                acceptHolder.btnReq.setVisibility(View.GONE);
            }
            // Falls back to eName when cName is null or empty.
            if (!TextUtils.isEmpty(cName)) {
                acceptHolder.tvName.setText(cName);
            } else {
                acceptHolder.tvName.setText(eName);
            }
            // The same drawable is set as placeholder while loading and as the error image if
            // loading fails.
            Glide.with(mContext)
                    .load(headImgUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_head_default)
                            .error(R.mipmap.icon_head_default))
                    .into(acceptHolder.headview);
            Glide.with(mContext)
                    .load(videoImg)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_video_allbg)
                            .error(R.mipmap.icon_video_allbg))
                    .into(acceptHolder.imgVideoBg);
            // The listener keeps the status read at this bind. After a status change the row has
            // to be rebound, which onSuccess does, before taps act on the new value.
            acceptHolder.btnReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only "0" and "1" send the attention request, "3" opens the friend log, and a
                    // tap on "2" does nothing.
                    if ("0".equals(addFriendStatus) || "1".equals(addFriendStatus)) {
                        // The request is subscribed on an IO thread. Each reply goes through
                        // ServerExceptionMap and errors are handed to ModelExceptionMap. observeOn
                        // moves the callbacks to the main thread, so onSuccess may change adapter
                        // state.
                        BaseRetrofitClient.getInstance().create(ApiServices.class)
                                .attention_return(AccountManager.getUserId(MyApplication.getContext()), friendUserId)
                                .subscribeOn(Schedulers.io()).map(new ServerExceptionMap<AttentionModel>())
                                .onErrorResumeNext(new ModelExceptionMap()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ModelResultObserver<AttentionModel>() {
                                    @Override
                                    public void onSuccess(AttentionModel attentionModel) {
                                        // Only code 0 counts as success; any other code leaves
                                        // both the stored status and the row as they were.
                                        if (attentionModel.state.code == 0) {
                                            AttentionModel.Result result = attentionModel.data;
                                            // This writes into the list entry bound to this row,
                                            // then rebinds that entry's current row so the new
                                            // status picks a new icon.
                                            chatModel.getDataDetail()
                                                    .setAddFriendStatus(result.getAddFriendStatus());
                                            // indexOf compares with equals at the time of the
                                            // reply; -1 means the entry is no longer in the list
                                            // and nothing is notified.
                                            int index = dataList.indexOf(chatModel);
                                            if (index >= 0) {
                                                notifyItemChanged(index);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(ModelException e) {
                                        // Uses ModelResultObserver's default failure handling; the
                                        // row keeps its old status and icon.
                                        super.onFailure(e);
                                    }
                                });
                    } else if ("3".equals(addFriendStatus)) {
                        // Opens the friend log with the id, avatar and eName captured at bind.
                        FriendLogActivity.startThis(mContext, friendUserId, headImgUrl, eName);
                    }
                }
            });
            // Opens the player for this user's video; the ids are read from chatModel when tapped,
            // not at bind.
            acceptHolder.imgVideoBg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    VlogPlayActivity.startThis(mContext,
                            chatModel.getDataDetail().getUserInfo().getUserId(),
                            chatModel.getDataDetail().getVideoInfo().getVideoId()
                            , true, false);
                }
            });
            // Opens the other user's profile page.
            acceptHolder.headview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonalOtherActivity.startThis(mContext, chatModel
                            .getDataDetail().getUserInfo().getUserId(), true);
                }
            });
            // Opens the bottom block/report menu for this row's user.
            acceptHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDialog(mContext, chatModel.getDataDetail().getUserInfo().getUserId());
                }
            });
        } else if (holder instanceof TypeLogHolder) {
            // Log rows bind the same fields as accept rows, plus a tvMoreLog link and a different
            // type label.
            final IndexMsgBean chatModel = dataList.get(position);
            final TypeLogHolder logHolder = (TypeLogHolder) holder;
            final UserInfoBean userInfo = chatModel.getDataDetail()
                    .getUserInfo();
            VideoInfoBean videoInfo = chatModel.getDataDetail()
                    .getVideoInfo();
            //接受好友
            final String addFriendStatus = chatModel.getDataDetail()
                    .getAddFriendStatus();
            final String headImgUrl = userInfo.getHeadImgUrl();
            final String friendUserId = userInfo.getUserId();
            final String eName = userInfo.geteName();
            String cName = userInfo.getcName();
            String videoImg = videoInfo.getVideoImg();
            // Uses the message-type label, unlike the accept label above.
            logHolder.tvMsgType.setText(mContext.getResources().getText(
                    R.string.type_message));
            // Same status-to-icon mapping as the accept row; null hides the button.
            if ("0".equals(addFriendStatus)) {
                logHolder.btnReq.setVisibility(View.VISIBLE);
                logHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_add);
            } else if ("1".equals(addFriendStatus)) {
                logHolder.btnReq.setVisibility(View.VISIBLE);
                logHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
            } else if ("3".equals(addFriendStatus)) {
                logHolder.btnReq.setVisibility(View.VISIBLE);
                logHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
            } else if ("2".equals(addFriendStatus)) {
                logHolder.btnReq.setVisibility(View.VISIBLE);
                logHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
            } else {
                logHolder.btnReq.setVisibility(View.GONE);
            }


            // Display name: cName if it has text, otherwise eName, which may itself be null.
            if (!TextUtils.isEmpty(cName)) {
                logHolder.tvName.setText(cName);
            } else {
                logHolder.tvName.setText(eName);
            }
            Glide.with(mContext)
                    .load(headImgUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_head_default)
                            .error(R.mipmap.icon_head_default))
                    .into(logHolder.headview);
            Glide.with(mContext)
                    .load(videoImg)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_video_allbg)
                            .error(R.mipmap.icon_video_allbg))
                    .into(logHolder.imgVideoBg);
            // Tap action follows the status captured at bind: "0" and "1" request, "3" opens the
            // log, and "2" or unknown values do nothing.
            logHolder.btnReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(addFriendStatus) || "1".equals(addFriendStatus)) {
                        BaseRetrofitClient.getInstance().create(ApiServices.class)
                                .attention_return(AccountManager.getUserId(MyApplication.getContext()), friendUserId)
                                .subscribeOn(Schedulers.io()).map(new ServerExceptionMap<AttentionModel>())
                                .onErrorResumeNext(new ModelExceptionMap()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ModelResultObserver<AttentionModel>() {
                                    @Override
                                    public void onSuccess(AttentionModel attentionModel) {
                                        // Any code other than 0 leaves the row unchanged.
                                        if (attentionModel.state.code == 0) {
                                            AttentionModel.Result result = attentionModel.data;
                                            // Writes to whatever entry now sits at the position
                                            // captured at bind, so it relies on the list not
                                            // having shifted before the reply; a position past the
                                            // end throws IndexOutOfBoundsException.
                                            dataList.get(position).getDataDetail()
                                                    .setAddFriendStatus(result.getAddFriendStatus());
                                            // Rebinds this one row so the new status gets its icon
                                            // and a fresh click listener.
                                            notifyItemChanged(position);
                                        }
                                    }

                                    @Override
                                    public void onFailure(ModelException e) {
                                        super.onFailure(e);
                                    }
                                });
                    } else if ("3".equals(addFriendStatus)) {
                        FriendLogActivity.startThis(mContext, friendUserId, headImgUrl, eName);
                    }
                }
            });
            // Same video-player launch as the accept row, with ids read at tap time.
            logHolder.imgVideoBg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    VlogPlayActivity.startThis(mContext,
                            chatModel.getDataDetail().getUserInfo().getUserId(),
                            chatModel.getDataDetail().getVideoInfo().getVideoId()
                            , true, false);
                }
            });
            // Opens the friend log whatever the friend status is, unlike btnReq, which does so
            // only for "3".
            logHolder.tvMoreLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FriendLogActivity.startThis(mContext,
                            chatModel.getDataDetail().getUserInfo().getUserId(),
                            chatModel.getDataDetail().getUserInfo().getHeadImgUrl(),
                            chatModel.getDataDetail().getUserInfo().geteName());
                }
            });
            // Opens the profile; unlike the thank and gift rows, this one does not record the
            // position first.
            logHolder.headview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PersonalOtherActivity.startThis(mContext, chatModel
                            .getDataDetail().getUserInfo().getUserId(), true);
                }
            });
            // Same block/report menu, keyed by the row's user id.
            logHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDialog(mContext, chatModel.getDataDetail().getUserInfo().getUserId());
                }
            });
        } else if (holder instanceof TypeGanXieHolder) {
            // Thank rows have no video details, so only the avatar image is loaded.
            final IndexMsgBean chatModel = dataList.get(position);
            final TypeGanXieHolder ganXieHolder = (TypeGanXieHolder) holder;
            final UserInfoBean userInfo = chatModel.getDataDetail()
                    .getUserInfo();
            // The status is read before the mapping below, and both btnReq listeners capture it.
            final String addFriendStatus = chatModel.getDataDetail()
                    .getAddFriendStatus();
            final String headImgUrl = userInfo.getHeadImgUrl();
            final String friendUserId = userInfo.getUserId();
            final String eName = userInfo.geteName();
            String cName = userInfo.getcName();
            // Shows the thank-type label.
            ganXieHolder.tvMsgType.setText(mContext.getResources().getText(
                    R.string.type_thank));
            if (!TextUtils.isEmpty(cName)) {
                ganXieHolder.tvName.setText(cName);
            } else {
                ganXieHolder.tvName.setText(eName);
            }
            // Same icon mapping; the button is hidden for null or unknown statuses.
            if ("0".equals(addFriendStatus)) {
                ganXieHolder.btnReq.setVisibility(View.VISIBLE);
                ganXieHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_add);
            } else if ("1".equals(addFriendStatus)) {
                ganXieHolder.btnReq.setVisibility(View.VISIBLE);
                ganXieHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
            } else if ("3".equals(addFriendStatus)) {
                ganXieHolder.btnReq.setVisibility(View.VISIBLE);
                ganXieHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
            } else if ("2".equals(addFriendStatus)) {
                ganXieHolder.btnReq.setVisibility(View.VISIBLE);
                ganXieHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
            } else {
                ganXieHolder.btnReq.setVisibility(View.GONE);
            }
            // Avatar only; this layout has no video background view.
            Glide.with(mContext)
                    .load(headImgUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_head_default)
                            .error(R.mipmap.icon_head_default))
                    .into(ganXieHolder.headview);

            ganXieHolder.btnReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status gate for this first listener; the same rules hold in the listener
                    // that later takes its place.
                    if ("0".equals(addFriendStatus) || "1".equals(addFriendStatus)) {
                        BaseRetrofitClient.getInstance().create(ApiServices.class)
                                .attention_return(AccountManager.getUserId(MyApplication.getContext()), friendUserId)
                                .subscribeOn(Schedulers.io()).map(new ServerExceptionMap<AttentionModel>())
                                .onErrorResumeNext(new ModelExceptionMap()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ModelResultObserver<AttentionModel>() {
                                    @Override
                                    public void onSuccess(AttentionModel attentionModel) {
                                        if (attentionModel.state.code == 0) {
                                            AttentionModel.Result result = attentionModel.data;
                                            dataList.get(position).getDataDetail()
                                                    .setAddFriendStatus(result.getAddFriendStatus());
                                            notifyItemChanged(position);
                                        }
                                    }

                                    @Override
                                    public void onFailure(ModelException e) {
                                        super.onFailure(e);
                                    }
                                });
                    } else if ("3".equals(addFriendStatus)) {
                        FriendLogActivity.startThis(mContext, friendUserId, headImgUrl, eName);
                    }
                }
            });
            // Opens the friend log for the sender regardless of status.
            ganXieHolder.tvMoreLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FriendLogActivity.startThis(mContext,
                            chatModel.getDataDetail().getUserInfo().getUserId(),
                            chatModel.getDataDetail().getUserInfo().getHeadImgUrl(),
                            chatModel.getDataDetail().getUserInfo().geteName());
                }
            });
            // Opens the block/report menu for the thank sender.
            ganXieHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDialog(mContext, chatModel.getDataDetail().getUserInfo().getUserId());
                }
            });

            ganXieHolder.headview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Stores this row's adapter position in a shared static field, then opens the
                    // profile.
                    Constants.SHOULD_REFRESH_HOME_POSITION_FRIEND_STATUS = position;
                    PersonalOtherActivity.startThis(mContext, chatModel
                            .getDataDetail().getUserInfo().getUserId(), true);
                }
            });


            // This handler replaces the one set above on btnReq. It sends the attention request
            // only for status "0" or "1", and status "3" opens the friend log.
            ganXieHolder.btnReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status "3" is handled first and returns, so it never reaches the request.
                    if ("3".equals(addFriendStatus)) {
                        FriendLogActivity.startThis(mContext, friendUserId, headImgUrl, eName);
                        return;
                    }
                    // "2", null and unknown statuses stop here without any request.
                    if (!"0".equals(addFriendStatus) && !"1".equals(addFriendStatus)) {
                        return;
                    }
                    // The target id is read from userInfo when tapped; it is the same object
                    // friendUserId was taken from at bind.
                    BaseRetrofitClient.getInstance().create(ApiServices.class)
                            .attention_return(AccountManager.getUserId(MyApplication.getContext()),
                                    userInfo.getUserId()
                            ).subscribeOn(Schedulers.io()).map(new ServerExceptionMap<AttentionModel>())
                            .onErrorResumeNext(new ModelExceptionMap()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ModelResultObserver<AttentionModel>() {
                                @Override
                                public void onSuccess(AttentionModel attentionModel) {
                                    // Code 0 only; other codes leave the status untouched.
                                    if (attentionModel.state.code == 0) {
                                        AttentionModel.Result result = attentionModel.data;
                                        // Addresses the entry by the position captured at bind, as
                                        // in the other rows.
                                        dataList.get(position).getDataDetail()
                                                .setAddFriendStatus(result.getAddFriendStatus());
                                        notifyItemChanged(position);
                                    }
                                }

                                @Override
                                public void onFailure(ModelException e) {
                                    super.onFailure(e);
                                }
                            });
                }
            });
        } else if (holder instanceof TypeZanHolder) {
            // Vote rows bind the user and video like log rows, but their tvMoreLog sends a reply
            // instead of opening a log.
            final IndexMsgBean chatModel = dataList.get(position);
            final TypeZanHolder zanHolder = (TypeZanHolder) holder;
            final UserInfoBean userInfo = chatModel.getDataDetail()
                    .getUserInfo();
            VideoInfoBean videoInfo = chatModel.getDataDetail()
                    .getVideoInfo();
            // Captured for both the icon choice and the button's tap action.
            final String addFriendStatus = chatModel.getDataDetail()
                    .getAddFriendStatus();
            final String headImgUrl = userInfo.getHeadImgUrl();
            final String friendUserId = userInfo.getUserId();
            final String eName = userInfo.geteName();
            String cName = userInfo.getcName();
            // Video cover URL, loaded below with the shared video placeholder.
            String videoImg = videoInfo.getVideoImg();
            // Shows the vote-type label.
            zanHolder.tvMsgType.setText(mContext.getResources().getText(
                    R.string.type_zan));
            // Same four-status icon mapping; anything else hides the button.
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
            if (!TextUtils.isEmpty(cName)) {
                zanHolder.tvName.setText(cName);
            } else {
                zanHolder.tvName.setText(eName);
            }
            Glide.with(mContext)
                    .load(headImgUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_head_default)
                            .error(R.mipmap.icon_head_default))
                    .into(zanHolder.headview);
            Glide.with(mContext)
                    .load(videoImg)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_video_allbg)
                            .error(R.mipmap.icon_video_allbg))
                    .into(zanHolder.imgVideoBg);

            // Only "0" and "1" call the server; "3" opens the log.
            zanHolder.btnReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(addFriendStatus) || "1".equals(addFriendStatus)) {
                        BaseRetrofitClient.getInstance().create(ApiServices.class)
                                .attention_return(AccountManager.getUserId(MyApplication.getContext()), friendUserId)
                                .subscribeOn(Schedulers.io()).map(new ServerExceptionMap<AttentionModel>())
                                .onErrorResumeNext(new ModelExceptionMap()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ModelResultObserver<AttentionModel>() {
                                    @Override
                                    public void onSuccess(AttentionModel attentionModel) {
                                        if (attentionModel.state.code == 0) {
                                            AttentionModel.Result result = attentionModel.data;
                                            // Updates the entry at the captured position, then
                                            // rebinds it on the next line.
                                            dataList.get(position).getDataDetail()
                                                    .setAddFriendStatus(result.getAddFriendStatus());
                                            notifyItemChanged(position);
                                        }
                                    }

                                    @Override
                                    public void onFailure(ModelException e) {
                                        super.onFailure(e);
                                    }
                                });
                    } else if ("3".equals(addFriendStatus)) {
                        FriendLogActivity.startThis(mContext, friendUserId, headImgUrl, eName);
                    }
                }
            });
            // Opens the voted video in the player.
            zanHolder.imgVideoBg.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    VlogPlayActivity.startThis(mContext,
                            chatModel.getDataDetail().getUserInfo().getUserId(),
                            chatModel.getDataDetail().getVideoInfo().getVideoId()
                            , true, false);
                }
            });
            // tvMoreLog has a different action on this row than on the log, thank and gift rows.
            zanHolder.tvMoreLog.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Sends the "user_thank" expression tagged "vote_video" to the user who voted.
                    sendExpressionUserLook("vote_video", friendUserId);
                }
            });
            // Opens the voter's profile without recording the position.
            zanHolder.headview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    PersonalOtherActivity.startThis(mContext, chatModel
                            .getDataDetail().getUserInfo().getUserId(), true);
                }
            });
            // Opens the block/report menu for the voter.
            zanHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDialog(mContext, chatModel.getDataDetail().getUserInfo().getUserId());
                }
            });

        } else if (holder instanceof TypeGiftHolder) {
            // Gift rows read gift details instead of video details.
            final TypeGiftHolder giftHolder = (TypeGiftHolder) holder;
            final IndexMsgBean chatModel = dataList.get(position);
            final UserInfoBean userInfo = chatModel.getDataDetail()
                    .getUserInfo();
            // Expects getGiftInfo to be non-null; its small image is the gift picture shown on the
            // row.
            GiftInfo giftInfo = chatModel.getDataDetail()
                    .getGiftInfo();
            final String addFriendStatus = chatModel.getDataDetail()
                    .getAddFriendStatus();
            final String headImgUrl = userInfo.getHeadImgUrl();
            final String friendUserId = userInfo.getUserId();
            final String eName = userInfo.geteName();
            String cName = userInfo.getcName();
            String smallImg = giftInfo.getSmallImg();
            // Shows the gift-type label.
            giftHolder.tvMsgType.setText(mContext.getResources().getText(
                    R.string.type_gift));
            // Name falls back to eName when cName is empty.
            if (!TextUtils.isEmpty(cName)) {
                giftHolder.tvName.setText(cName);
            } else {
                giftHolder.tvName.setText(eName);
            }
            // Same status-to-icon mapping as the other message rows.
            if ("0".equals(addFriendStatus)) {
                giftHolder.btnReq.setVisibility(View.VISIBLE);
                giftHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_add);
            } else if ("1".equals(addFriendStatus)) {
                giftHolder.btnReq.setVisibility(View.VISIBLE);
                giftHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
            } else if ("3".equals(addFriendStatus)) {
                giftHolder.btnReq.setVisibility(View.VISIBLE);
                giftHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
            } else if ("2".equals(addFriendStatus)) {
                giftHolder.btnReq.setVisibility(View.VISIBLE);
                giftHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
            } else {
                giftHolder.btnReq.setVisibility(View.GONE);
            }
            Glide.with(mContext)
                    .load(headImgUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_head_default)
                            .error(R.mipmap.icon_head_default))
                    .into(giftHolder.headview);
            // Uses the gift placeholder and error drawable rather than the video one.
            Glide.with(mContext)
                    .load(smallImg)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.icon_gift_default)
                            .error(R.mipmap.icon_gift_default))
                    .into(giftHolder.imgGiftBg);
            // Replaced before the row is shown by the btnReq listener set further down in this
            // branch.
            giftHolder.btnReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(addFriendStatus) || "1".equals(addFriendStatus)) {
                        BaseRetrofitClient.getInstance().create(ApiServices.class)
                                .attention_return(AccountManager.getUserId(MyApplication.getContext()), friendUserId)
                                .subscribeOn(Schedulers.io()).map(new ServerExceptionMap<AttentionModel>())
                                .onErrorResumeNext(new ModelExceptionMap()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ModelResultObserver<AttentionModel>() {
                                    @Override
                                    public void onSuccess(AttentionModel attentionModel) {
                                        if (attentionModel.state.code == 0) {
                                            AttentionModel.Result result = attentionModel.data;
                                            // Writes the new status into the entry at the bound
                                            // position.
                                            dataList.get(position).getDataDetail()
                                                    .setAddFriendStatus(result.getAddFriendStatus());
                                            notifyItemChanged(position);
                                        }
                                    }

                                    @Override
                                    public void onFailure(ModelException e) {
                                        super.onFailure(e);
                                    }
                                });
                    } else if ("3".equals(addFriendStatus)) {
                        FriendLogActivity.startThis(mContext, friendUserId, headImgUrl, eName);
                    }
                }
            });
            // Replaced by the imgMore listener at the end of this branch; both open the same menu
            // for the same user.
            giftHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDialog(mContext, userInfo.getUserId());
                }
            });
            // Records the row position in the shared static field before opening the profile, as
            // the thank row does.
            giftHolder.headview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Constants.SHOULD_REFRESH_HOME_POSITION_FRIEND_STATUS = position;
                    PersonalOtherActivity.startThis(mContext, chatModel
                            .getDataDetail().getUserInfo().getUserId(), true);
                }
            });


            // This handler replaces the status-dependent one set above. A tap sends the
            // attention request only for status "0" or "1", and status "3" opens the friend log.
            giftHolder.btnReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "3" opens the friend log and returns before any request.
                    if ("3".equals(addFriendStatus)) {
                        FriendLogActivity.startThis(mContext, friendUserId, headImgUrl, eName);
                        return;
                    }
                    // Every status other than "0" or "1" ends the tap here.
                    if (!"0".equals(addFriendStatus) && !"1".equals(addFriendStatus)) {
                        return;
                    }
                    BaseRetrofitClient.getInstance().create(ApiServices.class)
                            .attention_return(AccountManager.getUserId(MyApplication.getContext()),
                                    userInfo.getUserId()
                            ).subscribeOn(Schedulers.io()).map(new ServerExceptionMap<AttentionModel>())
                            .onErrorResumeNext(new ModelExceptionMap()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ModelResultObserver<AttentionModel>() {
                                @Override
                                public void onSuccess(AttentionModel attentionModel) {
                                    if (attentionModel.state.code == 0) {
                                        AttentionModel.Result result = attentionModel.data;
                                        // Stores the returned status in the entry at the captured
                                        // position, then rebinds that row.
                                        dataList.get(position).getDataDetail()
                                                .setAddFriendStatus(result.getAddFriendStatus());
                                        notifyItemChanged(position);
                                    }
                                }

                                @Override
                                public void onFailure(ModelException e) {
                                    super.onFailure(e);
                                }
                            });
                }
            });
            // Opens the friend log for the gift sender whatever the status.
            giftHolder.tvMoreLog.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    FriendLogActivity.startThis(mContext,
                            chatModel.getDataDetail().getUserInfo().getUserId(),
                            chatModel.getDataDetail().getUserInfo().getHeadImgUrl(),
                            chatModel.getDataDetail().getUserInfo().geteName());
                }
            });
            // This later listener is the one that receives taps on the more button.
            giftHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDialog(mContext, chatModel.getDataDetail().getUserInfo().getUserId());
                }
            });
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footHolder = (FootViewHolder) holder;
            // Position 0 means the footer is the only row, so dataList is empty. The switch below
            // then sets the same two views again from footer_state.
            if (position == 0) {
                footHolder.mProgressBar.setVisibility(View.GONE);
                footHolder.tv_state.setText("");
            }
             /*
                * 两种状态：
                * 1 : 正在加载...
                * 2 ：没有更多数据...
                * */
            switch (footer_state) {
                // NO_MORE hides the spinner and blanks the text.
                case NO_MORE:
                    footHolder.mProgressBar.setVisibility(View.GONE);
                    footHolder.tv_state.setText("");
                    break;
                // LOADING_MORE shows the spinner and the loading label.
                case LOADING_MORE:
                    footHolder.mProgressBar.setVisibility(View.VISIBLE);
                    footHolder.tv_state.setText("正在加载...");
                    break;
            }


        }
    }

    /**
     * Stores the callback in the public field; a later call replaces the earlier listener.
     */
    public void setOnClickLikeStatusListener(OnClickLikeStatusListener onClickUpdateListener) {
        this.onClickLikeStatusListener = onClickUpdateListener;
    }

    public interface OnClickLikeStatusListener {
        void onLikeStatus();
    }

    /**
     * Holder for null entries and unknown types; it holds no view references because nothing is
     * bound.
     */
    private class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for vote_video rows; its views are looked up once here so binding does not search the
     * layout again.
     */
    private class TypeZanHolder extends RecyclerView.ViewHolder {
        //被赞
        private TextView tvName;
        private ImageView headview;
        private ImageView imgVideoBg;
        private ImageView imgMore;
        private TextView tvMoreLog;
        private TextView tvMsgType;
        private TextView btnReq;

        TypeZanHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.name);
            headview = (ImageView) itemView.findViewById(R.id.headview);
            imgVideoBg = (ImageView) itemView.findViewById(R.id.img_video_bg);
            imgMore = (ImageView) itemView.findViewById(R.id.img_more);
            tvMoreLog = (TextView) itemView.findViewById(R.id.tv_more_log);
            tvMsgType = (TextView) itemView.findViewById(R.id.msg_type);
            btnReq = (TextView) itemView.findViewById(R.id.btn_req);
        }
    }

    /**
     * Holder for user_thank rows; it has no video view.
     */
    private class TypeGanXieHolder extends RecyclerView.ViewHolder {
        //感谢留言
        private ImageView imgMore;
        private ImageView headview;
        private TextView tvMoreLog;
        private TextView tvMsgType;
        private TextView btnReq;
        private TextView tvName;

        TypeGanXieHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.name);

            headview = (ImageView) itemView.findViewById(R.id.headview);
            imgMore = (ImageView) itemView.findViewById(R.id.img_more);
            tvMsgType = (TextView) itemView.findViewById(R.id.msg_type);
            btnReq = (TextView) itemView.findViewById(R.id.btn_req);
            tvMoreLog = (TextView) itemView.findViewById(R.id.tv_more_log);

        }
    }

    /**
     * Holder for gift rows; imgGiftBg takes the gift image in place of a video cover.
     */
    private class TypeGiftHolder extends RecyclerView.ViewHolder {
        //送礼物的
        private ImageView imgGiftBg;
        private ImageView headview;
        private TextView tvMoreLog;
        private ImageView imgMore;
        private TextView tvMsgType;
        private TextView btnReq;
        private TextView tvName;

        TypeGiftHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.name);
            headview = (ImageView) itemView.findViewById(R.id.headview);
            imgGiftBg = (ImageView) itemView.findViewById(R.id.img_gift_bg);
            imgMore = (ImageView) itemView.findViewById(R.id.img_more);
            tvMsgType = (TextView) itemView.findViewById(R.id.msg_type);
            btnReq = (TextView) itemView.findViewById(R.id.btn_req);
            tvMoreLog = (TextView) itemView.findViewById(R.id.tv_more_log);

        }
    }

    /**
     * Holder for friend rows, with the same views as the vote row.
     */
    private class TypeLogHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView headview;
        private ImageView imgVideoBg;
        private ImageView imgMore;
        private TextView tvMoreLog;
        private TextView tvMsgType;
        private TextView btnReq;

        TypeLogHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.name);
            headview = (ImageView) itemView.findViewById(R.id.headview);
            imgVideoBg = (ImageView) itemView.findViewById(R.id.img_video_bg);
            imgMore = (ImageView) itemView.findViewById(R.id.img_more);
            tvMoreLog = (TextView) itemView.findViewById(R.id.tv_more_log);
            tvMsgType = (TextView) itemView.findViewById(R.id.msg_type);
            btnReq = (TextView) itemView.findViewById(R.id.btn_req);
        }
    }

    /**
     * Holder for apply_add_friend rows, the only message layout here without tvMoreLog.
     */
    private class TypeAcceptHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView headview;
        private ImageView imgVideoBg;
        private ImageView imgMore;
        private TextView tvMsgType;
        private TextView btnReq;

        TypeAcceptHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.name);
            headview = (ImageView) itemView.findViewById(R.id.headview);
            imgVideoBg = (ImageView) itemView.findViewById(R.id.img_video_bg);
            imgMore = (ImageView) itemView.findViewById(R.id.img_more);
            tvMsgType = (TextView) itemView.findViewById(R.id.msg_type);
            btnReq = (TextView) itemView.findViewById(R.id.btn_req);
        }
    }

    /**
     * Footer holder: a spinner and a status text driven by footer_state.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;
        private TextView tv_state;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            tv_state = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
        }
    }

    /**
     * Shows a bottom menu for one user with block, report and cancel; block and report each open
     * their own confirmation dialog and close the menu. context has to be an Activity because the
     * code casts it to read the display height, and it is captured by the listeners below.
     */
    private void initDialog(Context context, String friendUserId) {
        Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        // setCanceledOnTouchOutside(true) further down also makes the dialog cancelable again,
        // which is how Dialog handles enabling outside-touch cancel.
        dialog.setCancelable(false);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //获取窗体要显示的View对象
        View view = LayoutInflater.from(context).inflate(
                R.layout.report_dialog, null);
        //将自定义的view设置给Dialog
        dialog.setContentView(view,
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        // The window exists once the content is set, so the animation and layout attributes can be
        // changed.
        Window dialogWindow = dialog.getWindow();
        // Sets the window's enter and exit animation style.
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        //获取窗体的属性
        WindowManager.LayoutParams layoutParams = dialogWindow
                .getAttributes();
        // The y offset is the full display height in pixels, for example 1920 on a 1080 by 1920
        // screen.
        layoutParams.x = 0;//设置X坐标
        layoutParams.y = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getHeight();//设置Y坐标
        // Full width, with the height fitted to the menu content.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        //将设置值赋给窗口
        dialog.onWindowAttributesChanged(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        // Shown before the listeners are attached; findViewById works on the dialog once its
        // content has been set.
        dialog.show();
        // Block action: opens a confirmation dialog that asks before blocking.
        dialog.findViewById(R.id.openPhones).setOnClickListener(new View.OnClickListener() {//拉黑
            @Override
            public void onClick(View v) {
                // Uses the same style and no-title setup as the menu; both confirmations share the
                // dialog_affirm_common layout.
                final Dialog dialog_lh = new Dialog(context, R.style.transparentFrameWindowStyle);
                dialog_lh.setCancelable(false);
                dialog_lh.requestWindowFeature(Window.FEATURE_NO_TITLE);
                //获取窗体要显示的View对象
                View view_lh = LayoutInflater.from(context).inflate(
                        R.layout.dialog_affirm_common, null);
                //将自定义的view设置给Dialog
                dialog_lh.setContentView(view_lh,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                // The shared layout's text is set to the block question.
                TextView tv_content = (TextView) dialog_lh.findViewById(R.id.tv_content);
                tv_content.setText(mContext.getResources().getString(
                        R.string.is_block));
                // Cancel closes only the confirmation; the menu is already closed at this point.
                dialog_lh.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_lh.dismiss();
                    }
                });
                dialog_lh.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blocking sends an empty description with type "blacklist".
                        reportAndBlacklist("", friendUserId, "blacklist");
                        dialog_lh.dismiss();
                    }
                });
                // Touching outside also closes the confirmation.
                dialog_lh.setCanceledOnTouchOutside(true);
                dialog_lh.show();
                // Closes the menu right after the confirmation is shown; the confirmation is a
                // separate dialog and stays open.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.openCamera).setOnClickListener(new View.OnClickListener() {//举报
            @Override
            public void onClick(View v) {
                // Report confirmation, built the same way as the block one.
                final Dialog dialog_jb = new Dialog(context, R.style.transparentFrameWindowStyle);
                dialog_jb.setCancelable(false);
                dialog_jb.requestWindowFeature(Window.FEATURE_NO_TITLE);
                //获取窗体要显示的View对象
                View view_jb = LayoutInflater.from(context).inflate(
                        R.layout.dialog_affirm_common, null);
                //将自定义的view设置给Dialog
                dialog_jb.setContentView(view_jb,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                TextView tv_content = (TextView) dialog_jb.findViewById(R.id.tv_content);
                final TextView edit = (TextView) dialog_jb.findViewById(R.id.edit);
                // Only the report confirmation makes the edit field visible; the block one leaves
                // it as the layout sets it.
                edit.setVisibility(View.VISIBLE);
                tv_content.setText(mContext.getResources().getString(
                        R.string.flag_content));
                dialog_jb.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog_jb.dismiss();
                    }
                });
                // OK reads the typed reason, sends it, then closes the confirmation.
                dialog_jb.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read when OK is tapped; an untouched field sends an empty string.
                        String textEdit = (edit.getText()).toString();
                        reportAndBlacklist(textEdit, friendUserId, "report");
                        dialog_jb.dismiss();
                    }
                });
                dialog_jb.setCanceledOnTouchOutside(true);
                dialog_jb.show();
                // Closes the menu once the report confirmation is showing.
                dialog.dismiss();
            }
        });
        // The menu's own cancel button just closes it.
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends a report or block request for friendUserId, passing type as both the second and third
     * argument along with the text. On code 0, "report" shows a toast and any other type posts
     * MessageEvent(6) on the default EventBus; failures go to the observer's default handling.
     */
    private void reportAndBlacklist(String textEdit, String friendUserId, final String type) {//举报
        // Uses the same thread and error pipeline as the attention requests, so the callbacks run
        // on the main thread.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .reportAndBlacklist(friendUserId, type, type, textEdit)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<BaseBean>())
                .onErrorResumeNext(
                        new ModelExceptionMap()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ModelResultObserver<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean baseBean) {
                                // Only code 0 triggers any feedback.
                                if (baseBean.state.code == 0) {
                                    if ("report".equals(type)) {
                                        ToastUtil.shortShow(mContext.getResources().getString(R.string.flag_ok));
                                    } else {
                                        // Posts event code 6 for EventBus subscribers; the list is
                                        // not changed here.
                                        EventBus.getDefault().post(new MessageEvent(6));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(ModelException e) {
                                // Default failure handling; nothing is shown from this class.
                                super.onFailure(e);
                            }
                        });
    }

    /**
     * Sends the "user_thank" expression with a fixed 0 and the caller's userLook tag to
     * friendUserId, then shows a toast on code 0. Vote rows call it with "vote_video".
     */
    public void sendExpressionUserLook(String userLook, String friendUserId) {//回复谢谢
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .sendExpression("user_thank", 0, userLook, friendUserId)
                .subscribeOn(Schedulers.io()).map(new ServerExceptionMap<BaseBean>())
                .onErrorResumeNext(new ModelExceptionMap()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Checks the reply for null before reading its state code.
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
