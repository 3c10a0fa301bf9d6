/*
 * Presents all topics as one list-view row holding a horizontally scrolling two-row grid of
 * TopicAdapter cells. setTopics only stores the list. getView creates the grid, divider decoration
 * and layout manager when a row is first inflated. It then swaps in a new TopicAdapter when the
 * stored list object differs from the one the row last showed, tracked by reference in the holder.
 */
package cn.sydetia.main.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.sydetia.R;
import cn.sydetia.main.model.homepage.HomePageTopicSpan;

import com.app.wiget.GridDividerDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页专题列表
 */
public class TopicListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<HomePageTopicSpan> topics;
    private Context context;

    public TopicListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Only stores the reference; the caller must make the list view redraw for the change to show.
     */
    public void setTopics(List<HomePageTopicSpan> topics) {
        this.topics = topics;
    }

    @Override
    public int getCount() {
        // One row whenever a list is set, even an empty one; none before setTopics or after
        // setTopics(null).
        return topics == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Every position yields the whole list; a new empty list is returned when none is set.
        return topics == null ? new ArrayList<HomePageTopicSpan>() : topics;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TopicListHolder holder = null;
        // The grid and decoration are set up only on first inflation. The adapter is replaced
        // whenever setTopics has given another list since, so a reused row shows the new one.
        if (convertView == null) {
            holder = new TopicListHolder();
            convertView = inflater.inflate(R.layout.layout_home_page_topic, null);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.rv);

            // With horizontal orientation the span count of 2 sets rows, not columns, so cells
            // fill two rows and scroll sideways.
            LinearLayoutManager layoutManager = new GridLayoutManager(context, 2);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            GridDividerDecoration gridDividerDecoration = new GridDividerDecoration(context);
            gridDividerDecoration.setDivider(context.getResources().getDrawable(R.drawable.rv_divider_1px_colorline));
            holder.recyclerView.addItemDecoration(gridDividerDecoration);
            // 设置布局管理器
            holder.recyclerView.setLayoutManager(layoutManager);
            holder.recyclerView.setHasFixedSize(true);
            convertView.setTag(holder);
        }
        holder = (TopicListHolder) convertView.getTag();
        // Compared by reference: edits inside the same list object keep the old inner adapter.
        if (holder.topics != topics) {
            holder.topics = topics;
            holder.recyclerView.setAdapter(new TopicAdapter(context, topics));
        }

        return convertView;
    }

    private class TopicListHolder {
        public RecyclerView recyclerView;
        /**
         * The list the inner adapter was last built from; it is null on a new row, so the first
         * pass always sets an adapter.
         */
        public List<HomePageTopicSpan> topics;
    }

}
