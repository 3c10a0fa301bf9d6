/*
 * Captures the generic type HttpData<Value> so that Gson can parse the departure city response
 * into it.
 */
package cn.sydetia.main.ui.home;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.departurecity.Value;

import com.google.gson.reflect.TypeToken;

class DepartureCityType extends TypeToken<HttpData<Value>> {
    final HomeFragment fragment;

    DepartureCityType(final HomeFragment fragment) {
        this.fragment = fragment;
    }
}
