/*
 * Shows the row of flight tabs, one per Indicator in the list given to setIndicators. bindHolder
 * marks each tab's text selected from its isSelect flag and writes its name. It also attaches a
 * FlightIndicatorClickListener that passes the tab's name and position to clickListener. The list
 * object is shared with FlightAdapter, whose select listener changes the flags in place and then
 * calls notifyDataSetChanged.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.model.productdetail.Indicator;
import com.app.listener.OnItemClickListener;

import java.util.List;

public class FlightIndicatorAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;

    private Context context;

    private List<Indicator> indicators;

    /**
     * Package-visible so FlightIndicatorClickListener reads it at tap time; while it is null, taps
     * do nothing.
     */
    OnItemClickListener<String> clickListener;

    public FlightIndicatorAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FlightIndicatorHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero tabs, so bindHolder is not reached before setIndicators.
        return indicators == null ? 0: indicators.size();
    }

    public FlightIndicatorHolder createHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_product_detail_flight_indicator, parent, false);
        return new FlightIndicatorHolder(view);
    }

    public static class FlightIndicatorHolder extends RecyclerView.ViewHolder {

        public TextView nameText;
        public View view;

        public FlightIndicatorHolder(View view) {
            super(view);
            this.view = view;
            nameText = (TextView) view.findViewById(R.id.tv_flight_item);

        }
    }

    public void bindHolder(FlightIndicatorHolder holder, int position){
        Indicator indicator = indicators.get(position);
        // Selection is set both ways because holders are reused; a recycled tab would otherwise
        // keep its old highlight.
        if(indicator.isSelect) {
            holder.nameText.setSelected(true);
        }
        else{
            holder.nameText.setSelected(false);
        }
        holder.nameText.setText(indicator.name);
        // A new listener on each bind captures this tab's indicator and position.
        holder.nameText.setOnClickListener(new FlightIndicatorClickListener(this, indicator,position));

    }

    public void setClickListener(OnItemClickListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    public void setIndicators(List<Indicator> indicators) {
        this.indicators = indicators;
    }
}
