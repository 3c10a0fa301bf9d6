/*
 * Turns a tap on a city cell inside one group's grid into an onCityClick call on the
 * DepartureListAdapter's listener.
 */
package cn.sydetia.main.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.model.departurecity.Value;

class CityGroupItemClickListener implements AdapterView.OnItemClickListener {
    final DepartureListAdapter group;

    CityGroupItemClickListener(DepartureListAdapter group) {
        this.group = group;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The city is taken from the tag that DepartureCityGridAdapter.getView puts on the tv_city
        // text view, not from the position, so it is whatever city the recycled cell shows now.
        Value city = (Value) ((TextView) view.findViewById(R.id.tv_city)).getTag();
        if (group.listener != null)
            group.listener.onCityClick(city);
    }
}
