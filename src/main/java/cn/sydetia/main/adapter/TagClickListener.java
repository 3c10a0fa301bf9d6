/*
 * Forwards a tap on a tag chip to the TagAdapter's tagSelectListener, passing the tag text and
 * position captured at bind time; with no listener set the tap does nothing.
 */
package cn.sydetia.main.adapter;

import android.view.View;

class TagClickListener implements View.OnClickListener {
    final TagAdapter owner;
    final String tag;
    final int position;

    TagClickListener(TagAdapter owner, String tag, int position) {
        this.owner = owner;
        this.tag = tag;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (owner.tagSelectListener != null)
            owner.tagSelectListener.onItemClick(tag, position);

    }
}
