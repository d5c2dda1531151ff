/*
 * Feeds a RecyclerView with a list of FriendMsgList entries followed by one footer row. Each
 * entry's getType value picks a row layout. Message rows get a name, avatar, friend tag, and a
 * status icon and label chosen from msgType and read status. Notice rows get a read-state icon,
 * and unknown types get an empty default row. Tapping a message row opens FriendLogActivity and,
 * after a delay, sends a read request whose success posts a MessageEvent on the default EventBus;
 * tapping the footer image posts another MessageEvent. Callers switch the footer between loading
 * and no-more modes through changeState, which rebinds every row.
 */
package com.nortenia.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.listener.OnFragmentSwitchListener;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.home.FriendMsgList;
import com.nortenia.android.model.home.HomeHDModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.activity.FriendLogActivity;
import com.nortenia.android.ui.activity.NotificationActivity;
import com.nortenia.android.util.ClickUtils;
import com.nortenia.util.util.bean.MessageEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class HDAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = HDAdapter.class.getSimpleName();
    /**
     * Row type for entries whose getType is 2; the constant equals that data value, so
     * getItemViewType and onCreateViewHolder agree on it.
     */
    public static final int ITEM_MSG = 2;
    public static final int ITEM_NOTITY = 3;
    /**
     * Negative, so it cannot clash with 2, 3 or the -1 returned for unknown entries.
     */
    public static final int TYPE_FOOTER = -6;
    /**
     * Footer display modes kept in footer_state; NO_MORE shares the number 2 with ITEM_MSG, but
     * these values are only compared in the footer binding.
     */
    static final int LOADING_MORE = 1;
    static final int NO_MORE = 2;
    /**
     * Starts as NO_MORE, so until changeState is called the footer shows only its image.
     */
    int footer_state = NO_MORE;
    /**
     * Holds the caller's list itself, not a copy; after changing it the caller must notify the
     * adapter, and a null list gives zero rows, footer included.
     */
    public List<FriendMsgList> dataList;
    private BaseActivity mContext;
    private LayoutInflater inflater;
    private HomeHDModel homeHDModel;
    public OnFragmentSwitchListener onTypeClickListenering;

    /**
     * Keeps the activity for inflating rows, launching screens, loading images and reading string
     * resources, and stores the model and list references as given.
     */
    public HDAdapter(BaseActivity mContext, HomeHDModel homeHDModel, List<FriendMsgList> dataList) {
        super();
        this.mContext = mContext;
        inflater = LayoutInflater.from(mContext);
        this.homeHDModel = homeHDModel;
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // The last adapter position is always the footer. Example: 3 entries give getItemCount 4,
        // so position 3 is the footer and positions 0 to 2 read dataList.
        if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            // Type 2 maps to ITEM_MSG, type 3 to ITEM_NOTITY, and any other value to -1, which
            // onCreateViewHolder turns into a DefaultHolder.
            return dataList.get(position).getType() == 2 ? ITEM_MSG :
                    dataList.get(position).getType() == 3 ? ITEM_NOTITY : -1;
        }
    }


    @Override
    public int getItemCount() {
        // One extra row for the footer; with an empty list the footer alone sits at position 0.
        return dataList == null ? 0 : dataList.size() +1;
    }

    /**
     * Stores the footer mode and calls notifyDataSetChanged, which rebinds every visible row, not
     * only the footer; only LOADING_MORE and NO_MORE are acted on by the footer switch.
     */
    public void changeState(int state) {
        footer_state = state;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case ITEM_MSG:
                holder = new ItemMsg(inflater.inflate(R.layout.item_hd_msg, parent, false));
                break;
            case ITEM_NOTITY:
                holder = new ItemNotity(inflater.inflate(R.layout.item_hd_notity, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new FootViewHolder(inflater.inflate(R.layout.footer_hd, parent, false));
                break;
            // Any view type other than the three named ones, including -1, gets an empty
            // placeholder row.
            default:
                holder = new DefaultHolder(inflater.inflate(R.layout.item_home_default, parent, false));
                break;
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class, so it always matches the type that created the
        // holder.
        if (holder instanceof ItemNotity)
        {
            final ItemNotity itemNotity = (ItemNotity) holder;
            String msgReadStatus = dataList.get(position).getMsgReadStatus();
            // Read status "0" picks the first icon variant, and any other value, null included,
            // picks the second; message rows use the same rule.
            if("0".equals(msgReadStatus)) {
                itemNotity.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_notityun);
            }else{
                itemNotity.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_notity);
            }
            // A new listener is set on every bind, replacing the one a recycled holder carried.
            itemNotity.rel_chat_en.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NotificationActivity.startThis(mContext);
                }
            });
        }else if (holder instanceof ItemMsg) {
            final ItemMsg msg = (ItemMsg) holder;
           final FriendMsgList friendMsgList = dataList.get(position);
            final String headImgUrl = friendMsgList.getHeadImgUrl();
            String friendNewFlag = friendMsgList.getFriendNewFlag();
            String msgType = friendMsgList.getMsgType();
            String msgReadStatus = friendMsgList.getMsgReadStatus();
            final String eName = friendMsgList.geteName();
            final String cName = friendMsgList.getcName();
            final int friendUserId = friendMsgList.getFriendUserId();
            // Shows cName, falling back to eName when cName is null or empty.
            msg.tvName.setText(TextUtils.isEmpty(cName) ? eName : cName);
            // Each known msgType sets the icon and label and makes both visible again; this
            // matters because a recycled holder may have had them hidden by the final else branch.
            if("friend".equals(msgType))//视频
            {
                if("0".equals(msgReadStatus)) {
                    msg.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_videoun);
                }else{
                    msg.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_video);
                }
                msg.tvStatus.setText(mContext.getResources().getString(R.string.msg_shipin));
                msg.imgstatus.setVisibility(View.VISIBLE);
                msg.tvStatus.setVisibility(View.VISIBLE);
            }else if("gift".equals(msgType) || "user_gift".equals(msgType))//礼物
            {
                if("0".equals(msgReadStatus)) {
                    msg.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_liwuun);
                }else {
                    msg.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_liwu);
                }
                msg.tvStatus.setText(mContext.getResources().getString(R.string.msg_liwu));
                msg.imgstatus.setVisibility(View.VISIBLE);
                msg.tvStatus.setVisibility(View.VISIBLE);
            }else if("user_thank".equals(msgType))//感谢
            {
                if("0".equals(msgReadStatus)) {
                    msg.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_ganxieun);
                }else{
                    msg.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_ganxie);
                }
                msg.tvStatus.setText(mContext.getResources().getString(R.string.msg_ganxie));
                msg.imgstatus.setVisibility(View.VISIBLE);
                msg.tvStatus.setVisibility(View.VISIBLE);
            }else if("vote_video".equals(msgType))//赞
            {
                if("0".equals(msgReadStatus)) {
                    msg.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_zanun);
                }else{
                    msg.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_zan);
                }
                msg.tvStatus.setText(mContext.getResources().getString(R.string.msg_zan));
                msg.imgstatus.setVisibility(View.VISIBLE);
                msg.tvStatus.setVisibility(View.VISIBLE);
            }else if("apply_add_friend".equals(msgType))
            {
                msg.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_yfyq);
                msg.tvStatus.setText(mContext.getResources().getString(R.string.msg_yifayaoqing));
                msg.imgstatus.setVisibility(View.VISIBLE);
                msg.tvStatus.setVisibility(View.VISIBLE);
            }else if("add_friend".equals(msgType))
            {
                msg.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_yjsyq);
                msg.tvStatus.setText(mContext.getResources().getString(R.string.msg_yjieshouyaoqing));
                msg.imgstatus.setVisibility(View.VISIBLE);
                msg.tvStatus.setVisibility(View.VISIBLE);
            }else if("share_video".equals(msgType))
            {
                if("0".equals(msgReadStatus)) {
                    msg.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_zhuanfaun);
                }else{
                    msg.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_zhuanfa);
                }
                msg.tvStatus.setText(mContext.getResources().getString(R.string.msg_zhuanfa));
                msg.imgstatus.setVisibility(View.VISIBLE);
                msg.tvStatus.setVisibility(View.VISIBLE);
            }else if("user_friend".equals(msgType))
            {
                msg.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_yfs);
                msg.tvStatus.setText(mContext.getResources().getString(R.string.msg_yifasong));
                msg.imgstatus.setVisibility(View.VISIBLE);
                msg.tvStatus.setVisibility(View.VISIBLE);
            }else if("user_look".equals(msgType))
            {
                if("0".equals(msgReadStatus)) {
                    msg.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_xiaoun);
                }else{
                    msg.imgstatus.setBackgroundResource(R.mipmap.icon_home_msg_xiao);
                }
                msg.tvStatus.setText(mContext.getResources().getString(R.string.msg_xiao));
                msg.imgstatus.setVisibility(View.VISIBLE);
                msg.tvStatus.setVisibility(View.VISIBLE);
            }
            else{
                msg.imgstatus.setVisibility(View.GONE);
                msg.tvStatus.setVisibility(View.GONE);
            }
            // The friend tag shows only when friendNewFlag is exactly "2".
            msg.tvIsFriend.setVisibility("2".equals(friendNewFlag) ? View.VISIBLE : View.GONE);
            // Glide shows icon_head_default while the avatar loads and when the load fails.
            com.bumptech.glide.Glide.with(mContext).load(headImgUrl).apply(new RequestOptions().placeholder(R.mipmap.icon_head_default).error(R.mipmap.icon_head_default)).into(msg.headview);
            msg.rel_chat_en.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only when ClickUtils.isFastClick returns false does the tap open the log
                    // screen and schedule the read request.
                    if(!ClickUtils.isFastClick()) {
                        FriendLogActivity.startThis(mContext, friendUserId + "", headImgUrl, TextUtils.isEmpty(cName) ? eName : cName);
                        // The read request goes through MyApplication.runOnUIThread with 1000 as
                        // the delay argument, and always passes "friend" as the message type,
                        // whatever this row's msgType is.
                        MyApplication.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                readIndexMsg(friendUserId,"friend");
                            }
                        },1000);
                    }
                }
            });
        }else if (holder instanceof FootViewHolder) {
            final FootViewHolder footHolder = (FootViewHolder) holder;
            // With an empty list the footer is at position 0 and all three views are hidden here.
            // The switch below sets them again when footer_state is LOADING_MORE or NO_MORE, so
            // the hidden state stays only for other values.
            if (position == 0) {
                footHolder.mProgressBar.setVisibility(View.GONE);
                footHolder.img_more_friend.setVisibility(View.GONE);
                footHolder.tv_state.setVisibility(View.GONE);
            }
            switch (footer_state) {
                // Loading shows the progress bar and state text and hides the image; no-more shows
                // only the image.
                case LOADING_MORE:
                    footHolder.mProgressBar.setVisibility(View.VISIBLE);
                    footHolder.img_more_friend.setVisibility(View.GONE);
                    footHolder.tv_state.setVisibility(View.VISIBLE);
                    break;
                case NO_MORE:
                    footHolder.mProgressBar.setVisibility(View.GONE);
                    footHolder.img_more_friend.setVisibility(View.VISIBLE);
                    footHolder.tv_state.setVisibility(View.GONE);
                    break;
            }
            footHolder.img_more_friend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts MessageEvent(10) on the default EventBus; the adapter does nothing
                    // else on this tap.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(10));
                }
            });
        }
    }



    /**
     * Sends the read request for one friend, passing "all" as the first argument to
     * ApiServices.readIndexMsg along with the given type and friend id.
     */
    private void readIndexMsg(final int friendUserId, final String msgType) {
        // The call runs on the RxJava io scheduler. Server results pass through ServerExceptionMap
        // and errors through ModelExceptionMap before results are delivered on the Android main
        // thread.
        BaseRetrofitClient.getInstance().create(ApiServices.class).readIndexMsg("all", msgType, friendUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ServerExceptionMap<BaseBean>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        // Only a state code of 0 posts MessageEvent(6); any other code is ignored.
                        if (baseBean.state.code == 0) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(6));
                        }
                    }

                    @Override
                    public void onFailure(ModelException modelHttpException) {
                        // Failures are left to ModelResultObserver's own handling.
                        super.onFailure(modelHttpException);
                    }
                });
    }

    /**
     * Caches the message row's views so each bind reuses them instead of searching the layout
     * again.
     */
    private class ItemMsg extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvIsFriend;
        private ImageView headview;
        private ImageView imgstatus;
        private TextView tvStatus;
        private RelativeLayout rel_chat_en;

        ItemMsg(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.name);
            headview = (ImageView) itemView.findViewById(R.id.headview);
            tvIsFriend = (TextView) itemView.findViewById(R.id.tv_is_friend);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            imgstatus = (ImageView) itemView.findViewById(R.id.img_status);
            rel_chat_en = (RelativeLayout) itemView.findViewById(R.id.rel_chat_en);
        }
    }

    /**
     * Notice rows need only the status icon and the clickable container.
     */
    private class ItemNotity extends RecyclerView.ViewHolder {
        private ImageView imgstatus;
        private RelativeLayout rel_chat_en;

        ItemNotity(View itemView) {
            super(itemView);
            imgstatus = (ImageView) itemView.findViewById(R.id.img_status);
            rel_chat_en = (RelativeLayout) itemView.findViewById(R.id.rel_chat_en);
        }
    }

    /**
     * Holds the footer's progress bar, state text and image, which onBindViewHolder shows or hides
     * by footer_state.
     */
    private class FootViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;
        private TextView tv_state;
        private ImageView img_more_friend;
        public FootViewHolder(View itemView) {
            super(itemView);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressbar);
            tv_state=(TextView)itemView.findViewById(R.id.foot_view_item_tv);
            img_more_friend=(ImageView)itemView.findViewById(R.id.img_more_friend);
        }
    }
    /**
     * Wraps the item_home_default view for unknown entry types; onBindViewHolder binds nothing to
     * it.
     */
    private class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Shows or collapses a row view by replacing its layout params with new
     * RecyclerView.LayoutParams, so any margins or other values set before are dropped. Visible
     * means full width and wrap-content height; hidden means 0 by 0 and GONE, so the row takes no
     * space.
     */
    public void setItemViewVisib(boolean isVisible, View view) {
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        if (isVisible) {
            param.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            param.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        } else {
            param.height = 0;
            param.width = 0;
            view.setVisibility(View.GONE);
        }
        view.setLayoutParams(param);
    }
}
