/*
 * Lists month labels horizontally from the strings given to setMonths and reports taps to
 * clickListener through MonthClickListener. bindHolder builds each label, treating the last month
 * differently from the rest.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import com.app.listener.OnItemClickListener;

import java.util.List;

public class MonthAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;

    private Context context;

    private List<String> months;

    /**
     * Package-visible so MonthClickListener reads it on each tap; a null listener means taps are
     * ignored.
     */
    OnItemClickListener<String> clickListener;

    public MonthAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MonthHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list means zero rows.
        return months == null ? 0: months.size();
    }

    public MonthHolder createHolder(ViewGroup parent, int viewType){
        View view = inflater.inflate(R.layout.item_product_detail_trip_time, parent, false);
        return new MonthHolder(view);
    }

    public static class MonthHolder extends RecyclerView.ViewHolder {

        public View view;

        public TextView monthText;

        public MonthHolder(View view) {
            super(view);
            this.view = view;
            monthText = (TextView) view.findViewById(R.id.tv_month);

        }
    }

    public void bindHolder(MonthHolder holder, int position){
        String month = months.get(position);
        // The last entry is the month string plus "月"; every other entry is formatted with the
        // item_month resource. For months "3", "4" and "5", only "5" takes the plain "5月" form.
        if(position == months.size()-1){
            holder.monthText.setText(month+"月");
        } else {
            holder.monthText.setText(String.format(context.getString(R.string.item_month), month));
        }
        // A new listener on each bind captures this month string and position.
        holder.view.setOnClickListener(new MonthClickListener(this, month,position));
    }

    public void setClickListener(OnItemClickListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Stores the list only; the caller refreshes the adapter before the new months show.
     */
    public void setMonths(List<String> months) {
        this.months = months;
    }
}
