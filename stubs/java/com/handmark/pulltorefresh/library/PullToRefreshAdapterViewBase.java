// Stand-in for the pull-to-refresh library's PullToRefreshAdapterViewBase
// (com.handmark.pulltorefresh): a PullToRefreshBase around a list that also tells when the
// list's last item comes into view. A small working stand-in written for this app, not the real
// library.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * Pull to refresh around an AbsListView, telling when the last item comes into view.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    private OnLastItemVisibleListener lastItemVisibleListener;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        listenToScroll();
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenToScroll();
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemVisibleListener = listener;
    }

    /**
     * Called on every scroll report of the list, before the last-item check.
     */
    protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void listenToScroll() {
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
                checkLastItem(firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    /**
     * Tells the listener once each time the last item comes into view, and again when the item
     * count has grown while it is in view.
     */
    private void checkLastItem(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean shown = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (lastItemNewlyShown(shown, totalItemCount) && lastItemVisibleListener != null) {
            lastItemVisibleListener.onLastItemVisible();
        }
    }
}
