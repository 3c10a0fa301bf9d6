/*
 * Wraps the home page's hot-destination section as a single list item holding two horizontal
 * RecyclerViews: a two-row picture grid fed by HotDestPicAdapter and a text strip fed by
 * SubHotDestAdapter. The two setters only store their lists. getView creates the nested layout
 * managers and dividers once per inflated view and keeps the lists it last bound in the holder. It
 * compares those with the current fields to decide whether each nested adapter has to be rebuilt.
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
import cn.sydetia.main.model.homepage.HomePageHotDest;
import cn.sydetia.main.model.homepage.HomePageSubHotDest;

import com.app.wiget.GridDividerDecoration;
import com.app.wiget.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class HomeHotDestAdapter extends BaseAdapter {

    private List<HomePageHotDest> hotDests;
    private List<HomePageSubHotDest> subDests;

    private LayoutInflater inflater;
    private Context context;

    public HomeHotDestAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setHotDests(List<HomePageHotDest> hotDests) {
        this.hotDests = hotDests;
    }

    public void setSubDests(List<HomePageSubHotDest> subDests) {
        this.subDests = subDests;
    }

    @Override
    public int getCount() {
        // Exactly one item once hot destinations are set and none while they are null; the
        // sub-destination list plays no part in the count.
        return hotDests == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        // With only one item, every position returns the whole list, and an empty list is returned
        // while none has been set.
        return hotDests == null ? new ArrayList<HomePageHotDest>() : hotDests;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The nested lists are built only when the view is first inflated. Their adapters are
        // replaced whenever a setter has given another list since, so a recycled view shows it.
        if (convertView == null) {

            HotDestViewHolder holder = new HotDestViewHolder();
            convertView = inflater.inflate(R.layout.layout_home_hot_dest, null);

            holder.picList = (RecyclerView) convertView.findViewById(R.id.rv_dest_pic);
            holder.subList = (RecyclerView) convertView.findViewById(R.id.rv_dest_tv);

            // Declared as its LinearLayoutManager superclass; with horizontal orientation the span
            // count of 2 gives two rows that scroll sideways.
            LinearLayoutManager picLayoutManager = new GridLayoutManager(context, 2);
            LinearLayoutManager tvLayoutManager = new LinearLayoutManager(context);
            picLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tvLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            // Dividers are added only when the view is inflated; adding them on every getView
            // would stack one more decoration per call.
            GridDividerDecoration picDivider = new GridDividerDecoration(context);
            picDivider.setDivider(context.getResources().getDrawable(R.drawable.rv_divider_30px_white));

            LinearDividerDecoration textDivider = new LinearDividerDecoration(context);
            textDivider.setDivider(context.getResources().getDrawable(R.drawable.rv_divider_30px_white));

            holder.picList.setLayoutManager(picLayoutManager);
            // Tells each RecyclerView that adapter changes don't alter its own size, so it can
            // skip re-measuring itself when items change.
            holder.picList.setHasFixedSize(true);
            holder.picList.addItemDecoration(picDivider);

            holder.subList.setLayoutManager(tvLayoutManager);
            holder.subList.setHasFixedSize(true);
            holder.subList.addItemDecoration(textDivider);

            convertView.setTag(holder);
        }
        HotDestViewHolder holder = (HotDestViewHolder) convertView.getTag();
        // The comparison is by reference, so an adapter is rebuilt only when a different list
        // object was set; a list changed in place keeps its current adapter.
        if (holder.hotDests != hotDests) {
            holder.hotDests = hotDests;
            holder.picList.setAdapter(new HotDestPicAdapter(context, hotDests));
        }
        if (holder.subDests != subDests) {
            holder.subDests = subDests;
            holder.subList.setAdapter(new SubHotDestAdapter(context, subDests));
        }

        return convertView;
    }

    /**
     * Besides the two views, remembers the lists last bound so getView can tell whether a setter
     * has replaced them.
     */
    private class HotDestViewHolder {

        public RecyclerView picList;
        public RecyclerView subList;
        public List<HomePageHotDest> hotDests;
        public List<HomePageSubHotDest> subDests;

    }
}
