/*
 * Shows the refund policy text from the Rule given by setRule as a single item, putting rule.value
 * into its text view. Nothing is cached: each bind reads the current rule, so a rule set later
 * shows on the next bind, and a null rule or null value hides the item.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.model.productdetail.Rule;

public class RefundPolicyAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private Rule rule;

    public RefundPolicyAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The whole policy is one item.
        return 1;
    }

    public RefundPolicyViewHolder createRefundPolicyViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_itinerary_product_detail_refund_policy, parent, false);
        return new RefundPolicyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRefundPolicy((RefundPolicyViewHolder) holder, position);
    }

    public void bindRefundPolicy(RefundPolicyViewHolder holder, int position) {
        if (holder instanceof RefundPolicyViewHolder) {
            // Only null is checked, so a non-null empty value still shows the item with empty
            // text.
            if (rule != null && rule.value != null) {
                holder.rootView.setVisibility(View.VISIBLE);
                // The text is set on every bind, so a recycled holder never keeps an older rule's
                // text.
                holder.valueText.setText(rule.value);
            } else {
                holder.rootView.setVisibility(View.GONE);
            }
        }
    }

    public void setRule(Rule rule) {
        this.rule = rule;
    }

    public static class RefundPolicyViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView valueText;

        public RefundPolicyViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            valueText = (TextView) itemView.findViewById(R.id.tv_value);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0 with a single item.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every holder uses the refund policy layout.
        return createRefundPolicyViewHolder(parent, viewType);
    }
}
