/*
 * Raises the TripTimeAdapter's TripTimeClickListener when the whole card is tapped, and does
 * nothing while no listener is set.
 */
package cn.sydetia.business.itinerary.adapter;

import android.view.View;

class TripTimeMoreClickListener implements View.OnClickListener {


    final TripTimeAdapter adapter;

    TripTimeMoreClickListener(TripTimeAdapter tripTimeAdapter) {
        adapter = tripTimeAdapter;
    }


    @Override
    public void onClick(View v) {
        if(adapter.listener != null){
            adapter.listener.onClick();
        }
    }
}
