package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stacks the child adapters with one row per child, and each child is expected to report a single
 * item. A child receives the composite position rather than 0.
 */
public class CompositeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RecyclerView.Adapter> adapters;
    /**
     * The children as first given. A child later removed from adapters keeps its index here, so a
     * view type always names the same child.
     */
    private List<RecyclerView.Adapter> allAdapters;
    private Context context;

    public CompositeAdapter( Context context,List<RecyclerView.Adapter> adapters) {
       this.adapters = adapters;
       this.allAdapters = new ArrayList<>(adapters);
        this.context =context;
    }

    @Override
    public int getItemCount() {
        return adapters == null?0:adapters.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type names the child, so this holder was created by the same child, and the
        // child's cast to its own holder type holds.
        adapters.get(position).onBindViewHolder(holder,position);
    }

    // each child is its own view type, its index in allAdapters
    @Override
    public int getItemViewType(int position) {
        return allAdapters.indexOf(adapters.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return   allAdapters.get(viewType).onCreateViewHolder(parent,viewType);
    }
}
