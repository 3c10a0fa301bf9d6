/*
 * Captures HttpData<List<HomePageGetRecommendProduct>> as a Gson type, keeping the list element
 * type that erasure would otherwise lose.
 */
package cn.sydetia.main.ui.home;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.homepage.HomePageGetRecommendProduct;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class RecommendType extends TypeToken<HttpData<List<HomePageGetRecommendProduct>>> {
    final HomeFragment fragment;

    RecommendType(final HomeFragment fragment) {
        this.fragment = fragment;
    }
}
