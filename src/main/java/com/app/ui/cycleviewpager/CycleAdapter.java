/*
 * Pager adapter that makes one page per list element through a CycleViewFactory. instantiateItem
 * creates a view, stores the factory in its tag and binds the element at that index. destroyItem
 * removes it again, and every page is rebuilt whenever the data set changes.
 */
package com.app.ui.cycleviewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.app.ui.cycleviewpager.view.CycleViewFactory;

import java.util.List;

/**
 * viewpager循环适配器
 */
public class CycleAdapter<T> extends PagerAdapter {

    private List<T> items;

    private CycleViewFactory<T> itemRenderer;

    public CycleAdapter(List<T> items, CycleViewFactory<T> itemRenderer) {
        this.items = items;
        this.itemRenderer = itemRenderer;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    /**
     * Reuses the factory kept in the tag when a view is passed in. instantiateItem always passes
     * null, so each page gets a new view.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        CycleViewFactory<T> render;
        if (convertView == null) {
            render = itemRenderer;
            convertView = render.createView(parent.getContext());
            convertView.setTag(render);
        } else {
            render = (CycleViewFactory<T>) convertView.getTag();
        }

        // A null or empty list binds a null element instead of indexing into it.
        if (items == null || items.isEmpty()) {
            render.bindView(parent.getContext(), position, null);
        } else {
            render.bindView(parent.getContext(), position, items.get(position));
        }
        return convertView;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getView(position, null, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself.
        return view == object;
    }

    @Override
    public int getCount() {
        return items.size();
    }
}
