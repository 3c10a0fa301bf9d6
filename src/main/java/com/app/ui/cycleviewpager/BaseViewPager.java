package com.app.ui.cycleviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滑动的viewpager
 */
public class BaseViewPager extends ViewPager {
    private boolean scrollable = true;

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * While not scrollable, the pager never claims a touch from its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollable ? super.onInterceptTouchEvent(event) : false;
    }

    /**
     * While not scrollable, the pager's own drags don't move it either.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scrollable ? super.onTouchEvent(event) : false;
    }

    /**
     * Only affects touch; setCurrentItem still changes pages.
     */
    public void setScrollable(boolean enable) {
        this.scrollable = enable;
    }
}
