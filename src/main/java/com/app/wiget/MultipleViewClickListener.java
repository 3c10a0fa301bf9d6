/*
 * Forwards a click to the group's itemClickListener, if set, with the view and the Integer stored
 * as its tag.
 */
package com.app.wiget;

import android.view.View;

class MultipleViewClickListener implements View.OnClickListener
{

	final MultipleViewGroup group;

	MultipleViewClickListener(MultipleViewGroup group)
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
