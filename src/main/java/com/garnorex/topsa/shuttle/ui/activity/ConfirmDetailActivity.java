/*
 * Shows a confirmation screen for a shuttle subscription and submits its payment. The "Ride" extra
 * (P, R or B) chooses which trip details to read from PrefUtils, and the fare plans are listed in
 * a grid. The user picks one plan and ticks the terms box before paying. The pay button's label is
 * worked out from the sign-in token and the stored wallet balance compared with the chosen fare,
 * and that label decides whether a tap opens WalletActivity or starts payment. The balance is
 * fetched over Volley in onResume and again after each payment result. Payment results arrive on
 * the SBus event bus, which the activity listens to only between onStart and onStop.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.FareList;
import com.garnorex.topsa.shuttle.model.entity.PackageList;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsThirdResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.PaymentIdResponse;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.adapter.FareAdapter;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.dialog.PromptDialog;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.thefinestartist.finestwebview.FinestWebView;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmDetailActivity extends BaseActivity implements View.OnClickListener
                                 ,DatePickerDialog.OnDateSetListener{

    private static final String TAG = "SigninActivity";

    @BindView(R.id.toolbar)                         protected Toolbar mToolbar;
    @BindView(R.id.btn_pay)                         Button _payButton;
    @BindView(R.id.progress_weel)                   View _balanceProgressWheel;
    @BindView(R.id.paytm_connect)                   protected TextView mPaytmConnect;
    @BindView(R.id.paytm_amount)                    protected TextView mPaytmAmount;
    @BindView(R.id.available_txt)                   protected TextView mAvailableTxt;
    @BindView(R.id.coordinatorLayout)               protected CoordinatorLayout coordinatorLayout;
    @BindView(R.id.txt_terms)                       protected TextView txt_terms;
    @BindView(R.id.img_ride_type)                   protected ImageView imgRideType;
    @BindView(R.id.txt_start)                       TextView txtstart;
    @BindView(R.id.txt_end)                         TextView txtend;
    @BindView(R.id.image_map_view)                  protected ImageView mapRoute;
    @BindView(R.id.image_map_view_return)           protected ImageView mapReturnRoute;
    @BindView(R.id.check_term)                      protected CheckBox check_refund_policy;
    @BindView(R.id.fare_recycler_view)              protected RecyclerView mRecyclerView;
    @BindView(R.id.return_loc_note)                 protected TextView rLocNote;

    private List<PackageList>                       fareList;
    private List<PackageList>                       pacList,rPacList;
    private RecyclerView.Adapter                    fareAdapter ;
    private RecyclerView.LayoutManager              mLayoutManager;
    private GoogleApiClient                         client;

    /**
     * True only while a plan is selected in the grid; PickFareItem sets and clears it, and
     * validate checks it before allowing payment.
     */
    private Boolean                                 fareBoolean=false;

    /**
     * Trip values sent to the payment request by Pay; onCreate fills them from PrefUtils according
     * to the ride type, and PickupDetail fills strNoRide and strNoDay from the chosen plan.
     */
    String                          strPickLoc,strDropLoc,strPickLat,strPickLng,strDropLat,strDropLng,strType,
                                    strRosterId,strNoRide,strNoDay;


    Float                           fltDistance;

    int                             fare;
    /**
     * Defaults for the leg that a ride type does not use. In "P" mode, for example,
     * strDropRosterId, strRtime and strReturnStopId stay "0", and strdAproxTime stays "00:00:00"
     * when they go into the payment Param.
     */
    String                          cDate="0000-00-00",strFare="0",strPtime="0",strRtime="0",strDropRosterId="0",
                                    strPickRouteId="0",strReturnStopId="0",strPickStopId="0",strDropRouteId="0",
                                    strAproxTime="00:00:00",strdAproxTime="00:00:00";
    /**
     * Holds state as well as display text: onClick dispatches on this exact string, so any new
     * label must also get a matching case there.
     */
    String                          btnString = "PAY NOW";
    /**
     * Mirrors the terms checkbox; validate refuses payment while it is false.
     */
    boolean                         termBoolen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);
        ButterKnife.bind(this);

        ToolbarUtils.show(this,mToolbar, true);
        setSupportActionBar(mToolbar);

        _payButton.setOnClickListener(this);

        mapRoute.setOnClickListener(this);
        mapReturnRoute.setOnClickListener(this);

        // Reads the screen size in pixels so the grid column count can be derived from the width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

