// Stand-in for the pull-to-refresh library's PullToRefreshBase (com.handmark.pulltorefresh):
// a vertical layout with a small header above a refreshable view that the user pulls down to
// refresh. A small working stand-in written for this app, not the real library.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A refreshable view with a pull-down header. When the refreshable view cannot scroll further
 * up, dragging down pulls the header out by half the drag distance; releasing it past the
 * threshold starts a refresh, which lasts until onRefreshComplete() is called.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE_TO_REFRESH = 2;
    private static final int STATE_REFRESHING = 3;

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "释放刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";

    /** Header offset, in dp, past which a release starts a refresh. */
    private static final int THRESHOLD_DP = 50;

    private T refreshableView;

    private TextView headerView;

    private int state = STATE_IDLE;

    /** Current header offset in pixels, 0 at rest. */
    private int offset;

    private int threshold;

    private int touchSlop;

    private boolean beingDragged;

    /** Whether the last item was in view at the last scroll report. */
    private boolean lastItemShown;

    /** Item count at the last scroll report that had the last item in view. */
    private int shownItemCount;

    private float initialX;

    private float initialY;

    private boolean overScrollEnabled = true;

    private OnRefreshListener onRefreshListener;

    private OnScrollChangeListener scrollChangeListener;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Creates the view that is refreshed. Called from the constructor, before any field of the
     * subclass is set.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        threshold = Math.round(THRESHOLD_DP * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextSize(14);
        headerView.setVisibility(GONE);
        addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));

        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Kept for the app's calls; the stand-in's pull works through touch only, whatever this
     * is set to.
     */
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setMyScrollChangeListener(OnScrollChangeListener listener) {
        scrollChangeListener = listener;
    }

    /**
     * Refresh complete: hides the header and goes back to idle. A pull the user's finger is
     * still holding is left alone.
     */
    public void onRefreshComplete() {
        if (beingDragged && state != STATE_REFRESHING) {
            return;
        }
        beingDragged = false;
        state = STATE_IDLE;
        setOffset(0);
        updateHeader();
    }

    private boolean isReadyForPull() {
        return !refreshableView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged && startDragIfPulled(event)) {
                    followFinger(event);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (state == STATE_REFRESHING) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                touchDown(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (beingDragged || startDragIfPulled(event)) {
                    followFinger(event);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (beingDragged) {
                    followFinger(event);
                    release();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    backToRest();
                }
                return true;
            default:
                return beingDragged;
        }
    }

    private void touchDown(MotionEvent event) {
        initialX = event.getX();
        initialY = event.getY();
        beingDragged = false;
    }

    /**
     * Starts a drag when the refreshable view is at its top and the finger has moved down past
     * the touch slop, more down than sideways.
     */
    private boolean startDragIfPulled(MotionEvent event) {
        float dy = event.getY() - initialY;
        float dx = event.getX() - initialX;
        if (dy > touchSlop && dy > Math.abs(dx) && isReadyForPull()) {
            beingDragged = true;
            state = STATE_PULLING;
        }
        return beingDragged;
    }

    private void followFinger(MotionEvent event) {
        int pulled = Math.round((event.getY() - initialY) / 2f);
        setOffset(Math.max(0, pulled));
        state = offset >= threshold ? STATE_RELEASE_TO_REFRESH : STATE_PULLING;
        updateHeader();
    }

    private void release() {
        beingDragged = false;
        if (state == STATE_RELEASE_TO_REFRESH) {
            state = STATE_REFRESHING;
            setOffset(threshold);
            updateHeader();
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh(this);
            }
        } else {
            backToRest();
        }
    }

    private void backToRest() {
        state = STATE_IDLE;
        setOffset(0);
        updateHeader();
    }

    /**
     * Moves the header to the given offset and reports the change, negated, to the scroll
     * change listener.
     */
    private void setOffset(int newOffset) {
        if (newOffset == offset) {
            return;
        }
        offset = newOffset;
        if (scrollChangeListener != null) {
            scrollChangeListener.onScrollChanging(-offset);
            scrollChangeListener.onScrollChanged(-offset);
        }
    }

    private void updateHeader() {
        if (state == STATE_IDLE || offset == 0) {
            headerView.setVisibility(GONE);
        } else {
            headerView.setVisibility(VISIBLE);
        }
        if (state == STATE_REFRESHING) {
            headerView.setText(TEXT_REFRESHING);
        } else if (state == STATE_RELEASE_TO_REFRESH) {
            headerView.setText(TEXT_RELEASE);
        } else if (state == STATE_PULLING) {
            headerView.setText(TEXT_PULL);
        }
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        if (params.height != offset) {
            params.height = offset;
            headerView.setLayoutParams(params);
        }
    }

    /**
     * Told when the user releases the header past the threshold.
     */
    public interface OnRefreshListener {
        @SuppressWarnings("rawtypes")
        void onRefresh(PullToRefreshBase refreshView);
    }

    /**
     * Told when the last item of the list comes into view.
     */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /**
     * Told of the header offset: onScrollChanging(t) with a negative t while the header is pulled
     * out and onScrollChanging(0) back at rest, then onScrollChanged(t) with the same value.
     */
    public interface OnScrollChangeListener {
        void onScrollChanging(int t);

        void onScrollChanged(int t);
    }

    /**
     * Whether a list's scroll report brings its last item into view: once each time it comes into
     * view, and again when the item count has grown while it is in view.
     */
    boolean lastItemNewlyShown(boolean shown, int itemCount) {
        boolean newly = shown && (!lastItemShown || itemCount > shownItemCount);
        lastItemShown = shown;
        if (shown) {
            shownItemCount = itemCount;
        }
        return newly;
    }
}
