/*
 * Builds an encrypted multipart POST for a payment-id step and passes the parsed CsThirdResponse,
 * or a failure result, to deliverResponse. getVolleyRequest checks connectivity first. Only when
 * the device is online does it call buildMultipartEntity. That method reads getParams and several
 * PrefUtils and LoginShared values at that moment, joins them behind the code 5045, encrypts the
 * text and stores it as the entity's only part. Server replies reach onResponse and Volley
 * failures reach onErrorResponse, so each outcome goes back to the caller through deliverResponse.
 */
package com.garnorex.topsa.shuttle.model.transaction.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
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

public class ShuttlePaymentIdTransaction extends AbstractTransaction<Param, CsThirdResponse> {

    @Override
    public Request<CsThirdResponse> getVolleyRequest() {

        Request<CsThirdResponse> request;

        // Offline, the NO_NETWORK_CONNECTION result is delivered at once and null is returned, so
        // no params or preferences are read. Online, this object is passed as both callbacks, so
        // replies land in onResponse and failures in onErrorResponse.
        if (ConnectionUtils.isNetworkAvailable(getContext()))
            request = new GsonRequest<CsThirdResponse>(getLoginUrl(), CsThirdResponse.class,
                    AppConstants.getMyHeader(getContext()), this, this,
                    buildMultipartEntity()) {

                // The override only delegates, so parsing into CsThirdResponse is left to
                // GsonRequest.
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
        // Throwable.getMessage can return null, so the delivered FAIL result may carry no text.
        result.setMessage(error.getMessage());
        deliverResponse(new CsThirdResponse(result));
    }

    /**
     * Several transactions here post to this same address, so only the payload tells the requests
     * apart.
     */
    public String getLoginUrl() {
        return "https://transit-service.example/api/";
    }


    private MultipartEntity buildMultipartEntity() {

        MultipartEntity mBuilder = new MultipartEntity();

        final Param param = getParams();

        // The joined text has 28 fields, and their order does not follow the getter numbering.
        // After mStr14 come the stored route type, mStr15, the token, owner id, login mobile,
        // mStr19 and mStr20. Then come the branch id, mStr16 to mStr18, and the company id last. A
        // null value is written as the text "null", and a value that contains "@@#" cannot be told
        // apart from a separator.
        try{

            // Fields are joined with "@@#" and sent encrypted
            String data="5045@@#"+param.getmStr()+"@@#"+param.getmStr1()+"@@#"+param.getmStr2()+"@@#"+param.getmStr3()+"@@#"+param.getmStr4()+"@@#"+param.getmStr5()+"@@#"+param.getmStr6()+"@@#"+param.getmStr7()+"@@#"+param.getmStr8()+"@@#"+param.getmStr9()+"@@#"+param.getmStr10()+"@@#"+param.getmStr11()+"@@#"+param.getmStr12()+"@@#"+param.getmStr13()+"@@#"+param.getmStr14()+"@@#"+PrefUtils.getSearchRouteType()+"@@#"+param.getmStr15()+"@@#"+PrefUtils.getToken()+"@@#"+PrefUtils.getOwnerId()+"@@#"+ LoginShared.getLoginMobile(getContext())+"@@#"+param.getmStr19()+"@@#"+param.getmStr20()+"@@#"+PrefUtils.getBranchId()+"@@#"+param.getmStr16()+"@@#"+param.getmStr17()+"@@#"+param.getmStr18()+"@@#"+PrefUtils.getCompanyId();

            String encryptdata= PackageUtils.encrypt(getContext(),data);

            // If param is null, encryption throws or StringBody cannot be built, this line is
            // skipped and the entity is returned with no part.
            mBuilder.addPart("jdskuse", new StringBody(encryptdata));

        }catch (Exception e){

        }

        return mBuilder;

    }
}
