/*
 * Applies choices from the feature filter dialog to the search result fragment. The first level
 * picks which request parameter key is edited by storing its enName in specialFilterName. The
 * second level sets or clears that key's value, then reloads page 1 and closes the dialog.
 */
package cn.sydetia.main.ui.home;

import cn.sydetia.main.model.searchresult.FirstFilter;
import cn.sydetia.main.model.searchresult.SecondFilter;
import cn.sydetia.main.ui.dialog.FilterDialog;

class CharacterFilterListener implements FilterDialog.Callback {
    final SearchResultFragment fragment;
    final FilterDialog dialog;

    CharacterFilterListener(final SearchResultFragment fragment, final FilterDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onFirstFilter(FirstFilter data, int position) {
        fragment.specialFilterName = data.enName;
    }

    @Override
    public void onSecondFilter(SecondFilter data, int position) {
        // Tapping the value already set for this key stores an empty string instead.
        if (fragment.requestParams.getParams().containsKey(fragment.specialFilterName) && fragment.requestParams.getParams().get(fragment.specialFilterName).equals(
                data.id)) {
            // 取消选择
            fragment.requestParams.put(fragment.specialFilterName, "");
        } else {
            fragment.requestParams.put(fragment.specialFilterName, data.id);
        }

        // Page 1 with a non-appending load replaces the list with results for the new filter.
        fragment.page = 1;
        fragment.loadProducts(false);
        dialog.dismiss();
    }
}
