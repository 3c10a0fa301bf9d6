/*
 * Applies choices from the destination filter dialog to the search result fragment. The first
 * level records which group is open. A second-level pick clears both destination fields when it
 * matches a current value, or otherwise sets them. It then reloads page 1, closes the dialog and
 * clears the isSelect flags left in the other groups.
 */
package cn.sydetia.main.ui.home;

import android.text.TextUtils;

import cn.sydetia.main.model.searchresult.FirstFilter;
import cn.sydetia.main.model.searchresult.SecondFilter;
import cn.sydetia.main.ui.dialog.FilterDialog;

class DestinationFilterListener implements FilterDialog.Callback {
    final SearchResultFragment fragment;
    final FilterDialog dialog;

    DestinationFilterListener(final SearchResultFragment fragment, final FilterDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onFirstFilter(FirstFilter data, int position) {
        fragment.selectedDestinationIndex = position;
    }

    @Override
    public void onSecondFilter(SecondFilter data, int position) {
        if ((!TextUtils.isEmpty(fragment.destinationCountry) && fragment.destinationCountry.equals(
                data.id)) || (!TextUtils.isEmpty(fragment.destination) && fragment.destination.equals(
                data.id))) {
            // 取消选择
            fragment.destinationCountry = "";
            fragment.destination = "";
        } else {
            // Position 0 is stored as a country with destination "0", and any other position as a
            // destination with country "0". For example, position 2 with id "15" gives
            // destinationCountry "0" and destination "15".
            if (position == 0) {
                fragment.destinationCountry = data.id;
                fragment.destination = "0";
            } else {
                fragment.destinationCountry = "0";
                fragment.destination = data.id;
            }
        }
        fragment.page = 1;
        fragment.loadProducts(false);
        dialog.dismiss();

        // 把之前选择的取消掉
        for (int j = 0; j < fragment.destinationFilter.list.size(); j++) {
            if (j != fragment.selectedDestinationIndex) {
                // Only the first flagged item found in each other group is cleared.
                for (int i = 0;
                     i < fragment.destinationFilter.list.get(j).list.size(); i++) {
                    if (fragment.destinationFilter.list.get(j).list.get(i).isSelect) {
                        fragment.destinationFilter.list.get(j).list.get(i).isSelect = false;
                        break;
                    }
                }
            }
        }
    }
}
