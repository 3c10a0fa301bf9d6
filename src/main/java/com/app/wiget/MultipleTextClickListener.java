/*
 * Forwards a click to the owning group's itemClickListener, if set, passing the view and the
 * Integer stored as its tag.
 */
package com.app.wiget;

import android.view.View;

class MultipleTextClickListener implements View.OnClickListener
{

	final MultipleTextViewGroup group;

	MultipleTextClickListener(MultipleTextViewGroup group)
	{

		this.group = group;

	}
	@Override
	public void onClick(View view)
	{
		if (group.itemClickListener != null)
		{
			group.itemClickListener.onItemClick(view, (Integer) view.getTag());

		}

	}

}
