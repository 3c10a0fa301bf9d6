/*
 * Volley request that decodes the body into an org.json JSONObject, runs
 * HttpData.preProcessResponse on it, and passes it to BaseRequest for delivery. Both a bad charset
 * and malformed JSON become a ParseError, which BaseRequest reports through deliverError.
 */
package cn.sydetia.main.net.request;

import cn.sydetia.main.model.HttpData;

import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends BaseRequest {
    public JsonRequest(String url) {
        super(url);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        Response<JSONObject> result;

        try {
            String json = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));

            result = Response.success(new JSONObject(json), com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }

    protected void deliverResponse(JSONObject response) {
        HttpData.preProcessResponse(response);
        super.deliverResponse(response);
    }

    /**
     * Because BaseRequest is extended raw, Volley calls deliverResponse(Object). This override
     * casts and forwards, so preprocessing runs before delivery.
     */
    @Override
    protected void deliverResponse(Object response) {
        deliverResponse((JSONObject) response);
    }
}
