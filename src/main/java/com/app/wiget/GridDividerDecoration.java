/*
 * Draws a divider drawable below and to the right of each item in a RecyclerView grid. It works
 * with either a GridLayoutManager or a StaggeredGridLayoutManager. getItemOffsets reserves that
 * space per item: it asks getSpanCount for the span count, then uses isLastRow and isLastColumn
 * against the adapter's item count to drop the bottom gap on the last row and the right gap on the
 * last column. onDraw then paints a horizontal strip under every visible child and a vertical
 * strip to its right. The one divider drawable sets both the gap sizes and the strip thickness,
 * through its intrinsic height and width.
 */
package com.app.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 描述：gridview分割线
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {
    public static final String TAG = GridDividerDecoration.class.getSimpleName();
    /**
     * Holds the theme attribute for the list divider, so the constructor picks up whatever divider
     * drawable the context's theme defines.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private Drawable divider;

    /**
     * Default divider will be used
     *
     * @param context 上下文
     */
    public GridDividerDecoration(Context context) {
        // The attribute is resolved against the context's theme; the TypedArray is recycled once
        // index 0 is read because these arrays are pooled.
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    /**
     * 描述：得到列数
     */
    private int getSpanCount(RecyclerView parent) {
        // -1 is returned for any other layout manager, but both last-row and last-column checks
        // gate on the same instanceof tests, so such items get both gaps.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * if is last column
     */
    private boolean isLastColumn(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (((GridLayoutManager) layoutManager).getOrientation() == GridLayoutManager.VERTICAL) {
                // In a vertical grid, positions fill each row left to right, so with spanCount 3
                // the positions 2, 5 and 8 give (pos+1)%3 == 0 and end a row.
                if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                    return true;
                }
            } else {
                // In a horizontal grid, items fill columns top to bottom, so the last column is
                // the final spanCount positions: 9 items with spanCount 3 gives 6, 7 and 8.
                if (pos >= childCount - spanCount)
                    return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            final int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((pos + 1) % spanCount == 0) {// 如果是最后一列，则不需要绘制右边
                    return true;
                }
            } else {
                if (pos >= childCount - spanCount)
                    return true;
            }
        }
        return false;
    }

    /**
     * if is last row
     */
    private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (((GridLayoutManager) layoutManager).getOrientation() == GridLayoutManager.VERTICAL) {
                // Vertical grid: the last row is the final spanCount adapter positions, e.g. 6, 7
                // and 8 of 9 items with spanCount 3.
                if (pos >= childCount - spanCount) {
                    return true;
                }
            } else if ((pos + 1) % spanCount == 0) {
                return true;
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            final int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if (pos >= childCount - spanCount) {
                    return true;
                }
            } else {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    // draws the dividers of all visible children
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal strips are drawn first, then vertical ones; where they meet at a corner, the
        // vertical strip paints over it.
        drawHorizontalDividers(c, parent);
        drawVerticalDividers(c, parent);
    }

    // item offsets: room for the right and bottom dividers
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        int spanCount = getSpanCount(parent);
        // Uses the adapter's total item count, not the visible children, so last-row and
        // last-column tests refer to the whole data set; the adapter must be set.
        int childCount = parent.getAdapter().getItemCount();
        // Four cases: a corner item gets no gap, last row keeps only the right gap, last column
        // only the bottom gap, and others get both.
        if (isLastRow(parent, itemPosition, spanCount, childCount) && isLastColumn(parent, itemPosition, spanCount, childCount)) {
            // 最后一行并且是最后一列，不需要绘制
            outRect.set(0, 0, 0, 0);
        } else if (isLastRow(parent, itemPosition, spanCount, childCount)) {
            // 最后一行
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else if (isLastColumn(parent, itemPosition, spanCount, childCount)) {
            // 最后一列
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            // 需要绘制底部以及右边
            outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
        }
    }

    /**
     * Replaces the theme divider; both the offsets and the drawn strips take their size from this
     * drawable.
     */
    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    /**
     * draw horizontal dividers
     */
    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        // 绘制水平分割线条
        int childCount = parent.getChildCount();
        // Loops over attached children only, so off-screen items cost nothing.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Extended by the divider width so the strip also fills the corner square below the
            // neighbouring vertical strip.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            // Starts at the outer edge of the bottom margin, inside the gap that getItemOffsets
            // reserved below the item.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }


    /**
     * draw vertical dividers
     */
    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        // 绘制竖直方向分割线条
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts at the outer edge of the right margin and spans the child's margin-box
            // height; the corner below is covered by the horizontal strip.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
