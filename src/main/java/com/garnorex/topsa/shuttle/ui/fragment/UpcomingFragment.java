/*
 * Shows the user's upcoming shuttle rides in a paged RecyclerView and handles the cancel,
 * re-search, tracking and route actions that the adapter raises for each row. Ride data arrives as
 * encrypted CsResponse and CsSecondResponse events on SBus, which this fragment listens to only
 * between onStart and onStop. The full decrypted list is kept in rideUpcomingLists, while
 * rideDisplayUpcomingLists holds the slice currently bound to the adapter, which grows ten rides
 * at a time. Cancelling takes two round trips: callAPI with "C" sends a request with "1" in the
 * eighth Param slot and saves the ride fields. The reply either asks for confirmation, whose
 * positive button resends with "2" and the refund figures, or reports the outcome.
 */
package com.garnorex.topsa.shuttle.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.ShuttleRideList;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ShuttleCancelResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ShuttleRidesResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.activity.LocationMapActivity;
import com.garnorex.topsa.shuttle.ui.activity.MainActivity;
import com.garnorex.topsa.shuttle.ui.activity.MyRideActivity;
import com.garnorex.topsa.shuttle.ui.activity.ShuttleSearchListActivity;
import com.garnorex.topsa.shuttle.ui.activity.TrackingActivity;
import com.garnorex.topsa.shuttle.ui.adapter.UpcomeAdapter;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.dialog.PromptDialog;
import com.garnorex.topsa.shuttle.ui.listener.OnLoadMoreListener;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class UpcomingFragment extends Fragment implements UpcomeAdapter.CallListener, DialogInterface.OnClickListener {

  private RecyclerView.LayoutManager mLayoutManager;
  /**
   * Full ride list from the last successful rides response, and null until one arrives;
   * setAdapterValues treats null as no bookings.
   */
  List<ShuttleRideList> rideUpcomingLists;
  /**
   * Slice that is actually bound to the adapter, briefly ending with a null placeholder while a
   * page loads; it must be cleared before each rebuild because setAdapterValues only appends.
   */
  ArrayList<ShuttleRideList> rideDisplayUpcomingLists = new ArrayList<>();
  private UpcomeAdapter myRideAdapter;
  private TextView txtPendingBooking;
  private ProgressDialog mProgressDialog;
  /**
   * Ride fields saved by callAPI "C" so the confirm dialog can resend the cancel for the same
   * ride; the dialog's negative button resets transId and rosterId to null.
   */
  private String transId, rosterId, noOfDays, travelDate, travelTime;
  private String strInTime = "00:00:00", strOutTime = "00:00:00", strCancelType = "";
  private Boolean blnSecondLoad = false;
  private RecyclerView mRecyclerView;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_upcoming, container, false);
    mRecyclerView = (RecyclerView) view.findViewById(R.id.share_ride_res_recycler_view);
    txtPendingBooking = (TextView) view.findViewById(R.id.txtPendingNoBooking);
    return view;
  }

  /**
   * Builds a new layout manager, adapter and load-more listener on every call, seeding the display
   * list with at most the first ten rides.
   */
  private void setAdapterValues() {
    try {
      // Use this setting to improve performance if you know that changes
      // in content do not change the layout size of the RecyclerView
      mRecyclerView.setHasFixedSize(true);

      // use a linear layout manager
      mLayoutManager = new LinearLayoutManager(getActivity());
      mRecyclerView.setLayoutManager(mLayoutManager);
      mRecyclerView.setItemAnimator(new DefaultItemAnimator());
      if (rideUpcomingLists != null) {
        mRecyclerView.setVisibility(View.VISIBLE);
        txtPendingBooking.setVisibility(View.INVISIBLE);
        // Copies at most ten rides: with 23 rides, indices 0 to 9 are added; with 4 rides, only
        // indices 0 to 3 pass the bound check.
        for (int i = 0; i < 10; i++) {
          if (i < rideUpcomingLists.size()) {
            rideDisplayUpcomingLists.add(rideUpcomingLists.get(i));
          }
        }
        // The adapter receives the current slice and, separately, the size of the full list.
        myRideAdapter = new UpcomeAdapter(rideDisplayUpcomingLists, getActivity(), mRecyclerView, rideUpcomingLists.size());
        myRideAdapter.setCallback(this);
        mRecyclerView.setAdapter(myRideAdapter);

        myRideAdapter.setOnLoadMoreListener(new OnLoadMoreListener() {
          @Override
          public void onLoadMore() {
            //add null , so the adapter will check view_type and show progress bar at bottom
            rideDisplayUpcomingLists.add(null);
            myRideAdapter.notifyItemInserted(rideDisplayUpcomingLists.size() - 1);

            // The Handler posts to the looper of the thread calling onLoadMore, and the 2000 ms
            // delay keeps the progress row visible before the next page is appended.
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                // remove progress item
                rideDisplayUpcomingLists.remove(rideDisplayUpcomingLists.size() - 1);
                // After the removal, size() equals the index the placeholder had, so this notifies
                // the correct position.
                myRideAdapter.notifyItemRemoved(rideDisplayUpcomingLists.size());
                //add items one by one
                int start = rideDisplayUpcomingLists.size();
                int end = start + 10;

                for (int i = start; i < end; i++) {
                  if (i < rideUpcomingLists.size()) {
                    rideDisplayUpcomingLists.add(rideUpcomingLists.get(i));
                  }
                }
                if (rideDisplayUpcomingLists.size() <= rideUpcomingLists.size()) {
                  // All rows are rebound after the batch is appended, and setLoaded is called on
                  // the adapter once the batch is in place.
                  myRideAdapter.notifyDataSetChanged();
                  myRideAdapter.setLoaded();
                }
              }
            }, 2000);
          }
        });

      } else {
        txtPendingBooking.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
      }
    } catch (Exception e) {
      txtPendingBooking.setVisibility(View.VISIBLE);
      mRecyclerView.setVisibility(View.GONE);
      e.printStackTrace();
    }
  }

  /**
   * Shows the cancel confirmation, reusing the same two parameters for different data: for
   * category "1" they are the refund and paid amounts, which are also sent with the request; for
   * any other category they are the available ride count and the expiry date, which are only
   * displayed, and "0" is sent for both amounts.
   */
  public void CancelConfirmDialog(String RideBalance, String Amount, String Category) {
    final Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.cancel_confirmdialog);

    TextView negativeTxt = (TextView) dialog.findViewById(R.id.btnNegative);
    TextView positiveText = (TextView) dialog.findViewById(R.id.btnPositive);
    TextView dialogTxt = (TextView) dialog.findViewById(R.id.tvContent);

    String RefundRide = null;
    String NewAmount = null;

    // Category must not be null, because equals is called on it directly.
    if (Category.equals("1")) {
      RefundRide = RideBalance;
      NewAmount = Amount;
      dialogTxt.setText("Are you sure you want to cancel your shuttle? You will receive ₹" + RideBalance + " from your paid amount of ₹" + Amount);

    } else {
      NewAmount = "0";
      RefundRide = "0";
      dialogTxt.setText("Are you sure you want to cancel your shuttle? You have " + RideBalance + " ride and it expires on " + Amount);
    }

    negativeTxt.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        dialog.dismiss();
        // Clearing the saved ids on "No" keeps a declined ride from being reused by a later
        // request.
        transId = null;
        rosterId = null;
      }
    });

    // Final copies are needed because the anonymous click listener captures them.
    final String finalNewAmount = NewAmount;
    final String finalRefundRide = RefundRide;
    positiveText.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        ((BaseActivity) getActivity()).creatProgressbar();
        // Same ride fields as the first cancel request, but with "2" in the eighth slot and the
        // amounts chosen above; the reply comes back through shuttleCancelResponse again.
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLERIDECANCEL, new Param(transId, travelDate, travelTime, noOfDays, rosterId, finalNewAmount, finalRefundRide, "2", "0.0", "0.0"));
        dialog.dismiss();
      }
    });

    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    // Touching outside the dialog does not close it, but the back key does, and that path leaves
    // transId and rosterId set, unlike the negative button.
    dialog.setCanceledOnTouchOutside(false);
    dialog.setCancelable(true);
    dialog.show();
  }

  public void CancelPromptDialog(){
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registering here and unregistering in onStop limits the @Subscribe handlers to the time the
    // fragment is started, so responses posted while it is stopped are not delivered to it.
    SBus.INST.register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    SBus.INST.unRegister(this);
  }

  @Override
  public void callAPI(String transIdArg, String action, String travelDateArg, String travelTimeArg, String rosterIdArg, String noOfDaysArg, String pickupLocation, String dropLocation, String lat, String lng, String dLat, String dLng, String tripId) {

    // The action code decides what each argument means. "C" uses them as named. "E", "T" and "R"
    // reuse the same slots for other extras, so callers must fill them by position.
    switch (action) {
      // Stores the ride fields before sending, because CancelConfirmDialog reads them when the
      // user confirms; the progress bar started here is removed in shuttleCancelResponse.
      case "C":
        transId = transIdArg;
        rosterId = rosterIdArg;
        noOfDays = noOfDaysArg;
        travelDate = travelDateArg;
        travelTime = travelTimeArg;

        ((BaseActivity) getActivity()).creatProgressbar();
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLERIDECANCEL, new Param(transIdArg, travelDate, travelTime, noOfDays, rosterId, "0", "0", "1", "0.0", "0.0"));

        break;
      // Starts a new search and opens the search list. Here travelTimeArg, noOfDaysArg and
      // rosterIdArg fill the last three search parameters, and travelDateArg is stored under the
      // "rosterId" key.
      case "E":
        Intent I = new Intent(getActivity(), ShuttleSearchListActivity.class);
        Bundle mBundle = new Bundle();
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLESEARCH, new Param(lat, lng, dLat, dLng, "Oneway", "00:00:00", "00:00:00", travelTimeArg, noOfDaysArg, rosterIdArg));
        PrefUtils.SearchDetails searchDetails = new PrefUtils.SearchDetails();
        searchDetails.SearchPickupLocation = pickupLocation;
        searchDetails.SearchDropLocation = dropLocation;
        searchDetails.SearchType = "Oneway";
        searchDetails.SearchRideType = "Shedule";
        searchDetails.SearchRouteType = rosterIdArg;

        mBundle.putString("transId", transIdArg);
        mBundle.putString("rosterId", travelDateArg);
        mBundle.putString("tripId", tripId);
        I.putExtras(mBundle);
        // The search details are saved to PrefUtils before the activity starts, so they are
        // already stored when it opens.
        PrefUtils.setSearchDetails(searchDetails);
        // The request code is sent, but onActivityResult only passes the result on to super.
        startActivityForResult(I, ShuttleSearchListActivity.REQUEST_CODE_RESTART);

        break;
      // Tracking reads travelTimeArg under "rosterId" and rosterIdArg under "cadId".
      case "T":
        Intent I_Track = new Intent(getActivity(), TrackingActivity.class);
        Bundle mBundle_tracker = new Bundle();
        mBundle_tracker.putString("rosterId", travelTimeArg);
        mBundle_tracker.putString("cadId", rosterIdArg);
        I_Track.putExtras(mBundle_tracker);
        startActivityForResult(I_Track, TrackingActivity.REQUEST_CODE_RESTART);
        break;
      // The slots cross over for the route map: pickupLocation carries the pickup latitude, lat
      // the drop latitude, dropLocation the pickup longitude and lng the drop longitude.
      case "R":
        Intent I_Route = new Intent(getActivity(), LocationMapActivity.class);
        Bundle mBundle_Route = new Bundle();
        mBundle_Route.putString("type", travelDateArg);
        mBundle_Route.putString("route", travelTimeArg);
        mBundle_Route.putString("Pickloc", rosterIdArg);
        mBundle_Route.putString("droploc", noOfDaysArg);
        mBundle_Route.putString("picklat", pickupLocation);
        mBundle_Route.putString("droplat", lat);
        mBundle_Route.putString("picklng", dropLocation);
        mBundle_Route.putString("droplng", lng);
        I_Route.putExtras(mBundle_Route);
        // Opened with startActivity, so no result comes back from the map.
        startActivity(I_Route);
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

  }

  @Override
  public void onClick(DialogInterface dialog, int which) {

    // Only which == 1003 is acted on: it shows the host's progress bar, which requires the host to
    // be MainActivity, and reloads rides for the stored employee id, with the reply handled by
    // shuttleUpcomingResponse. Any other button value does nothing.
    switch (which) {
      case 1003:
        ((MainActivity) getActivity()).creatProgressbar();
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLERIDES, new Param(PrefUtils.getEmpId()));
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Receives every CsResponse posted while the fragment is registered. On SUCCESS the message is
   * decrypted, parsed with Gson, and a non-empty ride list replaces the stored one and rebuilds
   * the adapter. This handler does not remove a progress bar, and any exception is printed and
   * swallowed, so the screen stays as it was.
   */
  @Subscribe
  public void shuttleUpcomingResponse(final CsResponse csResponse) {
    try {
      switch (csResponse.getFetcherResult()) {
        case FAIL:
          Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
          break;
        case NO_NETWORK_CONNECTION:
          Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
          break;
        case SUCCESS:
          if (csResponse != null) {
            String DecryptJson = PackageUtils.decrypt(getActivity(), csResponse.getmMessage());
            Gson gsonBuilder = new Gson();
            ShuttleRidesResponse shuttleRidesResponse = gsonBuilder.fromJson(DecryptJson, ShuttleRidesResponse.class);
            if (shuttleRidesResponse.getmRideDetail().size() != 0) {
              if (shuttleRidesResponse.getmRideDetail() != null) {
                rideUpcomingLists = shuttleRidesResponse.getmRideDetail();
                // The clear must come before setAdapterValues, which appends the first page to
                // this list.
                rideDisplayUpcomingLists.clear();
                setAdapterValues();
              }
            } else {
              // The message replaces the list, so rides shown before do not stay on screen.
              txtPendingBooking.setVisibility(View.VISIBLE);
              mRecyclerView.setVisibility(View.GONE);
            }
          }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Receives every CsSecondResponse and removes the progress bar first, whatever the outcome.
   */
  @Subscribe
  public void shuttleCancelResponse(final CsSecondResponse csSecondResponse) {
    try {
      ((BaseActivity) getActivity()).removeProgressbar();
      switch (csSecondResponse.getFetcherResult()) {
        case FAIL:
          Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
          break;
        case NO_NETWORK_CONNECTION:
          Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
          break;
        case SUCCESS:
          if (csSecondResponse != null) {
            String DecryptJson = PackageUtils.decrypt(getActivity(), csSecondResponse.getmMessage());
            Gson gsonBuilder = new Gson();
            ShuttleCancelResponse shuttleCancelResponse = gsonBuilder.fromJson(DecryptJson, ShuttleCancelResponse.class);
            // Only the exact string "true" counts as success; any other status shows the "Cancel
            // Failed" prompt.
            if (shuttleCancelResponse.getmStatus().equals("true")) {
              // Category "1" passes the refund and paid amounts to the confirm dialog; other
              // categories pass the available rides and the expiry date.
              if (shuttleCancelResponse.getmCategory().equals("1")) {
                // A confirm status of "1" means the server wants confirmation. For example, a
                // first reply with confirm "1" shows the dialog, pressing Yes sends the "2"
                // request, and a second reply with any other confirm status shows the success
                // prompt.
                if (shuttleCancelResponse.getmConfirmStatus().equals("1")) {
                  CancelConfirmDialog(shuttleCancelResponse.getmRefundAmount(), shuttleCancelResponse.getmPaidAmount(), shuttleCancelResponse.getmCategory());
                } else {
                  new PromptDialog(getActivity())
                      .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                      .setAnimationEnable(true)
                      .setTitleText("Shuttle Cancelled")
                      .setContentText("Your refund amount will be credited to your paytm account")
                      .setCancelEnable(false)
                      .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                          dialog.setCancelEnable(true);
                          dialog.dismiss();
                          // Pressing OK opens MyRideActivity and finishes the current host
                          // activity, so this screen is not returned to.
                          startActivity(new Intent(getActivity(), MyRideActivity.class));
                          getActivity().finish();
                        }
                      }).show();
                }
              } else {
                if (shuttleCancelResponse.getmConfirmStatus().equals("1")) {
                  CancelConfirmDialog(shuttleCancelResponse.getmAvailableRides(), shuttleCancelResponse.getmExpiryDate(), shuttleCancelResponse.getmCategory());
                } else {
                  new PromptDialog(getActivity())
                      .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                      .setAnimationEnable(true)
                      .setTitleText("Shuttle Cancelled")
                      .setContentText("")
                      .setCancelEnable(false)
                      .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                        @Override
                        public void onClick(PromptDialog dialog) {
                          dialog.setCancelEnable(true);
                          dialog.dismiss();
                          startActivity(new Intent(getActivity(), MyRideActivity.class));
                          getActivity().finish();
                        }
                      }).show();
                }
              }
            } else {
              new PromptDialog(getActivity())
                  .setDialogType(PromptDialog.DIALOG_TYPE_WRONG)
                  .setAnimationEnable(true)
                  .setTitleText("Cancel Failed")
                  .setContentText("")
                  .setCancelEnable(false)
                  .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                    @Override
                    public void onClick(PromptDialog dialog) {
                      // Cancellation is enabled again before dismissing, because the prompt was
                      // shown with cancelling disabled.
                      dialog.setCancelEnable(true);
                      dialog.dismiss();
                    }
                  }).show();
            }
          }
      }
    } catch (Exception e) {
      // Parse or dialog errors are only printed; the progress bar has already been removed at this
      // point.
      e.printStackTrace();
    }
  }
}
