/*
 * Shows a list of hotels as one RecyclerView item whose content layout gets one inflated row per
 * hotel. Each row fills its name, room, address, facility text and image only when present, and
 * draws stars from the level. The list comes in through setHotels and is read when the item is
 * bound; with no list or an empty one the whole item is hidden. Rows are built only on a bind that
 * finds the content layout empty, and later binds just switch visibility.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.model.productdetail.Hotel;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class HotelAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Hotel> hotels;

    public HotelAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Builds one row for a hotel. With attachToRoot false, parent only supplies the inflated row's
     * layout params, and the caller adds the row to the content layout. Each optional field is
     * hidden when empty, so a row shows only the data it has, and each shown text gets a fixed
     * label in front.
     */
    private View createHotelItemView(ViewGroup parent, Hotel hotel) {
        LinearLayout rootView = (LinearLayout) inflater.inflate(R.layout.layout_itinerary_product_detail_hotel_item, parent, false);

        LinearLayout starLayout = (LinearLayout) rootView.findViewById(R.id.layout_star);
        TextView cn_nameText = (TextView) rootView.findViewById(R.id.tv_hotel_cn_name);
        TextView roomText = (TextView) rootView.findViewById(R.id.tv_room);
        TextView cn_addressText = (TextView) rootView.findViewById(R.id.tv_cn_address);
        TextView facilityText = (TextView) rootView.findViewById(R.id.tv_facility);
        SimpleDraweeView hotelImg = (SimpleDraweeView) rootView.findViewById(R.id.sdv);

        if (!TextUtils.isEmpty(hotel.cn_name)) {
            cn_nameText.setVisibility(View.VISIBLE);
            cn_nameText.setText(hotel.cn_name);
        } else {
            cn_nameText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(hotel.room)) {
            roomText.setVisibility(View.VISIBLE);
            roomText.setText("房型：" + hotel.room);
        } else {
            roomText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(hotel.cn_address)) {
            cn_addressText.setVisibility(View.VISIBLE);
            cn_addressText.setText("地址：" + hotel.cn_address);
        } else {
            cn_addressText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(hotel.facility)) {
            facilityText.setVisibility(View.VISIBLE);
            facilityText.setText("介绍：" + hotel.facility);
        } else {
            facilityText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(hotel.hotel_img)) {
            hotelImg.setVisibility(View.VISIBLE);
            hotelImg.setImageURI(hotel.hotel_img);
        } else {
            hotelImg.setVisibility(View.GONE);
        }

        try {
            // Any exception here, including a level that can't be turned into a float, hides the
            // star row instead of failing the whole row.
            float stars = Float.valueOf(hotel.level);
            if (stars > 0) {
                // Clears the freshly inflated star layout so it holds only the icons added below.
                starLayout.removeAllViews();
                // Truncation gives the count of full stars. For example, 3.5 gives num 3, and
                // since 3.5 > 3 the row gets three full stars and one half. A level of 4.0 gives
                // four full stars, and 0.5 gives no full star and one half.
                int num = (int) stars;
                starLayout.setVisibility(View.VISIBLE);
                // Each star is a square DIMEN_32PX on a side with DIMEN_10PX to its right, and one
                // params object is shared by every star icon.
                int width = (int) context.getResources().getDimension(R.dimen.DIMEN_32PX);
                int height = width;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
                params.rightMargin = (int) context.getResources().getDimension(R.dimen.DIMEN_10PX);
                // a fractional level adds a half star after the full ones
                if (stars > num) {
                    for (int i = 0; i < num; i++) {
                        ImageView imgStar = new ImageView(context);
                        imgStar.setBackgroundResource(R.mipmap.icon_star_full);
                        starLayout.addView(imgStar, params);
                    }

                    ImageView imgStar = new ImageView(context);
                    imgStar.setBackgroundResource(R.mipmap.icon_star_half);
                    starLayout.addView(imgStar, params);
                } else {
                    for (int i = 0; i < num; i++) {
                        ImageView imgStar = new ImageView(context);
                        imgStar.setBackgroundResource(R.mipmap.icon_star_full);
                        starLayout.addView(imgStar, params);
                    }
                }
            } else {
                // A level of zero or below shows no stars.
                starLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            starLayout.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Clears, then refills the content layout with a row per hotel in list order. For a null or
     * empty list it does nothing, leaving any old rows.
     */
    private void bindHotels(HotelViewHolder holder, ViewGroup parent) {
        if (hotels != null && hotels.size() > 0) {
            holder.contentLayout.removeAllViews();
            for (int i = 0; i < hotels.size(); i++) {
                holder.contentLayout.addView(createHotelItemView(parent, hotels.get(i)));
            }
        }
    }

    @Override
    public int getItemCount() {
        // The whole hotel list is a single item; its rows live inside that item's content layout
        // rather than as separate adapter positions.
        return 1;
    }

    public HotelViewHolder createHotelViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_itinerary_product_detail_hotel, parent, false);
        return new HotelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Expects a holder made by createHotelViewHolder; any other holder type fails the cast.
        bindHotelHolder((HotelViewHolder) holder, position);
    }

    public void bindHotelHolder(HotelViewHolder holder, int position) {
        if (holder instanceof HotelViewHolder) {
            if (hotels != null && hotels.size() > 0) {
                holder.rootView.setVisibility(View.VISIBLE);
                // Rows are built only into an empty content layout, so a holder that already has
                // rows keeps them even if setHotels has since changed the list.
                if(holder.contentLayout.getChildCount() <1){
                    bindHotels(holder, (ViewGroup)holder.rootView.getParent());
                }
            } else {
                holder.rootView.setVisibility(View.GONE);
            }
        }
    }

    public void setHotels(List<Hotel> hotels) {
        this.hotels = hotels;
    }

    public static class HotelViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public LinearLayout contentLayout;

        public HotelViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            contentLayout = (LinearLayout) itemView.findViewById(R.id.layout_hotel_detail_content);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With one item, the position, and so the view type, is always 0.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every holder uses the same hotel section layout.
        return createHotelViewHolder(parent, viewType);
    }
}
