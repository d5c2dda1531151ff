/*
 * Drives a PowerAdapter list in which each NetUserVideoListModel carries its own item type: a
 * profile head, a bottom row, or a video thumbnail. getItemViewTypes reads that type from the
 * model, onViewHolderCreate inflates the matching layout and holder, and onViewHolderBind casts
 * the holder back by its view type and calls its onBind. The head row ignores its model and fills
 * itself from the signed-in account via AccountManager, storing the chosen image URL and name in
 * this adapter's fields. The items come from the inherited list, which this class never sets
 * itself.
 */
package com.nortenia.android.ui.adapter;

import android.support.annotation.NonNull;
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
import com.nortenia.android.model.personal.NetUserVideoListModel;
import com.nortenia.android.ui.activity.VlogPlayActivity;
import com.nortenia.android.ui.adapter.poweradapter.PowerAdapter;
import com.nortenia.android.ui.adapter.poweradapter.PowerHolder;

public class PersonalVideoLogAdapter extends PowerAdapter<NetUserVideoListModel> {

    private BaseActivity mContext;
    private LayoutInflater inflater;
    /**
     * These values must equal what NetUserVideoListModel.getItemType returns, because
     * getItemViewTypes passes the item's own type through unchanged.
     */
    public static final int ITEM_HEAD = 0;
    public static final int ITEM_BOTTOM = 2;
    public static final int ITEM_VIDEO = 1;
    /**
     * Written only by the head holder's onBind, so they hold the values from the most recent head
     * bind.
     */
    private String headImgUrl;
    private String eName;
    private static final String TAG = PersonalVideoLogAdapter.class.getSimpleName();

    public PersonalVideoLogAdapter(BaseActivity context) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewTypes(int position) {
        // A null entry, or any type other than 0, 1 or 2, yields -1.
        NetUserVideoListModel netUserVideoListModel = list.get(position);
        if (netUserVideoListModel != null) {
            int type = netUserVideoListModel.getItemType();

            if (type == ITEM_HEAD) {
                return ITEM_HEAD;
            } else if (type == ITEM_BOTTOM) {
                return ITEM_BOTTOM;
            } else if (type == ITEM_VIDEO) {
                return ITEM_VIDEO;
            }
        }

        return -1;
    }

    @Override
    public PowerHolder<NetUserVideoListModel> onViewHolderCreate(@NonNull ViewGroup parent, int viewType) {
        PowerHolder<NetUserVideoListModel> holder = null;

        // Each view type maps to its own layout and holder class. onViewHolderBind relies on this
        // pairing when it casts the holder back.
        if (viewType == ITEM_HEAD) {
            holder = new PersonalHeadHolder(inflater.inflate(R.layout.item_personal_center_head, parent, false));
        } else if (viewType == ITEM_BOTTOM) {
            holder = new PersonalBottomHolder(inflater.inflate(R.layout.item_personal_center_bottom, parent, false));
        } else if (viewType == ITEM_VIDEO) {
            holder = new PersonalVideoLogHolder(inflater.inflate(R.layout.item_personal_videolog, parent, false));
        }

        return holder;
    }

    @Override
    public void onViewHolderBind(@NonNull PowerHolder<NetUserVideoListModel> holder, int position) {
        // Dispatch uses the holder's view type, which was fixed when the holder was created,
        // rather than reading the model again. Every type other than head and bottom goes to the
        // video holder.
        int itemViewType = holder.getItemViewType();
        if (itemViewType == ITEM_HEAD) {
            PersonalHeadHolder centerHeadHolder = (PersonalHeadHolder) holder;
            centerHeadHolder.onBind(list.get(position), position);
        } else if (itemViewType == ITEM_BOTTOM) {
            ((PersonalBottomHolder) holder).onBind(list.get(position), position);
        } else {
            ((PersonalVideoLogHolder) holder).onBind(list.get(position), position);
        }
    }

    private class PersonalHeadHolder extends PowerHolder<NetUserVideoListModel> {
        private TextView tvCnName;
        private ImageView headview;

        public PersonalHeadHolder(View view) {
            super(view);
            tvCnName = (TextView) view.findViewById(R.id.tv_cn_name);
            headview = (ImageView) view.findViewById(R.id.headview);


            view.findViewById(R.id.headview).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            view.findViewById(R.id.tv_bj).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        @Override
        public void onBind(@NonNull NetUserVideoListModel data, int position) {
            // Falls back to the VCR image URL only when the head image URL is null or empty. When
            // the head URL is present, getHeadImgUrl is called twice.
            headImgUrl = TextUtils.isEmpty(AccountManager.getHeadImgUrl(mContext)) ?
                    AccountManager.getVcrImgUrl(mContext) : AccountManager.getHeadImgUrl(mContext);
            eName = AccountManager.getEname(mContext);

            Glide.with(mContext).load(headImgUrl)
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_head_loading).error(R.mipmap.icon_head_default)).into(headview);
            tvCnName.setText(eName);
        }


    }

    private class PersonalBottomHolder extends PowerHolder<NetUserVideoListModel> {

        public PersonalBottomHolder(View view) {
            super(view);
        }

        /**
         * The bottom row only shows its inflated layout. Nothing in it reads the model or the
         * position.
         */
        @Override
        public void onBind(@NonNull NetUserVideoListModel data, int position) {

        }


    }

    private class PersonalVideoLogHolder extends PowerHolder<NetUserVideoListModel> {
        private ImageView scale_video;

        public PersonalVideoLogHolder(@NonNull View itemView) {
            super(itemView);
            scale_video = (ImageView) itemView.findViewById(R.id.scale_video);

        }


        @Override
        public void onBind(@NonNull NetUserVideoListModel data, int position) {
            // Binds from the model passed in, which onViewHolderBind took from the list at this
            // position.
            final NetUserVideoListModel userVideo = data;

            Glide.with(mContext).load(userVideo.getVideoImg())
                    .apply(new RequestOptions().placeholder(R.mipmap.icon_video_allbg)
                            .error(R.mipmap.icon_video_allbg)).into(scale_video);
            // The listener is set again on every bind, so a recycled holder opens the video it
            // shows now rather than an earlier one.
            scale_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    VlogPlayActivity.startThis(mContext, userVideo.getUserId() + "", userVideo.getId(), false,false);
                }
            });
        }
    }
}
