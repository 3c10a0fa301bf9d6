package cn.sydetia.main.net.request;

import cn.sydetia.main.model.HttpData;

import com.a.a.m;
import com.a.a.r;
import com.b.a.af;
import com.b.a.k;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * This extends the raw BaseRequest, so b(Object) must cast the response back to T.
 */
public class GsonRequest<T extends HttpData> extends BaseRequest {
    private final k gson;
    private Type type;

    public GsonRequest(String url, Type type) {
        super(url);
        gson = new k();
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    /** {@inheritDoc} */
    @Override
    protected r<T> a(com.a.a.k response) {
        r<T> result;
        try {
            String json = new String(response.b, com.a.a.a.f.a(response.c));
            // The cast to T is unchecked. If type does not match T, the failure appears later in
            // the listener, not here.
            result = r.a((T) gson.a(json, getType()), com.a.a.a.f.a(response));
        } catch (UnsupportedEncodingException e) {
            result = r.a(new m(e));
        } catch (af e) {
            result = r.a(new m(e));
        } catch (Exception e) {
            result = r.a(new m(e));
        }

        return result;
    }

    protected void deliverResponse(T response) {
        // preProcessResponse runs before any listener or callback sees the response.
        HttpData.preProcessResponse(response);
        super.b(response);
    }

    @Override
    protected void b(Object response) {
        deliverResponse((T) response);
    }
}
