/*
 * Handles a network failure of a product search request by showing the fragment's network error
 * view, and logs the error message under the fragment tag when there is one.
 */
package cn.sydetia.main.ui.home;

import cn.sydetia.main.utils.LogUtil;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SearchBarErrorListener implements Response.ErrorListener {
    final SearchResultFragment fragment;

    SearchBarErrorListener(final SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showNetError();
        if (error != null && error.getMessage() != null) {
            LogUtil.e(SearchResultFragment.TAG, error.getMessage());
        }
    }
}
