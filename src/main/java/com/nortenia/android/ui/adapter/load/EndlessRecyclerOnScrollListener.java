/*
 * Calls onLoadMore when scrolling comes to rest at the end of the list. onScrolled records whether
 * the last movement had a positive dy. onScrollStateChanged fires the load only when scrolling is
 * idle, the last item is completely visible, and that last movement was positive. The RecyclerView
 * must use a LinearLayoutManager.
 */
package com.nortenia.android.ui.adapter.load;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener{
    /**
     * Set on every onScrolled call, so it reflects only the most recent scroll step.
     */
    private boolean isSlidingUpward=false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast fails at runtime with any layout manager that is not a LinearLayoutManager.
        LinearLayoutManager manager=(LinearLayoutManager)recyclerView.getLayoutManager();
        //当屏幕停止滚动，加载更多
        if(newState==RecyclerView.SCROLL_STATE_IDLE&&manager.findLastCompletelyVisibleItemPosition()
                ==manager.getItemCount()-1&&isSlidingUpward){
            onLoadMore();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A final step with dy of zero or less clears the flag, so stopping at the end after
        // moving back does not trigger a load.
        isSlidingUpward = dy > 0;
    }

    /**
     * Called on the main thread from the scroll callback, possibly more than once if the list does
     * not grow between scrolls to the end.
     */
    public abstract void onLoadMore();
}
