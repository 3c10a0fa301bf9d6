package cn.sydetia.main.ui.home;

import cn.sydetia.main.utils.LogUtil;

import com.a.a.r;
import com.a.a.w;

/**
 * Shows the network error view. The error message is logged only when both the error and its
 * message are non-null.
 */
class SearchBarErrorListener implements r.a_2 {
    final SearchResultFragment fragment;

    SearchBarErrorListener(final SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(w error) {
        fragment.showNetError();
        if (error != null && error.getMessage() != null) {
            LogUtil.e(SearchResultFragment.TAG, error.getMessage());
        }
    }
}
