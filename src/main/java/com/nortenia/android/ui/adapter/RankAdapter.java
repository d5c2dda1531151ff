/*
 * Shows a leaderboard in a RecyclerView, one row per LeaderBoardModel.Result in list order, so a
 * row's index gives its rank. Every position reports TYPE_MSG, so onCreateViewHolder always builds
 * a TypeMSGHolder from item_rank and onBindViewHolder always takes the TYPE_MSG branch. Binding
 * fills in the name and avatar, marks the first three places with rank images and badge
 * backgrounds, and numbers the rest. Tapping a row opens PersonalOtherActivity for that user,
 * unless it is the signed-in user.
 */
package com.nortenia.android.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.model.LeaderBoardModel;
import com.nortenia.android.ui.activity.PersonalOtherActivity;

import java.util.List;

public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity mContext;
    private LayoutInflater inflater;
    public static final int TYPE_MSG = -2;
    /**
     * Public and kept by reference. Callers that change it must notify the adapter themselves.
     */
    public List<LeaderBoardModel.Result> dataList;

    public RankAdapter(BaseActivity context, List<LeaderBoardModel.Result> mList) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        dataList = mList;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_MSG;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_MSG:
                holder = new TypeMSGHolder(inflater.inflate(R.layout.item_rank, viewGroup, false));
                break;
            default:
                holder = new DefaultHolder(inflater.inflate(R.layout.item_home_default, viewGroup, false));
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        switch (getItemViewType(i)) {
            case TYPE_MSG:
                TypeMSGHolder myHolder = (TypeMSGHolder) viewHolder;
                final LeaderBoardModel.Result netLeaderBoardModel = dataList.get(i);
                // userId is final so the click listener below can capture it for this row.
                final int userId = netLeaderBoardModel.getUserId();
                String cName = netLeaderBoardModel.getcName();
                String eName = netLeaderBoardModel.geteName();
                String headImgUrl = netLeaderBoardModel.getHeadImgUrl();
                // A null or empty cName falls back to eName.
                myHolder.tvRankName.setText(TextUtils.isEmpty(cName) ? eName : cName);
                Glide.with(mContext).load(headImgUrl)
                        .apply(new RequestOptions().placeholder(R.mipmap.icon_head_default)
                                .error(R.mipmap.icon_head_default)).into(myHolder.headview);
                // Ranks start at 1 while positions start at 0. Positions 0, 1 and 2 get the
                // icon_rank_01, 02 and 03 images and badge backgrounds with no text. From position
                // 3 on, img_rank is hidden and a number is shown; for example, position 3 reads
                // "4.".
                if (i == 0) {
                    myHolder.img_rank.setVisibility(View.VISIBLE);
                    myHolder.img_rank.setBackgroundResource(R.mipmap.icon_rank_01);
                    myHolder.tv_num.setBackgroundResource(R.mipmap.icon_rank_jin);
                    myHolder.tv_num.setText("");
                } else if (i == 1) {
                    myHolder.img_rank.setVisibility(View.VISIBLE);
                    myHolder.img_rank.setBackgroundResource(R.mipmap.icon_rank_02);
                    myHolder.tv_num.setBackgroundResource(R.mipmap.icon_rank_yin);
                    myHolder.tv_num.setText("");
                } else if (i == 2) {
                    myHolder.img_rank.setVisibility(View.VISIBLE);
                    myHolder.img_rank.setBackgroundResource(R.mipmap.icon_rank_03);
                    myHolder.tv_num.setBackgroundResource(R.mipmap.icon_rank_tong);
                    myHolder.tv_num.setText("");
                } else {
                    // Every branch sets the visibility, the background and the text. A holder
                    // recycled from a top-three row therefore loses its badge here.
                    myHolder.img_rank.setVisibility(View.GONE);
                    myHolder.tv_num.setBackgroundResource(R.color.transparent);
                    // i + 1 is computed before the string is joined, so position 9 shows "10."
                    // rather than "91.".
                    myHolder.tv_num.setText(i + 1 + ".");
                }

                myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The ids are compared as strings, so userId is turned into text first. A
                        // tap on the user's own row does nothing.
                        if (!AccountManager.getUserId(mContext).equals(userId + "")) {
                            PersonalOtherActivity.startThis(mContext, userId + "", true);
                        }
                    }
                });
                break;
        }
    }

    private class TypeMSGHolder extends RecyclerView.ViewHolder {

        /**
         * Field initializers run after the super(itemView) call in the constructor, so itemView is
         * already set when these lookups run.
         */
        private TextView tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        private ImageView headview = (ImageView) itemView.findViewById(R.id.headview);
        private ImageView img_rank = (ImageView) itemView.findViewById(R.id.img_rank);
        private TextView tvRankName = (TextView) itemView.findViewById(R.id.tv_rank_name);

        TypeMSGHolder(View itemView) {
            super(itemView);
        }

    }

    private class DefaultHolder extends RecyclerView.ViewHolder {

        public DefaultHolder(View itemView) {
            super(itemView);
        }
    }

}
