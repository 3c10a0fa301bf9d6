/*
 * Passes the captured keyword item and position to the adapter's item listener on click. It does
 * nothing while no listener is set and keeps no selection state.
 */
package cn.sydetia.main.adapter;

import android.view.View;

import cn.sydetia.main.model.search.HotSearchItem;

/**
 * 热门关键字列表
 */
class HotSearchClickListener implements View.OnClickListener {

    final HotSearchAdapter adapter;
    final HotSearchItem item;
    final int position;

    HotSearchClickListener(HotSearchAdapter adapter, HotSearchItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item, position);
        }
    }
}
