package cn.sydetia.main.net.request;

import cn.sydetia.main.model.HttpData;

import com.a.a.m;
import com.a.a.r;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequest extends BaseRequest {
    public JsonRequest(String url) {
        super(url);
    }

    @Override
    protected r<JSONObject> a(com.a.a.k response) {
        r<JSONObject> result;

        // Only encoding and JSON errors are wrapped. Any other exception propagates.
        try {
            String json = new String(response.b, com.a.a.a.f.a(response.c));

            result = r.a(new JSONObject(json), com.a.a.a.f.a(response));
        } catch (UnsupportedEncodingException e) {
            result = r.a(new m(e));
        } catch (JSONException e) {
            result = r.a(new m(e));
        }

        return result;
    }

    protected void deliverResponse(JSONObject response) {
        // The response is pre-processed before the listeners and the callback receive it.
        HttpData.preProcessResponse(response);
        super.b(response);
    }

    @Override
    protected void b(Object response) {
        deliverResponse((JSONObject) response);
    }
}
