/*
 * Handles a tap on a hot-destination picture: logs a Umeng analytics event, then opens
 * SearchResultActivity with the destination's title as the "keyword" extra.
 */
package cn.sydetia.main.adapter;

import android.content.Intent;
import android.view.View;

import cn.sydetia.main.model.homepage.HomePageHotDest;
import cn.sydetia.main.ui.activity.SearchResultActivity;
import com.umeng.analytics.MobclickAgent;

class HotDestClickListener implements View.OnClickListener {
    final HotDestPicAdapter adapter;
    final HomePageHotDest dest;

    HotDestClickListener(HotDestPicAdapter adapter, HomePageHotDest dest) {
        this.adapter = adapter;
        this.dest = dest;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is used both for the event and to start the activity; it is the
        // context passed to HotDestPicAdapter.
        MobclickAgent.onEvent(adapter.context, "CCTHomeViewHotDestImageButtonClickEvent");
        Intent intent = new Intent(adapter.context, SearchResultActivity.class);
        // The key string here has to match the one the receiving activity looks up.
        intent.putExtra("keyword", dest.title);
        adapter.context.startActivity(intent);
    }
}
