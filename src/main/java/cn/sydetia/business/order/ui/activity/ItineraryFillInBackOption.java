/*
 * Title-bar home button for the itinerary fill-in screen: it runs the inherited home handling,
 * then the activity's back navigation.
 */
package cn.sydetia.business.order.ui.activity;

import com.app.listener.HomeClickListener;

class ItineraryFillInBackOption extends HomeClickListener {
    final ItineraryProductOrderFillInActivity activity;

    ItineraryFillInBackOption(ItineraryProductOrderFillInActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomeClick() {
        super.onHomeClick();
        activity.onBackPressed();
    }
}
