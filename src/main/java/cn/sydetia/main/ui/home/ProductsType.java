/*
 * Captures HttpData<SearchResult> as a Gson type so that the product search response is parsed
 * into it.
 */
package cn.sydetia.main.ui.home;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.searchresult.SearchResult;

import com.google.gson.reflect.TypeToken;

class ProductsType extends TypeToken<HttpData<SearchResult>> {
    final SearchResultFragment fragment;

    ProductsType(final SearchResultFragment fragment) {
        this.fragment = fragment;
    }
}
