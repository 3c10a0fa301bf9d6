/*
 * Tick posted on the layout's loop handler. While the context is set and wheel is on, it picks
 * between an advance step and a plain reschedule.
 */
package com.app.ui.cycleviewpager;

class AutoScrollTask implements Runnable {

    private final CycleViewpagerLayout layout;

    AutoScrollTask(CycleViewpagerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (layout.context != null && layout.wheel) {
            // With time 5000 the threshold is 4500 ms, so a swipe that ended 2 s ago sends 101 and
            // waits another interval.
            if (System.currentTimeMillis() - layout.lastScrollTime > layout.time - 500) {
                layout.loopHandler.sendEmptyMessage(100);
            } else {
                layout.loopHandler.sendEmptyMessage(101);
            }
        }
    }
}
