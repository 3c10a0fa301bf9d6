/*
 * Handles a product search page response for SearchResultFragment. On success it shows the total
 * in the activity title, toggles the empty layout, and sets hasMore and the adapter footer from
 * the page numbers. It then appends to the product list or replaces it, according to append. On
 * failure it passes the code to the fragment and shows the network error view.
 */
package cn.sydetia.main.ui.home;

import android.view.View;

import cn.sydetia.R;
import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.searchresult.SearchResult;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;
import cn.sydetia.main.ui.activity.SearchResultActivity;

class ProductsResponseListener implements ResponseCallback<HttpData<SearchResult>> {
    final SearchResultFragment fragment;
    final boolean append;

    ProductsResponseListener(final SearchResultFragment fragment, final boolean append) {
        this.fragment = fragment;
        this.append = append;
    }

    @Override
    public void onResult(int code, HttpData<SearchResult> data) {
        // Cleared before the success check so that a failed request never leaves loading true,
        // which would block onLoadMore.
        fragment.dismissLoadingDialog();
        fragment.loading = false;
        if (RequestManager.isSuccess(code, data)) {
            fragment.noResultLayout.setVisibility(View.GONE);
            // 显示正常内容
            fragment.showContent();
            ((SearchResultActivity) fragment.getActivity()).titleBar.setTitleBottomText(
                    String.format(fragment.getActivity().getString(R.string.title_product_num),
                            data.data.totalCount));
            fragment.totalCount = data.data.totalCount;
            if (fragment.totalCount == 0) {
                fragment.noResultLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.noResultLayout.setVisibility(View.GONE);
            }
            // The last page is reached when pageNumber is at least pageCount. For example, page 3
            // of 3 stops further loads, while page 2 of 3 keeps them going.
            if (data.data.pageNumber >= data.data.pageCount) {
                fragment.hasMore = false;
                if (fragment.adapter.getFooterText() != null) {
                    fragment.adapter.getFooterText().setText("已全部加载");
                }
                if (fragment.adapter.getProgressBar() != null) {
                    fragment.adapter.getProgressBar().setVisibility(View.GONE);
                }
            } else {
                // A reload from page 1 (a filter change) may have pages again after an end.
                fragment.hasMore = true;
                fragment.adapter.getFooterText().setText("正在加载…");
                fragment.adapter.getProgressBar().setVisibility(View.VISIBLE);
            }
            if (append) {
                fragment.productList.addAll(data.data.list);
            } else {
                // A replacing load asks for page 1, so earlier results are dropped before the new
                // ones are added.
                fragment.productList.clear();
                fragment.productList.addAll(data.data.list);
            }
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.handleHttpData(code, data);
            fragment.showNetError();
        }
    }
}
