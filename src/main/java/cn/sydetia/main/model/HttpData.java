/*
 * Holds a decoded server response of code, message and typed payload, along with the rule that
 * code 501 means the login has expired. Both preProcessResponse overloads log the user out in that
 * case, one from a parsed HttpData and one from raw JSON.
 */
package cn.sydetia.main.model;

import cn.sydetia.main.core.UserSession;

import java.io.Serializable;

import org.json.JSONObject;

public class HttpData<T> implements Serializable {
    public static final String MSG_GENERIC_ERROR = "出错了，请稍后再试";
    public static final String MSG_NO_NET = "请检查您的网络";
    public static final String MSG_SERVER_ERROR = "网络异常，请稍后重试";
    public static final String MSG_SHOULD_BE_IGNORED = "服务出错了，请稍后再试试";
    public static final String RESPONSE_CODE = "code";
    public static final String RESPONSE_MESSAGE = "message";
    public static final int STATUS_CODE_SUCCESS = 200;
    public static final int STATUS_CODE_TOKEN_EXPIRE = 501;
    public int code;
    public T data;
    public String msg;

    public static void preProcessResponse(HttpData httpData) {
        if (httpData != null && httpData.needLogin()) {
            UserSession.getInstance().logout();
        }
    }

    public static void preProcessResponse(JSONObject jsonObject) {
        // optInt yields 0 when the code key is absent, so such a response never triggers a logout.
        if (jsonObject != null && jsonObject.optInt(RESPONSE_CODE) == STATUS_CODE_TOKEN_EXPIRE) {
            UserSession.getInstance().logout();
        }
    }

    public boolean isHttpSuccess() {
        if (STATUS_CODE_SUCCESS == this.code) {
            return true;
        }
        return false;
    }

    public boolean needLogin() {
        return STATUS_CODE_TOKEN_EXPIRE == this.code;
    }
}
