/*
 * Handles a tap on a second-level filter. It makes that filter the only selected one, or leaves
 * none selected if it was already on. It then refreshes the SecondFilterAdapter and reports the
 * tap to the adapter's listener with the filter and position captured at bind time.
 */
package cn.sydetia.main.adapter;

import android.view.View;

import cn.sydetia.main.model.searchresult.SecondFilter;

class SecondFilterClickListener implements View.OnClickListener {
    final SecondFilterAdapter owner;
    final int position;
    final SecondFilter filter;

    SecondFilterClickListener(SecondFilterAdapter owner, int position, SecondFilter filter) {
        this.owner = owner;
        this.position = position;
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        // With a null filter list nothing is toggled, but the adapter is still refreshed and the
        // listener still called.
        if (owner.filters != null) {

            // toggle the clicked filter and clear all others
            for (int i = 0; i < owner.filters.size(); i++) {

                // Example: filters A, B and C with B selected; tapping B leaves none selected,
                // while tapping C leaves only C selected.
                if (i == position) {
                    if (owner.filters.get(i).isSelect)
                        owner.filters.get(i).isSelect = false;
                    else owner.filters.get(i).isSelect = true;
                } else {
                    owner.filters.get(i).isSelect = false;
                }
            }

        }
        // The refresh comes before the listener call, so the new selection state is drawn whatever
        // the listener does next.
        owner.notifyDataSetChanged();
        if (owner.listener != null)
            owner.listener.onItemClick(filter, position);
    }
}
