/*
 * Builds the network request for this transaction and turns each outcome into a CsResponse passed
 * to deliverResponse. Its body is one multipart part holding an encrypted string joined with @@#.
 * getVolleyRequest checks connectivity first. When offline, it delivers a NO_NETWORK_CONNECTION
 * result and returns null. When online, it builds a GsonRequest with this object as both success
 * and error listener. A parsed reply goes straight through onResponse, and a Volley error becomes
 * a FAIL result carrying the error's message.
 */
package com.garnorex.topsa.shuttle.model.transaction.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.AbstractTransaction;
import com.garnorex.topsa.shuttle.model.transaction.GsonRequest;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class ShuttleTrackTransaction  extends AbstractTransaction<Param, CsResponse> {

    @Override
    public Request<CsResponse> getVolleyRequest() {
        GsonRequest<CsResponse> mGsonRequest;

        if (ConnectionUtils.isNetworkAvailable(getContext())) {
            mGsonRequest = new GsonRequest<CsResponse>(
                    getLoginUrl(),
                    CsResponse.class,
                    AppConstants.getMyHeader(getContext()),
                    this,
                    this,
                    buildMultipartEntity()) {
                @Override
                protected Response<CsResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
        } else {
            // The offline result is delivered here, before any request object exists, and the
            // method then returns null instead of a request.
            deliverResponse(new CsResponse(TransactionResult.NO_NETWORK_CONNECTION));
            return null;
        }
        return mGsonRequest;
    }

    @Override
    public void onResponse(CsResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The failure result carries the Volley error's message text, which may be null for errors
        // without one.
        TransactionResult mFailure = TransactionResult.FAIL;
        mFailure.setMessage(error.getMessage());
        deliverResponse(new CsResponse(mFailure));
    }

    /**
     * Endpoint passed as the URL of the GsonRequest built in getVolleyRequest.
     */
    public String getLoginUrl() {
        return "https://shuttle-service.example/api/";
    }

    private MultipartEntity buildMultipartEntity() {
        MultipartEntity mBuilder = new MultipartEntity();
        // Param values are joined as they are, so a null field shows up as the text null in the
        // plain string.
        Param mParam = getParams();
        try {
            // With mStr "A", mStr1 "B", employee id "E" and mStr2 "C", the plain text is
            // 8477@@#A@@#B@@#E@@#C before it is encrypted.
            String mCall = "8477"+"@@#"+mParam.getmStr()+"@@#"+mParam.getmStr1()+"@@#"+
                    PrefUtils.getEmpId()+"@@#"+mParam.getmStr2();

            String encryptdata = PackageUtils.encrypt(getContext(), mCall);
            // The encrypted text is the only part of the entity, sent under the name jdskuse.
            mBuilder.addPart("jdskuse", new StringBody(encryptdata));

        } catch (Exception e) {

        }

        return mBuilder;
    }
}
