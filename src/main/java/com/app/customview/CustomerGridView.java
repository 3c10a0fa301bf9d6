/*
 * Grid view that measures its height to fit every row instead of taking a height limited by its
 * parent; the width spec is passed through unchanged.
 */
package com.app.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义gridview ，增加高度自适应
 */
@Deprecated
public class CustomerGridView extends GridView {

    public CustomerGridView(Context context) {
        super(context);
    }

    public CustomerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        // The top two bits of a MeasureSpec hold the mode, so the size is shifted right by two to
        // fit in the rest; AT_MOST with this huge size lets GridView report its full content
        // height.
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
