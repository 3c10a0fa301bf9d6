/*
 * Lays out hot search keywords as fixed-width cells in a grid-managed RecyclerView and forwards
 * their clicks. createHolder sizes each cell to a quarter of the screen width, less a margin.
 * bindHolder sets the keyword text and attaches a HotSearchClickListener. That listener calls the
 * package-private listener field with the item and its position.
 */
package cn.sydetia.main.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sydetia.R;
import cn.sydetia.main.model.search.HotSearchItem;
import cn.sydetia.main.utils.ScreenUtil;

import com.app.listener.OnItemClickListener;

import java.util.List;

/**
 * 热门关键词
 */
public class HotSearchAdapter extends RecyclerView.Adapter {

    private List<HotSearchItem> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Package-private so HotSearchClickListener can read it; while null, clicks do nothing.
     */
    OnItemClickListener<HotSearchItem> listener;

    public HotSearchAdapter(Context context, List<HotSearchItem> items) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public HotSearchViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the XML root's layout attributes are dropped and the params
        // must be set by hand below.
        View view = inflater.inflate(R.layout.item_search_hot_keyword, null);
        GridLayoutManager.LayoutParams lp = new GridLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Four equal cells across after removing the dimension: for example, a 1080-pixel screen
        // and a 40-pixel dimension give (1080 - 40) / 4 = 260.
        lp.width = (int) ((ScreenUtil.getScreenWidth(context) - context.getResources().getDimension(R.dimen.DIMEN_30PX)) / 4f);
        view.setLayoutParams(lp);
        return new HotSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((HotSearchViewHolder)holder, position);
    }

    public void bindHolder(HotSearchViewHolder holder, int position) {
        HotSearchItem item = items.get(position);
        holder.keywordView.setText(item.name);
        // Rebuilt on each bind so the listener carries this row's current item and position.
        holder.rootView.setOnClickListener(new HotSearchClickListener(this, item, position));
    }

    public void setOnItemClickListener(OnItemClickListener<HotSearchItem> listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public static class HotSearchViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView keywordView;

        public HotSearchViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            keywordView = (TextView) itemView.findViewById(R.id.tv_keyword);
        }
    }

}
