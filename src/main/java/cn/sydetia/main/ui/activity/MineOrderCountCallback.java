/*
 * Shows MineActivity's unpaid order count from the server's reply. The loading indicator from
 * loadContent always ends here.
 */
package cn.sydetia.main.ui.activity;

import android.view.View;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.model.Mine;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;

class MineOrderCountCallback implements ResponseCallback<HttpData<Mine>> {
    final MineActivity activity;

    MineOrderCountCallback(MineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int code, HttpData<Mine> data) {
        activity.hideLoading();
        if (RequestManager.isSuccess(code, data)) {
            // A num of 3 shows "3个待支付订单" ("3 unpaid orders"); 0 hides the label.
            if (Integer.valueOf(data.data.num) > 0) {
                activity.unpaidOrderNum.setText(data.data.num + "个待支付订单");
                activity.unpaidOrderNum.setVisibility(View.VISIBLE);
            } else {
                activity.unpaidOrderNum.setVisibility(View.GONE);
            }
        } else {
            // On failure the label keeps its last state, and the error goes to handleData.
            activity.handleData(false, code, data);
        }
    }
}
