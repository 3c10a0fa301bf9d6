/*
 * Shows one row explaining what a price includes and what it leaves out, built from two Contain
 * values set through setContain and setNoContain. The list always has exactly one item.
 * createHolder inflates the row and finds a layout and a text view for each half. bindHolder hides
 * the whole row when neither value carries text, and otherwise shows each half only when its own
 * value is present.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.model.productdetail.Contain;

public class CostsExplainAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;

    private Context context;

    /**
     * Both halves use the Contain type; noContain holds the excluded items. Either may stay null,
     * which hides only its own half unless both are missing.
     */
    private Contain contain;
    private Contain noContain;

    public CostsExplainAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CostsHolder)holder, position);
    }

    /**
     * One view type per position; with a single item the only type is 0.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public CostsHolder createHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.layout_itinerary_product_detail_costs_explain, parent, false);
        return new CostsHolder(view);
    }

    public static class CostsHolder extends RecyclerView.ViewHolder {

        public View view;
        public LinearLayout containLayout;
        public LinearLayout noContainLayout;
        public TextView containText;
        public TextView noContainText;
        public CostsHolder(View view) {
            super(view);
            this.view = view;
            containLayout = (LinearLayout)view.findViewById(R.id.layout_costs_contain);
            noContainLayout = (LinearLayout)view.findViewById(R.id.layout_costs_no_contain);
            containText = (TextView)view.findViewById(R.id.tv_contain);
            noContainText = (TextView)view.findViewById(R.id.tv_no_contain);
        }
    }

    public void bindHolder(CostsHolder holder, int position){
        if(holder instanceof CostsHolder){
            // The row disappears only when both values are null or lack text. For example, contain
            // set and noContain null shows the row with just the included half.
            if((contain == null || contain.value == null)&&(noContain == null || noContain.value==null)){
                holder.view.setVisibility(View.GONE);
            } else {
                holder.view.setVisibility(View.VISIBLE);
                // Each half sets VISIBLE as well as GONE, so a view hidden on an earlier bind
                // comes back once its value arrives.
                if(contain != null && contain.value != null){
                    holder.containLayout.setVisibility(View.VISIBLE);
                    holder.containText.setText(contain.value);
                }else{
                    holder.containLayout.setVisibility(View.GONE);
                }
                if(noContain != null && noContain.value !=null){
                    holder.noContainLayout.setVisibility(View.VISIBLE);
                    holder.noContainText.setText(noContain.value);
                }else{
                    holder.noContainLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Setters only store the value; the caller must refresh the adapter before bindHolder shows
     * it.
     */
    public void setContain(Contain contain) {
        this.contain = contain;
    }

    public void setNoContain(Contain noContain) {
        this.noContain = noContain;
    }
}
