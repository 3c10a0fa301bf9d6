/*
 * Volley request that parses the body as JSON into the given Type with Gson. It runs
 * HttpData.preProcessResponse on the result before BaseRequest delivers it to the listeners and
 * the callback. The Type passed in decides the parsed class, and the cast to T is not checked
 * while parsing.
 */
package cn.sydetia.main.net.request;

import cn.sydetia.main.model.HttpData;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * This extends the raw BaseRequest, so deliverResponse(Object) must cast the response back to T.
 */
public class GsonRequest<T extends HttpData> extends BaseRequest {
    private final Gson gson;
    private Type type;

    public GsonRequest(String url, Type type) {
        super(url);
        gson = new Gson();
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /** {@inheritDoc} */
    @Override
    protected Response<T> parseNetworkResponse(com.android.volley.NetworkResponse response) {
        Response<T> result;
        try {
            // The charset comes from the response headers, so the body is decoded in the encoding
            // the server declared.
            String json = new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers));
            result = Response.success((T) gson.fromJson(json, getType()), com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            result = Response.error(new ParseError(e));
        } catch (Exception e) {
            result = Response.error(new ParseError(e));
        }

        return result;
    }

    protected void deliverResponse(T response) {
        HttpData.preProcessResponse(response);
        super.deliverResponse(response);
    }

    @Override
    protected void deliverResponse(Object response) {
        deliverResponse((T) response);
    }
}
