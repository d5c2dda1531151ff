/*
 * Shows a list of TagModel.Result entries as rows inflated from item_commen_topic, each showing
 * getTagCName on one of ten backgrounds chosen by row position. A tap on a row's linear_yyq
 * container goes to the listener stored through setOnItemClickListener. The listener field is read
 * when the tap happens, not when the row is bound, so it can be set or replaced after rows are on
 * screen.
 */
package com.nortenia.android.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.model.TagModel;

import java.util.List;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.LogViewHolder> {

    /**
     * Kept as the same reference passed to the constructor; getItemCount and onBindViewHolder read
     * it directly.
     */
    final List<TagModel.Result> lodaData;

    /**
     * The activity is used only as the Context for inflating rows; a null list is allowed and
     * shows no rows.
     */
    public TopicAdapter(BaseActivity context, List<TagModel.Result> lodaData) {
        this.mContext = context;
        this.lodaData = lodaData;
    }

    /**
     * Context for LayoutInflater.from in onCreateViewHolder.
     */
    private BaseActivity mContext;

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never calls onBindViewHolder and
        // lodaData.get is never reached.
        return lodaData == null ? 0 : lodaData.size();
    }

    @NonNull
    @Override
    public LogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params come from the parent.
        return new LogViewHolder(inflater.inflate(R.layout.item_commen_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final LogViewHolder holder, final int position) {
        TagModel.Result result = lodaData.get(position);
        holder.tv_topic_name.setText(result.getTagCName());
        // Cycles through the ten backgrounds every ten rows, e.g. position 13 gives index 3 and
        // background_view_topic_04, and position 20 gives index 0 and background_view_topic_01.
        int color_index = position % 10;
        if (color_index == 0)
            holder.tv_topic_name.setBackgroundResource(R.drawable.background_view_topic_01);
        else if (color_index == 1)
            holder.tv_topic_name.setBackgroundResource(R.drawable.background_view_topic_02);
        else if (color_index == 2)
            holder.tv_topic_name.setBackgroundResource(R.drawable.background_view_topic_03);
        else if (color_index == 3)
            holder.tv_topic_name.setBackgroundResource(R.drawable.background_view_topic_04);
        else if (color_index == 4)
            holder.tv_topic_name.setBackgroundResource(R.drawable.background_view_topic_05);
        else if (color_index == 5)
            holder.tv_topic_name.setBackgroundResource(R.drawable.background_view_topic_06);
        else if (color_index == 6)
            holder.tv_topic_name.setBackgroundResource(R.drawable.background_view_topic_07);
        else if (color_index == 7)
            holder.tv_topic_name.setBackgroundResource(R.drawable.background_view_topic_08);
        else if (color_index == 8)
            holder.tv_topic_name.setBackgroundResource(R.drawable.background_view_topic_09);
        else if (color_index == 9)
            holder.tv_topic_name.setBackgroundResource(R.drawable.background_view_topic_10);

        // Each bind sets a new listener on the container, replacing the one from the holder's
        // previous row, and it keeps the position this bind received.
        holder.linear_yyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, the tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }


    /**
     * Looks up the container and the name TextView once per inflated row, so rebinding does not
     * search the view tree again.
     */
    public class LogViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linear_yyq;
        private TextView tv_topic_name;

        public LogViewHolder(@NonNull View itemView) {
            super(itemView);
            linear_yyq = itemView.findViewById(R.id.linear_yyq);
            tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
        }
    }

    /**
     * 设置点击事件
     */
    private OnItemClickListener onItemClickListener;


    /**
     * Receives the tapped container view and the position captured when that row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }

    /**
     * Passing null turns tap handling off again.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
