/*
 * Receives the version-check response and passes successful ones to
 * UpdateChecker.handleVersionResponse. The loading indicator is hidden, and errors are reported,
 * only for a manual check, so an automatic check that fails shows nothing. An error toast uses the
 * response's msg when a body exists; otherwise RequestManager shows its own error toast.
 */
package cn.sydetia.business.order.update;

import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;
import cn.sydetia.main.utils.ToastUtils;

import cn.sydetia.main.utils.LogUtil;

import org.json.JSONObject;

class UpdateCheckCallback implements ResponseCallback<JSONObject> {
    final UpdateChecker checker;

    UpdateCheckCallback(UpdateChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onResult(int code, JSONObject response) {
        if (this.checker.manualCheck) {
            checker.activity.hideLoading();
        }

        if (RequestManager.isSuccess(code, response)) {
            LogUtil.d(response.toString());
            if (this.checker.manualCheck) {
                checker.activity.hideLoading();
            }

            this.checker.handleVersionResponse(response);
        } else if (this.checker.manualCheck && response != null) {
            ToastUtils.showToastMessage(response.optString("msg"));
        } else if (this.checker.manualCheck) {
            RequestManager.showErrorToast(checker.activity, false, code, response);
        }
    }

}
