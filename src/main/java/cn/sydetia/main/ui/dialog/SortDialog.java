/*
 * Lists the sort choices with the same entry adapter the filter sheet uses and forwards a tap's
 * entry and position to the callback. The sheet stays open after a tap.
 */
package cn.sydetia.main.ui.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.sydetia.R;
import cn.sydetia.main.adapter.SecondFilterAdapter;
import cn.sydetia.main.model.searchresult.SearchFilterSort;
import cn.sydetia.main.model.searchresult.SecondFilter;

import com.app.listener.OnItemClickListener;

/**
 * The sort choices; a tap is handed to the callback.
 */
public class SortDialog extends BottomSheetDialog implements OnItemClickListener<SecondFilter> {
    private Callback callback;

    public SortDialog(Context context, SearchFilterSort sort) {
        super(context, R.layout.dialog_sort);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv);
        list.setLayoutManager(new LinearLayoutManager(context));
        // sort.list is handed to the adapter as is; a null sort throws here.
        SecondFilterAdapter adapter = new SecondFilterAdapter(context, sort.list);
        adapter.setListener(this);
        list.setAdapter(adapter);
    }

    /**
     * May be set after construction, since taps read the field only when they happen.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(SecondFilter data, int position) {
        // With no callback set, taps are dropped.
        if (callback != null) {
            callback.onSecondFilter(data, position);
        }
    }

    public interface Callback {
        void onSecondFilter(SecondFilter secondFilter, int position);
    }
}
