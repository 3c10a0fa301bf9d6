package cn.sydetia.main.net;

import android.content.Context;
import android.text.TextUtils;

import cn.sydetia.main.core.MyApplication;
import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.ui.activity.base.BaseActivity;
import cn.sydetia.main.utils.ToastUtils;

import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;

/**
 * The result codes are SUCCESS 0, ERROR_NET -1 and ERROR_SERVER -2.
 */
public class RequestManager {
    public static final int SUCCESS = 0;
    // no network connection available
    public static final int ERROR_NET = -1;
    // network available but the request failed
    public static final int ERROR_SERVER = -2;

    private static RequestManager instance;

    private Context context;
    private RequestQueue requestQueue;

    /**
     * getInstance always passes the application context, so this object does not hold an activity.
     */
    private RequestManager(Context context) {
        this.context = context;
    }

    private synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // The queue is created lazily on first use. The method is synchronized, so only one
            // queue is ever built.
            requestQueue = Volley.newRequestQueue(context);
        }

        return requestQueue;
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager(MyApplication.getInstance());
        }

        return instance;
    }

    /**
     * Code 0 means the transport succeeded but the server reported failure, so the server's msg is
     * preferred. If showGlobalError is true for a network error, context must be a BaseActivity,
     * or the cast throws ClassCastException.
     */
    public static void showErrorToast(Context context, boolean showGlobalError, int errorCode, HttpData response) {
        String errorMessage;

        switch (errorCode) {
            case SUCCESS:
                errorMessage = response != null && !TextUtils.isEmpty(response.msg) ? response.msg : "出错了，请稍后再试";
                break;
            case ERROR_NET:
                errorMessage = "请检查您的网络";
                if (showGlobalError) {
                    ((BaseActivity) context).showNetError();
                }
                break;
            case ERROR_SERVER:
                errorMessage = "网络异常，请稍后重试";
                if (showGlobalError) {
                    ((BaseActivity) context).showNetError();
                }
                break;
            default:
                errorMessage = "出错了，请稍后再试";
                break;
        }

        ToastUtils.showToast(context, errorMessage);
    }

    /**
     * This is the same mapping as the HttpData overload, with the message read from the "msg"
     * field.
     */
    public static void showErrorToast(Context context, boolean showGlobalError, int errorCode, JSONObject response) {
        String errorMessage;

        switch (errorCode) {
            case SUCCESS:
                errorMessage = response != null && !TextUtils.isEmpty(response.optString("msg")) ? response.optString("msg") : "出错了，请稍后再试";
                break;
            case ERROR_NET:
                errorMessage = "请检查您的网络";
                if (showGlobalError) {
                    ((BaseActivity) context).showNetError();
                }
                break;
            case ERROR_SERVER:
                errorMessage = "网络异常，请稍后重试";
                if (showGlobalError) {
                    ((BaseActivity) context).showNetError();
                }
                break;
            default:
                errorMessage = "出错了，请稍后再试";
                break;
        }

        ToastUtils.showToast(context, errorMessage);
    }

    /**
     * Adds request to the queue manager.
     *
     * @param request Request for networking - it can be
     *                {@link cn.sydetia.main.net.request.JsonRequest} or
     *                {@link cn.sydetia.main.net.request.GsonRequest}.
     */
    public static void addRequest(Request request) {
        getInstance().getRequestQueue().add(request);
    }

    /**
     * Cancels all the currently queued or active request with given tag.
     *
     * @param tag Tag whose requests are to be cancelled.
     */
    public static void cancelRequests(Object tag) {
        // A null tag is ignored, so nothing is cancelled.
        if (tag != null) {
            getInstance().getRequestQueue().cancelAll(tag);
        }
    }

    /**
     * Utility method for checking if response was successful.
     *
     * @param errorCode Error code received in callback.
     * @param response  Response in the callback.
     * @return true if response was success with no error from server.
     */
    public static boolean isSuccess(int errorCode, HttpData response) {
        // The transport must succeed, the response must be non-null, and the server must report
        // success.
        return errorCode == SUCCESS && response != null && response.isHttpSuccess();
    }

    public static boolean isSuccess(int errorCode, JSONObject response) {
        // A missing "code" reads as 0, so it counts as failure. Only 200 means success.
        return errorCode == SUCCESS && response != null && response.optInt(HttpData.RESPONSE_CODE) == HttpData.STATUS_CODE_SUCCESS;
    }
}
