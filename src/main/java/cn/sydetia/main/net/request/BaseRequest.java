/*
 * Base for Volley requests that send POST with form parameters built from the shared common
 * parameters plus any extras. Headers are collected through chained setters that return the
 * request. Results go out two ways: through the success and error listeners, and through a
 * ResponseCallback that receives a RequestManager result code. Subclasses supply
 * parseNetworkResponse, and addToQueue hands the request to the shared queue, so the setters
 * should run before it.
 */
package cn.sydetia.main.net.request;

import cn.sydetia.main.core.MyApplication;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.utils.NetworkUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * Every request uses POST. Results go to the optional listeners and to the callback.
 */
public abstract class BaseRequest<T> extends Request<T> {
    private int method = Method.POST;
    private ResponseCallback<T> callback;
    private Map<String, String> headers;
    private Response.ErrorListener errorListener;
    private Response.Listener<T> successListener;
    private Map<String, String> extraParams;
    private String url;

    public BaseRequest(String url) {
        // No listener is passed to the superclass. Results reach callers only through the
        // overridden deliverError and deliverResponse.
        super(Method.POST, url, null);
        this.url = url;
    }


    /**
     * On failure the callback gets no data, only a code: ERROR_SERVER when a network connection
     * exists at delivery time, otherwise ERROR_NET. The callback runs before the error listener.
     */
    @Override
    public void deliverError(VolleyError error) {
        if (callback != null) {
            int errorCode = NetworkUtils.isNetworkConnected(MyApplication.getInstance()) ? RequestManager.ERROR_SERVER : RequestManager.ERROR_NET;

            callback.onResult(errorCode, null);
        }
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }

    /**
     * Success runs in the opposite order to failure: the listener first, then the callback with
     * SUCCESS.
     */
    @Override
    protected void deliverResponse(T response) {
        if (successListener != null) {
            successListener.onResponse(response);
        }

        if (callback != null) {
            callback.onResult(RequestManager.SUCCESS, response);
        }
    }

    /**
     * Extras are added after the common parameters, so an extra key such as uid overrides the
     * common value.
     */
    @Override
    public Map<String, String> getParams() {
        Map<String, String> defaultParams = CommonParams.getCommonParams();

        if (extraParams != null) {
            defaultParams.putAll(extraParams);
        }

        return defaultParams;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public int getMethod() {
        return method;
    }

    public BaseRequest addHeader(String key, String value) {
        method = Method.POST;

        // headers stays null until an add method runs, and getHeaders() then answers an empty map.
        if (headers == null) {
            headers = new HashMap<>();
        }

        headers.put(key, value);
        return this;
    }

    public BaseRequest addHeaders(Map<String, String> headers) {
        method = Method.POST;

        if (this.headers == null) {
            this.headers = new HashMap<>();
        }

        this.headers.putAll(headers);
        return this;
    }

    /**
     * Copies the entries of params.params into the existing headers, unlike setHeaders, which
     * replaces the whole map.
     */
    public BaseRequest appendHeaders(RequestParams params) {
        method = Method.POST;
        return addHeaders(params.params);
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        // While no header was added, each call returns a new empty map, so writes to it are not
        // kept.
        return headers != null ? headers : new HashMap<String, String>();
    }

    public BaseRequest<?> setTag(Object tag) {
        super.setTag(tag);
        return this;
    }

    public BaseRequest setCallback(ResponseCallback<T> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The headers field becomes params.params itself, so later changes to either map affect the
     * other.
     */
    public BaseRequest setHeaders(RequestParams params) {
        method = Method.POST;
        headers = params.params;
        return this;
    }

    public BaseRequest replaceHeaders(Map<String, String> headers) {
        method = Method.POST;
        this.headers = headers;
        return this;
    }

    public BaseRequest setErrorListener(Response.ErrorListener listener) {
        errorListener = listener;
        return this;
    }

    public BaseRequest setRetryPolicy(RetryPolicy retryPolicy) {
        super.setRetryPolicy(retryPolicy);
        return this;
    }

    public void addToQueue() {
        RequestManager.addRequest(this);
    }
}
