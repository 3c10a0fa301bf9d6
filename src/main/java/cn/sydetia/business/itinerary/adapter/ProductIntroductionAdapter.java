/*
 * Shows the product introduction as one item whose content layout holds a block per Value from
 * setValues. A Value with text content becomes a line-spaced TextView; otherwise, each of its
 * pictures becomes a full-width image view. The layout params and the image hierarchy builder are
 * made once in the constructor and reused for every block. Blocks are built only when a holder's
 * content layout is empty, and a null or empty list hides the item.
 */
package cn.sydetia.business.itinerary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.business.itinerary.model.productdetail.Value;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class ProductIntroductionAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Value> values;


    /**
     * One params object serves every image and one serves every text view built here, so changing
     * one changes all the views using it.
     */
    private LinearLayout.LayoutParams imageParams;
    private  LinearLayout.LayoutParams textParams;
    private GenericDraweeHierarchyBuilder hierarchyBuilder;

    public ProductIntroductionAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;

        textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // getDimension returns pixels as a float, and the cast truncates them.
        textParams.bottomMargin=(int) this.context.getResources().getDimension(R.dimen.DIMEN_40PX);


        //图片
        imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int)this.context.getResources().getDimension(R.dimen.DIMEN_378PX));
        // Images span the full width at a fixed DIMEN_378PX height, with DIMEN_30PX below each.
        imageParams.bottomMargin=(int) this.context.getResources().getDimension(R.dimen.DIMEN_30PX);


        // Each image builds its own hierarchy and placeholder: a view can't share them.
        hierarchyBuilder = new GenericDraweeHierarchyBuilder(this.context.getResources())
                .setFadeDuration(300)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

    }

    private View createValueView(ViewGroup parent, Value value) {
        LinearLayout rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);

        // A null value yields an empty vertical layout, so each list entry still adds one child.
        if(value == null){
            return rootView;
        }
        // Text wins: a Value with non-empty content shows only its text, and any pictures it
        // carries are skipped.
        if (!TextUtils.isEmpty(value.content)) {
            TextView textView =new TextView(context);
            // No extra spacing is added, and line height is 1.5 times the normal height.
            textView.setLineSpacing(0,1.5f);
            textView.setText(value.content);
            textView.setLayoutParams(textParams);
            rootView.addView(textView);
            return rootView;
        }

        // A Value with no text and no pictures also gives an empty layout.
        if(value.content_pic == null || value.content_pic.size() <=0){
            return rootView;
        }

        for(int i=0;i<value.content_pic.size();i++) {
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(context);
            simpleDraweeView.setLayoutParams(imageParams);
            // The shared builder is given a newly loaded placeholder before each build, so every
            // image gets its own hierarchy and placeholder drawable, center-cropped like the
            // image.
            simpleDraweeView.setHierarchy(hierarchyBuilder
                    .setPlaceholderImage(this.context.getResources().getDrawable(R.mipmap.pic_default_2_1_little),
                            ScalingUtils.ScaleType.CENTER_CROP)
                    .build());

            // Pictures are added in list order, each loaded from its img string.
            simpleDraweeView.setImageURI(value.content_pic.get(i).img);
            rootView.addView(simpleDraweeView);
        }

        return rootView;
    }

    private void bindValues(ProductIntroductionViewHolder holder,ViewGroup parent){
        // Clears, then adds one block per value; a null or empty list leaves the layout as it was.
        if (values != null && values.size() > 0) {
            holder.contentLayout.removeAllViews();
            for (int i = 0; i < values.size(); i++) {
                holder.contentLayout.addView(createValueView(parent, values.get(i)));
            }
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    public ProductIntroductionViewHolder createIntroductionViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.layout_itinerary_product_detail_product_introduction, parent, false);
        return new ProductIntroductionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindValuesHolder((ProductIntroductionViewHolder) holder, position);
    }

    public void bindValuesHolder(ProductIntroductionViewHolder holder, int position) {
        if (holder instanceof ProductIntroductionViewHolder) {
            if (values != null && values.size() > 0) {
                holder.rootView.setVisibility(View.VISIBLE);
                // Blocks are built only into an empty content layout, so a holder that already has
                // blocks keeps them even if setValues has since changed the list.
                if (holder.contentLayout.getChildCount() < 1) {
                    bindValues(holder, (ViewGroup) holder.rootView.getParent());
                }
            } else {
                holder.rootView.setVisibility(View.GONE);
            }
        }
    }

    public void setValues(List<Value> values) {
        this.values = values;
    }

    public static class ProductIntroductionViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public LinearLayout contentLayout;

        public ProductIntroductionViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            contentLayout = (LinearLayout) itemView.findViewById(R.id.layout_product_introduction_content);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0 with a single item.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIntroductionViewHolder(parent, viewType);
    }
}
