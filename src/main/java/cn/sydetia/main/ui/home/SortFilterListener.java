/*
 * Applies a choice from the sort dialog. Picking the active sort clears it to an empty string, and
 * picking another makes it the sort. Either way, products reload from page 1 and the dialog
 * closes.
 */
package cn.sydetia.main.ui.home;

import android.text.TextUtils;

import cn.sydetia.main.model.searchresult.SecondFilter;
import cn.sydetia.main.ui.dialog.SortDialog;

class SortFilterListener implements SortDialog.Callback {
    final SearchResultFragment fragment;
    final SortDialog dialog;

    SortFilterListener(final SearchResultFragment fragment, final SortDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onSecondFilter(SecondFilter secondFilter, int secondPosition) {
        if (!TextUtils.isEmpty(fragment.sort) && fragment.sort.equals(secondFilter.id)) {
            // 取消选择
            fragment.sort = "";
        } else {
            fragment.sort = secondFilter.id;
        }
        fragment.page = 1;
        fragment.loadProducts(false);
        dialog.dismiss();
    }
}
