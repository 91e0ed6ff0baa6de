/*
 * Posts a ride-edit request whose payload is five params and the stored employee id behind the
 * code 8465. ShuttleRideCancelTransaction sends the same leading code, so only the field count and
 * order separate the two payloads. getVolleyRequest builds the entity only when the device is
 * online. Replies and errors both end in deliverResponse with a CsThirdResponse.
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
import com.garnorex.topsa.shuttle.model.transaction.response.CsThirdResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.TransactionResult;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.util.AppConstants;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class ShuttleRideEditTransaction extends AbstractTransaction<Param, CsThirdResponse> {

    @Override
    public Request<CsThirdResponse> getVolleyRequest() {

        Request<CsThirdResponse> request;

        // Offline, a NO_NETWORK_CONNECTION response is delivered before null is returned, so the
        // listener already has its answer even though no request exists.
        if (ConnectionUtils.isNetworkAvailable(getContext()))
            request = new GsonRequest<CsThirdResponse>(getLoginUrl(), CsThirdResponse.class,
                    AppConstants.getMyHeader(getContext()), this, this,
                    buildMultipartEntity()) {

                // The override only delegates to GsonRequest parsing.
                @Override
                protected Response<CsThirdResponse> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }

            };
        else {
            deliverResponse(new CsThirdResponse(
                    TransactionResult.NO_NETWORK_CONNECTION));
            request = null;
        }

        return request;
    }

    @Override
    public void onResponse(CsThirdResponse response) {
        deliverResponse(response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        TransactionResult result = TransactionResult.FAIL;
        // The message comes straight from the Volley error and can be null.
        result.setMessage(error.getMessage());
        deliverResponse(new CsThirdResponse(result));
    }

    public String getLoginUrl() {
        return "https://transit-service.example/api/";
    }


    private MultipartEntity buildMultipartEntity() {

        MultipartEntity mBuilder = new MultipartEntity();

        final Param param = getParams();

        // Seven fields result: the code, mStr, mStr1 to mStr4, and the employee id last. The
        // cancel payload puts the employee id second instead. For example, params a, b, c, d, e
        // with id 9 give "8465@@#a@@#b@@#c@@#d@@#e@@#9".
        try{

            // Fields are joined with "@@#" and sent encrypted
            String data="8465@@#"+param.getmStr()+"@@#"+param.getmStr1()+"@@#"+param.getmStr2()+"@@#"+param.getmStr3()+"@@#"+param.getmStr4()+"@@#"+PrefUtils.getEmpId();

            String encryptdata= PackageUtils.encrypt(getContext(),data);

            // A failure anywhere above, such as a null param, skips this call, and the entity is
            // returned empty.
            mBuilder.addPart("jdskuse", new StringBody(encryptdata));

        }catch (Exception e){

        }

        return mBuilder;

    }
}
