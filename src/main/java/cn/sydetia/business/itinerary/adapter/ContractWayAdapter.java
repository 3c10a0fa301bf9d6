/*
 * Shows one contract-method row in a RecyclerView that always holds exactly one item. createHolder
 * inflates the row and keeps its value TextView. bindHolder fills that view from the Mode stored
 * by setMode. The row is hidden when no mode, or no mode value, has been set.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.model.productdetail.Mode;

/**
 * 合同方式
 */
public class ContractWayAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflater;

    private Context context;

    private Mode mode;

    public ContractWayAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ContractWayHolder)holder, position);
    }

    /**
     * Each position becomes its own view type; with the single item the only type ever requested
     * is 0.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public ContractWayHolder createHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.layout_itinerary_product_detail_contract_way, parent, false);
        return new ContractWayHolder(view);
    }

    public static class ContractWayHolder extends RecyclerView.ViewHolder {

        public View view;

        public TextView valueView;

        public ContractWayHolder(View view) {
            super(view);
            this.view = view;
            valueView = (TextView)view.findViewById(R.id.tv_value);
        }
    }

    public void bindHolder(ContractWayHolder holder, int position){
        if(holder instanceof ContractWayHolder){
            // GONE rather than INVISIBLE, so an unset mode leaves no empty gap where the row would
            // be.
            if(mode == null || mode.value == null){
                holder.view.setVisibility(View.GONE);
            } else {
                holder.view.setVisibility(View.VISIBLE);
                holder.valueView.setText(mode.value);
            }
        }
    }

    /**
     * Only stores the reference; nothing is redrawn until the caller notifies the adapter, after
     * which bindHolder reads the new value.
     */
    public void setMode(Mode mode) {
        this.mode = mode;
    }
}
