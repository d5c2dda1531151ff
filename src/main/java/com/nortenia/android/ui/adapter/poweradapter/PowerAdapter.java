package com.nortenia.android.ui.adapter.poweradapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a public list: subclasses create and bind their PowerHolders, and
 * may give each row its own view type through getItemViewTypes.
 */
public abstract class PowerAdapter<T> extends RecyclerView.Adapter<PowerHolder<T>> {

    public List<T> list = new ArrayList<>();
    private int totalCount;

    public abstract PowerHolder<T> onViewHolderCreate(@NonNull ViewGroup parent, int viewType);

    public abstract void onViewHolderBind(@NonNull PowerHolder<T> holder, int position);

    public int getItemViewTypes(int position) {
        return 0;
    }

    /**
     * Replaces the rows and redraws the list.
     */
    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * The number of rows the server holds, which may exceed the rows loaded so far.
     */
    public void setTotalCount(int count) {
        this.totalCount = count;
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    @NonNull
    @Override
    public PowerHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onViewHolderCreate(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull PowerHolder<T> holder, int position) {
        onViewHolderBind(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewTypes(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
