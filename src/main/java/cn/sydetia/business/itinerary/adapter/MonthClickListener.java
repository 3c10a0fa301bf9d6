/*
 * Forwards a month tap to the owning MonthAdapter's clickListener, with the month string and
 * position captured when the row was bound; it does nothing if no listener is set.
 */
package cn.sydetia.business.itinerary.adapter;

import android.view.View;

class MonthClickListener implements View.OnClickListener {
    private final MonthAdapter adapter;

    private final int position;

    private final String month;

    MonthClickListener(MonthAdapter monthAdapter, String month, int position) {
        adapter = monthAdapter;
        this.month = month;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.clickListener != null){
            adapter.clickListener.onItemClick(month, position);
        }
    }
}
