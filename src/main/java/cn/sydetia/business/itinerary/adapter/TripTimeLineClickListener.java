/*
 * Sends a tap on the card's line view straight to the activity's goToOrderFill, with no listener
 * check.
 */
package cn.sydetia.business.itinerary.adapter;

import android.view.View;

class TripTimeLineClickListener implements View.OnClickListener {


    final TripTimeAdapter adapter;

    TripTimeLineClickListener(TripTimeAdapter tripTimeAdapter) {
        adapter = tripTimeAdapter;
    }


    @Override
    public void onClick(View v) {
        adapter.activity.goToOrderFill();
    }
}
