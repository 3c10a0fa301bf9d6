package cn.sydetia.main.ui.activity;

import com.app.util.SoftInputUtil;

import java.util.TimerTask;

class SearchHintTask extends TimerTask {
    final SearchActivity activity;

    SearchHintTask(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SoftInputUtil.showSoftInput(activity.context, activity.searchBar.getEtCenter());
    }
}
