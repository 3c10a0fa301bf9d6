package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Stacks the child adapters with one row per child, and each child is expected to report a single
 * item. A child receives the composite position rather than 0.
 */
public class CompositeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RecyclerView.Adapter> adapters;
    private Context context;

    public CompositeAdapter( Context context,List<RecyclerView.Adapter> adapters) {
       this.adapters = adapters;
        this.context =context;
    }

    @Override
    public int getItemCount() {
        return adapters == null?0:adapters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // View type equals position, so this holder was created by the same child, and the child's
        // cast to its own holder type holds.
        adapters.get(position).onBindViewHolder(holder,position);
    }

    // each position is its own view type, so the view type indexes the child adapter
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return   adapters.get(viewType).onCreateViewHolder(parent,viewType);
    }
}
