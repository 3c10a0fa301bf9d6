/*
 * Handles a page of recommended products for the home fragment. On success a non-null list is
 * appended and the concat adapter is refreshed, while an empty list marks the end and switches the
 * footer to its finished state. On failure the page counter steps back and loading is cleared so
 * that the same page can be retried.
 */
package cn.sydetia.main.ui.home;

import android.view.View;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.homepage.HomePageGetRecommendProduct;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;

import java.util.List;

class RecommendListener implements ResponseCallback<HttpData<List<HomePageGetRecommendProduct>>> {
    final HomeFragment fragment;

    RecommendListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, final HttpData<List<HomePageGetRecommendProduct>> data) {
        fragment.dismissLoadingDialog();
        if (RequestManager.isSuccess(code, data)) {
            // Reset on success here and in the failure branch, so neither outcome leaves paging
            // blocked.
            fragment.loading = false;

            List<HomePageGetRecommendProduct> list = data.data;
            if (list != null) {
                fragment.footerView.setVisibility(View.VISIBLE);
                // An empty page, not a page count, is what signals the end of the recommendations.
                if (list.size() == 0) {
                    // 没有更多数据了
                    fragment.hasMore = false;
                    if (fragment.footerText != null) {
                        fragment.footerText.setText("已全部加载");
                    }

                    if (fragment.footerProgress != null) {
                        fragment.footerProgress.setVisibility(View.GONE);
                    }
                } else {
                    fragment.recommendProducts.addAll(list);
                }
                fragment.concatAdapter.notifyDataSetChanged();
            } else {
                // A success code with null data goes to the fragment's generic handler.
                fragment.handleHttpData(code, data);
            }
        } else {
            // The failed page is asked for again when the list's end next comes into view.
            fragment.page--;
            fragment.loading = false;
        }
    }
}
