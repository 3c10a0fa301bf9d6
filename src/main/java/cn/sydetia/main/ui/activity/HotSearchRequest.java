/*
 * Gson TypeToken that captures HttpData<SearchHotSearch>, so the hot-search reply parses into that
 * generic type.
 */
package cn.sydetia.main.ui.activity;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.search.SearchHotSearch;

class HotSearchRequest extends com.google.gson.reflect.TypeToken<HttpData<SearchHotSearch>> {
    final SearchActivity activity;

    HotSearchRequest(SearchActivity activity) {
        this.activity = activity;
    }
}
