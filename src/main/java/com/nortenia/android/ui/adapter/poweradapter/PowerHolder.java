package com.nortenia.android.ui.adapter.poweradapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holder of a PowerAdapter; subclasses fill their views in onBind(data, position).
 */
public class PowerHolder<T> extends RecyclerView.ViewHolder {

    public PowerHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void onBind() {
    }

    public void onBind(@NonNull T data, int position) {
    }
}
