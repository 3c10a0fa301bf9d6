/*
 * Combines several plain list adapters and one recommendation footer into a single expandable
 * list. Each wrapped adapter becomes one group whose children are its items, and one extra group
 * at the end is handed to the footer. Every count, item and view call checks isLastGroup first. It
 * then either forwards to the footer with the same positions or indexes into the adapter list.
 * setFooterAdapter must be called before the list first asks for counts or views, since the last
 * group is served only through footerAdapter.
 */
package cn.sydetia.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

public class CompositeExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * One group per entry, in list order; a null list makes the whole adapter empty, footer
     * included.
     */
    private List<Adapter> adapters;

    /**
     * Serves the final group; setFooterAdapter substitutes a fresh, empty RecommendAdapter when
     * given null.
     */
    private RecommendAdapter footerAdapter;

    /**
     * The footer sits one past the wrapped adapters: with 3 adapters the group count is 4 and
     * group 3 is the footer.
     */
    private boolean isLastGroup(int groupPosition) {
        return groupPosition == getGroupCount() - 1;
    }

    public void setFooterAdapter(RecommendAdapter adapter) {
        footerAdapter = adapter;

        if (footerAdapter == null) {
            footerAdapter = new RecommendAdapter(context);
        }
    }

    public CompositeExpandableAdapter(Context context, List<Adapter> adapters) {
        this.context = context;
        this.adapters = adapters;
    }

    /**
     * Each wrapped adapter's children share one view type equal to its group index, so recycled
     * views stay within one adapter. The footer reports its own type, which RecommendAdapter
     * returns as the group position, here adapters.size().
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        if (isLastGroup(groupPosition)) {
            return footerAdapter.getChildType(groupPosition, childPosition);
        }

        return groupPosition;
    }

    @Override
    public int getChildTypeCount() {
        // Types 0 to size-1 belong to the wrapped groups, plus the footer's count: with 3 adapters
        // and a RecommendAdapter footer returning 1 this is 4, which covers footer type 3.
        return adapters == null ? 0 : adapters.size() + footerAdapter.getChildTypeCount();
    }

    @Override
    public int getGroupType(int groupPosition) {
        return groupPosition;
    }

    /**
     * Every group, the footer included, gets its own group view type.
     */
    @Override
    public int getGroupTypeCount() {
        return getGroupCount();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        if (isLastGroup(groupPosition)) {
            return footerAdapter.getChild(groupPosition, childPosition);
        }

        return adapters.get(groupPosition).getItem(childPosition);
    }

    /**
     * Ids are only child positions and repeat across groups, so hasStableIds stays false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (isLastGroup(groupPosition)) {
            return footerAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        // Only the child position is forwarded, so the wrapped adapter sees its own item index.
        return adapters.get(groupPosition).getView(childPosition, convertView, parent);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (isLastGroup(groupPosition)) {
            return footerAdapter.getChildrenCount(groupPosition);
        }

        return adapters.get(groupPosition).getCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (isLastGroup(groupPosition)) {
            return footerAdapter.getGroup(groupPosition);
        }

        return adapters.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The +1 is the footer group, counted even when the footer has no products.
        return adapters == null ? 0 : adapters.size() + 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (isLastGroup(groupPosition)) {
            convertView = footerAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
        } else {
            // Wrapped groups have no header content: a bare View is created once and then reused.
            if (convertView == null) {
                convertView = new View(context);
            }
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

}
