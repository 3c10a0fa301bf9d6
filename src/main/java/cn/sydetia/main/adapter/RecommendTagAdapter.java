/*
 * Shows a product's tags by name as cells of the horizontal RecyclerView inside a
 * recommended-product row. RecommendAdapter builds a new instance on each bind, passing that
 * product's tag list.
 */
package cn.sydetia.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.model.homepage.Tags;

import java.util.List;

public class RecommendTagAdapter extends RecyclerView.Adapter {
    private List<Tags> tags;
    private LayoutInflater inflater;
    private Context context;


    public RecommendTagAdapter(Context context, List<Tags> tags) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.tags = tags;
    }

    @Override
    public int getItemCount() {
        return tags == null ? 0 : tags.size();
    }

    public TagViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout attributes are dropped and the
        // RecyclerView supplies default params.
        View view = inflater.inflate(R.layout.item_home_page_recommend_tags, null);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TagViewHolder)holder, position);
    }

    public void bindHolder(TagViewHolder holder, int position) {
        Tags tag = tags.get(position);
        // A null tag is skipped, leaving whatever text the recycled holder showed before.
        if (tag != null) {
            holder.nameView.setText(tags.get(position).name);
            // Disabled so the label draws in its disabled state; no click handling is attached.
            holder.nameView.setEnabled(false);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        public TagViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

}
