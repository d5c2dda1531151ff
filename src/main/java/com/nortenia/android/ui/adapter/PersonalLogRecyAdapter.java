/*
 * Binds a list of NetUserVideoListModel to a RecyclerView, one thumbnail per item, with no header
 * or footer. Tapping an item opens VlogPlayActivity for that video. LogViewHolder looks up
 * scale_video once when it is created, so binding only sets the image and the click listener.
 */
package com.nortenia.android.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.model.personal.NetUserVideoListModel;
import com.nortenia.android.ui.activity.VlogPlayActivity;

import java.util.List;

public class PersonalLogRecyAdapter extends RecyclerView.Adapter<PersonalLogRecyAdapter.LogViewHolder> {

    private BaseActivity mContext;


    /**
     * Kept by reference. A null list yields zero items, so onBindViewHolder is never reached with
     * it.
     */
    final List<NetUserVideoListModel> lodaData;


    public PersonalLogRecyAdapter(BaseActivity mContext, List<NetUserVideoListModel> lodaData) {
        this.mContext = mContext;
        this.lodaData = lodaData;
    }



    @Override
    public int getItemCount() {
        return lodaData == null ? 0 : lodaData.size();
    }

    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_personal_videolog, parent, false);
        return new LogViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull LogViewHolder holder, int position) {
        // The position comes from the RecyclerView and is always below getItemCount, which is the
        // list size with no extra rows.
        final NetUserVideoListModel userVideo = lodaData.get(position);

        Glide.with(mContext).load(userVideo.getVideoImg())
                .apply(new RequestOptions().placeholder(R.mipmap.icon_video_allbg)
                        .error(R.mipmap.icon_video_allbg)).into(holder.scale_video);
        // The listener is set again on every bind, so a recycled holder opens the video now at its
        // position. userVideo is final so the listener can capture it. The call passes the user id
        // as a string, the video id, and false for both trailing flags.
        holder.scale_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VlogPlayActivity.startThis(mContext, userVideo.getUserId() + "", userVideo.getId(), false,false);
            }
        });

    }

    public class LogViewHolder extends RecyclerView.ViewHolder {
        private ImageView scale_video;

        public LogViewHolder(@NonNull View itemView) {
            super(itemView);
            scale_video = (ImageView) itemView
                    .findViewById(R.id.scale_video);

        }
    }

}
