/*
 * Title-bar back option for SearchResultActivity that simply runs the activity's back handling.
 */
package cn.sydetia.main.ui.activity;

import com.app.listener.HomeClickListener;

class SearchResultBackListener extends HomeClickListener {
    final SearchResultActivity activity;

    SearchResultBackListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackPressed() {
        activity.onBackPressed();
    }


}
