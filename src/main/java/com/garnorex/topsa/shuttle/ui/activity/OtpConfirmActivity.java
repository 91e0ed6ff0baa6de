/*
 * Confirms a one-time code with a remote sign-in service through Volley JSON requests queued on
 * AppController. The state token comes from the intent extras. The confirm button checks for six
 * characters and posts the code and state with a Basic Authorization header; when the response
 * carries an access token, it is stored with the owner id in PrefUtils and the screen closes.
 * Resend posts the body from CommonUtilities.paytmOtp and, on SUCCESS, replaces state, so the next
 * confirm sends the newest one.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.CommonUtilities;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpConfirmActivity extends BaseActivity implements View.OnClickListener {

    private String state;
    /**
     * otpin builds this just before calling otpValidation, and getHeaders reads it when Volley
     * sends the request.
     */
    private String header;


    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;

    @BindView(R.id.otp)
    protected EditText mOtp;

    @BindView(R.id.confirm)
    protected TextView mConfirm;

    @BindView(R.id.resend_otp)
    protected TextView mResendOtp;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_otp);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar,true);
        setSupportActionBar(mToolbar);

        // The intent must carry extras, since getExtras is used here without a null check.
        state = getIntent().getExtras().getString("state");

        mConfirm.setOnClickListener(this);
        mResendOtp.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.resend_otp:
                paytmResendOtp(CommonUtilities.paytmOtp(this));
                break;
            case R.id.confirm:
                otpin();
                break;
        }
    }

    public void otpin() {
        if (validate()) {
            mOtp.getText().toString();
            JSONObject jsonObject = null;
            // For a client id "a" and a login client "b", str is "a:b" and the header becomes
            // "Basic YTpi".
            String str = PrefUtils.getPaytmClientId() + ":" + LoginShared.getLoginClient(this);
            // Base64.DEFAULT wraps long output and ends it with a newline, which a header value
            // cannot hold, so line breaks are stripped.
            header = "Basic " + Base64.encodeToString(str.getBytes(), Base64.DEFAULT).replace("\n", "");

            try {
                jsonObject = new JSONObject();
                // The body is {"otp": code, "state": state}, with both values trimmed.
                jsonObject.put("otp", mOtp.getText().toString().trim());
                jsonObject.put("state", state.trim());
            }catch (Exception e){
            }

            otpValidation(jsonObject);
        }
    }

    public boolean validate() {
        boolean valid = true;

        String otp = mOtp.getText().toString();

        // Exactly six characters are required, with no digit check: "123456" passes, while "12345"
        // and an empty field fail.
        if (otp.isEmpty() ||otp.length() != 6) {
            DisplayUtil.snackBar(this, coordinatorLayout, getString(R.string.otp_error_msg));
            valid = false;
        }

        return valid;
    }

    /**
     * Unlike otpValidation, this request sends no Authorization header.
     */
    private void paytmResendOtp(JSONObject jsonRequest) {
        creatProgressbar();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://accounts.paytm.com/signin/otp",jsonRequest, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                removeProgressbar();
                try {
                    // Only a SUCCESS status updates state; other statuses change nothing, and a
                    // body without status throws a JSONException that is only logged.
                    if (response.getString("status").equals("SUCCESS")) {
                        response.getString("message");
                        response.getString("responseCode");
                        state = response.getString("state");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DisplayUtil.snackBar(OtpConfirmActivity.this, coordinatorLayout, getString(R.string.error_msg_network_problem));
                removeProgressbar();
            }
        });
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }


    private void otpValidation(JSONObject req) {
        creatProgressbar();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, "https://accounts.paytm.com/signin/validate/otp", req, new com.android.volley.Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    removeProgressbar();
                    // A body carrying status is read as a result message, and only FAILURE acts on
                    // it, clearing the field and showing its message; a body without status must
                    // hold the token fields.
                    if (response.has("status")) {
                        if (response.getString("status").equals("FAILURE")) {
                            String rspmsg = response.getString("message");
                            mOtp.setText("");
                            DisplayUtil.snackBar(OtpConfirmActivity.this, coordinatorLayout, rspmsg);
                        }
                    } else if (response != null) {
                        // getString throws JSONException for a missing key rather than returning
                        // null, so an incomplete token body is only logged and the screen stays
                        // open.
                        String rsptoken = response.getString("access_token");
                        if (rsptoken != null) {
                            response.getString("expires");
                            response.getString("scope");
                            String rspownerid = response.getString("resourceOwnerId");
                            // The token and owner id are saved before finish closes the screen.
                            PrefUtils.setToken(rsptoken);
                            PrefUtils.setOwnerId(rspownerid);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley error, including HTTP error statuses, is reported as a network
                // problem.
                DisplayUtil.snackBar(OtpConfirmActivity.this, coordinatorLayout, getString(R.string.error_msg_network_problem));
                removeProgressbar();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", header);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }
}
