/*
 * Routes SearchActivity's search-bar events. Back hides the keyboard and leaves. Submit and every
 * text change both search for the box's current text, so clearing the box shows the empty-keyword
 * toast.
 */
package cn.sydetia.main.ui.activity;

import com.app.listener.SearchBarCallback;
import com.app.util.DensityUtil;

class SearchBarListener extends SearchBarCallback {
    final SearchActivity activity;

    SearchBarListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchBack() {
        DensityUtil.hideSoftInput(activity.context, activity.searchBar.getEtCenter());
        activity.onBackPressed();
    }

    @Override
    public void onSearchSubmit() {
        String search = activity.searchBar.getEtCenter().getText().toString();
        activity.search(search);

    }

    @Override
    public void onSearchTextChanged() {
        String search = activity.searchBar.getEtCenter().getText().toString();
        activity.search(search);

    }
}
