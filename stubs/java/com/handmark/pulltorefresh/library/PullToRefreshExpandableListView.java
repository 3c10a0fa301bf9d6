// Stand-in for the pull-to-refresh library's PullToRefreshExpandableListView
// (com.handmark.pulltorefresh): pull to refresh around an ExpandableListView. A small working
// stand-in written for this app, not the real library.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * Pull to refresh around an ExpandableListView, forwarding the list's scroll reports.
 */
public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    private OnScrollListener onScrollListener;

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        // The layout's attributes (its id above all) stay on this wrapper, not the list.
        return new ExpandableListView(context);
    }

    public void setMyOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Told of each scroll report of the list, with AbsListView.OnScrollListener.onScroll's
     * values.
     */
    public interface OnScrollListener {
        void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
