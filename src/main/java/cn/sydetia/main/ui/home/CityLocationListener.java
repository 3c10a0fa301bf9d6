/*
 * Takes a location fix and acts only when it exists, is not a server error and has a non-empty
 * city. It then drops the city's last character, asks HomeFragment to look up the province,
 * unregisters itself and stops the service, so at most one fix per registration is used.
 */
package cn.sydetia.main.ui.home;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class CityLocationListener implements BDLocationListener {
    final HomeFragment home;

    CityLocationListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (null != location && location.getLocType() != BDLocation.TypeServerError
                && !TextUtils.isEmpty(location.getCity())) {
            String city = location.getCity();
            // The non-empty check guarantees the length is at least 1, so the substring is valid;
            // for example, a three-character name becomes its first two characters.
            String cityWithoutSuffix = city.substring(0, city.length() - 1);
            home.loadCityProvince(cityWithoutSuffix);
            home.locationService.unregisterListener(home.locationListener);
            home.locationService.stop();
        }
    }
}
