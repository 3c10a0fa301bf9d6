/*
 * Shows a flat list of search-result cities in a RecyclerView, one text row per Value, and reports
 * row taps through an OnItemClickListener<Value>. setCities swaps the backing list,
 * onCreateViewHolder and onBindViewHolder delegate to newCityHolder and bindCity, and bindCity
 * gives each bound row a fresh CityClickListener that reads listener when tapped.
 */
package cn.sydetia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.model.departurecity.Value;

import com.app.listener.OnItemClickListener;

import java.util.List;

public class CitySearchAdapter extends RecyclerView.Adapter {

    private List<Value> cities;
    private Context context;

    private LayoutInflater inflater;
    /**
     * Package-private so CityClickListener can reach it at tap time; null means taps are ignored.
     */
    OnItemClickListener<Value> listener;

    public CitySearchAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Before setCities is called the list is null and counts as empty, so the RecyclerView
        // draws no rows.
        return cities == null ? 0 : cities.size();
    }

    public CityViewHolder newCityHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_departure_search_result_city, parent, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCity((CityViewHolder) holder, position);
    }

    public void bindCity(CityViewHolder holder, int position) {

        Value value = cities.get(position);
        holder.cityName.setText(value.n);
        // A new listener is set on every bind because recycled rows move between positions, and an
        // older listener would still carry the previous city and position.
        holder.itemView.setOnClickListener(new CityClickListener(this, value, position));

    }

    public void setOnCityClickListener(OnItemClickListener<Value> listener) {
        this.listener = listener;
    }


    /**
     * Only the reference is stored and no change is notified, so the rows on screen update only
     * after a notify call on the adapter.
     */
    public void setCities(List<Value> cities) {
        this.cities = cities;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newCityHolder(parent, viewType);
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView cityName;

        public CityViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.cityName = (TextView) itemView.findViewById(R.id.tv_item_city_name);
        }

    }

}
