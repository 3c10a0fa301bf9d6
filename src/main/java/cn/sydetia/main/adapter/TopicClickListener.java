/*
 * Opens SearchResultActivity with the topic's params as the "keyword" extra and its title as
 * "title", then logs one analytics event chosen by the row position. Positions 0 to 3 each have
 * their own event, and any other position logs nothing. The position is the one captured when the
 * row was bound.
 */
package cn.sydetia.main.adapter;

import android.content.Intent;
import android.view.View;

import cn.sydetia.main.model.homepage.HomePageTopicSpan;
import cn.sydetia.main.ui.activity.SearchResultActivity;

import com.umeng.analytics.MobclickAgent;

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

        // Runs after the activity is started; only the choice of event depends on position.
        switch (position) {
            case 0:
                MobclickAgent.onEvent(adapter.context, "CCTHomeViewGraduationSeasonButtonClickEvent");
                break;
            case 1:
                MobclickAgent.onEvent(adapter.context, "CCTHomeViewParentsButtonClickEvent");
                break;
            case 2:
                MobclickAgent.onEvent(adapter.context, "CCTHomeViewSonButtonClickEvent");
                break;
            case 3:
                MobclickAgent.onEvent(adapter.context, "CCTHomeViewHoneyButtonClickEvent");
                break;
        }
    }
}
