package cn.sydetia.main.ui.activity;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.search.SearchHotSearch;

class HotSearchType extends com.google.gson.reflect.TypeToken<HttpData<SearchHotSearch>> {
    final SearchActivity activity;

    HotSearchType(SearchActivity activity) {
        this.activity = activity;
    }
}
