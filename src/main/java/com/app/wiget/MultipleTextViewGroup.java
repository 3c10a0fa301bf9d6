/*
 * Fills the wrapping row layout with one 12 sp TextView per string. It also supplies its own
 * layout-listener and click-listener types through the hooks that MultipleViewGroup calls, so text
 * rows get their own placement and tap handling.
 */
package com.app.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A MultipleViewGroup of text labels.
 */
public class MultipleTextViewGroup extends MultipleViewGroup {

    public MultipleTextViewGroup(Context context) {
        super(context);
    }

    public MultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextViews(List<String> texts) {
        List<View> views = new ArrayList<>();
        // An empty list still reaches setViews, which then either clears the group, when a width
        // is set, or registers a listener with no views.
        for (String text : texts) {
            TextView textView = new TextView(getContext());
            textView.setText(text);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            views.add(textView);
        }
        setViews(views);
    }

    @Override
    ViewTreeObserver.OnGlobalLayoutListener createLayoutListener(List views) {
        return new MultipleTextLayoutListener(this, views);
    }

    @Override
    View.OnClickListener createClickListener() {
        return new MultipleTextClickListener(this);
    }
}
