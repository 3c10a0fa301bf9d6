/*
 * Renders departure cities in titled groups: each RecyclerView row is one CityList with a title
 * over a grid of its cities. bindGroup styles the title, then gives the grid a new
 * DepartureCityGridAdapter over the group's value list and a CityGroupItemClickListener. That
 * listener calls back into this adapter's listener field with the tapped city, so a single
 * OnCityClickListener hears taps from every group. The first group's title is styled apart from
 * the rest.
 */
package cn.sydetia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.model.departurecity.CityList;
import cn.sydetia.main.model.departurecity.Value;

import com.app.customview.CustomerGridView;

import java.util.List;

public class DepartureListAdapter extends RecyclerView.Adapter {

    private List<CityList> cityGroups;
    private Context context;

    private LayoutInflater inflater;
    /**
     * Package-private so CityGroupItemClickListener can read it; it is read at tap time, so it may
     * be set after the groups are bound.
     */
    OnCityClickListener listener;

    public DepartureListAdapter(Context context, List<CityList> cityGroups) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cityGroups = cityGroups;
    }

    @Override
    public int getItemCount() {
        // A null group list counts as empty and shows no rows.
        return cityGroups == null ? 0 : cityGroups.size();
    }

    public GroupViewHolder newGroupHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_departue_list, parent, false);
        return new GroupViewHolder(view);
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public void bindGroup(GroupViewHolder holder, final int position) {
        CityList list = cityGroups.get(position);
        holder.title.setText(list.name);
        // Position 0 gets colorBackground with DIMEN_30PX left and DIMEN_25PX top padding and no
        // bottom padding; every other title gets colorDivider with DIMEN_5PX above and below. Both
        // branches set colour and padding because a holder recycled from position 0 would
        // otherwise keep its styling.
        if (position == 0) {
            holder.title.setBackgroundColor(context.getResources().getColor(R.color.colorBackground));
            holder.title.setPadding((int) context.getResources().getDimension(R.dimen.DIMEN_30PX),
                    (int) context.getResources().getDimension(R.dimen.DIMEN_25PX), 0, 0);
        } else {
            holder.title.setBackgroundColor(context.getResources().getColor(R.color.colorDivider));
            holder.title.setPadding((int) context.getResources().getDimension(R.dimen.DIMEN_30PX),
                    (int) context.getResources().getDimension(R.dimen.DIMEN_5PX), 0,
                    (int) context.getResources().getDimension(R.dimen.DIMEN_5PX));
        }
        // A new grid adapter is created on every bind, so a recycled row always shows this group's
        // cities rather than the previous group's.
        holder.cityGrid.setAdapter(new DepartureCityGridAdapter(context, list.value));
        holder.cityGrid.setOnItemClickListener(new CityGroupItemClickListener(this));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newGroupHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroup((GroupViewHolder) holder, position);
    }


    public static class GroupViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public CustomerGridView cityGrid;

        public GroupViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.tv_title);
            cityGrid = (CustomerGridView) view.findViewById(R.id.gridview_city);

        }

    }

    /**
     * Receives the Value of a tapped city cell from any group's grid.
     */
    public interface OnCityClickListener {
        void onCityClick(Value city);
    }
}
