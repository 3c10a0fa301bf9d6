/*
 * Cancel-button handler for an order row. It records an analytics event, then shows a confirmation
 * dialog. Confirming goes through ConfirmCancelListener, which calls the adapter's cancelOrder
 * with the model and holder kept here.
 */
package cn.sydetia.business.order.adapter;

import android.view.View;

import cn.sydetia.business.order.update.UpdateDialogFragment;
import cn.sydetia.business.order.model.orderlist.OrderListItemModel;

class CancelClickListener implements View.OnClickListener {
    
    final OrderListAdapter       adapter;
    
    final OrderListAdapter.OrderViewHolder holder;
    
    final OrderListItemModel model;
    
    CancelClickListener(OrderListAdapter adapter,
            OrderListItemModel model, OrderListAdapter.OrderViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(adapter.activity,
                "CCTMyOrderCancelPayButtonClickEvent");
        // The dialog is shown through the adapter activity's support fragment manager, so that
        // activity must be a FragmentActivity subclass.
        UpdateDialogFragment.show(adapter.activity.getSupportFragmentManager(),
                "您确认要取消订单吗?", "取消", "确认", new ConfirmCancelListener(
                        this));
    }
}
