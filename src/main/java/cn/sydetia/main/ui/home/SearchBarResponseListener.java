/*
 * Handles the filter bar response for SearchResultFragment. On success with data it stores the
 * filter and shows the bottom bar. For each of destination, time, feature and sort, it either
 * keeps the section on the fragment or hides its button layout when the section is missing or
 * empty. Failures go to the fragment's generic handler.
 */
package cn.sydetia.main.ui.home;

import android.view.View;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.searchresult.SearchResultFilter;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;

class SearchBarResponseListener implements ResponseCallback<HttpData<SearchResultFilter>> {
    final SearchResultFragment fragment;

    SearchBarResponseListener(final SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, HttpData<SearchResultFilter> data) {
        if (RequestManager.isSuccess(code, data)) {
            // A success without data leaves the bar hidden and filter null, so
            // loadSearchBar will request it again.
            if (data.data != null) {
                fragment.filter = data.data;
                fragment.setBottomBarVisible(true);

                if (fragment.filter.destination != null && fragment.filter.destination.list
                        != null && fragment.filter.destination.list.size() > 0) {
                    fragment.destinationFilter = fragment.filter.destination;
                    // Marking the first group selected gives the dialog an open group, because
                    // onDestClick reads isSelect to set selectedDestinationIndex.
                    fragment.destinationFilter.list.get(0).isSelect = true;
                } else {
                    fragment.destLayout.setVisibility(View.GONE);
                }

                if (fragment.filter.time != null && fragment.filter.time.list
                        != null && fragment.filter.time.list.size() > 0) {
                    fragment.timeFilter = fragment.filter.time;
                    fragment.timeFilter.list.get(0).isSelect = true;
                } else {
                    fragment.timeLayout.setVisibility(View.GONE);
                }

                if (fragment.filter.special != null && fragment.filter.special.list
                        != null && fragment.filter.special.list.size() > 0) {
                    fragment.specialFilter = fragment.filter.special;
                    // The first feature group is marked selected so that onCharacteristicClick
                    // takes its enName as the request key.
                    fragment.specialFilter.list.get(0).isSelect = true;
                } else {
                    fragment.characteristicLayout.setVisibility(View.GONE);
                }

                if (fragment.filter.sort != null && fragment.filter.sort.list
                        != null && fragment.filter.sort.list.size() > 0) {
                    // Sort has no group level, so nothing is preselected and only the section is
                    // stored.
                    fragment.sortFilter = fragment.filter.sort;
                } else {
                    fragment.sortLayout.setVisibility(View.GONE);
                }
            }
        } else {
            fragment.handleHttpData(code, data);
        }
    }
}
