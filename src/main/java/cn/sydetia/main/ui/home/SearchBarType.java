package cn.sydetia.main.ui.home;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.searchresult.SearchResultFilter;

import com.b.a.c.a_2;

/**
 * Subclassing fixes HttpData<SearchResultFilter> as the superclass type argument.
 */
class SearchBarType extends a_2<HttpData<SearchResultFilter>> {
    final SearchResultFragment fragment;

    SearchBarType(final SearchResultFragment fragment) {
        this.fragment = fragment;
    }
}
