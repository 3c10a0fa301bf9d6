/*
 * Gson TypeToken that captures HttpData<DepartureCity> for parsing the reply to MainActivity's
 * location request.
 */
package cn.sydetia.main.ui.activity;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.departurecity.DepartureCity;

class MainCityRequest extends com.google.gson.reflect.TypeToken<HttpData<DepartureCity>> {
    final MainActivity activity;

    MainCityRequest(MainActivity activity) {
        this.activity = activity;
    }
}
