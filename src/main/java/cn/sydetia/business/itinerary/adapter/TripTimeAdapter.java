/*
 * Shows one trip-time card holding a horizontal month list, and routes its clicks. The constructor
 * casts the context to ProductDetailActivity, so the adapter can only be built with that activity.
 * Taps on the card or on any month call the TripTimeClickListener from setListener, while a tap on
 * the line view calls the activity's goToOrderFill. setMonths passes the months on to the inner
 * MonthAdapter.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.ui.ProductDetailActivity;

import java.util.List;

public class TripTimeAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;

    /**
     * Created once in the constructor; every bind attaches this same instance to the month list.
     */
    public MonthAdapter monthAdapter;

    ProductDetailActivity activity;


    private List<String> months;

    /**
     * Package-visible so the month and card click listeners read it when a tap arrives; while it
     * is null those taps do nothing.
     */
    TripTimeClickListener listener;

    public void setListener(TripTimeClickListener listener) {
        this.listener = listener;
    }

    public TripTimeAdapter(Context context){

        this.inflater = LayoutInflater.from(context);
        activity = (ProductDetailActivity) context;
        monthAdapter = new MonthAdapter(activity);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TripTimeHolder)holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public TripTimeHolder createHolder(ViewGroup parent, int viewType){
        // Inflated with a null parent, so no parent layout parameters are generated for the root.
        // The line view's listener is attached here, once per created view.
        View view = inflater.inflate(R.layout.layout_itinerary_product_detail_trip_time, null);
        view.findViewById(R.id.line_view).setOnClickListener(new TripTimeLineClickListener(this));
        return new TripTimeHolder(view);
    }

    public static class TripTimeHolder extends RecyclerView.ViewHolder {

        public View view;
        public RecyclerView monthList;

        public TripTimeHolder(View view) {
            super(view);
            this.view = view;
            monthList = (RecyclerView) view.findViewById(R.id.rv_trip_time);
        }
    }

    public void bindHolder(TripTimeHolder holder, int position){
        if(holder instanceof TripTimeHolder){
            LinearLayoutManager monthMgr = new LinearLayoutManager(activity);
            monthMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.monthList.setLayoutManager(monthMgr);
            holder.monthList.setHasFixedSize(true);
            holder.monthList.setAdapter(monthAdapter);
            // Month taps drop the month and position and only raise the shared trip-time listener.
            monthAdapter.setClickListener(new TripTimeItemClickListener(this));
            holder.view.setOnClickListener(new TripTimeMoreClickListener(this));
        }
    }

    /**
     * Passes the months to the inner month list; the caller must refresh before they appear.
     */
    public void setMonths(List<String> months) {
        this.months = months;
        monthAdapter.setMonths(months);
    }

    public interface TripTimeClickListener{
        void onClick();
    }
}
