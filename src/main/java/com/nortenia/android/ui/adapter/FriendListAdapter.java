/*
 * Binds UserModel items from PowerAdapter's list into friend rows that show an avatar, a name and
 * an alphabetical section header. Each row asks getPositionForSection for the first index that
 * shares its first letter, and shows the upper-cased letter only when it is that index. The list
 * must therefore already be grouped by first letter, or a letter's header appears only above its
 * first occurrence.
 */
package com.nortenia.android.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.R;
import com.nortenia.android.model.UserModel;
import com.nortenia.android.ui.adapter.poweradapter.PowerAdapter;
import com.nortenia.android.ui.adapter.poweradapter.PowerHolder;

public class FriendListAdapter extends PowerAdapter<UserModel> {
    private static final String TAG = FriendListAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater inflater;

    public FriendListAdapter(Context context) {
        this.mContext  = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public PowerHolder<UserModel> onViewHolderCreate(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is ignored.
        return new NotificationItem(inflater.inflate(R.layout.friend_list_item, parent, false));
    }

    @Override
    public void onViewHolderBind(@NonNull PowerHolder<UserModel> holder, int position) {
        ((NotificationItem) holder).onBind(list.get(position), position);
    }

    /**
     * Scans from the start, comparing case-insensitively, and returns the first matching index, or
     * -1 when no item has that letter. Every bind calls it, so the cost of binding a row grows
     * with its position.
     */
    public int getPositionForSection(String sectionTitle) {
        for (int i = 0; i < list.size(); i++) {
            if (sectionTitle.equalsIgnoreCase(list.get(i).getFirstLetter())) {
                return i;
            }
        }
        return -1;
    }


    private class NotificationItem extends PowerHolder<UserModel> {

        private TextView mTvNotifyTitle;
        private ImageView  headview;
        private TextView mTvNotifyDescribe;

        public NotificationItem(@NonNull View itemView) {
            super(itemView);
            mTvNotifyTitle  = (TextView) itemView.findViewById(R.id.tv_notify_title);
            headview   = (ImageView) itemView.findViewById(R.id.headview);
            mTvNotifyDescribe  = (TextView) itemView.findViewById(R.id.tv_notify_describe);
        }

        @Override
        public void onBind(@NonNull UserModel item, int position) {
            // For a null item, the recycled row keeps whatever it showed last.
            if (null != item) {
                String firstLetter = item.getFirstLetter();
                Glide.with(mContext).load(item.getHeadImgUrl()).apply(new RequestOptions().placeholder(R.mipmap.icon_head_default).error(R.mipmap.icon_head_default)).into(headview);
                int section = getPositionForSection(firstLetter);
                // Example: with letters a, A and b at positions 0, 1 and 2, positions 0 and 2 are
                // their sections and show "A" and "B". Position 1 is hidden, because
                // equalsIgnoreCase makes 0 the section for both a and A.
                if(position == section){
                    mTvNotifyTitle.setVisibility(View.VISIBLE);
                    mTvNotifyTitle.setText(item.getFirstLetter().toUpperCase());
                }else{
                    mTvNotifyTitle.setVisibility(View.GONE);
                }
                String  name  =  item.getName();
                mTvNotifyDescribe.setText(name);
            }
        }
    }
}
