/*
 * Scrolls productRecyclerView to the item for a tab, placing its top just under the title bar.
 */
package cn.sydetia.business.itinerary.ui;

class ScrollToTabRunnable implements Runnable {
    
    final ProductDetailActivity activity;
    final int                   position;
    
    ScrollToTabRunnable(ProductDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    
    @Override
    public void run() {
        // Tab position plus 3 gives the adapter position, so tab 2 targets item 5. If that item
        // isn't laid out, findViewByPosition returns null and nothing scrolls.
        if (activity.layoutManager.findViewByPosition(this.position + 3) != null)
            activity.productRecyclerView
                    .smoothScrollBy(0,
                            activity.layoutManager.findViewByPosition(this.position + 3)
                                            .getTop()
                                    - activity.titleBarHeight
                                    - activity.smallOffset
                                    + activity.productTitleHeight);
    }
}
