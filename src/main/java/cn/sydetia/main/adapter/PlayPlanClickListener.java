/*
 * On click, records an analytics event and then opens SearchResultActivity. The plan's params go
 * in the "keyword" extra and its title in "title", both through the adapter's context.
 */
package cn.sydetia.main.adapter;

import android.content.Intent;
import android.view.View;

import cn.sydetia.main.model.homepage.HomePagePlayPlan;
import cn.sydetia.main.ui.activity.SearchResultActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 方案列表
 */
class PlayPlanClickListener implements View.OnClickListener {

    final PlayPlanAdapter adapter;
    final HomePagePlayPlan plan;

    PlayPlanClickListener(PlayPlanAdapter adapter, HomePagePlayPlan plan) {
        this.adapter = adapter;
        this.plan = plan;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(adapter.context, "CCTHomeViewFeaturesPlayButtonClickEvent");
        Intent intent = new Intent(adapter.context, SearchResultActivity.class);
        // The search screen receives the plan's params, not a typed keyword, as its keyword.
        intent.putExtra("keyword", plan.params);
        intent.putExtra("title", plan.title);
        adapter.context.startActivity(intent);
    }
}
