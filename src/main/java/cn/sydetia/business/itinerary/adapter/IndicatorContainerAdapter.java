/*
 * Wraps an IndicatorAdapter in a single item that holds a horizontal RecyclerView. Each bind gives
 * the nested view a new horizontal LinearLayoutManager, marks it fixed-size and attaches the
 * shared adapter. It then stores that view so getRecyclerView can hand it to callers; before the
 * first bind, getRecyclerView returns null.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sydetia.R;

public class IndicatorContainerAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;
    /**
     * Public; this one instance is attached to every nested view this adapter binds.
     */
    public IndicatorAdapter adapter;
    /**
     * The nested view from the most recent bind; null until the first one.
     */
    private RecyclerView recyclerView;

    public IndicatorContainerAdapter(Context context,IndicatorAdapter adapter) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public IndicatorContainerViewHolder createIndicatorContainerViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_itinerary_product_detail_indicator, parent, false);
        return new IndicatorContainerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIndicatorContainer((IndicatorContainerViewHolder) holder, position);
    }

    public void bindIndicatorContainer(final IndicatorContainerViewHolder holder, int position) {
        if (holder instanceof IndicatorContainerViewHolder) {


                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.recyclerView.setLayoutManager(layoutManager);
                // Tells the nested RecyclerView that adapter changes don't alter its own size, so
                // it need not relayout itself for them.
                holder.recyclerView.setHasFixedSize(true);
                holder.recyclerView.setAdapter(adapter);
            recyclerView = holder.recyclerView;

        }
    }



    public static class IndicatorContainerViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        public IndicatorContainerViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView)itemView.findViewById(R.id.rv);
        }
    }



    @Override
    public int getItemViewType(int position) {
        // Always 0 with a single item.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIndicatorContainerViewHolder(parent, viewType);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
