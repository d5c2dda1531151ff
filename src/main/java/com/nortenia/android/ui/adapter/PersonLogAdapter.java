/*
 * Shows one user's videos as thumbnail rows in a RecyclerView, with one footer row after them
 * whenever the list is non-null. Tapping a thumbnail starts VlogPlayActivity for that video. The
 * caller owns dataList and switches the footer between loading and idle with changeState.
 */
package com.nortenia.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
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
import com.nortenia.android.model.personal.NetUserVideoListModel;
import com.nortenia.android.ui.activity.VlogPlayActivity;

import java.util.List;

public class PersonLogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_MSG = -2;
    public static final int TYPE_FOOTER = -6;
    /**
     * Read live on each bind. A null list gives no rows, not even the footer.
     */
    public List<NetUserVideoListModel> dataList;
    private BaseActivity mContext;
    private LayoutInflater inflater;
    static final int LOADING_MORE = 1;
    static final int NO_MORE = 2;
    /**
     * Starts at NO_MORE, so no spinner shows until changeState(LOADING_MORE) is called.
     */
    int footer_state = NO_MORE;


    public PersonLogAdapter(BaseActivity context, List<NetUserVideoListModel> dataList) {
        this.mContext = context;
        this.inflater = LayoutInflater.from(this.mContext);
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, 4 videos give 5 rows: positions 0 to 3 are thumbnails and position 4 is the
        // footer.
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
                View msgView = inflater.inflate(R.layout.item_personal_videolog, parent, false);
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
     * Rebinds every row through notifyDataSetChanged, not only the footer.
     */
    public void changeState(int state) {
        footer_state = state;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof TypeMSGHolder) {
            TypeMSGHolder msgHolder = (TypeMSGHolder) holder;
            final NetUserVideoListModel userVideo = dataList.get(position);
            String videoImg = userVideo.getVideoImg();

            // The placeholder also stands in on error, so a null or bad URL still replaces the
            // previous thumbnail of a recycled view.
            Glide.with(mContext).load(videoImg).apply(new RequestOptions().placeholder(R.mipmap.icon_video_allbg).error(R.mipmap.icon_video_allbg)).into(msgHolder.scale_video);

            msgHolder.scale_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user id becomes a String by appending an empty string. Both flags are
                    // false, unlike the true, false that MsgLikeAdapter passes.
                    VlogPlayActivity.startThis(mContext, userVideo.getUserId() + "", userVideo.getId(), false, false);
                }
            });

        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // A footer at position 0 means there are no videos, so it stays blank whatever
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

    private class DefaultHolder extends RecyclerView.ViewHolder {
        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Caches the thumbnail view of one video row.
     */
    private class TypeMSGHolder extends RecyclerView.ViewHolder {
        private ImageView scale_video;

        TypeMSGHolder(View view) {
            super(view);
            scale_video = itemView.findViewById(R.id.scale_video);

        }
    }
}
