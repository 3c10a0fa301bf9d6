/*
 * Handles the cancel-order response for the request started by OrderListAdapter.cancelOrder. The
 * loading view is hidden in both cases. On success the adapter's OnCancelClickListener, if one is
 * set, receives the holder and model, and the owner of the adapter decides how to update the list.
 */
package cn.sydetia.business.order.adapter;

import cn.sydetia.business.order.model.orderlist.OrderListItemModel;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;

import org.json.JSONObject;

class CancelOrderCallback implements ResponseCallback<JSONObject> {
    
    final OrderListAdapter       adapter;
    
    final OrderListAdapter.OrderViewHolder holder;
    
    final OrderListItemModel model;
    
    CancelOrderCallback(OrderListAdapter adapter,
            OrderListAdapter.OrderViewHolder holder, OrderListItemModel model) {
        this.adapter = adapter;
        this.holder = holder;
        this.model = model;
    }
    
    @Override
    public void onResult(int respCode, JSONObject resp) {
        adapter.activity.hideLoading();
        if (RequestManager.isSuccess(respCode, resp)) {
            adapter.activity.hideNetError();
            cn.sydetia.main.utils.LogUtil.d(resp.toString());
            // Without a listener, a successful cancel is only logged and the row stays unchanged.
            if (adapter.listener != null) {
                adapter.listener.onCancel(holder, model);
            }
        } else {
            // Failures go to handleJson, and the listener is not called.
            adapter.activity.handleJson(true,
                    respCode, resp);
        }
    }
}
