/*
 * Lists search-result products in a RecyclerView, followed by one footer row with a label and a
 * progress bar. The footer view and its holder are built once in the constructor and returned
 * whenever the footer type is requested. getFooterText and getProgressBar expose that footer's
 * widgets so the caller can show loading state. Each product row gets its own horizontal
 * TagAdapter, and taps on the card or on any tag go to ProductDetailActivity through
 * ProductClickListener and ProductTagSelectListener.
 */
package cn.sydetia.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.model.searchresult.Product;
import cn.sydetia.main.utils.PhoneHelper;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Product> products;
    Context context;

    private LayoutInflater inflater;
    /**
     * The only footer holder; onCreateViewHolder hands out this same instance every time the
     * footer type is requested.
     */
    private FooterViewHolder footerHolder;
    /**
     * These point at the footer's widgets from construction on, so callers can reach them before
     * the footer is ever bound.
     */
    private TextView footerText;
    private ProgressBar progressBar;

    public ProductListAdapter(Context context, List<Product> products) {
        this.inflater = LayoutInflater.from(context);
        this.products = products;
        this.context = context;

        // Inflated without a parent, so layout params are set by hand: full width, wrapped height,
        // centred.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_footer, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        view.setLayoutParams(lp);

        footerHolder = new FooterViewHolder(view);
        footerText = footerHolder.footerLabel;
        progressBar = footerHolder.footerProgress;
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows at all, so no footer either; otherwise one slot follows the
        // products. For example, 5 products give 6 items with the footer at position 5.
        return products.size() == 0 ? 0 : products.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ProductViewHolder) {
            // Only product positions reach this branch, since getItemViewType gives the last slot
            // to the footer, so the position indexes products directly.
            final Product product = products.get(position);
            // A new TagAdapter and layout manager are made on every bind so a recycled row shows
            // this product's tags and not the previous ones.
            TagAdapter adapter = new TagAdapter(context, product.tags);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);

            ((ProductViewHolder) holder).productType.setText(product.productTypeName);
            ((ProductViewHolder) holder).title.setText(product.productName);
            ((ProductViewHolder) holder).price.setText(PhoneHelper.formatFloat(product.salePrice));
            // When departureCity contains 、 a fixed label is shown in place of the value;
            // otherwise the value is shown with 出发 appended, so X becomes X出发.
            if (product.departureCity.contains("、"))
                ((ProductViewHolder) holder).departure.setText("多地出发");
            else ((ProductViewHolder) holder).departure.setText(product.departureCity + "出发");
            ((ProductViewHolder) holder).cover.setImageURI(product.image);
            ((ProductViewHolder) holder).rootView.setOnClickListener(new ProductClickListener(this, product));

            // Tag taps lead to the same detail page as taps on the card, for the product bound
            // here.
            adapter.setTagSelectListener(new ProductTagSelectListener(this, product));

            ((ProductViewHolder) holder).tagList.setLayoutManager(manager);
            ((ProductViewHolder) holder).tagList.setHasFixedSize(true);
            ((ProductViewHolder) holder).tagList.setAdapter(adapter);

        } else if (holder instanceof FooterViewHolder) {

            // Re-read from the bound holder; because onCreateViewHolder always returns
            // footerHolder, these are the same widgets the constructor stored.
            footerText = ((FooterViewHolder) holder).footerLabel;
            progressBar = ((FooterViewHolder) holder).footerProgress;
        }
    }

    // the last position holds the footer (type 1), all others are products (type 0)
    @Override
    public int getItemViewType(int position) {
        // For 3 products the count is 4, so position 3 passes the test 3 + 1 == 4 and is the
        // footer. With an empty list the count is 0 and no position is asked for.
        return (position + 1 == getItemCount()) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than 0 or 1; getItemViewType produces only those two.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {

            View view = inflater.inflate(R.layout.item_search_result, null);
            holder = new ProductViewHolder(view);

        } else if (viewType == 1) {
            // The footer isn't inflated here; the prebuilt holder is returned, so the widgets the
            // getters expose are the ones shown on screen.
            holder = footerHolder;
        }

        return holder;
    }

    /**
     * Returns the footer label most recently taken from a bound footer holder, or from the
     * constructor if none has been bound yet.
     */
    public TextView getFooterText() {
        return footerText;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * Holds the footer view with its label and progress bar, looked up once.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public View footerView;
        public TextView footerLabel;
        public ProgressBar footerProgress;

        public FooterViewHolder(View footerView) {
            super(footerView);
            this.footerView = footerView;
            footerLabel = (TextView) footerView.findViewById(R.id.tv_footer);
            footerProgress = (ProgressBar) footerView.findViewById(R.id.progress_bar);
        }
    }

    /**
     * Holds one product card's cover image, text fields and the nested tag list, looked up once
     * per inflated card.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public SimpleDraweeView cover;
        public TextView productType, title, departure, price;
        public RecyclerView tagList;

        public ProductViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;

            cover = (SimpleDraweeView) rootView.findViewById(R.id.sdv);
            productType = (TextView) rootView.findViewById(R.id.tv_product_type);
            title = (TextView) rootView.findViewById(R.id.tv_title);
            price = (TextView) rootView.findViewById(R.id.tv_sale_price);
            departure = (TextView) rootView.findViewById(R.id.tv_departure);
            tagList = (RecyclerView) rootView.findViewById(R.id.rv);

        }
    }

}
