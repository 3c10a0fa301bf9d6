/*
 * Title-bar home button for the itinerary confirm screen: it runs the inherited home handling,
 * then the activity's back navigation.
 */
package cn.sydetia.business.order.ui.activity;

import com.app.listener.HomeClickListener;

class ItineraryConfirmBackOption extends HomeClickListener {
    final ItineraryProductOrderConfirmActivity activity;

    ItineraryConfirmBackOption(ItineraryProductOrderConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomeClick() {
        super.onHomeClick();
        activity.onBackPressed();
    }
}
