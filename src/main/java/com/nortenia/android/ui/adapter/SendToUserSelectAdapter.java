/*
 * Shows the avatars of a FriendUserBean list in a RecyclerView, one image per user. ViewHolder
 * finds the image view once when it is created. onBindViewHolder then only supplies the head image
 * URL for that position.
 */
package com.nortenia.android.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.R;
import com.nortenia.android.model.FriendUserBean;

import java.util.List;

public class SendToUserSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<FriendUserBean> models;
    private Context context;

    public SendToUserSelectAdapter(List<FriendUserBean> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sendto_user_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast always holds, because onCreateViewHolder only returns this adapter's own
        // ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        // The list is read at bind time with no copy, so changes to it show once the adapter is
        // notified.
        Glide.with(context).load(models.get(position).getHeadImgUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_head_default)
                        .error(R.mipmap.icon_head_default)).into(viewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so onBindViewHolder is never called with it.
        return models != null ? models.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }
    }

}
