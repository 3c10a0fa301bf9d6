/*
 * Keeps the layout's currentPosition, isDragging and lastScrollTime in step with the pager.
 * onPageSelected maps a copy page to its real twin and moves the dot. When scrolling settles, the
 * pager jumps without animation to that twin, so the wrap from last to first looks seamless.
 */
package com.app.ui.cycleviewpager;

import android.support.v4.view.ViewPager;

class PageListener implements ViewPager.OnPageChangeListener {

    private final CycleViewpagerLayout layout;

    PageListener(CycleViewpagerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Dragging is marked; idle snaps to currentPosition without animation, moving a copy page
        // onto its real page.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            layout.isDragging = true;//拖拽页面
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            // After a manual swipe, autoplay counts its interval from when the pager settled.
            layout.lastScrollTime = System.currentTimeMillis();
            layout.viewPager.setCurrentItem(layout.currentPosition, false);//保证了手动页卡切换
            layout.isDragging = false;
        } else {
            layout.isDragging = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three items loopItems has five pages and count is 4: page 0 maps to 3 (the last
        // real item) and page 4 maps to 1.
        int count = layout.loopItems.size() - 1;
        layout.currentPosition = position;
        if (layout.cycle) {
            if (position == 0) {
                layout.currentPosition = count - 1;//到达头
            } else if (position == count) {
                layout.currentPosition = 1;//到达尾
            }
            // The dot index is one less than the page, so page 3 lights dot 2; without cycle the
            // raw page index is used.
            position = layout.currentPosition - 1;
        }
        layout.setIndicator(position);
    }

}
