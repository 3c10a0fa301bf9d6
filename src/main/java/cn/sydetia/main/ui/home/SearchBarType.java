/*
 * Captures HttpData<SearchResultFilter> as a Gson type so that the filter bar response is parsed
 * into it.
 */
package cn.sydetia.main.ui.home;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.searchresult.SearchResultFilter;

import com.google.gson.reflect.TypeToken;

class SearchBarType extends TypeToken<HttpData<SearchResultFilter>> {
    final SearchResultFragment fragment;

    SearchBarType(final SearchResultFragment fragment) {
        this.fragment = fragment;
    }
}
