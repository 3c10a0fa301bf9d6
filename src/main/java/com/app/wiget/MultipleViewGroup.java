package com.app.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * Lays out views left to right, wrapping to a new row when the width is used up. Each view is
 * tagged with its index, and a tap reports the view and that index.
 */
public class MultipleViewGroup extends RelativeLayout {
    /** Width available for a row, known from setLayout_width or from the parent after layout. */
    int parentWidth;
    private int layoutWidth;
    private int spacing;
    OnMultipleTVItemClickListener itemClickListener;

    public MultipleViewGroup(Context context) {
        this(context, null);
    }

    public MultipleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (10 * context.getResources().getDisplayMetrics().density);
    }

    public void setLayout_width(int width) {
        layoutWidth = width;
    }

    public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * With a width set the views are placed at once; otherwise after the parent's layout.
     */
    public void setViews(List<View> views) {
        if (layoutWidth > 0) {
            parentWidth = layoutWidth;
            initLayout();
            addViewsInRows(views);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(createLayoutListener(views));
        }
    }

    ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(List views) {
        return new MultipleViewLayoutListener(this, views);
    }

    View.OnClickListener createClickListener() {
        return new MultipleViewClickListener(this);
    }

    void initLayout() {
        removeAllViews();
    }

    void addViewsInRows(List views) {
        int left = 0;
        int top = 0;
        int rowHeight = 0;
        for (int i = 0; i < views.size(); i++) {
            View view = (View) views.get(i);
            view.setTag(i);
            view.setOnClickListener(createClickListener());
            view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int width = view.getMeasuredWidth();
            if (left > 0 && left + width > parentWidth) {
                left = 0;
                top += rowHeight + spacing;
                rowHeight = 0;
            }
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = left;
            params.topMargin = top;
            addView(view, params);
            left += width + spacing;
            rowHeight = Math.max(rowHeight, view.getMeasuredHeight());
        }
    }

    public interface OnMultipleTVItemClickListener {
        void onItemClick(View view, int position);
    }
}
