/*
 * Supplies the cells of one group's city grid, each a text view that shows a city and is selected
 * when that city's isSelect flag is set. getView recycles cells through a GridCityViewHolder kept
 * in the view's tag. It also tags the text view with its Value so CityGroupItemClickListener can
 * recover the city from a tapped cell.
 */
package cn.sydetia.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.model.departurecity.Value;

import java.util.List;

public class DepartureCityGridAdapter extends BaseAdapter {

    private List<Value> cities;
    private Context context;

    public DepartureCityGridAdapter(Context context, List<Value> cities) {
        this.context = context;
        this.cities = cities;
    }

    public Value getCity(int position) {
        // Returns null when no list was given; with a list, an out-of-range position throws from
        // List.get.
        return cities == null ? null : cities.get(position);
    }

    @Override
    public int getCount() {
        return cities == null ? 0 : cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridCityViewHolder holder;
        // Only a new cell is inflated and has its text view looked up; a recycled convertView
        // already carries its holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_departure_gridview_item, parent, false);
            holder = new GridCityViewHolder();
            holder.cityName = (TextView) convertView.findViewById(R.id.tv_city);
            convertView.setTag(holder);
        } else {
            holder = (GridCityViewHolder) convertView.getTag();
        }

        holder.cityName.setText(cities.get(position).n);
        // The Value stored here is what CityGroupItemClickListener reads back when this cell is
        // tapped.
        holder.cityName.setTag(cities.get(position));
        // Both branches set the selection state because a recycled cell would otherwise keep the
        // state of the city it showed before.
        if (cities.get(position).isSelect) {
            holder.cityName.setSelected(true);
        } else {
            holder.cityName.setSelected(false);
        }

        return convertView;
    }

    public static class GridCityViewHolder {
        TextView cityName;
    }

}
