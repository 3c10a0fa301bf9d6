/*
 * Presents all play plans as a single list-view row holding a horizontal RecyclerView of
 * PlayPlanAdapter cells. setPlans only stores the list. getView builds and decorates the inner
 * RecyclerView on first inflation. It swaps the inner adapter when the stored list object differs
 * from the one the row last showed. The row holder carries both the RecyclerView and that
 * last-shown list.
 */
package cn.sydetia.main.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.sydetia.R;
import cn.sydetia.main.model.homepage.HomePagePlayPlan;

import com.app.wiget.LinearDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class PlayPlanListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<HomePagePlayPlan> plans;
    private Context context;

    public PlayPlanListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Only stores the reference; nothing here notifies the list view, so the caller must trigger a
     * redraw for the row to appear or change.
     */
    public void setPlans(List<HomePagePlayPlan> plans) {
        this.plans = plans;
    }

    @Override
    public int getCount() {
        // One row whenever a list is set, even an empty one; no row before setPlans or after
        // setPlans(null).
        return plans == null ? 0 : 1;
    }

    @Override
    public Object getItem(int position) {
        // Every position yields the whole list; a new empty list is returned when none is set.
        return plans == null ? new ArrayList<HomePagePlayPlan>() : plans;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PlayPlanListHolder holder = null;
        // The inner RecyclerView is built only when the row is first inflated. Its adapter is
        // replaced whenever setPlans has given another list since, so a reused row shows the new one.
        if (convertView == null) {
            holder = new PlayPlanListHolder();
            convertView = inflater.inflate(R.layout.layout_home_page_play, null);
            holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.rv);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.recyclerView.setLayoutManager(layoutManager);

            LinearDividerDecoration linearDividerDecoration = new LinearDividerDecoration(context);
            linearDividerDecoration.setIncludeLast(true);
            linearDividerDecoration.setDivider(context.getResources().getDrawable(R.drawable.rv_divider_20px_white));
            holder.recyclerView.addItemDecoration(linearDividerDecoration);
            holder.recyclerView.setHasFixedSize(true);
            convertView.setTag(holder);
        }
        holder = (PlayPlanListHolder) convertView.getTag();
        // Compared by reference: items changed inside the same list object do not replace the
        // inner adapter.
        if (holder.plans != plans) {
            holder.plans = plans;
            holder.recyclerView.setAdapter(new PlayPlanAdapter(context, plans));
        }

        return convertView;
    }

    private class PlayPlanListHolder {
        public RecyclerView recyclerView;
        /**
         * The list the inner adapter was last built from; it is null on a new row, so the first
         * pass always sets an adapter.
         */
        public List<HomePagePlayPlan> plans;
    }

}
