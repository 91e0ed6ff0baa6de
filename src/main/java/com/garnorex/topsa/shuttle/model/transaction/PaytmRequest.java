/*
 * A Volley JsonRequest that sends body as a JSON string with the given HTTP method and headers.
 * JsonRequest itself sets the JSON content type and passes parsed results to listener. Replies are
 * parsed by GsonRequest.parseJson into clazz, so an empty or malformed reply becomes a ParseError
 * just as it does there.
 */
package com.garnorex.topsa.shuttle.model.transaction;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;

import java.util.Map;

/**
 * Sends a JSON body and parses the JSON reply into clazz with Gson.
 */
public class PaytmRequest<T> extends JsonRequest<T> {

    private final Gson mGson = new Gson();
    private final Class<T> mClazz;
    private final Map<String, String> mHeaders;

    public PaytmRequest(int method, Class<T> clazz, String url, String body,
                        Response.Listener<T> listener, Response.ErrorListener errorListener,
                        Map<String, String> headers) {
        super(method, url, body, listener, errorListener);
        mClazz = clazz;
        mHeaders = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map keeps Volley's default header set, which is empty.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return GsonRequest.parseJson(mGson, mClazz, response);
    }
}
