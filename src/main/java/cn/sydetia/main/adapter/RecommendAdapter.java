/*
 * Supplies recommended-product rows for the footer group of CompositeExpandableAdapter, which
 * forwards the last group's calls here with that group's position. On its own it reports no
 * groups. Its children come from the list given to setProducts, one per product, whatever the
 * group position. getChildView first lets prepareChildView inflate a row and attach a
 * RecommendHolder once. bindChildView then fills in type and departure, prices, name, image and
 * tags, and sets a click listener that opens the product.
 */
package cn.sydetia.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.model.homepage.HomePageGetRecommendProduct;
import cn.sydetia.main.utils.PhoneHelper;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 为您推荐
 */
public class RecommendAdapter extends BaseExpandableListAdapter {

    /**
     * Package-private so RecommendClickListener can use it.
     */
    Context context;

    private LayoutInflater inflater;
    private List<HomePageGetRecommendProduct> products;

    public RecommendAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the group position the caller gives; under CompositeExpandableAdapter that is the
     * footer's index, the highest type that adapter counts.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return groupPosition;
    }

    @Override
    public int getChildTypeCount() {
        return 1;
    }

    private View prepareChildView(int groupPosition, int childPosition, View convertView) {

        // Only a fresh row is inflated and given a holder; a recycled row keeps its holder and
        // views, and bindChildView refills it.
        if (convertView == null) {
            RecommendHolder holder = null;
            // Inflated with no parent, so the root's XML layout attributes are not applied.
            convertView = inflater.inflate(R.layout.item_home_page_recommend_child, null);
            holder = new RecommendHolder();
            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.sdv);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type_departure);
            holder.salePriceView = (TextView) convertView.findViewById(R.id.tv_sale_price);
            holder.marketPriceView = (TextView) convertView.findViewById(R.id.tv_market_price);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tagsView = (RecyclerView) convertView.findViewById(R.id.rv);
            holder.marketPriceContainer = convertView.findViewById(R.id.tv_market_price_view);

            convertView.setTag(holder);
        }

        return convertView;
    }

    /**
     * Caches the child row's views so rebinding a recycled row skips findViewById.
     */
    private class RecommendHolder {
        public SimpleDraweeView imageView;
        public TextView typeView;
        public TextView salePriceView;
        public TextView marketPriceView;
        public TextView nameView;
        public RecyclerView tagsView;
        public View marketPriceContainer;
    }

    private View bindChildView(int groupPosition, int childPosition, View convertView) {

        HomePageGetRecommendProduct product = getProduct(groupPosition, childPosition);
        // With no product list, getProduct has already returned null (zero children), so the row
        // is returned unfilled.
        if (products == null) {
            return convertView;
        }

        // A view without a RecommendHolder tag is returned untouched rather than cast.
        if (convertView.getTag() == null || !(convertView.getTag() instanceof RecommendHolder)) {
            return convertView;
        }

        RecommendHolder holder = (RecommendHolder) convertView.getTag();
        // Type and departure share one line, e.g. "Tour" and "Shanghai" become "Tour|Shanghai".
        holder.typeView.setText(product.productTypeName + "|" + product.departureName);
        holder.salePriceView.setText(PhoneHelper.formatFloat(product.salePrice));

        // The market price shows only when above the sale price: market 299 with sale 199 shows
        // both, while equal prices hide the market price.
        if (product.marketPrice > product.salePrice) {
            holder.marketPriceContainer.setVisibility(View.VISIBLE);
            String text = context.getResources().getString(R.string.market_price);
            // The string resource is a format template filled with the formatted market price.
            holder.marketPriceView.setText(String.format(text, PhoneHelper.formatFloat(product.marketPrice)));
            // Strike-through is added to the paint's other flags, such as anti-aliasing.
            holder.marketPriceView.getPaint().setFlags(holder.marketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.marketPriceContainer.setVisibility(View.GONE);
        }

        holder.nameView.setText(product.productName);
        holder.imageView.setImageURI(product.image);


        RecyclerView view = holder.tagsView;
        // The tag row gets a new horizontal layout manager and RecommendTagAdapter on every bind.
        // Without tags it is hidden.
        if (product.tags != null && product.tags.size() >= 1) {
            view.setVisibility(View.VISIBLE);
            // 设置布局管理器
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            view.setLayoutManager(layoutManager);
            view.setHasFixedSize(true);
            RecommendTagAdapter tagAdapter = new RecommendTagAdapter(context, product.tags);
            view.setAdapter(tagAdapter);
        } else {
            view.setVisibility(View.GONE);
        }

        // A new listener per bind, so a recycled row opens the product it now shows.
        convertView.setOnClickListener(new RecommendClickListener(this, product));

        return convertView;
    }

    public HomePageGetRecommendProduct getProduct(int groupPosition, int childPosition) {
        // Out-of-range positions give null instead of throwing; with no list the count is 0, so
        // every position returns null.
        if (childPosition >= getChildrenCount(groupPosition)) {
            return null;
        }

        return products.get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getProduct(groupPosition, childPosition);
    }

    @Override
    public int getGroupCount() {
        // No groups of its own; CompositeExpandableAdapter decides the group count and calls here
        // only for its last group.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child shares id 0, which is why hasStableIds returns false.
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        return bindChildView(groupPosition, childPosition, prepareChildView(groupPosition, childPosition, convertView));
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The header layout is inflated once per new view and reused as is, with no data
            // bound.
            convertView = inflater.inflate(R.layout.item_home_page_recommend_group, null);
        }

        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Replaces the list by reference; nothing here notifies the list view, so the caller must
     * trigger a redraw.
     */
    public void setProducts(List<HomePageGetRecommendProduct> products) {
        this.products = products;
    }

}
