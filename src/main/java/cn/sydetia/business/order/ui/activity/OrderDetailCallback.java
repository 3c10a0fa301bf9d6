/*
 * Receives the order-detail response. On success it clears the network error view, hands data.data
 * to the activity and binds the views; otherwise the activity's handleData gets the code and
 * response.
 */
package cn.sydetia.business.order.ui.activity;

import cn.sydetia.business.order.model.orderdetail.OrderDetail;
import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;

class OrderDetailCallback implements ResponseCallback<HttpData<OrderDetail>> {
    final OrderDetailActivity activity;

    OrderDetailCallback(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onResult(int code, HttpData<OrderDetail> data) {
        if (RequestManager.isSuccess(code, data)) {//请求成功
            activity.hideNetError();
            // Stored before bindViews, which reads orderDetail.
            activity.orderDetail = data.data;
            activity.bindViews();
        } else {//请求失败
            activity.handleData(true, code, data);
        }
    }
}
