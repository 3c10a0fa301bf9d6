/*
 * Renders a whole day-by-day itinerary as one RecyclerView item: the list given to setTravelInfos
 * becomes one inflated row per day inside the holder's content layout. Each day row shows a "day
 * N" label and a line of place names mixed with transport icons, built as spannable text. It also
 * shows a stack of text paragraphs and Fresco images from content_ext, and hotel and meal lines
 * that are hidden when empty. The adapter reports exactly one item, and the card is hidden when
 * the list is null or empty. Rows are filled only while the content layout has no children, so
 * once filled, a holder is not rebuilt from a later list.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.model.productdetail.ContentExt;
import cn.sydetia.business.itinerary.model.productdetail.TravelInfo;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TravelDetailAdapter extends RecyclerView.Adapter<TravelDetailAdapter.DetailViewHolder> {

    /**
     * One builder is reused for every image; each image takes a fresh hierarchy from build() with
     * the same fade, scale type and placeholder.
     */
    private final com.facebook.drawee.generic.GenericDraweeHierarchyBuilder hierarchyBuilder;
    /**
     * Holds only the most recently built hierarchy; it is assigned and used within the same loop
     * pass.
     */
    private com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy;

    private LayoutInflater inflater;
    private Context context;

    /**
     * Replaced for each image added, so every image view gets its own params object.
     */
    private LinearLayout.LayoutParams imageLayoutParams;
    /**
     * Shared by all paragraph TextViews in every row; each paragraph gets a bottom margin from the
     * 40px dimen.
     */
    private LinearLayout.LayoutParams textLayoutParams;

    public TravelDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float, and the cast truncates any fraction.
        textLayoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.DIMEN_40PX);
        hierarchyBuilder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(context.getResources());
    }

    /**
     * Null until setTravelInfos is called; onBindViewHolder reads it at bind time.
     */
    private List<TravelInfo> travelInfos;

    @Override
    public int getItemCount() {
        // Always one item: the entire itinerary card, whatever the number of days.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type equals the position, which can only be 0 here.
        return position;
    }

    @Override
    public DetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new DetailViewHolder(inflater.inflate(R.layout.layout_itinerary_product_detail_travel_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(DetailViewHolder holder, int position) {
        if (holder instanceof DetailViewHolder) {
            if (travelInfos != null && travelInfos.size() > 0) {
                holder.rootView.setVisibility(View.VISIBLE);
                // Skips the rebuild on every later bind once rows exist, so rebinding does not
                // inflate the days again.
                if (holder.contentLayout.getChildCount() < 1) {
                    fillDetailItems(holder, (ViewGroup) holder.rootView.getParent());
                }
            } else {
                holder.rootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the holder's content layout, then appends one row per TravelInfo with a 1-based day
     * index; for three entries the rows are labelled with days 1, 2 and 3.
     */
    private void fillDetailItems(DetailViewHolder holder, ViewGroup parent) {
        if (travelInfos != null && travelInfos.size() > 0) {
            holder.contentLayout.removeAllViews();
            for (int i = 0; i < travelInfos.size(); i++) {
                holder.contentLayout.addView(createDetailItemView(parent, travelInfos.get(i), i + 1));
            }
        }
    }

    /**
     * Builds one day row from a single TravelInfo: it sets the day label, the location line, the
     * content paragraphs or images, and the hotel and meal lines, then returns the inflated
     * LinearLayout.
     */
    private View createDetailItemView(ViewGroup parent, TravelInfo info, int index) {
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.layout_itinerary_product_detail_travel_detail_item, parent, false);
        LinearLayout contentLayout = (LinearLayout) view.findViewById(R.id.layout_travel_detail_item_content);
        LinearLayout eatAndLiveLayout = (LinearLayout) view.findViewById(R.id.layout_eat_and_live);

        TextView locationView = (TextView) view.findViewById(R.id.multiple_view_group);
        TextView dayNumView = (TextView) view.findViewById(R.id.tv_day_num);
        TextView stayHotelView = (TextView) view.findViewById(R.id.tv_stay_hotel);
        TextView breakfastView = (TextView) view.findViewById(R.id.tv_breakfast);
        TextView lunchView = (TextView) view.findViewById(R.id.tv_lunch);
        TextView dinnerView = (TextView) view.findViewById(R.id.tv_dinner);

        // index arrives already 1-based from fillDetailItems and fills the the_num_day format
        // string.
        dayNumView.setText(String.format(context.getString(R.string.the_num_day), index));

        // When there are no location entries, the location view keeps the visibility set in the
        // layout.
        if (info.location != null && info.location.size() > 0) {
            locationView.setVisibility(View.VISIBLE);
            setLocationText(info, locationView);
        }

        // Each content_ext entry yields either one paragraph, when its content is non-empty, or
        // else all of its pictures; an entry with both text and pictures shows only the text.
        if (info.content_ext != null && info.content_ext.size() > 0) {
            contentLayout.setVisibility(View.VISIBLE);
            contentLayout.removeAllViews();

            for (int p = 0; p < info.content_ext.size(); p++) {
                ContentExt contentExt = info.content_ext.get(p);
                if (!TextUtils.isEmpty(contentExt.content)) {
                    TextView textView = new TextView(context);
                    // Adds no extra spacing and multiplies line height by 1.5.
                    textView.setLineSpacing(0, 1.5f);
                    textView.setText(contentExt.content);
                    contentLayout.addView(textView, textLayoutParams);
                } else {
                    if (contentExt.content_pic != null && contentExt.content_pic.size() > 0) {
                        for (int k = 0; k < contentExt.content_pic.size(); k++) {
                            String path = contentExt.content_pic.get(k).img;
                            /**
                             * 图片显示样式
                             */
                            hierarchy = hierarchyBuilder.setFadeDuration(300)
                                    .setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP)
                                    .setPlaceholderImage(context.getResources().getDrawable(R.mipmap.pic_default_2_1_little), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP)
                                    .build();
                            // A new SimpleDraweeView per picture, given the hierarchy built just
                            // above for this view alone.
                            SimpleDraweeView draweeView = new SimpleDraweeView(context);
                            draweeView.setHierarchy(hierarchy);
                            cn.sydetia.main.utils.LogUtil.d("" + path);
                            draweeView.setImageURI(path);
                            // Images fill the row's width at a fixed height from the 378px dimen,
                            // with a 30px-dimen gap below each.
                            imageLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) context.getResources().getDimension(R.dimen.DIMEN_378PX));
                            imageLayoutParams.bottomMargin = (int) context.getResources().getDimension(R.dimen.DIMEN_30PX);
                            contentLayout.addView(draweeView, imageLayoutParams);
                        }
                    }
                }

            }


        } else {
            contentLayout.setVisibility(View.GONE);
        }

        // The whole block is hidden only when all four fields are null; if one is non-null but
        // empty, for example breakfast set to "", the block stays visible while every individual
        // line is hidden.
        if (info.stay_hotel == null && info.breakfast == null && info.lunch == null && info.dinner == null) {
            eatAndLiveLayout.setVisibility(View.GONE);
        } else {
            eatAndLiveLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(info.stay_hotel)) {
                stayHotelView.setVisibility(View.VISIBLE);
                // Concatenating with "" yields the field as a plain String for setText.
                stayHotelView.setText("" + info.stay_hotel);
            } else {
                stayHotelView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.breakfast)) {
                breakfastView.setVisibility(View.VISIBLE);
                breakfastView.setText("" + info.breakfast);
            } else {
                breakfastView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.lunch)) {
                lunchView.setVisibility(View.VISIBLE);
                lunchView.setText("" + info.lunch);
            } else {
                lunchView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(info.dinner)) {
                dinnerView.setVisibility(View.VISIBLE);
                dinnerView.setText("" + info.dinner);
            } else {
                dinnerView.setVisibility(View.GONE);
            }
        }

        return view;
    }

    /**
     * Walks the location entries in order and appends "location" text or a "tools" icon, each
     * followed by three spaces, so location "A", tools "plane", location "B" renders as A, plane
     * icon, B with spaces between and after them. Entries of any other type, and tools with no
     * matching icon, add nothing.
     */
    private void setLocationText(TravelInfo info, TextView locationView) {

        SpannableStringBuilder builder = new SpannableStringBuilder();

        for (int i = 0; i < info.location.size(); i++) {
            String type = info.location.get(i).type;
            if ("location".equals(type)) {
                String locationText = info.location.get(i).content;
                builder.append(new SpannableString(locationText));
                builder.append("   ");
            } else if ("tools".equals(type)) {
                int resId;
                switch (info.location.get(i).content) {
                    case "plane"://飞机
                        resId = R.mipmap.icon_plane;
                        break;
                    case "train":
                        resId = R.mipmap.icon_train;
                        break;
                    case "ship":
                        resId = R.mipmap.icon_ship;
                        break;
                    case "bus":
                        resId = R.mipmap.icon_bus;
                        break;
                    case "car":
                        resId = R.mipmap.icon_car;
                        break;
                    case "speedboat":
                        resId = R.mipmap.icon_speedboat;
                        break;
                    default://没有图标
                        // -1 marks "no icon", and the check below then appends nothing for this
                        // entry.
                        resId = -1;
                        break;

                }
                if (resId != -1) {
                    // One space character carries the ImageSpan, so each icon takes one character
                    // in the text.
                    SpannableString span = new SpannableString(" ");//图标占一个字符
                    Drawable d = context.getResources().getDrawable(resId);
                    // Without bounds the drawable has zero size and the ImageSpan would draw
                    // nothing; bounds are set to the icon's intrinsic size.
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    ImageSpan imageSpan = new ImageSpan(d);
                    // EXCLUSIVE_EXCLUSIVE keeps the span from covering text appended right after
                    // it, such as the three spaces.
                    span.setSpan(imageSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.append(span);
                    builder.append("   ");
                }
            }
        }

        locationView.setText(builder);

    }

    /**
     * Only stores the list and does not notify the adapter; the list is read at the next bind.
     */
    public void setTravelInfos(List<TravelInfo> travelInfos) {
        this.travelInfos = travelInfos;
    }

    /**
     * rootView is the whole card, whose visibility toggles on data; contentLayout is the container
     * that receives the day rows.
     */
    public static class DetailViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public LinearLayout contentLayout;

        public DetailViewHolder( View view) {
            super(view);
            rootView = view;
            contentLayout = (LinearLayout) view.findViewById(R.id.layout_travel_detail_content);
        }
    }
}
