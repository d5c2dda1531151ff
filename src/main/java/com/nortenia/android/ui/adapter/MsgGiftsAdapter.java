/*
 * Feeds a RecyclerView from a list of IndexMsgBean messages and always adds one footer row after
 * the last message. Gift and user_thank entries get their own row layouts, and any other entry
 * gets a blank default row. getItemViewType picks the layout from each bean's data type, and
 * onCreateViewHolder inflates it. onBindViewHolder then fills in the sender's name, avatar and
 * friend-status button and wires each row's click handlers, which open other activities, send a
 * friend request, or open the menu from initDialog that leads to reportAndBlacklist. Network
 * replies arrive on the main thread and update the bean in the shared dataList before refreshing
 * just that row, while the footer's look comes from footer_state, set through changeState.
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
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.activity.FriendLogActivity;
import com.nortenia.android.ui.activity.PersonalOtherActivity;
import com.nortenia.android.util.ToastUtil;
import com.nortenia.util.util.bean.MessageEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * Holds several holder types, so it is typed on the base ViewHolder, and each bind branch checks
 * the holder's concrete class.
 */
public class MsgGiftsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Serves as the source of resources, as the Glide context and as the launching context for
     * other activities; initDialog also casts it to Activity to read the display height.
     */
    private BaseActivity mContext;
    private LayoutInflater inflater;
    /**
     * Read by position on every bind and searched again in network callbacks; the adapter keeps
     * this same reference, so outside code that changes the list must call the matching notify
     * method itself.
     */
    public List<IndexMsgBean> dataList;

    /**
     * The view type ids are all negative and none equals -1, the value getItemViewType returns for
     * unknown data types, so that value falls to the default case in onCreateViewHolder.
     */
    public static final int TYPE_FOOTER = -6;
    public static final int ITEM_GIFT = -5;
    public static final int ITEM_GANXIE = -8;
    /**
     * Starts at NO_MORE, so the footer stays blank until changeState(LOADING_MORE) is called.
     */
    int footer_state = NO_MORE;
    /**
     * Only these two values have a footer look; any other value leaves the footer views as they
     * were last bound.
     */
    static final int LOADING_MORE = 1;
    static final int NO_MORE = 2;

    public MsgGiftsAdapter(BaseActivity context, List<IndexMsgBean> dataList) {
        this.mContext = context;
        // Created from the activity so inflated rows pick up its theme, and reused for every row.
        this.inflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Stays -1 for a null bean or an unrecognised data type, and onCreateViewHolder maps that
        // to DefaultHolder.
        int itemViewType = -1;
        // The extra slot from getItemCount is always the last position; with 3 messages
        // getItemCount is 4, so position 3 is the footer and positions 0 to 2 index dataList.
        if ((position + 1) == getItemCount()) {
            itemViewType = TYPE_FOOTER;
        } else {
            IndexMsgBean bean = dataList.get(position);
            if (bean != null) {
                String dataType = bean.getDataType();
                // Plain and user gifts share the gift layout.
                if ("gift".equals(dataType) || "user_gift".equals(dataType)) {
                    itemViewType = ITEM_GIFT;
                } else if ("user_thank".equals(dataType)) {
                    itemViewType = ITEM_GANXIE;
                }
            }
        }
        return itemViewType;
    }

    @Override
    public int getItemCount() {
        // One more than the list size to make room for the footer, so an empty list still yields
        // one row; a null list yields no rows at all, not even the footer.
        return dataList == null ? 0 : dataList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_GIFT:
                // Passing false for attachToRoot lets RecyclerView attach the row itself while the
                // parent still supplies the layout params.
                holder = new TypeGiftHolder(inflater.inflate(R.layout.item_home_gift_new, parent, false));
                break;
            case ITEM_GANXIE:
                holder = new TypeGanXieHolder(inflater.inflate(R.layout.item_home_ganxie, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new FootViewHolder(inflater.inflate(R.layout.footer_general, parent, false));
                break;

            // Covers the -1 from getItemViewType, meaning any data type other than gift, user_gift
            // and user_thank.
            default:
                holder = new DefaultHolder(inflater.inflate(R.layout.item_home_default, parent, false));
                break;
        }

        return holder;
    }

    //改变FootView的状态
    public void changeState(int status) {
        // notifyDataSetChanged rebinds every visible row, not just the footer, so each call costs
        // a full rebind.
        footer_state = status;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // A DefaultHolder matches none of these branches, so default rows stay exactly as
        // inflated.
        if (holder instanceof TypeGanXieHolder) {
            final IndexMsgBean indexMsgBean = dataList.get(position);
            TypeGanXieHolder ganxieHolder = (TypeGanXieHolder) holder;
            // Requires the bean's data detail and user info to be present, since both are
            // dereferenced without checks.
            UserInfoBean userInfo = indexMsgBean.getDataDetail().getUserInfo();
            // Kept final so the listeners below see the status as of this bind; after a status
            // change the row is rebound and new listeners capture the new value.
            final String addFriendStatus = indexMsgBean.getDataDetail().getAddFriendStatus();
            final String headImgUrl = userInfo.getHeadImgUrl();
            final String friendUserId = userInfo.getUserId();
            final String eName = userInfo.geteName();
            final String cName = userInfo.getcName();

            ganxieHolder.tvMsgType.setText(mContext.getResources().getText(R.string.type_thank));
            // Shows cName unless it is null or empty, then falls back to eName; for example, cName
            // "" and eName "abc" shows abc.
            ganxieHolder.tvName.setText(TextUtils.isEmpty(cName) ? eName : cName);
            // Status "0" shows the add icon, "1" accept, "3" msg and "2" msgs; any other value,
            // null included, hides the button, so its click handler only ever runs for these four
            // values.
            if ("0".equals(addFriendStatus)) {
                ganxieHolder.btnReq.setVisibility(View.VISIBLE);
                ganxieHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_add);
            } else if ("1".equals(addFriendStatus)) {
                ganxieHolder.btnReq.setVisibility(View.VISIBLE);
                ganxieHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
            } else if ("3".equals(addFriendStatus)) {
                ganxieHolder.btnReq.setVisibility(View.VISIBLE);
                ganxieHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
            } else if ("2".equals(addFriendStatus)) {
                ganxieHolder.btnReq.setVisibility(View.VISIBLE);
                ganxieHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
            } else {
                ganxieHolder.btnReq.setVisibility(View.GONE);
            }

            //设置头像
            Glide.with(mContext).load(headImgUrl).apply(new RequestOptions().placeholder(R.mipmap.icon_head_default).error(R.mipmap.icon_head_default)).into(ganxieHolder.headview);
            //添加或者接受好友
            ganxieHolder.btnReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only statuses "0" and "1" send attention_return with the signed-in user's id
                    // and the sender's id; for "2" and "3" the same button opens the friend log
                    // instead.
                    if ("0".equals(addFriendStatus) || "1".equals(addFriendStatus)) {
                        // The request runs on the io scheduler, errors are routed through
                        // ModelExceptionMap, and observeOn moves the callbacks to the main thread
                        // so they may touch the adapter.
                        BaseRetrofitClient.getInstance().create(ApiServices.class)
                                .attention_return(AccountManager.getUserId(MyApplication.getContext()), friendUserId)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .map(new ServerExceptionMap<AttentionModel>())
                                .onErrorResumeNext(new ModelExceptionMap())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ModelResultObserver<AttentionModel>() {
                                    @Override
                                    public void onSuccess(AttentionModel attentionModel) {
                                        // A non-zero state code leaves the bean and the row
                                        // unchanged.
                                        if (attentionModel.state.code == 0) {
                                            AttentionModel.Result data = attentionModel.data;
                                            // This uses the bean captured when the row was
                                            // bound. The callback arrives later on the main
                                            // thread, and it writes the server's new status back
                                            // into the bean so the rebind shows the new icon.
                                            indexMsgBean.getDataDetail().setAddFriendStatus(data.getAddFriendStatus());
                                            // Finds the bean again instead of reusing the bound
                                            // position, because the list may have changed while
                                            // the request was in flight; -1 means it is gone, and
                                            // nothing is refreshed.
                                            int index = dataList.indexOf(indexMsgBean);
                                            if (index >= 0) {
                                                notifyItemChanged(index);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(ModelException e) {
                                        // Leaves error handling to ModelResultObserver's own
                                        // onFailure.
                                        super.onFailure(e);
                                    }
                                });
                    } else {
                        FriendLogActivity.startThis(mContext, friendUserId, headImgUrl, TextUtils.isEmpty(cName) ? eName : cName);
                    }
                }
            });
            //点击更多
            ganxieHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the menu built by initDialog for this sender's id.
                    initDialog(mContext, friendUserId);
                }
            });
            //点击头像
            ganxieHolder.headview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores this row's position from its last bind in the static Constants field
                    // before opening the profile; any code that reads the field afterwards gets
                    // that position.
                    Constants.SHOULD_REFRESH_HOME_POSITION_FRIEND_STATUS = position;
                    PersonalOtherActivity.startThis(mContext, friendUserId, true);
                }
            });

            ganxieHolder.tvMoreLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In thank rows this link opens the friend log with the same id, avatar URL
                    // and display name that the status button uses.
                    FriendLogActivity.startThis(mContext, friendUserId, headImgUrl, TextUtils.isEmpty(cName) ? eName : cName);

                }
            });
        } else if (holder instanceof TypeGiftHolder) {
            TypeGiftHolder typeGiftHolder = (TypeGiftHolder) holder;
            final IndexMsgBean indexMsgBean = dataList.get(position);
            UserInfoBean userInfo = indexMsgBean.getDataDetail().getUserInfo();
            // Gift rows also need gift info, which is dereferenced without a check just like the
            // user info.
            GiftInfo giftInfo = indexMsgBean.getDataDetail().getGiftInfo();
            final String addFriendStatus = indexMsgBean.getDataDetail().getAddFriendStatus();

            final String headImgUrl = userInfo.getHeadImgUrl();
            final String friendUserId = userInfo.getUserId();
            final String eName = userInfo.geteName();
            final String cName = userInfo.getcName();
            final String smallImg = giftInfo.getSmallImg();
            // The type label comes from type_gift here, while thank rows use type_thank.
            typeGiftHolder.tvMsgType.setText(mContext.getResources().getText(R.string.type_gift));
            typeGiftHolder.tvName.setText(TextUtils.isEmpty(cName) ? eName : cName);

            if ("0".equals(addFriendStatus)) {
                typeGiftHolder.btnReq.setVisibility(View.VISIBLE);
                typeGiftHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_add);
            } else if ("1".equals(addFriendStatus)) {
                typeGiftHolder.btnReq.setVisibility(View.VISIBLE);
                typeGiftHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
            } else if ("3".equals(addFriendStatus)) {
                typeGiftHolder.btnReq.setVisibility(View.VISIBLE);
                typeGiftHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_msg);
            } else if ("2".equals(addFriendStatus)) {
                typeGiftHolder.btnReq.setVisibility(View.VISIBLE);
                typeGiftHolder.btnReq.setBackgroundResource(R.mipmap.icon_home_msgs);
            } else {
                typeGiftHolder.btnReq.setVisibility(View.GONE);
            }

            //设置头像
            Glide.with(mContext).load(headImgUrl).apply(new RequestOptions().placeholder(R.mipmap.icon_head_default).error(R.mipmap.icon_head_default)).into(typeGiftHolder.headview);
            // The gift image has its own placeholder and error drawable, separate from the
            // avatar's.
            Glide.with(mContext).load(smallImg).apply(new RequestOptions().placeholder(R.mipmap.icon_gift_default).error(R.mipmap.icon_gift_default)).into(typeGiftHolder.imgGiftBg);

            //添加或者接受好友
            typeGiftHolder.btnReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the thank row: "0" and "1" send the request, and the other
                    // visible statuses open the friend log.
                    if ("0".equals(addFriendStatus) || "1".equals(addFriendStatus)) {
                        BaseRetrofitClient.getInstance().create(ApiServices.class)
                                .attention_return(AccountManager.getUserId(MyApplication.getContext()), friendUserId)
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                .map(new ServerExceptionMap<AttentionModel>())
                                .onErrorResumeNext(new ModelExceptionMap())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ModelResultObserver<AttentionModel>() {
                                    @Override
                                    public void onSuccess(AttentionModel attentionModel) {
                                        if (attentionModel.state.code == 0) {
                                            AttentionModel.Result data = attentionModel.data;
                                            // This writes back into the bean bound to this
                                            // row, then refreshes only that row.
                                            indexMsgBean.getDataDetail().setAddFriendStatus(data.getAddFriendStatus());
                                            // Same lookup as the thank row, so only the row still
                                            // holding this bean is refreshed.
                                            int index = dataList.indexOf(indexMsgBean);
                                            if (index >= 0) {
                                                notifyItemChanged(index);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(ModelException e) {
                                        super.onFailure(e);
                                    }
                                });
                    } else {
                        FriendLogActivity.startThis(mContext, friendUserId, headImgUrl, TextUtils.isEmpty(cName) ? eName : cName);
                    }
                }
            });
            //点击更多
            typeGiftHolder.imgMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    initDialog(mContext, friendUserId);
                }
            });
            //点击头像
            typeGiftHolder.headview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Constants.SHOULD_REFRESH_HOME_POSITION_FRIEND_STATUS = position;
                    PersonalOtherActivity.startThis(mContext, friendUserId, true);
                }
            });

            typeGiftHolder.tvMoreLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike in thank rows, this link in gift rows does not open the friend log;
                    // it sends an expression with operation type vote_video to the sender.
                    sendExpressionUserLook("vote_video", friendUserId);
                }
            });

        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            //列表没有数据时不显示FootView
            if (position == 0) {
                footViewHolder.mProgressBar.setVisibility(View.GONE);
                footViewHolder.tv_state.setText("");
                return;
            }
            // There is no default branch, so any other state keeps whatever this recycled footer
            // showed before.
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
     * Holds the footer's progress bar and status text, each looked up once when the footer is
     * inflated.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_state;
        private ProgressBar mProgressBar;

        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            tv_state = (TextView) itemView.findViewById(R.id.foot_view_item_tv);
        }
    }

    /**
     * 默认消息
     */
    private class DefaultHolder extends RecyclerView.ViewHolder {
        /**
         * Binds nothing, so the row shows item_home_default as inflated.
         */
        public DefaultHolder(View view) {
            super(view);
        }
    }

    /**
     * 礼物消息
     */
    private class TypeGiftHolder extends RecyclerView.ViewHolder {
        private ImageView headview;
        private ImageView imgMore;
        private TextView tvName;
        private TextView tvMsgType;
        private ImageView imgGiftBg;
        private TextView btnReq;
        private TextView tvMoreLog;

        /**
         * Looks up every child once at creation so that each bind only sets values; every bind
         * dereferences these views, so each id must exist in item_home_gift_new.
         */
        TypeGiftHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.name);
            headview = (ImageView) view.findViewById(R.id.headview);
            imgGiftBg = (ImageView) view.findViewById(R.id.img_gift_bg);
            imgMore = (ImageView) view.findViewById(R.id.img_more);
            tvMsgType = (TextView) view.findViewById(R.id.msg_type);
            btnReq = (TextView) view.findViewById(R.id.btn_req);
            tvMoreLog = (TextView) view.findViewById(R.id.tv_more_log);
        }
    }

    /**
     * Has the same views as TypeGiftHolder except the gift image; used for user_thank rows.
     */
    private class TypeGanXieHolder extends RecyclerView.ViewHolder {
        private ImageView headview;
        private TextView tvName;
        private ImageView imgMore;
        private TextView tvMsgType;
        private TextView btnReq;
        private TextView tvMoreLog;

        /**
         * As in the gift holder, each id must exist in item_home_ganxie, because binding
         * dereferences all of these views.
         */
        TypeGanXieHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.name);
            headview = (ImageView) view.findViewById(R.id.headview);
            imgMore = (ImageView) view.findViewById(R.id.img_more);
            tvMsgType = (TextView) view.findViewById(R.id.msg_type);
            btnReq = (TextView) view.findViewById(R.id.btn_req);
            tvMoreLog = (TextView) view.findViewById(R.id.tv_more_log);
        }
    }

    /**
     * Shows a menu dialog whose openPhones button leads to a confirm dialog that blacklists
     * friendUserId, whose openCamera button leads to a confirm dialog with a text field that
     * reports the user with the typed reason, and whose cancel button just closes it.
     */
    private void initDialog(final Context context, final String friendUserId) {
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setCancelable(false);
        // requestWindowFeature must come before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.report_dialog, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // Casts the context to Activity to read the display height, so callers must pass an
        // Activity; that height in pixels becomes the window's y offset.
        lp.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Applies the edited attributes to the window so the full width, wrapped height and offset
        // take effect.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        dialog.findViewById(R.id.openPhones).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//拉黑
                // Each confirm dialog is built fresh on every tap, reusing the shared
                // dialog_affirm_common layout with its own message text.
                final Dialog dialog_lh = new Dialog(context, R.style.transparentFrameWindowStyle);
                dialog_lh.setCancelable(false);
                dialog_lh.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_lh.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_affirm_common, null),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ((TextView) dialog_lh.findViewById(R.id.tv_content)).setText(mContext.getResources().getString(R.string.is_block));
                dialog_lh.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_lh.dismiss();
                    }
                });
                dialog_lh.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Blacklisting sends an empty reason, and only the type string differs
                        // from a report.
                        reportAndBlacklist("", friendUserId, "blacklist");
                        dialog_lh.dismiss();
                    }
                });
                dialog_lh.setCanceledOnTouchOutside(true);
                dialog_lh.show();
                // The menu closes once the confirm dialog is up, so cancelling the confirm dialog
                // does not bring the menu back.
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.openCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//举报
                final Dialog dialog_jb = new Dialog(context, R.style.transparentFrameWindowStyle);
                dialog_jb.setCancelable(false);
                dialog_jb.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_jb.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_affirm_common, null),
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                TextView tvContent = (TextView) dialog_jb.findViewById(R.id.tv_content);

                // Only the report dialog makes the edit field visible; the blacklist dialog leaves
                // it as the layout defines it.
                final TextView edit = (TextView) dialog_jb.findViewById(R.id.edit);
                edit.setVisibility(View.VISIBLE);
                tvContent.setText(mContext.getResources().getString(R.string.flag_content));
                dialog_jb.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog_jb.dismiss();
                    }
                });
                dialog_jb.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the reason at the moment ok is tapped; an empty field still sends
                        // the report, with an empty reason.
                        String content = edit.getText().toString();
                        reportAndBlacklist(content, friendUserId, "report");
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
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 拉黑或者举报
     *
     * @param riReason 举报内容
     * @param std      对方用户id
     * @param rbType   类型黑名单或者是举报 ：blacklist或者 report
     */
    private void reportAndBlacklist(final String riReason, String std, final String rbType) {

        // rbType is passed as both the second and the third request argument, and the scheduling
        // and error routing match the friend request in the bind step.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .reportAndBlacklist(std, rbType, rbType, riReason)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<BaseBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Only a zero state code gives any feedback: a report shows the flag_ok
                        // toast, while any other type posts MessageEvent(6) on the default
                        // EventBus for its subscribers.
                        if (baseBean.state.code == 0) {
                            if ("report".equals(rbType)) {
                                ToastUtil.shortShow(mContext.getResources().getString(R.string.flag_ok));
                            } else {//拉黑
                                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(6));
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
     * 发送表情动作
     *
     * @param operationType
     */
    public void sendExpressionUserLook(String operationType, String toUserId) {
        // Always sends data type user_thank and 0 as the fixed first two arguments, followed by
        // the caller's operation type and target id; the only caller here is the gift row's
        // more-log link, which passes vote_video.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .sendExpression("user_thank", 0, operationType, toUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<BaseBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // This callback alone checks for a null body before reading the state
                        // code; code 0 shows the gx_ok toast, and anything else stays silent.
                        if (baseBean != null) {
                            if (baseBean.state.code == 0) {
                                ToastUtil.shortShow(mContext.getResources().getString(R.string.gx_ok));
                            }
                        }
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);
                    }
                });


    }

}
