/*
 * Runs the autoplay steps for a CycleViewpagerLayout on its loop handler. AutoScrollTask sends
 * message 100 to advance one page or 101 only to wait. Both reschedule the same task, so the loop
 * keeps going until the handler is cleared. Nothing happens when loopItems is empty.
 */
package com.app.ui.cycleviewpager;

import android.os.Message;

class AutoScrollHandler extends LoopHandler {

    private final CycleViewpagerLayout layout;

    AutoScrollHandler(CycleViewpagerLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if (msg.what == 100 && layout.loopItems.size() != 0) {
            // A step is skipped while the user drags, but the task is still rescheduled below.
            if (!layout.isDragging) {
                int count = layout.loopItems.size() + 1;
                // With three items loopItems holds five pages, so from page 2 the next page is 3,
                // shown with animation.
                int newPosition = (layout.currentPosition + 1) % layout.loopItems.size();
                layout.viewPager.setCurrentItem(newPosition, true);
                if (newPosition == count) {
                    layout.viewPager.setCurrentItem(1, false);
                }
            }
            // Resets the clock that AutoScrollTask compares against, so the next step waits a full
            // interval.
            layout.lastScrollTime = System.currentTimeMillis();
            // Removing first keeps at most one pending copy of the task.
            layout.loopHandler.removeCallbacks(layout.autoScrollTask);
            layout.loopHandler.postDelayed(layout.autoScrollTask, layout.time);
        } else if (msg.what == 101 && layout.loopItems.size() != 0) {
            layout.loopHandler.removeCallbacks(layout.autoScrollTask);
            layout.loopHandler.postDelayed(layout.autoScrollTask, layout.time);
        }
    }
}
