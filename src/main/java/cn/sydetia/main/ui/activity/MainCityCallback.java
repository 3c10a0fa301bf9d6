/*
 * Stores the reply to the location request from MainActivity. The regular and hot departure-city
 * lists go into preferences under their own keys. The full city list replaces the rows in the city
 * database. A failed request is ignored.
 */
package cn.sydetia.main.ui.activity;

import cn.sydetia.main.database.city.CityDao;
import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.departurecity.DepartureCity;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;
import cn.sydetia.main.utils.PrefsStore;

class MainCityCallback implements ResponseCallback<HttpData<DepartureCity>> {
    final MainActivity activity;

    MainCityCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, HttpData<DepartureCity> data) {
        if (RequestManager.isSuccess(code, data)) {
            // Each part is written only when it is non-empty, so an empty list in the reply keeps
            // the copy saved earlier.
            if (data.data.city_list != null && data.data.city_list.size() > 0) {
                PrefsStore.putObject("departure_city_list", data.data.city_list);
            }
            if (data.data.hot_city_list != null && data.data.hot_city_list.size() > 0) {
                PrefsStore.putObject("departure_city_list_hot", data.data.hot_city_list);
            }
            if (data.data.city_all != null && data.data.city_all.size() > 0) {
                CityDao cityDao = new CityDao(activity.context);
                // The table is cleared before the insert loop, so it ends up holding exactly the
                // cities from this reply, in reply order.
                cityDao.clearCities();
                for (int i = 0; i < data.data.city_all.size(); i++) {
                    cityDao.insertCity(data.data.city_all.get(i));
                }
            }

        }
    }
}
