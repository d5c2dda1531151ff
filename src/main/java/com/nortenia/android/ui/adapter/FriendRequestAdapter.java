/*
 * Shows friend-request messages in a RecyclerView, followed by one footer row that reports whether
 * more items are loading. getItemCount adds one slot to the list size, getItemViewType marks that
 * last slot as the footer and every other slot as a request row, and onCreateViewHolder and
 * onBindViewHolder build and fill the matching holder. Tapping a row's button for status "0" or
 * "1" calls the follow-back API, and on success writes the returned status into the bean and
 * rebinds that row; any other status opens the chat screen instead. Callers switch the footer text
 * through changeState, and they share dataList with the adapter by reference.
 */
package com.nortenia.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.nortenia.android.model.MsgFriendsBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.activity.FriendLogActivity;
import com.nortenia.android.ui.activity.PersonalOtherActivity;
import com.nortenia.util.util.DateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;
import java.util.List;

public class FriendRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type that getItemViewType returns for every position except the last.
     */
    public final static int ITEM_ACCEPTVIDEO = -2;
    /**
     * View type for the last position, which is always the footer when the list is non-null.
     */
    public static final int TYPE_FOOTER = -6;
    LayoutInflater inflater;
    /**
     * Footer states read in onBindViewHolder; a value other than these two leaves the footer views
     * as they were last bound.
     */
    static final int LOADING_MORE = 1;
    static final int NO_MORE = 2;
    /**
     * Starts as NO_MORE, so the footer stays blank until changeState(LOADING_MORE) is called.
     */
    int footer_state = NO_MORE;
    private BaseActivity mContext;
    //数据集合
    public List<MsgFriendsBean> dataList;

    /**
     * Keeps the caller's list object itself, so later changes to it show only after the caller
     * invokes one of the notify methods.
     */
    public FriendRequestAdapter(BaseActivity context, List<MsgFriendsBean> dataList) {
        super();
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.dataList = dataList;
    }

    /**
     * Holder for any view type besides the two handled in onCreateViewHolder; onBindViewHolder
     * puts nothing into it.
     */
    private class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

    private class FootViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar mProgressBar;
        private TextView tv_state;

        public FootViewHolder(View view) {
            super(view);
            mProgressBar = view.findViewById(R.id.progressbar);
            tv_state = view.findViewById(R.id.foot_view_item_tv);
        }
    }

    /**
     * Holder for a request row; btnReq is a TextView used as a button whose background icon shows
     * the request status.
     */
    private class TypeAcceptHolder extends RecyclerView.ViewHolder {

        private TextView tvName;
        private  TextView tvContent;
        private TextView  tvTime;
        private ImageView headview;
        private TextView btnReq;

        TypeAcceptHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.name);
            tvContent = view.findViewById(R.id.content);
            tvTime = view.findViewById(R.id.time);
            headview = view.findViewById(R.id.headview);
            btnReq = view.findViewById(R.id.btn_req);
        }
    }

    /**
     * 初始化不同的布局，并且传入自定义viewHolder
     *
     * @param viewGroup
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Each layout is inflated with attachToRoot false because RecyclerView adds the item view
        // to the parent itself.
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_FOOTER:
                holder = new FootViewHolder(inflater.inflate(R.layout.footer_general, viewGroup, false));
                break;
            case ITEM_ACCEPTVIDEO:
                holder = new TypeAcceptHolder(inflater.inflate(R.layout.item_msg_friends_accept, viewGroup, false));
                break;
            default:
                holder = new DefaultHolder(inflater.inflate(R.layout.item_home_default, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 items the count is 4, so positions 0 to 2 are request rows and position
        // 3 is the footer; with an empty list, position 0 is the footer.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return ITEM_ACCEPTVIDEO;
        }
    }

    /**
     * 根据自定义变量切换底部加载状态
     *
     * @param state
     */
    public void changeState(int state) {
        // notifyDataSetChanged rebinds every visible row, not only the footer.
        this.footer_state = state;
        this.notifyDataSetChanged();
    }


    //数据条数加上底部footer
    @Override
    public int getItemCount() {
        // A null list yields no rows at all, not even a footer, while an empty list yields the
        // footer alone.
        return dataList == null ? 0 : dataList.size() + 1;
    }

    //向不同的holder中添加数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TypeAcceptHolder) {
            // Request rows fill positions 0 to size-1 because the footer comes last, so the
            // adapter position indexes dataList directly.
            final MsgFriendsBean itemBean = dataList.get(position);
            TypeAcceptHolder itemVideo = (TypeAcceptHolder) holder;
            // The values are copied into finals here so the click listeners below can use them; a
            // listener keeps the bind-time status until the row is rebound.
            final int friendUserId = itemBean.getFriendUserId();
            itemBean.getVideoId();
            final String cName = itemBean.getcName();
            final String eName = itemBean.geteName();
            final String headImgUrl = itemBean.getHeadImgUrl();
            itemBean.getBothStatus();
            final String addFriendStatus = itemBean.getAddFriendStatus();
            final String msgContent = itemBean.getMsgContent();
            final long createTime = itemBean.getCreateTime();
            // Maps the status to an icon: "0" shows add, "1" shows accept, and "2" and "3" show
            // accepted. Any other value, including null, hides the button. Calling equals on the
            // literal keeps a null status from throwing.
            if ("0".equals(addFriendStatus)) {
                itemVideo.btnReq.setVisibility(View.VISIBLE);
                itemVideo.btnReq.setBackgroundResource(R.mipmap.icon_home_add);
            }else if ("1".equals(addFriendStatus)) {
                itemVideo.btnReq.setVisibility(View.VISIBLE);
                itemVideo.btnReq.setBackgroundResource(R.mipmap.icon_home_accept);
            }else if ("3".equals(addFriendStatus)) {
                itemVideo.btnReq.setVisibility(View.VISIBLE);
                itemVideo.btnReq.setBackgroundResource(R.mipmap.icon_friends_accepted);
            } else if ("2".equals(addFriendStatus)) {
                itemVideo.btnReq.setVisibility(View.VISIBLE);
                itemVideo.btnReq.setBackgroundResource(R.mipmap.icon_friends_accepted);
            }else {
                itemVideo.btnReq.setVisibility(View.GONE);
            }
            // Uses eName when cName is null or empty.
            itemVideo.tvName.setText(TextUtils.isEmpty(cName) ? eName : cName);
            itemVideo.tvContent.setText(msgContent);
            // new Date(long) treats createTime as milliseconds since the epoch, and only the month
            // and day are shown.
            itemVideo.tvTime.setText(DateUtil.dateToString(new Date(createTime), "MM-dd"));
            Glide.with(mContext).load(headImgUrl).apply(new RequestOptions().placeholder(R.mipmap.icon_head_default).
                    error(R.mipmap.icon_head_default)).into(itemVideo.headview);
            // A new listener is set on every bind, replacing the one that a recycled view carried
            // from its earlier row.
            itemVideo.btnReq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Statuses "0" and "1" send the current user's id and the friend's id as a
                    // string. The network call runs on the io scheduler, server errors are mapped
                    // into ModelException, and the result is delivered on the main thread so the
                    // callbacks can touch adapter state.
                    if ("0".equals(addFriendStatus) || "1".equals(addFriendStatus)){
                       //点击接受请求
                        BaseRetrofitClient.getInstance().create(ApiServices.class)
                                .attention_return(AccountManager.getUserId(MyApplication.getContext()), friendUserId + "")
                                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(new ServerExceptionMap<AttentionModel>())
                                .onErrorResumeNext(new ModelExceptionMap())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ModelResultObserver<AttentionModel>() {
                                    @Override
                                    public void onSuccess(AttentionModel attentionModel) {
                                        // The bean is updated only when the state code is 0; any
                                        // other code leaves the row unchanged.
                                        if (attentionModel.state.code == 0){
                                            AttentionModel.Result result = attentionModel.data;
                                            //修改当前的请求状态
                                            itemBean.setAddFriendStatus(result.getAddFriendStatus());
                                            // The row is looked up again instead of reusing the
                                            // bound position, because the list may have changed
                                            // while the request was in flight; if the bean has
                                            // been removed, indexOf returns -1 and no row is
                                            // refreshed.
                                            int index = dataList.indexOf(itemBean);
                                            if (index >= 0) {
                                                notifyItemChanged(index);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(ModelException e) {
                                        // Failure handling is left entirely to the base observer.
                                        super.onFailure(e);
                                    }
                                });
                    }else {
                        //点击进入对话
                        FriendLogActivity.startThis(mContext,friendUserId+"",headImgUrl,eName);
                    }
                }
            });
            // Tapping the avatar opens the other user's profile page for friendUserId.
            itemVideo.headview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击进入他人页面
                    PersonalOtherActivity.startThis(mContext, friendUserId + "", true);
                }
            });
        } else if (holder instanceof FootViewHolder) {
            // When the footer is at position 0 the list is empty, so it is blanked whatever
            // footer_state says; otherwise the switch below picks between the spinner with text
            // and a blank footer.
            FootViewHolder itemFoot = (FootViewHolder) holder;
            //隐藏加载动画
            if (position == 0) {
                //数据集合为空时
                itemFoot.mProgressBar.setVisibility(View.GONE);
                itemFoot.tv_state.setText("");
                return;
            }
            switch (footer_state) {
                case LOADING_MORE:
                    itemFoot.mProgressBar.setVisibility(View.VISIBLE);
                    itemFoot.tv_state.setText("Loading...");
                    break;
                case NO_MORE:
                    itemFoot.mProgressBar.setVisibility(View.GONE);
                    itemFoot.tv_state.setText("");
                    break;
            }
        }
    }

}
