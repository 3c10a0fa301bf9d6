/*
 * Shows a single reference-flight card: a horizontal strip of tabs, one per flight in the list
 * given to setFlights, above the going and return legs of the selected flight. bindHolder builds
 * an Indicator for each flight and hands them to the shared FlightIndicatorAdapter. It then fills
 * the card from the first flight and registers a FlightSelectListener, which calls fillFlight
 * again for whichever tab is tapped. fillFlight writes a route summary and one inflated leg row
 * per segment into the going and return layouts, clearing them first so a new selection replaces
 * the old one. Tab i and flight i share an index throughout.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.model.productdetail.Flight;
import cn.sydetia.business.itinerary.model.productdetail.InboundExt;
import cn.sydetia.business.itinerary.model.productdetail.Indicator;
import cn.sydetia.business.itinerary.model.productdetail.OutboundExt;

import com.app.wiget.DottedLine;

import java.util.ArrayList;
import java.util.List;

public class FlightAdapter extends RecyclerView.Adapter {

    /**
     * Flights in display order; index i matches tab i in indicators. Package-visible so
     * FlightSelectListener can look up the tapped flight.
     */
    List<Flight> flights;

    private LayoutInflater inflater;

    private Context context;

    /**
     * Built once, on the first bind that has flights, then reused; FlightSelectListener flips the
     * isSelect flags in place.
     */
    List<Indicator> indicators;

    /**
     * Created in the constructor and kept for the adapter's life, so every bind attaches the same
     * strip adapter.
     */
    public FlightIndicatorAdapter indicatorAdapter;

    public FlightAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
        indicatorAdapter = new FlightIndicatorAdapter(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FlightHolder)holder, position);
    }

    /**
     * One view type per position; the adapter has one item, so the type is 0.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public FlightHolder createHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.layout_itinerary_product_detail_flight, parent, false);
        return new FlightHolder(view);
    }

    public static class FlightHolder extends RecyclerView.ViewHolder {

        public View view;
        public RecyclerView flightList;
        public TextView departureCities;
        public TextView destCities;
        public LinearLayout goLayout;
        public LinearLayout backLayout;
        public LinearLayout backAllLayout;
        public DottedLine dottedLine;

        public FlightHolder(View view) {
            super(view);
            this.view = view;
            flightList = (RecyclerView) view.findViewById(R.id.rv_flight);
            departureCities = (TextView)view.findViewById(R.id.tv_departure_cities);
            destCities = (TextView)view.findViewById(R.id.tv_dest_cities);
            goLayout = (LinearLayout) view.findViewById(R.id.layout_go);
            backLayout = (LinearLayout)view.findViewById(R.id.layout_back);
            backAllLayout = (LinearLayout)view.findViewById(R.id.layout_back_all);
            dottedLine = (DottedLine)view.findViewById(R.id.dottedLine);
        }
    }

    public void bindHolder(FlightHolder holder, int position){

        if(holder instanceof FlightHolder){
            // The strip gets a fresh horizontal layout manager on every bind, before the flight
            // check, so it is configured even when the card ends up hidden.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.flightList.setLayoutManager(layoutManager);
            holder.flightList.setHasFixedSize(true);
            holder.flightList.setAdapter(indicatorAdapter);

            // A null or empty flight list hides the whole card.
            if(flights != null && flights.size() > 0){
                // Tabs, visibility and the first fill happen only while indicators is still null.
                // Later binds therefore neither rebuild tabs nor reset the chosen flight.
                if(indicators == null){
                    indicators = new ArrayList<Indicator>();
                    holder.view.setVisibility(View.VISIBLE);

                    // One tab per flight, only the first selected. Three flights give tabs
                    // "参考航班1", "参考航班2" and "参考航班3", with only index 0 selected.
                    for(int i=0; i<flights.size(); i++){
                        Indicator indicator = new Indicator();
                        if(i==0){
                            indicator.isSelect = true;
                        }else{
                            indicator.isSelect = false;
                        }
                        indicator.name = "参考航班"+(i+1);
                        indicators.add(indicator);
                    }
                    indicatorAdapter.setIndicators(indicators);
                    // The card first shows flights[0], matching the selected tab. The card's
                    // parent is passed only as the inflation parent for leg rows, which are not
                    // attached to it.
                    fillFlight(flights.get(0), holder, (ViewGroup) holder.view.getParent());

                    // Tab taps reach this listener through FlightIndicatorClickListener; it
                    // re-selects tabs and calls fillFlight with the tapped flight.
                    indicatorAdapter.setClickListener(new FlightSelectListener(this,holder));
                }
            } else{
                holder.view.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Package-visible because FlightSelectListener calls it on each tab tap. flight_type must be
     * non-null, since equals is called on it.
     */
    void fillFlight(Flight flight,FlightHolder holder,ViewGroup parent){

        // The inbound_ext segments fill the going section. With none, its text and rows are left
        // as they were.
        if(flight.inbound_ext != null && flight.inbound_ext.size() > 0) {
            StringBuilder builder = new StringBuilder();
            // One segment A to B gives "A-B". With several, each segment adds its departure city
            // and the last also adds its arrival city, so A to B, B to C and C to D give
            // "A-B-C-D".
            if(flight.inbound_ext.size() ==1){
                builder.append(flight.inbound_ext.get(0).departure_city);
                builder.append("-");
                builder.append(flight.inbound_ext.get(0).arrive_city);
            }else {
                for(int i=0; i<flight.inbound_ext.size(); i++){
                    if(i==0){
                        builder.append(flight.inbound_ext.get(i).departure_city);
                    } else if(i== flight.inbound_ext.size() - 1){
                        builder.append("-");
                        builder.append(flight.inbound_ext.get(i).departure_city);
                        builder.append("-");
                        builder.append(flight.inbound_ext.get(i).arrive_city);
                    }else {
                        builder.append("-");
                        builder.append(flight.inbound_ext.get(i).departure_city);
                    }
                }
            }
            holder.departureCities.setText(builder.toString());
            // Cleared before adding, so switching tabs replaces the leg rows instead of appending
            // to them.
            holder.goLayout.removeAllViews();
            for(int i=0; i<flight.inbound_ext.size(); i++){
                holder.goLayout.addView(createInboundItemView(parent, flight.inbound_ext.get(i)));
            }

        }

        // The return block and dotted divider show only when flight_type is "1" and outbound_ext
        // has segments; in every other case both are hidden.
        if(flight.flight_type.equals("1") && flight.outbound_ext != null && flight.outbound_ext.size() > 0){
            holder.dottedLine.setVisibility(View.VISIBLE);
            holder.backAllLayout.setVisibility(View.VISIBLE);
            StringBuilder builder = new StringBuilder();
            // Same route-string rule as the going section, written to destCities.
            if(flight.outbound_ext.size() ==1){
                builder.append(flight.outbound_ext.get(0).departure_city);
                builder.append("-");
                builder.append(flight.outbound_ext.get(0).arrive_city);
            }else {
                for(int i=0; i<flight.outbound_ext.size(); i++){
                    if(i==0){
                        builder.append(flight.outbound_ext.get(i).departure_city);
                    } else if(i== flight.outbound_ext.size() - 1){
                        builder.append("-");
                        builder.append(flight.outbound_ext.get(i).departure_city);
                        builder.append("-");
                        builder.append(flight.outbound_ext.get(i).arrive_city);
                    }else {
                        builder.append("-");
                        builder.append(flight.outbound_ext.get(i).departure_city);
                    }
                }
            }
            holder.destCities.setText(builder.toString());
            // Cleared first for the same reason as the going rows.
            holder.backLayout.removeAllViews();
            for(int i=0; i<flight.outbound_ext.size(); i++){
                holder.backLayout.addView(createOutboundItemView(parent, flight.outbound_ext.get(i)));
            }
        } else{
            holder.dottedLine.setVisibility(View.GONE);
            holder.backAllLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Inflates one leg row for a going segment and returns it unattached; fillFlight adds it.
     * Empty time or airport fields keep the layout's default text.
     */
    private View createInboundItemView(ViewGroup parent, InboundExt ext){
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_itinerary_product_detail_flight_item, parent, false);
        TextView departureTime = (TextView)view.findViewById(R.id.tv_departure_time);
        TextView arriveTime = (TextView)view.findViewById(R.id.tv_arrive_time);
        TextView timeAdd = (TextView)view.findViewById(R.id.tv_time_add);
        TextView departureAirport = (TextView)view.findViewById(R.id.tv_departure_airport);
        TextView arriveAirport = (TextView)view.findViewById(R.id.tv_arrive_airport);
        TextView carrierFlightNoClassName = (TextView)view.findViewById(R.id.tv_carrier_flight_no_class_name);
        TextView transferInfo  = (TextView)view.findViewById(R.id.tv_transfer_info);
        RelativeLayout transferInfoLayout = (RelativeLayout)view.findViewById(R.id.layout_transfer_info);

        if(!TextUtils.isEmpty(ext.departure_time)){
            departureTime.setText(ext.departure_time);
        }
        if(!TextUtils.isEmpty(ext.arrive_time)){
            arriveTime.setText(ext.arrive_time);
        }
        // An empty offset or "0天" blanks the text; any other value is formatted into the add_day
        // resource. The view stays visible here, whereas the return version hides it.
        if(!TextUtils.isEmpty(ext.add_day) && !ext.add_day.equals("0天")){
            timeAdd.setText(String.format(context.getString(R.string.add_day) ,ext.add_day));
        }else{
            timeAdd.setText("");
        }
        if(!TextUtils.isEmpty(ext.departure_airport)){
            departureAirport.setText(ext.departure_airport);
        }
        if(!TextUtils.isEmpty(ext.arrive_airport)){
            arriveAirport.setText(ext.arrive_airport);
        }

        // Hidden only when carrier, flight number and class are all empty. Otherwise the three are
        // joined without separators, with nulls read as "": carrier "K", flight_no "101" and
        // class_name null give "K101".
        if(TextUtils.isEmpty(ext.carrier) && TextUtils.isEmpty(ext.flight_no) && TextUtils.isEmpty(ext.class_name)){
            carrierFlightNoClassName.setVisibility(View.GONE);
        }else{
            carrierFlightNoClassName.setVisibility(View.VISIBLE);
            carrierFlightNoClassName.setText((ext.carrier == null ? "" : ext.carrier) + (ext.flight_no == null ? "" : ext.flight_no) + (ext.class_name == null ? "" : ext.class_name));
        }

        // Transfer info gets its own layout, shown only when the text is non-empty.
        if(TextUtils.isEmpty(ext.transfer_info)){
            transferInfoLayout.setVisibility(View.GONE);
        }else{
            transferInfo.setText(ext.transfer_info);
            transferInfoLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Builds the same row layout for a return segment; it differs from the going version only in
     * hiding the day-offset view instead of blanking it.
     */
    private View createOutboundItemView(ViewGroup parent, OutboundExt ext){
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_itinerary_product_detail_flight_item, parent, false);
        TextView departureTime = (TextView)view.findViewById(R.id.tv_departure_time);
        TextView arriveTime = (TextView)view.findViewById(R.id.tv_arrive_time);
        TextView timeAdd = (TextView)view.findViewById(R.id.tv_time_add);
        TextView departureAirport = (TextView)view.findViewById(R.id.tv_departure_airport);
        TextView arriveAirport = (TextView)view.findViewById(R.id.tv_arrive_airport);
        TextView carrierFlightNoClassName = (TextView)view.findViewById(R.id.tv_carrier_flight_no_class_name);
        TextView transferInfo  = (TextView)view.findViewById(R.id.tv_transfer_info);
        RelativeLayout transferInfoLayout = (RelativeLayout)view.findViewById(R.id.layout_transfer_info);

        if(!TextUtils.isEmpty(ext.departure_time)){
            departureTime.setText(ext.departure_time);
        }
        if(!TextUtils.isEmpty(ext.arrive_time)){
            arriveTime.setText(ext.arrive_time);
        }
        // The offset appears only when present and not "0天"; otherwise its view is GONE.
        if(!TextUtils.isEmpty(ext.add_day) && !ext.add_day.equals("0天")){
            timeAdd.setVisibility(View.VISIBLE);
            timeAdd.setText(String.format(context.getString(R.string.add_day) ,ext.add_day));
        }else{
            timeAdd.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(ext.departure_airport)){
            departureAirport.setText(ext.departure_airport);
        }
        if(!TextUtils.isEmpty(ext.arrive_airport)){
            arriveAirport.setText(ext.arrive_airport);
        }

        if(TextUtils.isEmpty(ext.carrier) && TextUtils.isEmpty(ext.flight_no) && TextUtils.isEmpty(ext.class_name)){
            carrierFlightNoClassName.setVisibility(View.GONE);
        }else{
            carrierFlightNoClassName.setVisibility(View.VISIBLE);
            carrierFlightNoClassName.setText((ext.carrier == null ? "" : ext.carrier) + (ext.flight_no == null ? "" : ext.flight_no) + (ext.class_name == null ? "" : ext.class_name));
        }

        if(TextUtils.isEmpty(ext.transfer_info)){
            transferInfoLayout.setVisibility(View.GONE);
        }else{
            transferInfo.setText(ext.transfer_info);
            transferInfoLayout.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Only stores the list. Because tabs are built only while indicators is null, flights set
     * after the first bind that had flights get no new tabs.
     */
    public void setFlights(List<Flight> flights) {
        this.flights = flights;
    }
}
