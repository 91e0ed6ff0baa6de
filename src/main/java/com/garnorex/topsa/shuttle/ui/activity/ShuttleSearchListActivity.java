/*
 * Displays the pickup and return shuttle routes that arrive as an encrypted CsResponse on the SBus
 * event bus, lets the user select at most one route in each list, and then either opens
 * ConfirmDetailActivity or, when the stored ride mode is "Shedule", sends a SHEDULE transaction
 * that moves an existing trip to the chosen route. onCreate reads the search type and ride mode
 * from PrefUtils and prepares both RecyclerViews; shuttleSearchResponse decrypts and parses the
 * reply into pickupRideList and returnRideList, which setAdapterValues renders. Row taps toggle
 * the mItemSelected flag of list entries and keep pickupBoolean and returnBoolean in step; the
 * continue button hands these to clickAction, which copies the selected entries into PrefUtils and
 * FareList before any screen change or request. The activity registers with SBus in onStart and
 * unregisters in onStop.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.FareList;
import com.garnorex.topsa.shuttle.model.entity.PackageList;
import com.garnorex.topsa.shuttle.model.entity.PickupSearchList;
import com.garnorex.topsa.shuttle.model.entity.ReturnSearchList;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.SheduleResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ShuttleSearchResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.adapter.DropAdapter;
import com.garnorex.topsa.shuttle.ui.adapter.PickupAdapter;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.dialog.PromptDialog;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * One class serves as the View click listener for the continue button and the two route-count
 * labels, and also as a DialogInterface click listener.
 */
public class ShuttleSearchListActivity extends BaseActivity implements View.OnClickListener, DialogInterface.OnClickListener {

    @BindView(R.id.pickup_text)
    protected TextView pickuptxt;
    @BindView(R.id.drop_text)
    protected TextView droptxt;
    @BindView(R.id.progress_lyt)
    protected RelativeLayout progressLyt;
    @BindView(R.id.text_pick_route_count)
    protected TextView countPicktxt;
    @BindView(R.id.text_drop_route_count)
    protected TextView countReturntxt;

    @BindView(R.id.pickup_lyt)
    protected LinearLayout pickupLyt;
    @BindView(R.id.return_lyt)
    protected LinearLayout returnLyt;
    @BindView(R.id.action_lyt)
    protected LinearLayout actionLyt;
    @BindView(R.id.msg_txt)
    protected TextView msgtxt;
    @BindView(R.id.msg_pick_txt)
    protected TextView msgPicktxt;
    @BindView(R.id.msg_return_txt)
    protected TextView msgReturntxt;

    @BindView(R.id.relative_drop)
    protected RelativeLayout dropRyt;
    @BindView(R.id.relative_pickup)
    protected RelativeLayout pickRyt;
    @BindView(R.id.btn_continue)
    protected Button btnContinue;

