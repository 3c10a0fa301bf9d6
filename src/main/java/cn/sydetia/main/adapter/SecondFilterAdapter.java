/*
 * Binds a list of SecondFilter items into RecyclerView rows, each showing the filter title and
 * reflecting its isSelect flag through the row's selected state. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which hand off to the public createHolder and
 * bindHolder. Each bind attaches a SecondFilterClickListener carrying this adapter, the row
 * position and the item. The list can be swapped with setFilters, and a click callback is stored
 * with setListener.
 */
package cn.sydetia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.model.searchresult.SecondFilter;

import com.app.listener.OnItemClickListener;

import java.util.List;

public class SecondFilterAdapter extends RecyclerView.Adapter<SecondFilterAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    List<SecondFilter> filters;

    public SecondFilterAdapter(Context context, List<SecondFilter> filters) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView can ask for the count before any data has
        // been set.
        return filters == null ? 0 : filters.size();
    }

    @Override
    public SecondFilterAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_search_filter_second, parent, false);
        return new ViewHolder(v);
    }

    public void bindHolder(final ViewHolder holder, final int position) {
        final SecondFilter filter = filters.get(position);
        holder.titleText.setText(filter.title);

        // Both branches set the state explicitly because holders are recycled; a row reused from a
        // selected item would otherwise keep its old highlight.
        if (filter.isSelect) {
            holder.rootView.setSelected(true);
        } else {
            holder.rootView.setSelected(false);
        }

        holder.rootView.setOnClickListener(new SecondFilterClickListener(this, position, filter));

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View rootView;

        public TextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            titleText = (TextView) rootView.findViewById(R.id.tv_title);
        }
    }

    OnItemClickListener<SecondFilter> listener;

    public void setListener(OnItemClickListener<SecondFilter> listener) {
        this.listener = listener;
    }

    public void setFilters(List<SecondFilter> filters) {
        this.filters = filters;
    }
}
