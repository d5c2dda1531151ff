/*
 * Lists FriendUserBean entries as rows with an avatar, a name, a location and a check box. Each
 * check change is reported to the SendToInfoDialog.SwitchCheckBox set through setCheckBoxListener.
 * Tapping anywhere on a row toggles its check box, which fires the same change listener, so both
 * routes reach the callback in the same way.
 */
package com.nortenia.android.ui.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.R;
import com.nortenia.android.model.FriendUserBean;
import com.nortenia.android.ui.dialog.SendToInfoDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SendToUserListAdapter extends ArrayAdapter<FriendUserBean> {

    private List<FriendUserBean> mData;
    /**
     * Users whose check box is checked, so a recycled row shows the state of the user it shows now.
     */
    private final Set<FriendUserBean> mChecked = new HashSet<>();
    /**
     * Null until setCheckBoxListener is called. Check changes made before then are not reported.
     */
    private SendToInfoDialog.SwitchCheckBox switchCheckBox;

    public SendToUserListAdapter(Context context, List<FriendUserBean> objects) {
        super(context, 0, objects);
        mData = objects;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @Nullable ViewGroup parent) {
        // Read before the view is reused, so the listeners below capture this row's user.
        final FriendUserBean userInfoModel = mData.get(position);

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_sendto_user_info_en
                    , parent, false);

            viewHolder = new ViewHolder();
            viewHolder.headView = (ImageView) convertView.findViewById(R.id.headview);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.location = (TextView) convertView.findViewById(R.id.location);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

            // Captured once, when the row is inflated. A recycled view keeps the same check box,
            // so this toggle listener does not need to be set again.
            final CheckBox checkBox = viewHolder.checkBox;


            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    } else {
                        checkBox.setChecked(true);
                    }
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set on every call, so the callback reports the user shown now and not the one this
        // recycled row showed earlier.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(mChecked.contains(userInfoModel));
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mChecked.add(userInfoModel);
                } else {
                    mChecked.remove(userInfoModel);
                }
                if(switchCheckBox != null){
                    switchCheckBox.click(b , userInfoModel);
                }
            }
        });

        viewHolder.name.setText(userInfoModel.geteName());
        viewHolder.location.setText(userInfoModel.getLocation());

        Glide.with(getContext()).load(userInfoModel.getHeadImgUrl())
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.icon_head_default)
                        .error(R.mipmap.icon_head_default)).into(viewHolder.headView);

        return convertView;
    }


    public void setCheckBoxListener(SendToInfoDialog.SwitchCheckBox switchCheckBox){
        this.switchCheckBox = switchCheckBox;
    }

    @Override
    public int getCount() {
        // Counts mData, the list given to the constructor. A null list counts as zero.
        return mData != null ? mData.size() : 0;
    }

    class ViewHolder {
        CheckBox checkBox;
        ImageView headView;
        TextView name;
        TextView location;
    }

}
