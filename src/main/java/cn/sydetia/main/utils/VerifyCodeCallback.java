/*
 * Handles the server reply to a verification-code request made by PhoneHelper. On success it
 * toasts the server message. Otherwise it cancels the countdown timer, calls its onFinish
 * directly, and shows an error toast built from the status code and response.
 */
package cn.sydetia.main.utils;

import android.content.Context;

import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;
import cn.sydetia.main.widget.VerifyCodeTimer;

import java.util.List;

final class VerifyCodeCallback implements ResponseCallback<HttpData<List>> {
    final Context context;
    final VerifyCodeTimer timer;

    VerifyCodeCallback(Context context, VerifyCodeTimer timer) {
        this.context = context;
        this.timer = timer;
    }

    @Override
    public void onResult(int statusCode, HttpData<List> data) {
        if (RequestManager.isSuccess(statusCode, data)) {
            ToastUtils.showToast(this.context, data.msg);
            return;
        }
        this.timer.cancel();
        this.timer.onFinish();
        RequestManager.showErrorToast(this.context, false, statusCode, data);
    }
}
