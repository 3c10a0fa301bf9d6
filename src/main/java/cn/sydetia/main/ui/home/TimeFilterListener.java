/*
 * Applies a choice from the time filter dialog, which holds day-count items keyed by id and
 * date-range items keyed by departureStartTime. Picking the active value again clears it.
 * Otherwise an item with an id sets tourDays, and one with a nonzero start sets both range fields.
 * Products then reload from page 1, and setting one kind leaves the other kind's fields unchanged.
 */
package cn.sydetia.main.ui.home;

import android.text.TextUtils;

import cn.sydetia.main.model.searchresult.FirstFilter;
import cn.sydetia.main.model.searchresult.SecondFilter;
import cn.sydetia.main.ui.dialog.FilterDialog;

class TimeFilterListener implements FilterDialog.Callback {
    final SearchResultFragment fragment;
    final FilterDialog dialog;

    TimeFilterListener(final SearchResultFragment fragment, final FilterDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onFirstFilter(FirstFilter data, int position) {

    }

    @Override
    public void onSecondFilter(SecondFilter data, int position) {
        if (!TextUtils.isEmpty(fragment.tourDays) && !TextUtils.isEmpty(
                data.id) && fragment.tourDays.equals(
                data.id)) {
            // 取消选择
            fragment.tourDays = "";
        } else if (!TextUtils.isEmpty(fragment.departureStartTime) && fragment.departureStartTime.equals(
                String.valueOf(data.departureStartTime))) {
            fragment.departureStartTime = "";
            fragment.departureEndTime = "";
        } else if (data.id != null) {
            fragment.tourDays = data.id;
        } else if (data.departureStartTime != 0) {
            fragment.departureStartTime = String.valueOf(data.departureStartTime);
            fragment.departureEndTime = String.valueOf(data.departureEndTime);
        }

        fragment.page = 1;
        fragment.loadProducts(false);
        dialog.dismiss();
    }
}
