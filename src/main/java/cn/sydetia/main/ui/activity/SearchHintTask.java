/*
 * Timer task that opens the soft keyboard for SearchActivity's search field when it runs.
 */
package cn.sydetia.main.ui.activity;

import com.app.util.DensityUtil;

import java.util.TimerTask;

class SearchHintTask extends TimerTask {
    final SearchActivity activity;

    SearchHintTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DensityUtil.showSoftInput(activity.context, activity.searchBar.getEtCenter());
    }
}
