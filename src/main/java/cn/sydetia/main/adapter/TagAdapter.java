/*
 * Shows a product's tags as a horizontal row of text chips and reports a chip tap, with its tag
 * text and position, to an OnItemClickListener<String>. ProductListAdapter creates one per product
 * row and sets a ProductTagSelectListener on it. Each bound chip gets a new TagClickListener that
 * reads tagSelectListener when tapped.
 */
package cn.sydetia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sydetia.R;
import com.app.listener.OnItemClickListener;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter {

    private List<String> tags;
    private Context context;

    private LayoutInflater inflater;
    /**
     * Package-private so TagClickListener can read it at tap time; null means chip taps are
     * ignored.
     */
    OnItemClickListener<String> tagSelectListener;

    public TagAdapter(Context context, List<String> tags) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        // A null tag list shows no chips.
        return tags == null ? 0 : tags.size();
    }

    public TagViewHolder newTagHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout's params are honoured, but the view is not attached;
        // RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.item_search_result_product_tags, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindTag((TagViewHolder) holder, position);
    }

    public void bindTag(TagViewHolder holder, final int position) {
        final String tag = tags.get(position);
        holder.tagText.setText(tag);

        // The click listener goes on the ll_tag container and is replaced on every bind, so a
        // recycled chip reports its current tag and position.
        holder.container.setOnClickListener(new TagClickListener(this, tag, position));
    }

    /**
     * Read when a chip is tapped, so it may be set after the chips are bound.
     */
    public void setTagSelectListener(OnItemClickListener<String> tagSelectListener) {
        this.tagSelectListener = tagSelectListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newTagHolder(parent, viewType);
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {


        LinearLayout container;
        TextView tagText;

        public TagViewHolder(View itemView) {
            super(itemView);

            container = (LinearLayout) itemView.findViewById(R.id.ll_tag);
            tagText = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }
}
