package cn.sydetia.main.adapter;

import android.content.Intent;
import android.view.View;

import cn.sydetia.main.model.homepage.HomePageTopicSpan;
import cn.sydetia.main.ui.activity.SearchResultActivity;

import com.event.analytics.Analytics;

/**
 * 专题列表
 */
class TopicClickListener implements View.OnClickListener {

    final TopicAdapter adapter;
    final HomePageTopicSpan span;
    final int position;

    TopicClickListener(TopicAdapter adapter, HomePageTopicSpan span, int position) {
        this.adapter = adapter;
        this.span = span;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, SearchResultActivity.class);
        intent.putExtra("keyword", span.params);
        intent.putExtra("title", span.title);
        adapter.context.startActivity(intent);

        // Events exist only for positions 0 to 3. They are logged after the search screen is
        // started. Other positions open the screen and log nothing. The extras match those sent
        // for play plan clicks.
        switch (position) {
            case 0:
                Analytics.logEvent(adapter.context, "CCTHomeViewGraduationSeasonButtonClickEvent");
                break;
            case 1:
                Analytics.logEvent(adapter.context, "CCTHomeViewParentsButtonClickEvent");
                break;
            case 2:
                Analytics.logEvent(adapter.context, "CCTHomeViewSonButtonClickEvent");
                break;
            case 3:
                Analytics.logEvent(adapter.context, "CCTHomeViewHoneyButtonClickEvent");
                break;
        }
    }
}
