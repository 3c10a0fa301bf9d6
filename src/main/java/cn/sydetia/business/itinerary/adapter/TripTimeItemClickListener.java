/*
 * Turns any month tap into a call on the TripTimeAdapter's TripTimeClickListener, dropping which
 * month was tapped; nothing happens while no listener is set.
 */
package cn.sydetia.business.itinerary.adapter;

import com.app.listener.OnItemClickListener;

class TripTimeItemClickListener implements OnItemClickListener<String>{
    final TripTimeAdapter adapter;

    TripTimeItemClickListener(TripTimeAdapter tripTimeAdapter) {
        adapter = tripTimeAdapter;
    }


    @Override
    public void onItemClick(String month, int position){
        if(adapter.listener != null){
            adapter.listener.onClick();
        }
    }
}