// Column Width
        float density  = getResources().getDisplayMetrics().density;
        // Converts the width to dp and gives each column about 160 dp. For example, 1080 px at
        // density 3 is 360 dp; 360 / 160 = 2.25, which rounds to 2 columns.
        int columns = Math.round(outMetrics.widthPixels / density / 160f);

        // Fetches the same view that ButterKnife already bound, so the field is unchanged.
        mRecyclerView = (RecyclerView) findViewById(R.id.fare_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new GridLayoutManager(this, columns);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        imgRideType.setImageResource(R.drawable.ic_from_to);
        // Expected to be "P" (pickup leg), "R" (return leg) or "B" (both). Any other value matches
        // no case, so the location fields stay null and no adapter is set.
        strType        = getIntent().getExtras().getString("Ride");
        fareList       = new ArrayList<>();
        switch (strType){
            case "P":
                strPickLoc     = PrefUtils.getPickupLocation();
                strDropLoc     = PrefUtils.getDropLocation();
                strPickLat     = PrefUtils.getPickupLat();
                strPickLng     = PrefUtils.getPickupLng();
                strDropLat     = PrefUtils.getDropLat();
                strDropLng     = PrefUtils.getDropLng();
                strPickStopId  = PrefUtils.getStopId();

                txtstart.setText(strPickLoc);
                txtend.setText(strDropLoc);
                // A one-way pickup has no return map, so that thumbnail and the return note are
                // hidden.
                mapReturnRoute.setVisibility(View.GONE);
                rLocNote.setVisibility(View.GONE);

                // The stored distance is a string; Float.parseFloat throws NumberFormatException
                // if it is not numeric.
                fltDistance = Float.parseFloat(PrefUtils.getTravelDist());
                strRosterId    = PrefUtils.getRosteId();
                fareList        = FareList.getmPickupPackageDetail();
                strPtime       = PrefUtils.getShuttlTime();
                strPickRouteId = PrefUtils.getRouteNo();
                strAproxTime   = PrefUtils.getAproxTime();

                setAdapterValues();

                break;
            case "R":

                strPickLoc     = PrefUtils.getrPickupLocation();
                strDropLoc     = PrefUtils.getrDropLocation();
                strPickLat     = PrefUtils.getrPickupLat();
                strPickLng     = PrefUtils.getrPickupLng();
                strDropLat     = PrefUtils.getrDropLat();
                strDropLng     = PrefUtils.getrDropLng();
                strPickStopId   = PrefUtils.getrStopId();

                txtstart.setText(strPickLoc);
                txtend.setText(strDropLoc);
                // The return leg is shown with the return locations, so the pickup map thumbnail
                // is hidden instead.
                mapRoute.setVisibility(View.GONE);
                rLocNote.setVisibility(View.GONE);

                // The type is switched to "P" after the return-leg data is loaded. Pay therefore
                // sends "P", and PickupDetail does not halve the ride count for this case.
                strType         = "P";
                fltDistance     = Float.parseFloat(PrefUtils.getrTravelDist());
                strRosterId     = PrefUtils.getrRosterId();
                strPtime        = PrefUtils.getrShuttlTime();
                // The return route number goes into strDropRouteId, while the pickup case uses
                // strPickRouteId.
                strDropRouteId  = PrefUtils.getrRouteNo();
                strAproxTime    = PrefUtils.getrAproxTime();
                fareList        = FareList.getmReturnPackageDetail();

                setAdapterValues();

                break;
            case "B":
                imgRideType.setImageResource(R.drawable.ic_ride_both);
                strPickLoc      =  PrefUtils.getPickupLocation();
                strDropLoc      =  PrefUtils.getDropLocation();
                strPickLat      =  PrefUtils.getPickupLat();
                strPickLng      =  PrefUtils.getPickupLng();
                strDropLat      =  PrefUtils.getDropLat();
                strDropLng      =  PrefUtils.getDropLng();
                strPickStopId   =  PrefUtils.getStopId();
                strReturnStopId =  PrefUtils.getrStopId();

                txtstart.setText(strPickLoc);
                txtend.setText(strDropLoc);
                
                strRosterId         = PrefUtils.getRosteId();
                strDropRosterId     = PrefUtils.getrRosterId();
                strPickRouteId      = PrefUtils.getRouteNo();
                strDropRouteId      = PrefUtils.getrRouteNo();

                // For a round trip the distance is the sum of both legs, for example 12.5 + 11.0 =
                // 23.5.
                fltDistance     = Float.parseFloat(PrefUtils.getTravelDist()) + Float.parseFloat(PrefUtils.getrTravelDist());
                pacList         = FareList.getmPickupPackageDetail();
                rPacList        = FareList.getmReturnPackageDetail();

                strAproxTime    = PrefUtils.getAproxTime();
                strdAproxTime   = PrefUtils.getrAproxTime();
                strPtime        = PrefUtils.getShuttlTime();
                strRtime        = PrefUtils.getrShuttlTime();

                // Builds combined plans by pairing the pickup and return packages by index, so the
                // return list must have at least as many entries as the pickup list. The valid
                // days come from the pickup package alone.
                for (int i = 0; i < pacList.size(); i++) {
                    PackageList transaction = pacList.get(i);
                    PackageList rTransaction = rPacList.get(i);

                    // Fares and trip counts are summed per pair. For example, fares "500" and
                    // "450" give 950, and trips 10 and 10 give 20; PickupDetail later halves the
                    // 20 back to 10.
                    int fare = Integer.parseInt(transaction.getmFare()) + Integer.parseInt(rTransaction.getmFare());
                    int ride = Integer.parseInt(transaction.getmValidTrip()) + Integer.parseInt(rTransaction.getmValidTrip());
                    String days = transaction.getmValidDay();
                    fareList.add(new PackageList(fare,ride,days));
                }
                setAdapterValues();

                break;
        }

        txt_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A stored value of "0" means no policy URL is available, so the tap does nothing.
                // Otherwise the URL opens in an in-app web view with JavaScript turned off.
                if(!PrefUtils.getTermRefund().equals("0")) {
                    new FinestWebView.Builder(ConfirmDetailActivity.this).theme(R.style.FinestWebViewTheme)
                            .titleDefault(" TOPSA Terms & Refund Policy ").showUrl(false)
                            .statusBarColorRes(R.color.colorAccent)
                            .toolbarColorRes(R.color.color_primary)
                            .titleColorRes(R.color.text_color_grey_dark)
                            .urlColorRes(R.color.text_color_black)
                            .disableIconMenu(true)
                            .webViewJavaScriptEnabled(false)
                            .progressBarColorRes(R.color.text_color_black)
                            .showSwipeRefreshLayout(true)
                            .swipeRefreshColorRes(R.color.colorAccent)
                            .dividerHeight(0).gradientDivider(false)
                            .setCustomAnimations(R.anim.slide_up, R.anim.hold, R.anim.hold, R.anim.slide_down)
                            .show(PrefUtils.getTermRefund());
                }
            }
        });

        check_refund_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the box's state after the click toggled it, so termBoolen always matches
                // what the user sees.
                boolean checked = ((CheckBox)v).isChecked();
                if(checked){
                    termBoolen = true;
                }else {
                    termBoolen = false;
                }
            }
        });

        // Grid taps are routed to PickFareItem with the tapped position; long presses do nothing.
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if(fareList!=null) {
                    PickFareItem(position);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    /**
     * Makes the plan grid act as single-select. The tapped item toggles, and every other item is
     * cleared. Clearing the tapped item also resets strFare to "0" so the button label is computed
     * against a zero fare. PickupDetail then recomputes the fare and button text, and the adapter
     * redraws the selection.
     */
    private void PickFareItem(int pos) {

        List<PackageList> transList = fareList;
        for (int i = 0; i<transList.size(); i++) {
            PackageList transaction = transList.get(i);
            if (i == pos) {
                if(transaction.getmItemSelected()){
                    fareBoolean = false;
                    transaction.setmItemSelected(false);
                    strFare    = "0";
                }else {
                    fareBoolean = true;
                    transaction.setmItemSelected(true);
                }
            }else{
                transaction.setmItemSelected(false);
            }
        }
        PickupDetail();
        fareAdapter.notifyDataSetChanged();
    }

    /**
     * Binds fareList to a new FareAdapter and hides the grid when the list is null or the adapter
     * setup throws.
     */
    private void setAdapterValues() {
        try{
            if(fareList!=null){
                mRecyclerView.setVisibility(View.VISIBLE);
                fareAdapter = new FareAdapter(fareList, this);
                mRecyclerView.setAdapter(fareAdapter);
            }else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }catch (Exception e){
            mRecyclerView.setVisibility(View.GONE);
            e.printStackTrace();
        }
    }

    /**
     * Copies the selected plan's fare, days and trip count into the fields Pay sends; if several
     * were selected, the last one would win. With no selection the fields keep their previous
     * values. Ends by refreshing the button label.
     */
    public void PickupDetail(){
            List<PackageList> transList = fareList;
            for(int i =0;i<fareList.size(); i++)
            {
                PackageList transaction = transList.get(i);
                if (transaction.getmItemSelected()) {
                    strFare = transaction.getmFare();
                    strNoDay   = transaction.getmValidDay();
                    if(strType.equals("B")) {
                        // A combined plan holds both legs' trips summed, so half is sent as the
                        // ride count; for example 20 becomes 10. Integer division drops a
                        // remainder, so 21 also becomes 10.
                        int intNoRideTemp = Integer.parseInt(transaction.getmValidTrip()) / 2;
                        strNoRide = Integer.toString(intNoRideTemp);
                    }else {
                        strNoRide = transaction.getmValidTrip();
                    }
                }
            }
            BtnString();
    }

    /**
     * Without a token the user must sign in first. Otherwise the stored wallet amount is compared
     * with the fare as floats: amount "120.5" with fare "100" gives PAY NOW, and amount "80" gives
     * RECHARGE.
     */
    public void BtnString(){
        if(PrefUtils.getToken()!=null) {
            if (Float.parseFloat(PrefUtils.getAmount()) >= Float.parseFloat(strFare)) {
                btnString = "PAY NOW";
            } else {
                btnString = "RECHARGE";
            }
        }else {
            btnString = "SIGN IN";
        }
        _payButton.setText(btnString);
    }

    @Override
    public void onClick(View v){
        // The map intent is built up front; only the two map thumbnails use it, passing "P" or "R"
        // as the "type" extra to pick the route shown.
        Intent intentMap = new Intent(this,RouteMapActivity.class);
        Bundle mBundle = new Bundle();

        switch (v.getId()){
            case R.id.btn_pay:

                // Both SIGN IN and RECHARGE open WalletActivity. When the user comes back,
                // onResume fetches the balance again and the label updates.
                switch (btnString){
                    case "SIGN IN":
                        startActivity(new Intent(this, WalletActivity.class));
                        break;
                    case "RECHARGE":
                        startActivity(new Intent(this, WalletActivity.class));
                        break;
                    case "PAY NOW":
                        // Recomputes the selection fields right before validating, so Pay sends
                        // the plan that is currently highlighted.
                        PickupDetail();
                        validate();
                        break;
                }

                break;

            case R.id.image_map_view:
                mBundle.putString("type", "P");
                intentMap.putExtras(mBundle);
                startActivity(intentMap);
                break;

            case R.id.image_map_view_return:
                mBundle.putString("type", "R");
                intentMap.putExtras(mBundle);
                startActivity(intentMap);
                break;

            default:
                break;
        }
    }


    /**
     * Reverses a percentage discount to recover the undiscounted amount with integer arithmetic.
     * For example, 90 at 10 percent gives 90 * 100 / 90 = 100. A non-numeric input, or a percent
     * of 100 (division by zero), is caught and returns 0.
     */
    private int normalAmount(String disAmt,String disPercent){
        int intAmt = 0;
        try {
            intAmt = Integer.parseInt(disAmt) * 100 / (100 - Integer.parseInt(disPercent));
        }catch (Exception e){}

        return intAmt;
    }

    /**
     * Shows the progress bar and starts the payment transaction. The answer does not come back
     * here; it arrives later as a CsThirdResponse event in shuttlePaymentIdResponse, which removes
     * the progress bar. renewal is "0" for a first attempt from confirmPay and "1" when
     * ConfirmDialog resubmits.
     */
    public void Pay(String renewal){

        creatProgressbar();

        // Param takes its values by position, so the order of these arguments must match its
        // constructor. Distance is sent as the text of the float, for example "23.5".
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLEPAYMENTID,
                new Param(PrefUtils.getEmpId(),strPickLoc,strPickLat,strPickLng,strDropLoc,strDropLat,strDropLng,
                        strType,strAproxTime,strdAproxTime,strRosterId,strDropRosterId,
                        strNoDay,strPtime,strRtime,renewal,strNoRide,
                        strFare,Float.toString(fltDistance),strPickStopId,strReturnStopId));
    }

    /**
     * Checks the plan first and the terms second, so only one message shows at a time; the
     * confirmation dialog opens only when both pass.
     */
    public void validate(){


        Boolean valid =true;

        if(!fareBoolean){
            DisplayUtil.snackBar(this,coordinatorLayout,"Choose one Plan");
            valid=false;
        }else if(!termBoolen){

            DisplayUtil.snackBar(this,coordinatorLayout,"Please agree to our T&C before proceeding");
            valid=false;
        }

        if(valid){
            confirmPay();

        }

    }

    /**
     * Opens a date picker that starts two days after today and cannot go earlier. A day past the
     * month's end, such as the 30th plus 2, rolls into the next month because Calendar is lenient
     * by default.
     */
    public void datePick(){
        Calendar now = Calendar.getInstance();
        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                now.get(Calendar.YEAR),
                now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)+2
        );

        Calendar c = Calendar.getInstance();
        c.set(now.get(Calendar.YEAR),now.get(Calendar.MONTH),now.get(Calendar.DAY_OF_MONTH)+2);
        dpd.setMinDate(c);

        dpd.setAccentColor(Color.parseColor("#d7ab0f"));
        dpd.show(getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so one is added. The parts are not zero-padded: month
        // index 2 and day 5 give "-3-5" after the year, not "-03-05".
        int mmonth  =monthOfYear+1 ;
        cDate = year+"-"+mmonth+"-"+dayOfMonth;
    }


    /**
     * Handles the payment result posted on SBus. It is delivered only while the activity is
     * registered between onStart and onStop. The balance is refreshed whatever the outcome.
     */
    @Subscribe
    public void shuttlePaymentIdResponse(CsThirdResponse csResponse) {
        removeProgressbar();
        PaytmValidation();
        try {
            switch (csResponse.getFetcherResult()) {
                case SUCCESS :
                    if(csResponse!=null){
                        // The reply message is encrypted; PackageUtils.decrypt turns it into JSON
                        // text, and Gson then maps it onto PaymentIdResponse.
                        String decryptedJson = PackageUtils.decrypt(this, csResponse.getmMessage());
                        Gson gson = new Gson();
                        PaymentIdResponse paymentIdResponse = gson.fromJson(decryptedJson, PaymentIdResponse.class);

                        // Status "1" is a finished transaction, and its message text tells success
                        // from failure. Status "2" needs the user's confirmation before a
                        // resubmission. Any other status just shows the server message.
                        if (paymentIdResponse.getmStatus().equals("1")) {
                            if (paymentIdResponse.getmMessage().equals("Payment Success")){
                                new PromptDialog(this)
                                        .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                        .setAnimationEnable(true)
                                        .setCancelEnable(false)
                                        .setTitleText("Success")
                                        .setContentText("Payment success")
                                        .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                            @Override
                                            public void onClick(PromptDialog dialog) {
                                                dialog.setCancelEnable(true).dismiss();
                                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                                // Clearing the top of the back stack returns to an
                                                // existing MainActivity and removes this screen
                                                // along with the screens above it.
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(intent);
                                            }
                                        }).show();
                            }else if (paymentIdResponse.getmMessage().equals("Payment Failed")){
                                new PromptDialog(this)
                                        .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                                        .setAnimationEnable(true)
                                        .setCancelEnable(false)
                                        .setTitleText("Failed")
                                        .setContentText("Payment failed")
                                        .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                            @Override
                                            public void onClick(PromptDialog dialog) {
                                                dialog.setCancelEnable(true).dismiss();
                                            }
                                        }).show();
                            }else{
                                DisplayUtil.snackBar(this,coordinatorLayout, paymentIdResponse.getmMessage());
                            }
                        }else if(paymentIdResponse.getmStatus().equals("2")){
                            // The server's message becomes the dialog text; confirming resubmits
                            // through Pay("1").
                            ConfirmDialog(paymentIdResponse.getmMessage());
                        }else{
                            DisplayUtil.snackBar(this,coordinatorLayout, paymentIdResponse.getmMessage());
                        }
                    }
                    break;
                case FAIL:
                    Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    break;
                case NO_NETWORK_CONNECTION:
                    DisplayUtil.snackBar(this,coordinatorLayout, getString(R.string.error_msg_network_problem));
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a custom yes/no dialog with the given text. The positive button resubmits the payment
     * with renewal "1", and the negative button only closes the dialog.
     */
    public void ConfirmDialog(String s1){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.subscription_confirmdialog);
        TextView negativeTxt      = (TextView) dialog.findViewById(R.id.btnNegative);
        TextView positiveText     = (TextView) dialog.findViewById(R.id.btnPositive);
        TextView dialogTxt        = (TextView) dialog.findViewById(R.id.tvContent);
        dialogTxt.setText(s1);
        negativeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        positiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Pay("1");
                dialog.dismiss();
            }
        });
        // A transparent window background lets the layout draw its own shape without the default
        // frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touches outside the dialog are ignored, but the back key still closes it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Asks the user to confirm before money is taken; "yes" starts a first-time payment with
     * renewal "0".
     */
    public void confirmPay(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.confirm));
        builder.setMessage(getString(R.string.confirmpay));
        builder.setPositiveButton(getString(R.string.yes),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Pay("0");
            }
        });
        builder.setNegativeButton(getString(R.string.no),new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Resets the balance display, then either starts a balance fetch (when signed in) or switches
     * the button to SIGN IN. Without a network only a message is shown, and the button keeps its
     * previous label.
     */
    public void PaytmValidation(){
        mPaytmAmount.setVisibility(View.GONE);
        mAvailableTxt.setVisibility(View.GONE);

        if (ConnectionUtils.isNetworkAvailable(this)) {
            if(PrefUtils.getToken()!= null) {
                mPaytmConnect.setVisibility(View.GONE);
                _balanceProgressWheel.setVisibility(View.VISIBLE);
                paytmBalanceRequest();

            }else{
                mPaytmAmount.setVisibility(View.GONE);
                mAvailableTxt.setVisibility(View.GONE);
                _balanceProgressWheel.setVisibility(View.GONE);
                btnString = "SIGN IN";
                _payButton.setText(btnString);
            }
        }else {
            DisplayUtil.snackBar(this,coordinatorLayout,getString(R.string.error_msg_network_problem));
        }
    }

    /**
     * Fetches the wallet balance with a Volley GET, passing the stored token in the "ssotoken"
     * header.
     */
    private void paytmBalanceRequest() {

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                "https://trust.paytm.in/wallet-web/checkBalance", null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        _balanceProgressWheel.setVisibility(View.GONE);
                        try {
                            // The "response" field is itself JSON held as a string, so it is
                            // parsed a second time to read "amount".
                            final String rspstatus = response.getString("statusCode");
                            final String res = response.getString("response");

                            if(rspstatus.equals("SUCCESS")) {
                                final JSONObject resObj = new JSONObject(res);
                                final String rspAmount = resObj.getString("amount");
                                // The amount is saved first because BtnString reads it from
                                // PrefUtils and not from this response.
                                PrefUtils.setAmount(rspAmount);
                                // Volley delivers responses on the main thread, so this Runnable
                                // runs right away. PickupDetail then recomputes the button label
                                // against the new balance.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPaytmConnect.setVisibility(View.GONE);
                                        _balanceProgressWheel.setVisibility(View.GONE);
                                        mPaytmAmount.setText("₹"+rspAmount);
                                        mPaytmAmount.setVisibility(View.VISIBLE);
                                        mAvailableTxt.setVisibility(View.VISIBLE);
                                        PickupDetail();
                                    }
                                });
                            } else {
                                DisplayUtil.snackBar(ConfirmDetailActivity.this, coordinatorLayout, getString(R.string.error_msg_invalid_server_response));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DisplayUtil.snackBar(ConfirmDetailActivity.this, coordinatorLayout, getString(R.string.error_msg_invalid_server_response));
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                _balanceProgressWheel.setVisibility(View.GONE);
                try {
                    // Without a network response there is no body to read, so this is reported as
                    // a network problem.
                    if (error.networkResponse != null) {
                        final String responseBody = new String(error.networkResponse.data, "utf-8");
                        final JSONObject jsonObject = new JSONObject(responseBody);
                        final String rspStatusCode = jsonObject.getString("statusCode");
                        final String rspStatusMsg = jsonObject.getString("statusMessage");
                        // A 404 or 403 status code in the body clears the token and owner id.
                        // Calling onResume then runs PaytmValidation again, which now finds no
                        // token and switches the button to SIGN IN.
                        if (rspStatusCode.equals("404") || rspStatusCode.equals("403")) {
                            PrefUtils.setToken(null);
                            PrefUtils.setOwnerId(null);
                            DisplayUtil.snackBar(ConfirmDetailActivity.this, coordinatorLayout, rspStatusMsg+" or paytm token expired please reconnect");
                            onResume();
                        } else {
                            DisplayUtil.snackBar(ConfirmDetailActivity.this, coordinatorLayout, rspStatusMsg);
                        }
                    }else{
                        DisplayUtil.snackBar(ConfirmDetailActivity.this, coordinatorLayout, getString(R.string.error_msg_network_problem));
                    }
                } catch (JSONException e) {
                    DisplayUtil.snackBar(ConfirmDetailActivity.this, coordinatorLayout, getString(R.string.error_msg_invalid_server_response));
                } catch (UnsupportedEncodingException errorr) {
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("ssotoken", PrefUtils.getToken());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Runs each time the screen returns to the foreground, for example after WalletActivity, so
     * the balance and button label reflect any sign-in or recharge.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PaytmValidation();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop pair up, so payment events are
        // received only while the activity is visible.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
