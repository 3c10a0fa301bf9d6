/*
 * Passes the organization's tel_400 and tel_400_turn to PhoneHelper.callPhone, reading the header
 * adapter's basic when tapped. A null basic does nothing, and any exception, such as one from a
 * null organization, is dropped.
 */
package cn.sydetia.business.itinerary.adapter;

import android.view.View;

import cn.sydetia.main.utils.PhoneHelper;

class PhoneClickListener implements View.OnClickListener{

    final ProductHeaderAdapter adapter;
    PhoneClickListener(ProductHeaderAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        try{
            if (adapter.basic != null) {
                PhoneHelper.callPhone(adapter.context, adapter.basic.organization.tel_400, adapter.basic.organization.tel_400_turn);
            }
        }catch (Exception e){

        }
    }
}
