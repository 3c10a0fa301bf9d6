/*
 * Subclassing TypeToken keeps the full generic type HttpData<HomePageDest> available at runtime;
 * getType() supplies it to the hot-destination GsonRequest.
 */
package cn.sydetia.main.ui.home;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.homepage.HomePageDest;

import com.google.gson.reflect.TypeToken;

class HotDestTypeToken extends TypeToken<HttpData<HomePageDest>> {
    final HomeFragment home;

    HotDestTypeToken(HomeFragment home) {
        this.home = home;
    }
}
