package cn.sydetia.business.itinerary.adapter;

import android.view.ViewGroup;

import cn.sydetia.business.itinerary.model.productdetail.Flight;
import cn.sydetia.business.itinerary.model.productdetail.Indicator;
import com.app.listener.OnItemClickListener;

/**
 * Selects tab position, shifts the tab strip and shows flights.get(position) in the same holder.
 */
class FlightSelectListener implements OnItemClickListener<String> {
    final FlightAdapter flightAdapter;
    final FlightAdapter.FlightHolder holder;

    FlightSelectListener(FlightAdapter flightAdapter, FlightAdapter.FlightHolder holder) {
        this.flightAdapter = flightAdapter;
        this.holder = holder;
    }

    @Override
    public void onItemClick(String name, int position){
        // Exactly one tab stays selected; position must be a valid index in both indicators and
        // flights.
        for(int j=0; j<flightAdapter.indicators.size(); j++){
            if(j==position){
                flightAdapter.indicators.get(j).isSelect = true;
            } else{
                flightAdapter.indicators.get(j).isSelect = false;
            }
        }
        // After the refresh, the strip is shifted using tab position-2 when it exists, else tab
        // position+2. With neither, it stays put.
        flightAdapter.indicatorAdapter.notifyDataSetChanged();
        // shift the indicator list using a neighbour two positions away
        if(holder.flightList.getLayoutManager().findViewByPosition(position-2) != null){
            holder.flightList.smoothScrollBy(holder.flightList.getLayoutManager().findViewByPosition(position-2).getLeft(), 0);
        } else if(holder.flightList.getLayoutManager().findViewByPosition(position+2) != null){
            holder.flightList.smoothScrollBy(-holder.flightList.getLayoutManager().findViewByPosition(position+2).getRight(), 0);
        }
        // position indexes flights directly, relying on the one-tab-per-flight order built in
        // bindHolder.
        flightAdapter.fillFlight(flightAdapter.flights.get(position),holder, (ViewGroup) holder.view.getParent());
    }
}
