/*
 * Fills a single header item from the Basic set with setBasic: image, type, product code, title,
 * sale price, a struck-through market price, tags, the providing organization and its phone
 * number. Binding reads basic at that moment and returns without touching the views while it is
 * null. The phone line joins the organization name and a colored number into one text. A tap on
 * that line goes to PhoneClickListener, which reads this adapter's context and basic at tap time.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.model.productdetail.Basic;
import cn.sydetia.main.utils.PhoneHelper;

import com.app.wiget.MultipleTextViewGroup;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ProductHeaderAdapter extends RecyclerView.Adapter {
    /**
     * context and basic are package-private because PhoneClickListener reads them when tapped.
     */
    Context context;
    private LayoutInflater inflater;
    Basic basic;

    public ProductHeaderAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public ProductHeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_itinerary_product_detail_header_view, parent, false);
        return new ProductHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((ProductHeaderViewHolder) holder, position);
    }

    public void bindHeader(final ProductHeaderViewHolder holder, int position) {
        if (holder instanceof ProductHeaderViewHolder) {
            // A null basic leaves the holder showing whatever it showed before.
            if (basic == null)
                return;

            holder.headerImage.setImageURI(basic.image);
            holder.typeText.setText(basic.productTypeName);
            holder.codeText.setText(String.format(context.getString(R.string.product_code), basic.productId));
            holder.titleText.setText(basic.productName);
            holder.priceText.setText(PhoneHelper.formatFloat(basic.sale_price));

            // The market price shows only when it is above the sale price. A base price of 199
            // with a sale price of 159 shows it; equal prices hide it.
            if (basic.base_price > basic.sale_price) {
                holder.marketPriceText.setVisibility(View.VISIBLE);
                holder.marketPriceText.setText(String.format(context.getString(R.string.market_price), PhoneHelper.formatFloat(basic.base_price)));
            } else {
                holder.marketPriceText.setVisibility(View.GONE);
            }

            // Tag names are collected in list order and given to the tag group as its texts; a
            // null or empty tag list hides the group.
            List<String> titles = new ArrayList<>();
            if (basic.tags != null && basic.tags.size() > 0) {
                for (int i = 0; i < basic.tags.size(); i++) {
                    titles.add(basic.tags.get(i).tag_name);
                }
                holder.tagsGroup.setVisibility(View.VISIBLE);
                holder.tagsGroup.setTextViews(titles);
            } else {
                holder.tagsGroup.setVisibility(View.GONE);
            }


            // The phone line is the organization name plus three spaces, then the colored number;
            // with no name, it is only the number.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String name = basic.organization.name;
            if (!TextUtils.isEmpty(name)) {
                builder.append(name + "   ");
                holder.descText.setVisibility(View.VISIBLE);
                // descText puts the name into a fixed sentence saying this product's services are
                // provided by that organization.
                holder.descText.setText(String.format("本产品由%s提供相关服务", name));
            } else {
                holder.descText.setVisibility(View.GONE);
            }

            // A non-empty extension is appended after 转 to a number. For example, number N with
            // extension E gives "N 转E", and the orange span then covers the whole string. No
            // number gives an empty string.
            String tel_400 = basic.organization.tel_400 == null ? "" : basic.organization.tel_400;
            if (!TextUtils.isEmpty(tel_400) && !TextUtils.isEmpty(basic.organization.tel_400_turn)) {
                tel_400 += " 转" + basic.organization.tel_400_turn;
            }

            SpannableString colorSpanPhone = new SpannableString(tel_400);
            colorSpanPhone.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.orange)), 0, tel_400.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(colorSpanPhone);

            holder.phoneText.setText(builder);


            // A new listener is set on every bind, and it reads basic at tap time, not at bind
            // time.
            holder.phoneText.setOnClickListener(new PhoneClickListener(this));

            // The phone row is hidden whenever there is no number, even if an organization name
            // was put into phoneText.
            if (TextUtils.isEmpty(tel_400))
                holder.phoneView.setVisibility(View.GONE);
            else
                holder.phoneView.setVisibility(View.VISIBLE);
        }
    }

    public static class ProductHeaderViewHolder extends RecyclerView.ViewHolder {


        public SimpleDraweeView headerImage;
        public TextView typeText;
        public TextView codeText;
        public TextView titleText;
        public TextView descText;
        public TextView phoneText;
        public TextView priceText;
        public TextView marketPriceText;
        public View phoneView;
        public MultipleTextViewGroup tagsGroup;

        public ProductHeaderViewHolder(View itemView) {
            super(itemView);

            headerImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_top);
            typeText = (TextView) itemView.findViewById(R.id.tv_product_type);
            codeText = (TextView) itemView.findViewById(R.id.tv_product_code);
            titleText = (TextView) itemView.findViewById(R.id.tv_product_title);
            descText = (TextView) itemView.findViewById(R.id.tv_product_desc);
            phoneText = (TextView) itemView.findViewById(R.id.call_phone);
            priceText = (TextView) itemView.findViewById(R.id.tv_sale_price);
            marketPriceText = (TextView) itemView.findViewById(R.id.tv_market_price);

            phoneView = itemView.findViewById(R.id.call_phone_view);

            // OR-ing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags, and doing it in the
            // constructor strikes the market price for the holder's whole life.
            marketPriceText.getPaint().setFlags(marketPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tagsGroup = (MultipleTextViewGroup) itemView.findViewById(R.id.multiple_tv_group);
        }
    }


    public void setBasic(Basic basic) {
        this.basic = basic;
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0 with a single item.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHeaderViewHolder(parent, viewType);
    }
}
