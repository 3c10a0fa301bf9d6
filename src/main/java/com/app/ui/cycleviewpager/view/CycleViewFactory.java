package com.app.ui.cycleviewpager.view;

import android.content.Context;
import android.view.View;

/**
 * Makes and fills the pages of a CycleViewpagerLayout.
 */
public interface CycleViewFactory<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
