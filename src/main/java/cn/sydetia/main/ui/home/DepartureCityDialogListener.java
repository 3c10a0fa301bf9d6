/*
 * Backs the buttons of the prompt shown when the located city differs from the saved one.
 * Confirming saves the located city, makes it the static departure city, reloads recommendations
 * for it and shows it in the title bar. Cancelling only closes the prompt, so the saved city
 * stays.
 */
package cn.sydetia.main.ui.home;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.departurecity.Value;
import cn.sydetia.main.utils.PrefsStore;

import com.app.ui.dialog.TipDialog;

class DepartureCityDialogListener implements TipDialog.Callback {
    final DepartureCityListener parent;
    final HttpData data;
    final TipDialog dialog;

    DepartureCityDialogListener(final DepartureCityListener parent, final HttpData data,
                                final TipDialog dialog) {
        this.parent = parent;
        this.data = data;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The field holds a raw HttpData, so its payload is cast back to Value before reading the
        // city name.
        PrefsStore.putString("departure_city", ((Value) data.data).n);
        HomeFragment.departureCity = ((Value) data.data).n;
        parent.fragment.loadRecommend(HomeFragment.departureCity, true);
        parent.fragment.titleBar.setLeftText(HomeFragment.departureCity);
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
