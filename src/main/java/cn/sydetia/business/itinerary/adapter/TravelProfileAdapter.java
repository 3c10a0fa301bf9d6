/*
 * Shows a single trip-profile card with departure cities and destinations, each joined with "/",
 * plus an optional highlight line. The three setters only store their values without notifying the
 * adapter, and onBindViewHolder reads them when it runs. A null city list leaves its text view as
 * it was, an empty list sets empty text, and the highlight section shows only when the Light and
 * its value are both non-null.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.model.productdetail.DepartureCity;
import cn.sydetia.business.itinerary.model.productdetail.Destination;
import cn.sydetia.business.itinerary.model.productdetail.Light;

import java.util.List;

public class TravelProfileAdapter extends RecyclerView.Adapter<TravelProfileAdapter.ProfileViewHolder> {

    private LayoutInflater inflater;
    private List<DepartureCity> departureCities;
    private List<Destination> destinations;
    private Light light;
    private Context context;

    public TravelProfileAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Always one item, the single profile card.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type equals the position, which is always 0 here.
        return position;
    }

    @Override
    public ProfileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the view itself.
        return new ProfileViewHolder(inflater.inflate(R.layout.layout_itinerary_product_detail_travel_profile, parent, false));
    }

    @Override
    public void onBindViewHolder(ProfileViewHolder holder, int position) {
        if (holder instanceof ProfileViewHolder) {
            // Skipped entirely when null, so the text view keeps whatever it already shows.
            if (departureCities != null) {
                StringBuilder departureCity = new StringBuilder();
                for (int i = 0; i < departureCities.size(); i++) {
                    // The first name is written bare and each later one is prefixed with "/";
                    // cities A, B and C become "A/B/C".
                    if (i == 0) {
                        departureCity.append(departureCities.get(i).name);
                    } else {
                        departureCity.append("/").append(departureCities.get(i).name);
                    }
                }
                holder.departureCityView.setText(departureCity.toString());
            }
            // Destinations are joined the same way as departure cities.
            if (destinations != null) {
                StringBuilder destCity = new StringBuilder();
                for (int i = 0; i < destinations.size(); i++) {
                    if (i == 0) {
                        destCity.append(destinations.get(i).name);
                    } else {
                        destCity.append("/").append(destinations.get(i).name);
                    }
                }
                holder.destCityView.setText(destCity.toString());
            }
            // The highlight layout is shown only when there is a value; otherwise the whole
            // section is removed from layout with GONE.
            if (light != null && light.value != null) {
                holder.travelLightView.setText(light.value);
                holder.travelLightLayout.setVisibility(View.VISIBLE);
            } else {
                holder.travelLightLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Like the other setters, this only stores the value, and the next bind picks it up.
     */
    public void setLight( Light light) {
        this.light = light;
    }

    public void setDepartureCities( List<DepartureCity> departureCities) {
        this.departureCities = departureCities;
    }

    public void setDestinations( List<Destination> destinations) {
        this.destinations = destinations;
    }

    /**
     * Holds the views found once per inflated card, so binding avoids repeated findViewById calls.
     */
    public static class ProfileViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView departureCityView;
        public TextView destCityView;
        public TextView travelLightView;
        public LinearLayout travelLightLayout;
        public LinearLayout cityLayout;

        public ProfileViewHolder( View view) {
            super(view);
            rootView = view;
            departureCityView = (TextView) view.findViewById(R.id.tv_departure_city);
            destCityView = (TextView) view.findViewById(R.id.tv_dest_city);
            travelLightView = (TextView) view.findViewById(R.id.tv_travel_light);
            travelLightLayout = (LinearLayout) view.findViewById(R.id.layout_travel_light);
            cityLayout = (LinearLayout) view.findViewById(R.id.layout_city);
        }
    }
}
