package com.nortenia.android.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.model.GiftInfoBean;

import java.util.List;

/**
 * 当前礼物Adapter
 */
public class CommenGiftAdapter extends RecyclerView.Adapter<CommenGiftAdapter.LogViewHolder> {

    private BaseActivity mContext;
    /**
     * Shared with the caller rather than copied; a null list simply yields zero rows.
     */
    final List<GiftInfoBean> lodaData;
    private OnItemClickListener onItemClickListener;

    /**
     * The listener receives the tapped view and the position the row had when it was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);
    }

    @Override
    public int getItemCount() {
        return lodaData == null ? 0 : lodaData.size();
    }

    public CommenGiftAdapter(BaseActivity context, List<GiftInfoBean> listdata) {
        this.mContext = context;
        this.lodaData = listdata;
    }

    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_commen_gift, viewGroup, false);
        return new LogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LogViewHolder holder, final int position) {
        // This local shadows the field and holds only the single gift for this row.
        final GiftInfoBean lodaData = this.lodaData.get(position);
        Glide.with(mContext)
                .load(lodaData.getSmallImg())
                .apply(new RequestOptions().placeholder(R.mipmap.icon_head_default)
                        .error(R.mipmap.icon_head_default))
                .into(holder.img_gift);
        holder.tv_gift_name.setText(lodaData.getGiftCName());
        // The price value fills the placeholder of the yyq_num string resource.
        holder.tv_gift_desc.setText(mContext.getString(R.string.yyq_num, lodaData.getGoldPriceValue()));
        holder.linear_yyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setOnItemClickListener is called are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Can be set at any time; rows read the field when they are clicked, so already bound rows
     * pick up a new listener.
     */
    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.onItemClickListener = mListener;
    }

    public class LogViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_yyq;
        private ImageView img_gift;
        private TextView tv_gift_name;
        private TextView tv_gift_desc;

        public LogViewHolder(@NonNull View view) {
            super(view);
            linear_yyq = (LinearLayout) view.findViewById(R.id.linear_yyq);
            img_gift = (ImageView) view.findViewById(R.id.img_gift);
            tv_gift_name = (TextView) view.findViewById(R.id.tv_gift_name);
            tv_gift_desc = (TextView) view.findViewById(R.id.tv_gift_desc);
        }
    }
}
