/*
 * Shows one tips card holding the prompt text, and hides the card when no prompt or prompt value
 * is set. setPrompt only stores the value, and the next bind reads it.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.model.productdetail.Prompt;

public class TravelTipsAdapter extends RecyclerView.Adapter<TravelTipsAdapter.TipsViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    private Prompt prompt;

    public TravelTipsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Always one item, the tips card.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public TipsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TipsViewHolder(inflater.inflate(R.layout.layout_itinerary_product_detail_travel_tips, null));
    }

    @Override
    public void onBindViewHolder(TipsViewHolder holder, int position) {
        if (holder instanceof TipsViewHolder) {
            // A null prompt or a null value hides the whole card, while an empty value still shows
            // it.
            if (prompt != null && prompt.value != null) {
                holder.rootView.setVisibility(View.VISIBLE);
                holder.valueView.setText(prompt.value);
            } else {
                holder.rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does not notify the adapter; the stored prompt takes effect at the next bind.
     */
    public void setPrompt(Prompt prompt) {
        this.prompt = prompt;
    }

    public static class TipsViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView valueView;

        public TipsViewHolder(View view) {
            super(view);
            rootView = view;
            valueView = (TextView) view.findViewById(R.id.tv_value);
        }
    }
}