    @BindView(R.id.pickup_ride_recycler_view)
    protected RecyclerView mRecyclerViewPickup;
    @BindView(R.id.drop_ride_recycler_view)
    protected RecyclerView mRecyclerViewDrop;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    /**
     * Route lists from the last successful search reply; both stay null until
     * shuttleSearchResponse assigns them, and their entries carry the selection flags that the tap
     * handlers and the Detail methods read and write.
     */
    private List<PickupSearchList> pickupRideList;
    private List<ReturnSearchList> returnRideList;
    //-----------------Intilize Adapter------------------
    LinearLayoutManager layoutManager;
    LinearLayoutManager layoutDropManager;
    /**
     * Adapters are created in setAdapterValues only for a non-empty list; PickcheckedItem and
     * DropcheckedItem refresh them after changing selection flags.
     */
    private RecyclerView.Adapter myPickupAdapter;
    private RecyclerView.Adapter myDropAdapter;
    //-----------------------------------------------
    private Boolean pickupBoolean = false;
    /**
     * Each is true while an entry in its list is selected; the tap handlers keep them in step, and
     * clickAction uses them to decide which rides to store and which strRide code to set.
     */
    private Boolean returnBoolean = false;
    /**
     * strType is compared with "Oneway" and "Twoway", strSubscribeType with "Oneday", "Regular"
     * and "Shedule"; both come from PrefUtils and must be non-null, because equals and a switch on
     * a String throw NullPointerException on null.
     */
    private String strType;
    /**
     * Records which rides were chosen, "P" for pickup only, "R" for return only and "B" for both,
     * and goes to ConfirmDetailActivity as the "Ride" extra.
     */
    private String strRide;
    private String strSubscribeType;
    /**
     * In "Shedule" mode the transaction, roster and trip ids come from the launching Intent and
     * describe the trip being moved, while SheduleDetail fills strNewTripId, strDist, strStartTime
     * and strStopID from the selected pickup route.
     */
    private String strTransId, strRosterId, strTripId, strNewTripId, strDist, strStartTime, strStopID, strRouteId;
    public static final int REQUEST_CODE_RESTART = 14;
    /**
     * clickAction sets this to true and back to false when the required ride is not selected;
     * onClick reads it in "Shedule" mode to decide whether to send the request, and it is null
     * until clickAction first runs.
     */
    private Boolean activityCallBoolean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shuttle);
        ButterKnife.bind(this);

        //---------------Setup Toolbar---------------------

        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        //---------------Call Shared pref--------------------
        strType = PrefUtils.getSearchType();
        strSubscribeType = PrefUtils.getSearchRideType();
        mRecyclerViewPickup.setHasFixedSize(true);
        mRecyclerViewDrop.setHasFixedSize(true);

        //----------------Set Card view Dimention---------------

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        btnContinue = (Button) findViewById(R.id.btn_continue);
        btnContinue.setOnClickListener(this);
        countPicktxt.setOnClickListener(this);
        countReturntxt.setOnClickListener(this);


        float density = getResources().getDisplayMetrics().density;
        float mcardView = outMetrics.widthPixels / density;
        // Screen width in dp divided by 100, rounded, minus one: a 1080 px wide screen at density
        // 3.0 gives 360 dp, 3.6 rounds to 4, so cnt is 3.
        int cnt = Math.round(mcardView / 100);
        cnt -= 1;

        //-----------------------Intialize Layout Manager--------------------------

        layoutManager = new LinearLayoutManager(this);
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView at a time.
        layoutDropManager = new LinearLayoutManager(this);
        mRecyclerViewPickup.setLayoutManager(layoutManager);
        mRecyclerViewPickup.setItemAnimator(new DefaultItemAnimator());
        mRecyclerViewDrop.setLayoutManager(layoutDropManager);
        mRecyclerViewDrop.setItemAnimator(new DefaultItemAnimator());

        // Reschedule mode needs the transId, rosterId and tripId extras, and getExtras() must not
        // be null here; the button is relabelled because in this mode its click sends the
        // reschedule request instead of opening the confirmation screen.
        if (strSubscribeType.equals("Shedule")) {
            strTransId = getIntent().getExtras().getString("transId");
            strRosterId = getIntent().getExtras().getString("rosterId");
            strTripId = getIntent().getExtras().getString("tripId");
            btnContinue.setText("Reschedule");
        }
        pickuptxt.setText(PrefUtils.getSearchPickupLocation());
        droptxt.setText(PrefUtils.getSearchDropLocation());

        //--------------------Adapter Click Methods----------------------------

        mRecyclerViewPickup.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerViewPickup, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // A tap on a pickup row passes its position to PickcheckedItem, which toggles that
                // row and clears the others; long presses do nothing.
                PickcheckedItem(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Return rows work the same way through DropcheckedItem.
        mRecyclerViewDrop.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), mRecyclerViewDrop, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                DropcheckedItem(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Renders the lists after a search: when both are null only the general message shows;
     * otherwise each non-empty list gets its count label, a new adapter and a visible section,
     * while a null or empty list hides its count and RecyclerView and shows its own message. Any
     * exception hides all three sections.
     */
    private void setAdapterValues() {
        try {
            if (pickupRideList == null && returnRideList == null) {
                msgtxt.setVisibility(View.VISIBLE);
                pickupLyt.setVisibility(View.GONE);
                returnLyt.setVisibility(View.GONE);
                actionLyt.setVisibility(View.GONE);

            } else {
                if (pickupRideList != null && pickupRideList.size() > 0) {

                    int pCnt = pickupRideList.size();
                    // For example a size of 1 gives "1 route available" and a size of 4 gives "4
                    // routes available".
                    countPicktxt.setText(pickupRideList.size() + CountTag(pCnt));
                    pickupLyt.setVisibility(View.VISIBLE);
                    // The action area with the continue button appears once either list has
                    // entries.
                    actionLyt.setVisibility(View.VISIBLE);
                    myPickupAdapter = new PickupAdapter(pickupRideList, this, strSubscribeType);
                    mRecyclerViewPickup.setAdapter(myPickupAdapter);

                } else {
                    countPicktxt.setVisibility(View.INVISIBLE);
                    mRecyclerViewPickup.setVisibility(View.GONE);
                    msgPicktxt.setVisibility(View.VISIBLE);

                }

                if (returnRideList != null && returnRideList.size() > 0) {

                    int rCnt = returnRideList.size();
                    countReturntxt.setText(returnRideList.size() + CountTag(rCnt));
                    returnLyt.setVisibility(View.VISIBLE);
                    actionLyt.setVisibility(View.VISIBLE);
                    myDropAdapter = new DropAdapter(returnRideList, this);
                    mRecyclerViewDrop.setAdapter(myDropAdapter);

                } else {

                    countReturntxt.setVisibility(View.INVISIBLE);
                    mRecyclerViewDrop.setVisibility(View.GONE);
                    msgReturntxt.setVisibility(View.VISIBLE);
                }

                // A one-way search never shows the return section; a two-way search shows both
                // sections even when one is empty, so that section's empty message is visible.
                if (strType.equals("Oneway")) {
                    returnLyt.setVisibility(View.GONE);
                } else {
                    pickupLyt.setVisibility(View.VISIBLE);
                    returnLyt.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            pickupLyt.setVisibility(View.GONE);
            returnLyt.setVisibility(View.GONE);
            actionLyt.setVisibility(View.GONE);
            e.printStackTrace();
        }


    }

    /**
     * Returns the text placed after a route count: the singular form only for exactly 1, the
     * plural form for 0, 2 and above.
     */
    public String CountTag(int listCount) {
        String countTag;
        if (listCount == 1)
            countTag = " route available";
        else
            countTag = " routes available";

        return countTag;
    }

    /**
     * Keeps at most one pickup entry selected: the tapped entry flips its flag and every other
     * entry is cleared, so pickupBoolean, taken from the tapped entry's new state, also tells
     * whether any entry is selected. Example: with entry 2 selected, tapping 0 selects 0, clears 2
     * and sets pickupBoolean true; tapping 0 again leaves nothing selected and sets it false. A
     * position outside the list clears every entry and leaves pickupBoolean unchanged.
     */
    private void PickcheckedItem(int pos) {
        List<PickupSearchList> transList = pickupRideList;
        for (int i = 0; i < transList.size(); i++) {
            PickupSearchList transaction = transList.get(i);
            if (i == pos) {
                //If found item toogle its selection
                if (transaction.getmItemSelected()) {
                    pickupBoolean = false;
                    transaction.setmItemSelected(false);
                } else {
                    pickupBoolean = true;
                    transaction.setmItemSelected(true);
                }
            } else { //make all rest unselected
                transaction.setmItemSelected(false);
            }
        }
        // Redraws the rows so their checked state matches the flags just changed.
        myPickupAdapter.notifyDataSetChanged();
    }

    /**
     * Return-list counterpart of PickcheckedItem, updating returnBoolean and myDropAdapter.
     */
    private void DropcheckedItem(int pos) {
        List<ReturnSearchList> transList = returnRideList;
        for (int i = 0; i < transList.size(); i++) {
            ReturnSearchList transaction = transList.get(i);
            if (i == pos) {
                //If found item toogle its selection
                if (transaction.getmItemSelected()) {
                    returnBoolean = false;
                    transaction.setmItemSelected(false);
                } else {
                    returnBoolean = true;
                    transaction.setmItemSelected(true);
                }
            } else { //make all rest unselected
                transaction.setmItemSelected(false);
            }
        }
        myDropAdapter.notifyDataSetChanged();
    }

    /*
    *  Response method for shuttle search
    * */

    @Subscribe
    public void shuttleSearchResponse(CsResponse csResponse) {
        // Runs for each CsResponse posted to the bus while registered, since Otto picks @Subscribe
        // handlers by parameter type. The progress layout is hidden first; SUCCESS decrypts the
        // message with PackageUtils.decrypt, parses it with Gson and renders the lists, FAIL and
        // NO_NETWORK_CONNECTION show a toast, and any decrypt, parse or missing-field error falls
        // into the catch and shows the invalid-response toast.
        progressLyt.setVisibility(View.GONE);
        try {
            switch (csResponse.getFetcherResult()) {
                case SUCCESS:
                    if (csResponse != null) {
                        String decryptedJson = PackageUtils.decrypt(this, csResponse.getmMessage());
                        ShuttleSearchResponse shuttleSearchResponse = new Gson().fromJson(decryptedJson, ShuttleSearchResponse.class);
                        // A status other than "1" is handled like an empty result, with the
                        // no-ride dialog.
                        if (shuttleSearchResponse.getmStatus().equals("1")) {
                            if (shuttleSearchResponse.getmPickupSearchDetail() == null && shuttleSearchResponse.getmReturnSearchDetail() == null) {
                                popUp();
                            } else {
                                pickupRideList = shuttleSearchResponse.getmPickupSearchDetail();
                                returnRideList = shuttleSearchResponse.getmReturnSearchDetail();
                                // Rendering needs at least one non-empty list: a pickup list with
                                // 2 entries and an empty return list is rendered, while two empty
                                // lists lead to popUp.
                                if ((pickupRideList != null && pickupRideList.size() > 0) || (returnRideList != null && returnRideList.size() > 0)) {
                                    setAdapterValues();
                                } else {
                                    popUp();
                                }

                            }

                        } else {
                            popUp();
                        }

                    }
                    break;
                case FAIL:
                    Toast.makeText(this,
                            getString(R.string.error_msg_invalid_server_response),
                            Toast.LENGTH_SHORT
                    ).show();
                    break;
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(this,
                            getString(R.string.error_msg_network_problem),
                            Toast.LENGTH_SHORT
                    ).show();
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    /**
     * Handles the reply to the SHEDULE transaction that onClick sends, after removing the progress
     * bar that onClick created.
     */
    @Subscribe
    public void shuttleSheduleResponse(CsSecondResponse csResponse) {
        removeProgressbar();
        try {
            switch (csResponse.getFetcherResult()) {
                case SUCCESS:
                    if (csResponse != null) {
                        String decryptedJson = PackageUtils.decrypt(this, csResponse.getmMessage());
                        SheduleResponse sheduleResponse = new Gson().fromJson(decryptedJson, SheduleResponse.class);
                        // Reschedule replies report success as the string "true", unlike the "1"
                        // of the search reply; any other status shows the failure dialog. Both
                        // dialogs can only be closed with OK, which finishes the activity.
                        if (sheduleResponse.getmStatus().equals("true")) {
                            new PromptDialog(ShuttleSearchListActivity.this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setTitleText("Shuttle Reschedule")
                                    .setContentText("Your Shuttle has been rescheduled")
                                    .setCancelEnable(false)
                                    .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true);
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).show();


                        } else {
                            new PromptDialog(ShuttleSearchListActivity.this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                                    .setAnimationEnable(true)
                                    .setTitleText("Shuttle Reschedule")
                                    .setContentText("Sorry,Reschedule failed")
                                    .setCancelEnable(false)
                                    .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true);
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).show();
                        }

                    }
                    break;
                case FAIL:
                    Toast.makeText(this,
                            getString(R.string.error_msg_invalid_server_response),
                            Toast.LENGTH_SHORT
                    ).show();
                    break;
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(this,
                            getString(R.string.error_msg_network_problem),
                            Toast.LENGTH_SHORT
                    ).show();
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }


    /*
    *  Alert Dailog
    * */

    public void popUp() {
        // Shown when a search yields no usable rides; the dialog cannot be cancelled, its title
        // depends on the ride mode, and OK closes the activity in both modes since nothing can be
        // selected.
        if (strSubscribeType.equals("Shedule")) {
            new PromptDialog(ShuttleSearchListActivity.this)
                    .setDialogType(PromptDialog.DIALOG_TYPE_INFO)
                    .setAnimationEnable(true)
                    .setCancelEnable(false)
                    .setTitleText("No Ride Available For Rescheduling")
                    .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dialog.setCancelEnable(true).dismiss();
                            finish();
                        }
                    }).show();
        } else {
            new PromptDialog(ShuttleSearchListActivity.this)
                    .setDialogType(PromptDialog.DIALOG_TYPE_INFO)
                    .setAnimationEnable(true)
                    .setCancelEnable(false)
                    .setTitleText("No Ride Available")
                    .setContentText("Currently we are not operating between your searched place and\n        we will try to start our shuttle service for your request")
                    .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                            dialog.setCancelEnable(true).dismiss();
                            finish();
                        }
                    }).show();

        }
    }

    /**
     * Closes the screen and returns true so the Up navigation counts as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    public void noRideMsg() {

        // Produces the same visibility as setAdapterValues when both lists are null: only the
        // general message stays shown.
        msgtxt.setVisibility(View.VISIBLE);
        pickupLyt.setVisibility(View.GONE);
        returnLyt.setVisibility(View.GONE);
        actionLyt.setVisibility(View.GONE);
    }

    /**
     * Only the continue button is matched here; the two count labels also use this listener but
     * match no case. "Oneday" and "Shedule" pass type 0 to clickAction and "Regular" passes 1; any
     * other ride mode does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                switch (strSubscribeType) {
                    case "Oneday":
                        clickAction(0);
                        break;
                    case "Regular":
                        clickAction(1);
                        break;
                    case "Shedule":
                        clickAction(0);
                        // clickAction stores the selection but does not open ConfirmDetailActivity
                        // in this mode. SheduleDetail must run before the Param is built, because
                        // it fills strNewTripId and strStopID; the reply arrives as a
                        // CsSecondResponse in shuttleSheduleResponse.
                        if (activityCallBoolean) {
                            SheduleDetail();
                            creatProgressbar();
                            // The Param gets the old trip, roster and transaction ids, the new
                            // trip id and stop id, and "0.0" for its last two values.
                            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHEDULE, new Param(strTripId, strRosterId, strTransId, strNewTripId, strStopID, "0.0", "0.0"));
                        }
                        break;
                }

                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

    /**
     * Checks the selection against strType, stores the chosen rides and sets strRide;
     * activityCallBoolean starts true and is cleared only when the required selection is missing,
     * after a snackbar asks the user to choose a ride.
     */
    public void clickAction(int type) {
        activityCallBoolean = true;
        switch (strType) {
            case "Oneway":
                // A one-way search requires a pickup selection; a return selection is not looked
                // at.
                if (!pickupBoolean) {
                    DisplayUtil.snackBar(this, coordinatorLayout, "Choose one Ride");
                    activityCallBoolean = false;
                } else {
                    PickupDetail(type);
                    strRide = "P";
                }
                break;
            case "Twoway":
                if (!pickupBoolean && !returnBoolean) {
                    DisplayUtil.snackBar(this, coordinatorLayout, "Choose one Ride");
                    activityCallBoolean = false;

                } else if (pickupBoolean && returnBoolean) {
                    // With both rides chosen the search type stays "Twoway" and both ride details
                    // are stored.
                    PrefUtils.setSearchType("Twoway");
                    PickupDetail(type);
                    DropDeatail(type);
                    strRide = "B";
                } else if (pickupBoolean && !returnBoolean) {
                    // With only the pickup chosen in a two-way search, the stored search type
                    // becomes "Oneway" and the return approximate time is reset to "00:00:00".
                    strRide = "P";
                    PickupDetail(type);
                    PrefUtils.setrAproxTime("00:00:00");
                    PrefUtils.setSearchType("Oneway");
                } else if (!pickupBoolean && returnBoolean) {
                    // With only the return chosen the same downgrade happens, with the pickup
                    // approximate time reset and strRide set to "R".
                    strRide = "R";
                    DropDeatail(type);
                    PrefUtils.setAproxTime("00:00:00");
                    PrefUtils.setSearchType("Oneway");
                }
                break;
        }
        // Outside "Shedule" mode a valid selection opens the confirmation screen; in that mode
        // onClick sends the request instead.
        if (activityCallBoolean && !strSubscribeType.equals("Shedule")) {
            callActivity();
        }

    }

    /*
    *  Save Pickup List value
    * */

    public void PickupDetail(int pack) {
        // Copies each selected pickup entry, at most one after PickcheckedItem, into a
        // PrefUtils.PickupDetails and saves it, and passes its package list to FareList through a
        // static setter.
        List<PickupSearchList> transList = pickupRideList;
        for (int i = 0; i < pickupRideList.size(); i++) {
            PickupSearchList transaction = transList.get(i);
            if (transaction.getmItemSelected()) {
                List<PackageList> packageLists = transaction.getmPickupPackageDetail();
                PrefUtils.PickupDetails pickupDetails = new PrefUtils.PickupDetails();
                pickupDetails.PickupLocation = transaction.getmPickupPoint();
                pickupDetails.DropLocation = transaction.getmDropPoint();
                pickupDetails.PickupLat = transaction.getmPlat();
                pickupDetails.PickupLng = transaction.getmPlong();
                pickupDetails.DropLat = transaction.getmDlat();
                pickupDetails.DropLng = transaction.getmDlong();
                FareList.setmPickupPackageDetail(packageLists);
                pickupDetails.Distance = transaction.getmDist();
                pickupDetails.RouteNo = transaction.getmRouteNo();
                pickupDetails.RosterId = transaction.getmRouteId();
                pickupDetails.AproxTime = transaction.getmAproxTime();
                pickupDetails.AproxDropTime = transaction.getmApproxDropTime();
                pickupDetails.CabNo = transaction.getmCabNo();
                pickupDetails.CabType = transaction.getmCabType();
                pickupDetails.CabId = transaction.getmCabId();
                pickupDetails.PickDate = transaction.getmPickDate();
                pickupDetails.DropDate = transaction.getmDropDate();
                pickupDetails.TravelDist = transaction.getmTravelDist();
                pickupDetails.StopId = transaction.getmStopId();
                // substring(1) keeps the shuttle time from its second character on; an empty value
                // throws StringIndexOutOfBoundsException.
                pickupDetails.ShuttlTime=transaction.getmShuttleTime().substring(1);
                PrefUtils.setPickupDetails(pickupDetails);
            }
        }
    }

    /**
     * Reads the new route id, travel distance, route date and stop id of the selected pickup entry
     * into fields; with no entry selected they keep their earlier values, which are null on first
     * use.
     */
    public void SheduleDetail() {
        List<PickupSearchList> transList = pickupRideList;
        for (int i = 0; i < pickupRideList.size(); i++) {
            PickupSearchList transaction = transList.get(i);
            if (transaction.getmItemSelected()) {
                strNewTripId = transaction.getmRouteId();
                strDist = transaction.getmTravelDist();
                strStartTime = transaction.getmRouteDate();
                strStopID = transaction.getmStopId();
            }
        }
    }

    /*
    *  Add Drop list values to shared preference
    * */

    public void DropDeatail(int pack) {
        // Return-list counterpart of PickupDetail, saving a PrefUtils.ReturnDetails and the return
        // package list.
        List<ReturnSearchList> transReturnList = returnRideList;
        for (int i = 0; i < returnRideList.size(); i++) {
            ReturnSearchList transaction = transReturnList.get(i);
            if (transaction.getmItemSelected()) {
                List<PackageList> returnPackageList = transaction.getmReturnPackageDetail();
                PrefUtils.ReturnDetails returnDetails = new PrefUtils.ReturnDetails();
                returnDetails.rPickupLocation = transaction.getmPickupPoint();
                returnDetails.rDropLocation = transaction.getmDropPoint();
                returnDetails.rPickupLat = transaction.getmPlat();
                returnDetails.rPickupLng = transaction.getmPlong();
                returnDetails.rDropLat = transaction.getmDlat();
                returnDetails.rDropLng = transaction.getmDlong();
                FareList.setmReturnPackageDetail(returnPackageList);
                returnDetails.rDistance = transaction.getmDist();
                returnDetails.rRouteNo = transaction.getmRouteNo();
                returnDetails.rRosterId = transaction.getmRouteId();
                returnDetails.rAproxTime = transaction.getmAproxTime();
                returnDetails.rAproxDropTime = transaction.getmApproxDropTime();
                returnDetails.rCabNo = transaction.getmCabNo();
                returnDetails.rCabType = transaction.getmCabType();
                returnDetails.rCabId = transaction.getmCabId();
                returnDetails.rPickDate = transaction.getmPickDate();
                returnDetails.rDropDate = transaction.getmDropDate();
                returnDetails.rTravelDist = transaction.getmTravelDist();
                returnDetails.rStopId = transaction.getmStopId();
                // Same first-character trim as the pickup shuttle time.
                returnDetails.rShuttlTime=transaction.getmShuttleTime().substring(1);
                PrefUtils.setReturnDetails(returnDetails);
            }
        }

    }

    /*
    *  Call Confirm Detail Activity
    * */

    public void callActivity() {
        // Passes strRide, "P", "R" or "B" as set by clickAction, as the "Ride" extra to tell which
        // of the stored ride details were chosen.
        Intent intent = new Intent(ShuttleSearchListActivity.this, ConfirmDetailActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("Ride", strRide);
        intent.putExtras(mBundle);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unRegister call in onStop, so the two @Subscribe handlers stay
        // registered only between the two calls.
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
