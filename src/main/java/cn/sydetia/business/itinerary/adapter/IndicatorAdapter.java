/*
 * Lists indicator names, one item per Indicator, each showing its name and selected state. When
 * tapped, an item reports its name and position to the listener set with setClickListener. The
 * list is given at construction and read on each bind, and a null list gives no items. Taps go
 * through IndicatorClickListener, which reads clickListener at tap time, so the listener can be
 * set after binding.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.model.productdetail.Indicator;

import com.app.listener.OnItemClickListener;

import java.util.List;

public class IndicatorAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<Indicator> indicators;
    /**
     * Package-private so IndicatorClickListener can read it when a tap happens; while it is null,
     * taps do nothing.
     */
    OnItemClickListener<String> clickListener;

    public IndicatorAdapter(Context context,List<Indicator> indicators) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.indicators =indicators;
    }

    @Override
    public int getItemCount() {
        return indicators == null?0:indicators.size();
    }

    public IndicatorViewHolder createIndicatorViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_product_detail_indicator, parent, false);
        return new IndicatorViewHolder(view);
    }

    /**
     * 显示指标
     */
    public void bindIndicator(final IndicatorViewHolder holder, int position) {
        // An indicator with an empty name is hidden, and the early return skips its selection,
        // text and click listener.
        Indicator indicator = indicators.get(position);
        final String  name= indicator.name;
        if(TextUtils.isEmpty(name)){
            holder.layout.setVisibility(View.GONE);
            return ;
        }


        // Visibility is reset here because a recycled holder may have been hidden for an empty
        // name.
        holder.layout.setSelected(indicator.isSelect);
        holder.layout.setVisibility(View.VISIBLE);
        holder.nameText.setText(name);
        // A fresh listener on each bind captures this item's name and position as they are at bind
        // time.
        holder.layout.setOnClickListener(new IndicatorClickListener(this,name,position));
    }

    public void setClickListener(OnItemClickListener<String> itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIndicator((IndicatorViewHolder) holder, position);
    }

    public static class IndicatorViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RelativeLayout layout;
        public TextView nameText;

        public IndicatorViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            nameText = (TextView) itemView.findViewById(R.id.tv_indicator);
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIndicatorViewHolder(parent, viewType);
    }
}
