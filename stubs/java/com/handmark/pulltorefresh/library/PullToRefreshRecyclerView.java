// Stand-in for the pull-to-refresh library's PullToRefreshRecyclerView
// (com.handmark.pulltorefresh): pull to refresh around a vertical RecyclerView that also tells
// when its last item comes into view. A small working stand-in written for this app, not the
// real library.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Pull to refresh around a RecyclerView laid out by a vertical LinearLayoutManager.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<RecyclerView> {

    private LoadMoreListener loadMoreListener;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
        listenToScroll();
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenToScroll();
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // The layout's attributes (its id above all) stay on this wrapper, not the list.
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return recyclerView;
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    private void listenToScroll() {
        getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && loadMoreListener != null) {
                    loadMoreListener.onScrollIdle();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (loadMoreListener != null) {
                    if (dy > 0) {
                        loadMoreListener.onScrollDown();
                    } else if (dy < 0) {
                        loadMoreListener.onScrollUp();
                    }
                }
                checkLastItem(recyclerView);
            }
        });
    }

    /**
     * Tells the listener once each time the last item comes into view, and again when the item
     * count has grown while it is in view.
     */
    private void checkLastItem(RecyclerView recyclerView) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int itemCount = adapter == null ? 0 : adapter.getItemCount();
        boolean shown = false;
        if (itemCount > 0 && layoutManager instanceof LinearLayoutManager) {
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            shown = last == itemCount - 1;
        }
        if (lastItemNewlyShown(shown, itemCount) && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Told of the list's scrolling: onLoadMore() when the last item comes into view, onScrollDown()
     * when it scrolls towards its end, onScrollUp() when it scrolls back and onScrollIdle() when it
     * comes to rest.
     */
    public interface LoadMoreListener {
        void onLoadMore();

        void onScrollDown();

        void onScrollUp();

        void onScrollIdle();
    }
}
