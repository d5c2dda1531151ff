/*
 * Shows a full-screen translucent bottom-style picker: a four-column grid of five share targets
 * plus a cancel button. Callers chain Builder() and setOnItemClickListener, then call show, which
 * adds the fragment through a transaction. Once the view exists, onViewCreated attaches the grid
 * and adapter and fills the shared list that the inner adapter reads. Tapping a tile reports that
 * tile's title to the listener and closes the dialog, and cancel simply closes it.
 */
package com.nortenia.android.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortenia.android.R;
import com.nortenia.android.model.MenuBean;
import com.nortenia.android.ui.adapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ForeignShareDialog extends DialogFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    /**
     * Backing list shared with the inner adapter, which reads it for the item count and for each
     * bind; setData fills it.
     */
    private List<MenuBean> menuList = new ArrayList<>();
    private ForeignShareAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the translucent full-screen theme
        // changes the window's look.
        setStyle(0, R.style.AppTheme_Dialog_FullScreen_Translucent);
    }

    /**
     * Returns a fresh instance with no arguments; the click listener is supplied afterwards
     * through the chained setter.
     */
    public static ForeignShareDialog Builder() {
        return new ForeignShareDialog();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_foreign_share, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        // With 4 spans, the five entries lay out as one full row of four and a second row holding
        // one.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        view.findViewById(R.id.cancel).setOnClickListener(this);
        mAdapter = new ForeignShareAdapter();
        recyclerView.setAdapter(mAdapter);
        // setData runs after the adapter is attached, so its notifyDataSetChanged call reaches the
        // grid.
        setData();
    }

    private void setData() {
        menuList.add(new MenuBean(0, R.mipmap.share_facebook, "Facebook"));
        menuList.add(new MenuBean(1, R.mipmap.share_instagram, "Instagram"));
        menuList.add(new MenuBean(2, R.mipmap.share_twitter, "Twitter"));
        menuList.add(new MenuBean(3, R.mipmap.share_line, "Line"));
        menuList.add(new MenuBean(4, R.mipmap.share_whatsapp, "WhatsApp"));
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    private OnItemClickListener itemClickListener;

    /**
     * commitAllowingStateLoss lets show run even after the host has saved its state, without
     * throwing; in that case the added dialog may not come back when state is restored.
     */
    public void show(FragmentManager fm, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    class ForeignShareAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerViewHolder(getContext(), LayoutInflater.from(getContext()).inflate(R.layout.item_foreign_share, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            RecyclerViewHolder mHolder = (RecyclerViewHolder) holder;
            // The row's bean is captured as final so the click handler reports this row's title,
            // not whichever row the holder shows later.
            final MenuBean bean = menuList.get(position);
            mHolder.setText(R.id.tv_title, bean.getTitle());
            mHolder.setImageResource(R.id.iv_logo, bean.getRes());
            mHolder.getView(R.id.layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap neither reports anything nor dismisses, and the
                    // dialog stays open.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(bean.getTitle());
                        dismiss();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return menuList.size();
        }
    }

    /**
     * Returns this so it can be chained directly after Builder().
     */
    public ForeignShareDialog setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(String title);
    }
}
