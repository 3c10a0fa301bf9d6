/*
 * Handles a tap on a secondary hot destination: logs the text-button Umeng event and opens
 * SearchResultActivity with the destination's title as the "keyword" extra. It works like
 * HotDestClickListener but logs a different event.
 */
package cn.sydetia.main.adapter;

import android.content.Intent;
import android.view.View;

import cn.sydetia.main.model.homepage.HomePageSubHotDest;
import cn.sydetia.main.ui.activity.SearchResultActivity;
import com.umeng.analytics.MobclickAgent;

class SubHotDestClickListener implements View.OnClickListener {
    final SubHotDestAdapter adapter;
    final HomePageSubHotDest dest;

    SubHotDestClickListener(SubHotDestAdapter adapter, HomePageSubHotDest dest) {
        this.adapter = adapter;
        this.dest = dest;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context, the one given to SubHotDestAdapter, is used both to log and to
        // start the activity.
        MobclickAgent.onEvent(adapter.context, "CCTHomeViewHotDestTextButtonClickEvent");
        Intent intent = new Intent(adapter.context, SearchResultActivity.class);
        intent.putExtra("keyword", dest.title);
        adapter.context.startActivity(intent);
    }
}
