/*
 * Lists system notices in a RecyclerView, each row showing a title, an unread badge, a date and
 * detail text, with one footer row after them whenever the list is non-null. The caller owns
 * dataList and calls changeState to switch the footer between its loading and idle looks. Rows
 * have no click handling here.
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

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.model.SysMsgListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class NotityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_MSG = -2;
    public static final int TYPE_FOOTER = -6;
    /**
     * Read live on each bind. A null list gives no rows at all, not even the footer.
     */
    public List<SysMsgListBean> dataList;
    private BaseActivity mContext;
    private LayoutInflater inflater;
    static final int LOADING_MORE = 1;
    static final int NO_MORE = 2;
    /**
     * Starts at NO_MORE, so the footer shows no spinner until changeState(LOADING_MORE) is called.
     */
    int footer_state = NO_MORE;


    public NotityAdapter(BaseActivity context, List<SysMsgListBean> dataList) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(this.mContext);
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is the footer and every other position is a notice. For example, 5
        // notices give 6 rows, and position 5 is the footer.
        return position + 1 == getItemCount() ? TYPE_FOOTER : TYPE_MSG;
    }


    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case TYPE_MSG:
                View msgView = inflater.inflate(R.layout.notification_item, parent, false);
                holder = new TypeMSGHolder(msgView);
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
     * Rebinds every row through notifyDataSetChanged, not just the footer.
     */
    public void changeState(int state) {
        footer_state = state;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof TypeMSGHolder) {
            TypeMSGHolder msgHolder = (TypeMSGHolder) holder;
            SysMsgListBean sysMsgListBean = dataList.get(position);
            String title = sysMsgListBean.getTitle();
            String msgReadStatus = sysMsgListBean.getMsgReadStatus();

            // Empty fields are cleared, so a recycled view does not keep the text it held before.
            if (!TextUtils.isEmpty(title)) {
                // A recycled row keeps its old text unless it is reset, so empty fields set ""
                // instead of skipping the call.
                msgHolder.mTvNotifyTitle.setText(title);
            } else {
                msgHolder.mTvNotifyTitle.setText("");
            }
            // Status "0" shows the new badge. Any other value, null included, hides it, so a
            // recycled row drops a stale badge.
            msgHolder.mNotifyLogNew.setVisibility("0".equals(msgReadStatus) ? View.VISIBLE : View.GONE);

            long msgTime = sysMsgListBean.getMsgTime();
            if (!TextUtils.isEmpty(msgTime + "")) {
                // msgTime is read as milliseconds since the epoch and formatted in the device's
                // default time zone; for example, 0 shows 1970-01-01 when that zone is UTC. A new
                // formatter is built on every bind.
                Date date = new Date(msgTime);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String timeStr = sdf.format(date);
                msgHolder.mTvNotifyDate.setText(timeStr);
            }
            String detail = sysMsgListBean.getDetail();
            if (!TextUtils.isEmpty(detail)) {
                msgHolder.mTvNotifyDescribe.setText(detail);
            } else {
                msgHolder.mTvNotifyDescribe.setText("");
            }

        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // A footer at position 0 means there are no notices, so it stays blank whatever
            // footer_state says.
            if (position == 0) {
                footViewHolder.mProgressBar.setVisibility(View.GONE);
                footViewHolder.tv_state.setText("");
                return;
            }
            // Other state values leave the recycled footer as it was last bound.
            switch (footer_state) {
                case LOADING_MORE:
                    footViewHolder.mProgressBar.setVisibility(View.VISIBLE);
                    footViewHolder.tv_state.setText("正在加载...");
                    break;
                case NO_MORE:
                    footViewHolder.mProgressBar.setVisibility(View.GONE);
                    footViewHolder.tv_state.setText("");
                    break;

            }
        }
    }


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
     * Holder for the default branch; nothing is bound to it.
     */
    private class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches a notice row's views so each bind skips the lookups.
     */
    private class TypeMSGHolder extends RecyclerView.ViewHolder {
        private TextView mTvNotifyTitle;
        private ImageView mNotifyLogNew;
        private TextView mTvNotifyDate;
        private TextView mTvNotifyDescribe;
        private TextView mTvWatchDescribe;

        TypeMSGHolder(View view) {
            super(view);
            mTvNotifyTitle = itemView.findViewById(R.id.tv_notify_title);
            mNotifyLogNew = itemView.findViewById(R.id.img_notify_log_new);
            mTvNotifyDate = itemView.findViewById(R.id.tv_notify_date);
            mTvNotifyDescribe = itemView.findViewById(R.id.tv_notify_describe);
            mTvWatchDescribe = itemView.findViewById(R.id.tv_watch_describe);
        }
    }
}
