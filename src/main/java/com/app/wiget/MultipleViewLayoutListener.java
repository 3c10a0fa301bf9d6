/*
 * One-shot global-layout callback: it removes itself, stores the parent's width in parentWidth,
 * then runs initLayout and addViewsInRows on the list it was built with.
 */
package com.app.wiget;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.List;

class MultipleViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{

	final MultipleViewGroup group;

	final List views;

	MultipleViewLayoutListener(MultipleViewGroup group, List list)
	{

		this.group = group;

		views = list;

	}

	@Override
	public void onGlobalLayout()
	{

		group.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		group.parentWidth = ((ViewGroup) group.getParent()).getWidth();

		group.initLayout();
		group.addViewsInRows(views);

	}

}
