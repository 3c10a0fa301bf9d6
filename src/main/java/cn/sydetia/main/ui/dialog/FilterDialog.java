/*
 * Shows a two-level filter: the left list holds the groups and the right list the entries of one
 * group. A left tap refills the right list and reports the group, and a right tap reports the
 * entry. Neither tap closes the sheet.
 */
package cn.sydetia.main.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.sydetia.R;
import cn.sydetia.main.adapter.FilterAdapter;
import cn.sydetia.main.adapter.SecondFilterAdapter;
import cn.sydetia.main.model.searchresult.FirstFilter;
import cn.sydetia.main.model.searchresult.SearchFilter;
import cn.sydetia.main.model.searchresult.SecondFilter;

import com.app.listener.OnItemClickListener;

/**
 * Two-level filter: the groups on the left, the chosen group's entries on the right. The group
 * marked selected (or the first) is shown first.
 */
public class FilterDialog extends BottomSheetDialog implements OnItemClickListener<FirstFilter> {
    private final SecondFilterAdapter secondAdapter;
    private Callback callback;

    public FilterDialog(Context context, SearchFilter filter) {
        super(context, R.layout.dialog_filter);
        RecyclerView firstList = (RecyclerView) findViewById(R.id.rv_first);
        RecyclerView secondList = (RecyclerView) findViewById(R.id.rv_second);
        firstList.setLayoutManager(new LinearLayoutManager(context));
        secondList.setLayoutManager(new LinearLayoutManager(context));

        // Throws on an empty filter.list, so callers must pass at least one group.
        FirstFilter shown = filter.list.get(0);
        // The first group marked selected wins; later marks are left as they are.
        for (FirstFilter first : filter.list) {
            if (first.isSelect) {
                shown = first;
                break;
            }
        }
        // Sets the flag on the caller's model, so a later sheet built on the same model opens on
        // this group too.
        shown.isSelect = true;
        FilterAdapter firstAdapter = new FilterAdapter(context, filter.list);
        firstAdapter.setOnItemClickListener(this);
        firstList.setAdapter(firstAdapter);
        secondAdapter = new SecondFilterAdapter(context, shown.list);
        secondAdapter.setListener(new SecondFilterListener());
        secondList.setAdapter(secondAdapter);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(FirstFilter data, int position) {
        // The right list takes the tapped group's entries before the callback runs.
        secondAdapter.setFilters(data.list);
        secondAdapter.notifyDataSetChanged();
        if (callback != null) {
            callback.onFirstFilter(data, position);
        }
    }

    /**
     * A separate class is needed because the dialog already implements
     * OnItemClickListener<FirstFilter>, and Java forbids implementing one generic interface twice.
     */
    private class SecondFilterListener implements OnItemClickListener<SecondFilter> {
        @Override
        public void onItemClick(SecondFilter data, int position) {
            if (callback != null) {
                callback.onSecondFilter(data, position);
            }
        }
    }

    public interface Callback {
        void onFirstFilter(FirstFilter data, int position);

        void onSecondFilter(SecondFilter data, int position);
    }
}
