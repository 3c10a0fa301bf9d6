/*
 * Pay-button handler for an order row. It records an analytics event, then opens
 * OrderPayWaysActivity with the row's order_id under that activity's EXTRA_ORDER_ID key. The
 * adapter's activity starts it.
 */
package cn.sydetia.business.order.adapter;

import android.content.Intent;
import android.view.View;

import cn.sydetia.business.order.model.orderlist.OrderListItemModel;
import cn.sydetia.business.order.pay.OrderPayWaysActivity;

class PayClickListener implements View.OnClickListener {
    
    final OrderListAdapter adapter;
    
    final OrderListItemModel       model;
    
    PayClickListener(OrderListAdapter adapter,
            OrderListItemModel model) {
        this.adapter = adapter;
        this.model = model;
    }
    
    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(adapter.activity, "CCTMyOrderPayButtonClickEvent");
        Intent intent = new Intent(adapter.activity,
                OrderPayWaysActivity.class);
        intent.putExtra(OrderPayWaysActivity.EXTRA_ORDER_ID,
                model.order_id);
        adapter.activity.startActivity(intent);
    }
}
