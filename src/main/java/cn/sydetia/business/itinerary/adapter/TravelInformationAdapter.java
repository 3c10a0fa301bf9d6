/*
 * Shows travel information text from the Notice given by setNotice as a single item, putting
 * notice.value into its text view. Nothing is cached: each bind reads the current notice, so a
 * notice set later shows on the next bind, and a null notice or null value hides the item.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.model.productdetail.Notice;

public class TravelInformationAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private Notice notice;

    public TravelInformationAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // All the travel information is one item.
        return 1;
    }

    public TravelInformationViewHolder createTravelInformationViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_itinerary_product_detail_travel_information, parent, false);
        return new TravelInformationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTravelInformation((TravelInformationViewHolder) holder, position);
    }

    public void bindTravelInformation(TravelInformationViewHolder holder, int position) {
        if (holder instanceof TravelInformationViewHolder) {
            // Only null is checked, so a non-null empty value still shows the item with empty
            // text.
            if (notice != null && notice.value != null) {
                holder.rootView.setVisibility(View.VISIBLE);
                // The text is set on every bind, so a recycled holder never keeps an older
                // notice's text.
                holder.valueText.setText(notice.value);
            } else {
                holder.rootView.setVisibility(View.GONE);
            }
        }
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public static class TravelInformationViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView valueText;

        public TravelInformationViewHolder(View itemView) {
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
        // viewType is ignored; every holder uses the travel information layout.
        return createTravelInformationViewHolder(parent, viewType);
    }
}
