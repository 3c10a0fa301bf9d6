/*
 * Makes the clicked filter the only selected one, redraws the whole list and then passes the
 * filter and its position to the adapter's listener, if one is set.
 */
package cn.sydetia.main.adapter;

import android.view.View;

import cn.sydetia.main.model.searchresult.FirstFilter;

/**
 * 筛选
 */
class FilterClickListener implements View.OnClickListener {

    final FilterAdapter adapter;
    final int position;
    final FirstFilter filter;

    FilterClickListener(FilterAdapter adapter, int position, FirstFilter filter) {
        this.adapter = adapter;
        this.position = position;
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.filters != null) {
            for (int i = 0; i < adapter.filters.size(); i++) {
                // Exactly one index ends selected: clicking position 2 of 5 leaves 0, 1, 3 and 4
                // false.
                if (i == position) {
                    adapter.filters.get(i).isSelect = true;
                } else {
                    adapter.filters.get(i).isSelect = false;
                }
            }
        }
        // The highlight itself is drawn from isSelect when each row is rebound here.
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onItemClick(filter, position);
        }
    }
}
