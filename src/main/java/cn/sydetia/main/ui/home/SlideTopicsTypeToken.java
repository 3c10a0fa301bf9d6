/*
 * Subclassing TypeToken keeps HttpData<HomePageSlideshowTopicsSanPlayPlan> available at runtime;
 * getType() supplies it to the GsonRequest whose results HomeSlideCallback handles.
 */
package cn.sydetia.main.ui.home;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.homepage.HomePageSlideshowTopicsSanPlayPlan;

import com.google.gson.reflect.TypeToken;

class SlideTopicsTypeToken extends TypeToken<HttpData<HomePageSlideshowTopicsSanPlayPlan>> {
    final HomeFragment home;

    SlideTopicsTypeToken(HomeFragment home) {
        this.home = home;
    }
}
