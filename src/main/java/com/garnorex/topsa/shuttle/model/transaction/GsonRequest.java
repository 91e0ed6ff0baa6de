/*
 * A Volley request that always POSTs. The body is the MultipartEntity written into memory, and the
 * Content-Type is the entity's own. Volley calls parseNetworkResponse with the raw reply, which
 * goes through parseJson (also used by PaytmRequest), and then deliverResponse passes the parsed
 * object to the listener. A reply that fails to decode or parse reaches the error listener as a
 * ParseError.
 */
package com.garnorex.topsa.shuttle.model.transaction;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.apache.http.entity.mime.MultipartEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * POSTs a multipart entity with the given headers and parses the JSON reply into clazz with Gson.
 */
public class GsonRequest<T> extends Request<T> {

    private final Gson mGson = new Gson();
    private final Class<T> mClazz;
    private final Map<String, String> mHeaders;
    private final Response.Listener<T> mListener;
    private final MultipartEntity mEntity;

    public GsonRequest(String url, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> listener, Response.ErrorListener errorListener,
                       MultipartEntity entity) {
        super(Method.POST, url, errorListener);
        mClazz = clazz;
        mHeaders = headers;
        mListener = listener;
        mEntity = entity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map falls back to Volley's default headers, which are empty.
        return mHeaders != null ? mHeaders : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        // The entity's content type carries the multipart boundary that the server needs to split
        // the parts.
        return mEntity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The whole entity, file parts included, is buffered in memory before it is sent.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            mEntity.writeTo(bos);
        } catch (IOException e) {
            // AuthFailureError is the only checked exception getBody may throw, so the IOException
            // is wrapped in it.
            throw new AuthFailureError("Could not write the request body", e);
        }
        return bos.toByteArray();
    }

    @Override
    protected void deliverResponse(T response) {
        mListener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return parseJson(mGson, mClazz, response);
    }

    static <T> Response<T> parseJson(Gson gson, Class<T> clazz, NetworkResponse response) {
        try {
            // parseCharset takes the charset from the Content-Type header and falls back to
            // ISO-8859-1 when there is none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            T result = gson.fromJson(json, clazz);
            // Gson returns null for an empty body or a literal null, and this is turned into a
            // ParseError rather than a success that holds null.
            if (result == null) {
                return Response.error(new ParseError(response));
            }
            // The cache entry built from the reply's headers lets Volley cache it as those headers
            // allow.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }
}
