/*
 * Handles the departure city lookup response for the home fragment. On success with no saved city,
 * the returned city is saved and used at once. If a different city is saved, a tip dialog asks
 * whether to switch. If the same city is saved, nothing happens. A failed response is ignored, so
 * the current city stays in place.
 */
package cn.sydetia.main.ui.home;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.departurecity.Value;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;
import cn.sydetia.main.utils.PrefsStore;

import com.app.ui.dialog.TipDialog;
import com.app.util.DialogFactory;

class DepartureCityListener implements ResponseCallback<HttpData<Value>> {
    final HomeFragment fragment;

    DepartureCityListener(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int code, final HttpData<Value> data) {
        if (RequestManager.isSuccess(code, data)) {
            // Null means the departure_city key has never been written.
            if (PrefsStore.getString("departure_city", null) == null) {
                PrefsStore.putString("departure_city", data.data.n);
                HomeFragment.departureCity = data.data.n;
                fragment.loadRecommend(HomeFragment.departureCity, true);
                fragment.titleBar.setLeftText(HomeFragment.departureCity);
            } else {
                if (!PrefsStore.getString("departure_city", null).equals(data.data.n)) {
                    final TipDialog dialog = DialogFactory.createTipDialog(fragment.getActivity());
                    dialog.setMessage(
                            "您当前的定位城市为\"" + data.data.n + "\",是否切换当前定位城市？");
                    // The response is passed along so the dialog listener can apply the located
                    // city if the user confirms.
                    dialog.setCallback(new DepartureCityDialogListener(this, data, dialog));
                    dialog.show();
                }
            }
        }
    }
}
