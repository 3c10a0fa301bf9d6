package cn.sydetia.main.ui.home;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.searchresult.SearchResult;

import com.b.a.c.a_2;

/**
 * Subclassing fixes HttpData<SearchResult> as the superclass type argument.
 */
class ProductsType extends a_2<HttpData<SearchResult>> {
    final SearchResultFragment fragment;

    ProductsType(final SearchResultFragment fragment) {
        this.fragment = fragment;
    }
}
