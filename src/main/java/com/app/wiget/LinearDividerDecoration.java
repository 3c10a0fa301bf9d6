package com.app.wiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 描述：线性recyclerview分割线
 *
 */

public class LinearDividerDecoration extends RecyclerView.ItemDecoration {

	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

	private Drawable divider;

	/**
	 * When false, the last adapter position gets no offset.
	 */
	private boolean includeLast = false;

	public LinearDividerDecoration(Context context) {

		final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);

		divider = styledAttributes.getDrawable(0);

		styledAttributes.recycle();

	}

	// draws the dividers according to the orientation
	@Override
	public void onDraw(Canvas c, RecyclerView parent) {

		// Works only with LinearLayoutManager or a subclass; any other manager makes this cast
		// throw ClassCastException.
		LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

		if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {

			drawHorizontalDividers(c, parent);

		} else {

			drawVerticalDividers(c, parent);

		}

	}

	// item offsets: room for the divider after each item
	@Override
	public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

		// Last one
		if (itemPosition == parent.getAdapter().getItemCount() - 1 && !includeLast) {

			return;

		}

		// Space is reserved on one trailing side only: below each item when vertical, to its
		// right otherwise.
		LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

		if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {

			outRect.set(0, 0, 0, divider.getIntrinsicHeight());

		} else {

			outRect.set(0, 0, divider.getIntrinsicWidth(), 0);

		}

	}

	/**
	 * Draw horizontal divider for vertical items
	 * 
	 * @param c
	 *            Canvas to draw on
	 * @param parent
	 *            Attached recycler view
	 */
	public void drawHorizontalDividers(Canvas c, RecyclerView parent) {

		// 获取有效坐标，不包括边距（padding）
		final int left = parent.getPaddingLeft();

		// Horizontal lines span the padded width, ignoring child margins and horizontal position.
		final int right = parent.getWidth() - parent.getPaddingRight();

		final int childCount = parent.getChildCount();

		for (int i = 0; i < childCount; i++) {

			final View child = parent.getChildAt(i);

			// No line after the last item unless it is included, as no room was kept for it.
			if (!includeLast && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
				continue;
			}

			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// LayoutParams包含有子视图边距的信息，我们可以在上中下和左右两边的边距绘制分割线

			final int top = child.getBottom() + params.bottomMargin;

			// The line sits right under the child's bottom margin, inside the space reserved for
			// it.
			final int bottom = top + divider.getIntrinsicHeight();

			divider.setBounds(left, top, right, bottom);

			divider.draw(c);

		}

	}

	/**
	 * Draw vertical divider for horizontal items
	 * 
	 * @param c
	 *            Canvas to draw on
	 * @param parent
	 *            Attached recycler view
	 */
	public void drawVerticalDividers(Canvas c, RecyclerView parent) {

		// 限制绘制到有效高度，不包括边距（padding）
		final int top = parent.getPaddingTop();

		final int bottom = parent.getHeight() - parent.getPaddingBottom();

		final int childCount = parent.getChildCount();

		for (int i = 0; i < childCount; i++) {

			final View child = parent.getChildAt(i);

			// No line after the last item unless it is included, as no room was kept for it.
			if (!includeLast && parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1) {
				continue;
			}

			final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

			// Starts just past the right margin; every line takes the full padded parent height.
			final int left = child.getRight() + params.rightMargin;

			final int right = left + divider.getIntrinsicWidth();

			divider.setBounds(left, top, right, bottom);

			divider.draw(c);

		}

	}

	public void setDivider(Drawable divider) {

		this.divider = divider;

	}

	/**
	 * Set the including last item
	 * 
	 * @param includeLast
	 *            Indicate the including last item
	 */

	public void setIncludeLast(boolean includeLast) {

		this.includeLast = includeLast;

	}

}
