/*
 * Forwards a tap on a search-result city row to the CitySearchAdapter's listener, passing the city
 * and position captured when the row was bound.
 */
package cn.sydetia.main.adapter;

import android.view.View;

import cn.sydetia.main.model.departurecity.Value;

class CityClickListener implements View.OnClickListener {
    final CitySearchAdapter adapter;
    final Value city;
    final int position;

    CityClickListener(CitySearchAdapter adapter, Value city, int position) {
        this.adapter = adapter;
        this.city = city;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read from the adapter when the tap happens, so one set after binding
        // still receives it; with none set the tap is ignored.
        if (adapter.listener != null)
            adapter.listener.onItemClick(city, position);
    }
}
