/*
 * Shows first-level filters by name in a RecyclerView and keeps one of them selected. Each bind
 * attaches a FilterClickListener holding the row's position. That listener reads the
 * package-private filters and listener fields, rewrites every filter's isSelect flag, refreshes
 * the list and then reports the click.
 */
package cn.sydetia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.model.searchresult.FirstFilter;

import com.app.listener.OnItemClickListener;

import java.util.List;

/**
 * 筛选列表
 */
public class FilterAdapter extends RecyclerView.Adapter {

    /**
     * Package-private so FilterClickListener can change isSelect on these same objects.
     */
    List<FirstFilter> filters;
    private LayoutInflater inflater;
    OnItemClickListener<FirstFilter> listener;
    private Context context;

    public FilterAdapter(Context context, List<FirstFilter> filters) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.filters = filters;
    }

    @Override
    public int getItemCount() {
        return filters == null ? 0 : filters.size();
    }

    public FilterViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the parent's layout params apply; the
        // RecyclerView attaches it itself.
        View v = inflater.inflate(R.layout.item_search_filter_first, parent, false);
        return new FilterViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((FilterViewHolder)holder, position);
    }

    public void bindHolder(FilterViewHolder holder, int position) {
        FirstFilter filter = filters.get(position);
        holder.titleView.setText(filter.name);

        // Both branches set the state because holders are reused; a row recycled from a selected
        // item would otherwise keep its highlight.
        if (filter.isSelect) {
            holder.rootView.setSelected(true);
        } else {
            holder.rootView.setSelected(false);
        }

        // A new listener per bind captures the current position; since each click rebinds every
        // row, the positions stay current.
        holder.rootView.setOnClickListener(new FilterClickListener(this, position, filter));
    }

    public void setOnItemClickListener(OnItemClickListener<FirstFilter> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class FilterViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleView;


        public FilterViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

}
