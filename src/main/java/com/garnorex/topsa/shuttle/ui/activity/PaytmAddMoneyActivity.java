/*
 * Runs a wallet add-money payment through the Paytm payment SDK and returns the outcome to the
 * caller. onCreate builds an order id and a customer id and fills the order map from the Amount
 * extra, the login data and the stored Paytm settings. It reports a PAYMENTREQ transaction, then
 * starts the production PaytmPGService with a callback. Every callback path reports a PAYMENT
 * transaction and ends in setResultValue, which sets the activity result and finishes.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.paytm.pgsdk.PaytmMerchant;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class PaytmAddMoneyActivity extends BaseActivity implements DialogInterface.OnClickListener {

    /**
     * Compared with the which argument in onClick; a dialog button with this value cancels the
     * payment screen.
     */
    private static final int RETURN_CODE_CANCEL = 1000;
    public static final int REQUEST_CODE_PAY = 28;
    /**
     * Key under which the SDK response Bundle goes into the result Intent. It holds null for paths
     * that go through transactionFail or the cancel dialog.
     */
    public static final String EXTRA_ARGUMENTS_VALUE = "extra_arguments_value";

    @BindView(R.id.paytm_web)
    protected WebView mPaytmWebPage;
    /**
     * Drawn once per onCreate and used only to build the customer id.
     */
    private int randomInt = 0;
    private PaytmPGService Service = null;
    private String strOrderId;
    private String strCustmId;
    private String strAmt;
    private String strMobile;
    private String strEmail;
    private String strStatus;
    /**
     * Holds the last outcome code set by a callback: Activity.RESULT_OK (-1) on success and
     * RESULT_CANCELED (0) otherwise.
     */
    private int Result = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm);
        ButterKnife.bind(this);
        // nextInt(1000000) gives 0 to 999999 with no zero padding, so a draw of 4271 gives the
        // customer id "CUST4271", and two launches can produce the same id.
        randomInt = new SecureRandom().nextInt(1000000);
        //Creating a paytm service
        Service = PaytmPGService.getProductionService();
        //Creating request hashmap
        PaytmMerchant Merchant = new PaytmMerchant("https://pay-gateway.example/PaytmChecksum/generateChecksum.php", "https://pay-gateway.example/PaytmChecksum/verifyChecksum.php");
        Map<String, String> paramMap = new HashMap<String, String>();
        // Generated once, and the same strOrderId goes into both the SDK order map and the
        // PAYMENTREQ parameters, so both refer to one order.
        strOrderId = initOrderId();
        strCustmId = "CUST" + String.valueOf(randomInt);
        // Requires an extras Bundle with an Amount string; the value is passed to the SDK and the
        // backend as it is, without parsing.
        strAmt = getIntent().getExtras().getString("Amount");
        strMobile = LoginShared.getLoginMobile(this);
        strEmail = LoginShared.getLoginEmail(this);
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        paramMap.put("ORDER_ID", strOrderId);
        paramMap.put("MID", LoginShared.getLoginMid(this));
        paramMap.put("CUST_ID", strCustmId);
        paramMap.put("CHANNEL_ID", PrefUtils.getPaytmChannelId());
        paramMap.put("INDUSTRY_TYPE_ID", PrefUtils.getPaytmIndustryType());
        paramMap.put("WEBSITE", PrefUtils.getPaytmSite());
        paramMap.put("TXN_AMOUNT", strAmt);
        // HashMap.put replaces the DEFAULT value set earlier, so the order is sent with
        // REQUEST_TYPE ADD_MONEY.
        paramMap.put("REQUEST_TYPE", "ADD_MONEY");
        paramMap.put("SSO_TOKEN", PrefUtils.getToken());
        paramMap.put("MOBILE_NO", LoginShared.getLoginMobile(this));
        paramMap.put("EMAIL", LoginShared.getLoginEmail(this));
        PaytmOrder Order = new PaytmOrder(paramMap);
        // Reports the request before the SDK flow starts, with the same order id, customer id,
        // amount, token, mobile and email that go to the SDK.
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.PAYMENTREQ, new Param(strOrderId, strCustmId, "WAP", strAmt, "NTLINDWAP", "ADD_MONEY", PrefUtils.getToken(), strMobile, strEmail));

        //Intializing the Service with Order
        Service.initialize(Order, Merchant, null);
        // The SDK calls back exactly one of the methods below, and each of them sets a result and
        // finishes this activity.
        Service.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {

            @Override
            public void onTransactionSuccess(Bundle inResponse) {
                //Successful Payment
                Result = Activity.RESULT_OK;
                // This local strOrderId hides the field of the same name and holds the ORDERID
                // value the SDK returned.
                String strOrderId = inResponse.getString("ORDERID");
                String strTransactionId = inResponse.getString("TXNID");
                String strBankTransactionId = inResponse.getString("BANKTXNID");
                String strStatus = inResponse.getString("STATUS");
                String strTxnAmount = inResponse.getString("TXNAMOUNT");
                String strGateWayName = inResponse.getString("GATEWAYNAME");
                String strResponseMsg = inResponse.getString("RESPMSG");
                String strResponseCode = inResponse.getString("RESPCODE");
                String strBanKName = inResponse.getString("BANKNAME");
                String strPaymentMode = inResponse.getString("PAYMENTMODE");
                String strTxnDate = inResponse.getString("TXNDATE");
                // The IS_CHECKSUM_VALID value is stored in strCheckSumHash and sent in the
                // checksum slot without being checked here.
                String strCheckSumHash = inResponse.getString("IS_CHECKSUM_VALID");
                // All PAYMENT reports fill the same 13 positions: order id, transaction id, bank
                // transaction id, amount, gateway, response code, message, bank, payment mode,
                // date, status, checksum and mobile.
                AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.PAYMENT, new Param(strOrderId, strTransactionId, strBankTransactionId, strTxnAmount, strGateWayName, strResponseCode, strResponseMsg, strBanKName, strPaymentMode, strTxnDate, strStatus, strCheckSumHash, strMobile));
                setResultValue(Result, inResponse);

            }

            @Override
            public void onTransactionFailure(String inErrorMessage, Bundle inResponse) {
                // Everything starts as "" so that fields the response lacks are sent as empty
                // strings rather than null.
                String strOrderId = "";
                String strTransactionId = "";
                String strBankTransactionId = "";
                String strStatus = "";
                String strTxnAmount = "";
                String strGateWayName = "";
                String strResponseMsg = "";
                String strResponseCode = "";
                String strBanKName = "";
                String strPaymentMode = "";
                String strTxnDate = "";
                String strCheckSumHash = "";

                // The response can take two shapes. With ORDERID, the code, message, amount and
                // status come from the SDK. With ORDER_ID, only the id and amount come from it,
                // and the message and status are filled in here. If neither key is present, every
                // field is sent empty.
                if (inResponse.getString("ORDERID") != null) {
                    strOrderId = inResponse.getString("ORDERID").toString();
                    strResponseCode = inResponse.getString("RESPCODE").toString();
                    strResponseMsg = inResponse.getString("RESPMSG").toString();
                    strTxnAmount = inResponse.getString("TXNAMOUNT").toString();
                    strStatus = inResponse.getString("STATUS").toString();

                } else if (inResponse.getString("ORDER_ID") != null) {
                    strOrderId = inResponse.getString("ORDER_ID").toString();
                    strTxnAmount = inResponse.getString("TXN_AMOUNT").toString();
                    strResponseMsg = "Txn failure.";
                    strStatus = "TXN_FAILURE";
                }
                Result = Activity.RESULT_CANCELED;
                AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.PAYMENT, new Param(strOrderId, strTransactionId, strBankTransactionId, strTxnAmount, strGateWayName, strResponseCode, strResponseMsg, strBanKName, strPaymentMode, strTxnDate, strStatus, strCheckSumHash, strMobile));
                // The SDK bundle is passed back even on failure, so the caller can read it under
                // EXTRA_ARGUMENTS_VALUE.
                setResultValue(Result, inResponse);
            }

            @Override
            public void networkNotAvailable() {
                // The toast uses the application context, and transactionFail then finishes the
                // activity.
                Toast.makeText(getApplicationContext(), R.string.error_msg_network_problem, Toast.LENGTH_SHORT).show();
                Result = Activity.RESULT_CANCELED;
                transactionFail();
            }


            @Override
            public void clientAuthenticationFailed(String inErrorMessage) {
                Result = Activity.RESULT_CANCELED;
                transactionFail();
            }

            @Override
            public void someUIErrorOccurred(String message) {
                Result = Activity.RESULT_CANCELED;
                transactionFail();
            }

            @Override
            public void onErrorLoadingWebPage(int errorCode, String description, String failingUrl) {
                Result = Activity.RESULT_CANCELED;
                transactionFail();
            }

            @Override
            public void onBackPressedCancelTransaction() {
                //Payment Cancelled by user
                Result = Activity.RESULT_CANCELED;
                transactionFail();
            }
        });
    }

    /**
     * The numbers are appended as text, not added. For example, 1700000000000 followed by 537
     * gives "ORDNTL1700000000000537": the current time in milliseconds, then up to four random
     * digits.
     */
    private String initOrderId() {
        Random r = new SecureRandom();
        String orderId = "ORDNTL" + System.currentTimeMillis() + r.nextInt(10000);
        return orderId;
    }

    private void quitPage() {
    }

    /**
     * response may be null. setResult must come before finish so that a caller started for a
     * result receives this code and data.
     */
    private void setResultValue(final int resultCode, Bundle response) {
        Intent data = new Intent();
        data.putExtra(EXTRA_ARGUMENTS_VALUE, response);

        setResult(resultCode, data);
        finish();
    }

    /**
     * Records a failure carrying only status TXN_FAILURE and the mobile number. It then returns
     * RESULT_CANCELED with a null response extra.
     */
    private void transactionFail() {
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.PAYMENT, new Param("", "", "", "", "", "", "", "", "", "", "TXN_FAILURE", "", strMobile));
        setResultValue(Activity.RESULT_CANCELED, null);
    }

    /**
     * Returns to MainActivity: CLEAR_TOP removes activities above an existing MainActivity
     * instance, and NEW_TASK lets the launch start a task if needed. No setResult call happens
     * here, so a waiting caller gets RESULT_CANCELED with no data.
     */
    public void setBackAction() {
        Intent mIntent = new Intent(this, MainActivity.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        finish();
    }

    //Close activity onSuccess
    public void setSuccess() {
        final Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            finishAffinity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Keep this paired with unRegister in onStop.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super here; it goes through setBackAction, which finishes this
        // activity without a result.
        setBackAction();
    }

    /**
     * The dialog is dismissed first. RETURN_CODE_CANCEL (1000) returns RESULT_CANCELED with no
     * data; BUTTON_NEGATIVE and any other value only close the dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        switch (which) {
            case RETURN_CODE_CANCEL:
                setResultValue(Activity.RESULT_CANCELED, null);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                break;
        }
    }
}
