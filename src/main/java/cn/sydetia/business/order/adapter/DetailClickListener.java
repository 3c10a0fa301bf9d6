/*
 * Opens OrderDetailActivity for the tapped row. The row's order_id is passed under the "orderId"
 * extra, and the activity is started from the adapter's activity.
 */
package cn.sydetia.business.order.adapter;

import android.content.Intent;
import android.view.View;

import cn.sydetia.business.order.model.orderlist.OrderListItemModel;
import cn.sydetia.business.order.ui.activity.OrderDetailActivity;

class DetailClickListener implements View.OnClickListener {
    
    final OrderListAdapter adapter;
    
    final OrderListItemModel       model;
    
    DetailClickListener(OrderListAdapter adapter,
            OrderListItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity,
                OrderDetailActivity.class);
        intent.putExtra("orderId", model.order_id);
        adapter.activity.startActivity(intent);
    }
}
