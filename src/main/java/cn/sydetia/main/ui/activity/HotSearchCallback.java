/*
 * Fills SearchActivity's hot-search grid from the server's reply. On success with a non-empty
 * list, it builds a four-column RecyclerView with the activity as the item click listener, so a
 * tap leads to SearchActivity.onItemClick and a search for that item. On failure, it passes the
 * error to the activity and hides the hot-search title.
 */
package cn.sydetia.main.ui.activity;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import cn.sydetia.R;
import cn.sydetia.main.adapter.HotSearchAdapter;
import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.search.HotSearchItem;
import cn.sydetia.main.model.search.SearchHotSearch;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;

import com.app.wiget.LinearDividerDecoration;

import java.util.List;

class HotSearchCallback implements ResponseCallback<HttpData<SearchHotSearch>> {
    final SearchActivity activity;

    HotSearchCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, HttpData<SearchHotSearch> data) {
        if (RequestManager.isSuccess(code, data)) {
            List<HotSearchItem> hotSearchList = data.data.hotSearch;
            // A successful reply with a null or empty list changes nothing, so the title stays
            // visible above an empty list.
            if (hotSearchList != null && hotSearchList.size() != 0) {
                HotSearchAdapter adapter = new HotSearchAdapter(activity.context, hotSearchList);
                // Tapping an item calls SearchActivity.onItemClick, which searches for the item's
                // name.
                adapter.setOnItemClickListener(activity);
                // The grid has four items per row, so ten hot searches fill three rows: 4, 4 and
                // 2.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(activity.context, 4);
                LinearDividerDecoration decoration = new LinearDividerDecoration(activity.context);
                decoration.setDivider(activity.context.getResources().getDrawable(R.drawable.rv_divider_30px_white));
                // The divider is also drawn after the last item.
                decoration.setIncludeLast(true);
                activity.hotSearchList.setLayoutManager(gridLayoutManager);
                activity.hotSearchList.setHasFixedSize(true);
                activity.hotSearchList.setAdapter(adapter);
                activity.hotSearchList.addItemDecoration(decoration);
            }

        } else {
            // On failure the section's title is hidden as well, so no heading appears without
            // items.
            activity.handleData(false, code, data);
            activity.hotSearchTitle.setVisibility(View.GONE);
        }

    }
}
