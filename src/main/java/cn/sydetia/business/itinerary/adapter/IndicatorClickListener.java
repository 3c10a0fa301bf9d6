/*
 * Forwards a tap on an indicator to the adapter's click listener, passing the name and position
 * captured at bind time. If no listener is set at tap time, the tap does nothing.
 */
package cn.sydetia.business.itinerary.adapter;

import android.view.View;

class IndicatorClickListener implements View.OnClickListener {


   final IndicatorAdapter adapter;

    final   String name ;
    final  int position ;
    IndicatorClickListener(IndicatorAdapter adapter,String name,int position ){
        this.adapter =adapter;
        this.name = name;
        this.position =position;
    }

    @Override
    public void onClick(View v) {
        if(adapter.clickListener != null){
            adapter.clickListener.onItemClick(name,position);
        }
    }
}
