package cn.sydetia.business.itinerary.adapter;

import android.view.View;

import cn.sydetia.business.itinerary.model.productdetail.Indicator;

/**
 * Passes the tab name and bind-time position. FlightSelectListener uses that position as an index
 * into indicators and flights.
 */
class FlightIndicatorClickListener implements View.OnClickListener {

    private final FlightIndicatorAdapter adapter;

    private final int position;

    private final Indicator indicator;

    FlightIndicatorClickListener(FlightIndicatorAdapter adapter, Indicator indicator, int position) {
        this.adapter = adapter;
        this.indicator = indicator;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.clickListener != null){
            adapter.clickListener.onItemClick(indicator.name, position);
        }
    }
}
