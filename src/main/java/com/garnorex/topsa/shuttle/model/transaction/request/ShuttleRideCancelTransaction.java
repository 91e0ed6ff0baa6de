/*
 * Sends a ride-cancel request. When the device is online, the params and the stored employee id
 * are packed behind the code 8465 into one encrypted multipart field and posted. The
 * CsSecondResponse, or a failure result, goes out through deliverResponse. The entity is built
 * while the request is constructed, so params must be set before getVolleyRequest is called.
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
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class ShuttleRideCancelTransaction extends AbstractTransaction<Param, CsSecondResponse> {

    @Override
    public Request<CsSecondResponse> getVolleyRequest() {

        Request<CsSecondResponse> request;

        // Without a network, the listener receives NO_NETWORK_CONNECTION synchronously and the
        // method returns null instead of a request. Online, this object serves as both the success
        // and the error callback.
        if (ConnectionUtils.isNetworkAvailable(getContext()))
            request = new GsonRequest<CsSecondResponse>(getLoginUrl(), CsSecondResponse.class,
                    AppConstants.getMyHeader(getContext()), this, this,
                    buildMultipartEntity()) {

                // The override only delegates to GsonRequest parsing.
                @Override
                protected Response<CsSecondResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }

            };
        else {
            deliverResponse(new CsSecondResponse(
                    TransactionResult.NO_NETWORK_CONNECTION));
            request = null;
        }

        return request;
    }

    @Override
    public void onResponse(CsSecondResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TransactionResult result = TransactionResult.FAIL;
        // Copies the Volley error text onto the FAIL result, and that text may be null.
        result.setMessage(error.getMessage());
        deliverResponse(new CsSecondResponse(result));
    }

    public String getLoginUrl() {
        return "https://transit-service.example/api/";
    }


    private MultipartEntity buildMultipartEntity() {

        MultipartEntity mBuilder = new MultipartEntity();

        final Param param = getParams();

        // The result is twelve fields: the code, mStr, the employee id from PrefUtils, then mStr1
        // through mStr9. With mStr "R1", employee id "E7" and the other params empty, the text is
        // "8465@@#R1@@#E7" followed by nine bare "@@#" separators.
        try{

            // Fields are joined with "@@#" and sent encrypted
            String data="8465@@#"+param.getmStr()+"@@#"+PrefUtils.getEmpId()+"@@#"+param.getmStr1()+"@@#"+param.getmStr2()+"@@#"+param.getmStr3()+"@@#"+param.getmStr4()+"@@#"+param.getmStr5()+"@@#"+param.getmStr6()+"@@#"+param.getmStr7()+"@@#"+param.getmStr8()+"@@#"+param.getmStr9();

            String encryptdata= PackageUtils.encrypt(getContext(),data);

            // Any exception above, including one from a null param, skips this call, and the
            // entity is returned without a part.
            mBuilder.addPart("jdskuse", new StringBody(encryptdata));

        }catch (Exception e){

        }

        return mBuilder;

    }
}
