package cn.sydetia.business.itinerary.adapter;

import android.view.ViewGroup;

import cn.sydetia.business.itinerary.model.productdetail.Flight;
import cn.sydetia.business.itinerary.model.productdetail.Indicator;
import com.app.listener.OnItemClickListener;

/**
 * Selects tab i, shifts the tab strip and shows flights.get(i) in the same holder.
 */
class FlightSelectListener implements OnItemClickListener<String> {
    final FlightAdapter flightAdapter;
    final FlightAdapter.FlightHolder holder;

    FlightSelectListener(FlightAdapter flightAdapter1, FlightAdapter.FlightHolder holder) {
        flightAdapter = flightAdapter1;
        this.holder = holder;
    }

    @Override
    public void onItemClick(String s, int i){
        // Exactly one tab stays selected; i must be a valid index in both indicators and flights.
        for(int j=0; j<flightAdapter.indicators.size(); j++){
            if(j==i){
                flightAdapter.indicators.get(j).isSelect = true;
            } else{
                flightAdapter.indicators.get(j).isSelect = false;
            }
        }
        // After the refresh, the strip is shifted using tab i-2 when it exists, else tab i+2. With
        // neither, it stays put.
        flightAdapter.indicatorAdapter.notifyDataSetChanged();
        flightAdapter.indicatorAdapter.notifyDataSetChanged();
        // shift the indicator list using a neighbour two positions away
        if(holder.flightList.getLayoutManager().findViewByPosition(i-2) != null){
            holder.flightList.smoothScrollBy(holder.flightList.getLayoutManager().findViewByPosition(i-2).getLeft(), 0);
        } else if(holder.flightList.getLayoutManager().findViewByPosition(i+2) != null){
            holder.flightList.smoothScrollBy(-holder.flightList.getLayoutManager().findViewByPosition(i+2).getRight(), 0);
        }
        // i indexes flights directly, relying on the one-tab-per-flight order built in bindHolder.
        flightAdapter.fillFlight(flightAdapter.flights.get(i),holder, (ViewGroup) holder.view.getParent());
    }
}
