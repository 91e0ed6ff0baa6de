/*
 * Shows the employee's subscription payment history and opens a detail screen for a tapped
 * payment. sendRequestValues shows the host's progress bar and starts a SUBSCRIBEHISTORY
 * transaction for the stored employee id. It runs from onCreate and again from every onResume, so
 * each return to the screen fetches again. While started, the fragment is on the SBus bus. Its
 * handler, paymentHistoryResponse, removes the progress bar, decrypts and parses the message into
 * PaymentHistoryResponse, keeps a non-empty list in paymentHistoryLists and calls
 * setAdapterValues, which shows a TransactionAdapter or the no-booking text.
 */
package com.garnorex.topsa.shuttle.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.PaymentHistoryList;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.PaymentHistoryResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.activity.MainActivity;
import com.garnorex.topsa.shuttle.ui.activity.SubscribePaymentDetailActivity;
import com.garnorex.topsa.shuttle.ui.adapter.TransactionAdapter;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.util.AppConstants;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class MySubscribFragment extends Fragment {

    private RecyclerView mRecyclerView;
    /**
     * Replaced by a new TransactionAdapter on each call of setAdapterValues that has a list.
     */
    private RecyclerView.Adapter myRideAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Empty-state text that setAdapterValues shows in place of the recycler when there is no list
     * or setup fails.
     */
    private TextView txtPendingBooking;
    //Payment history
    List<PaymentHistoryList> paymentHistoryLists;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first request is sent here, before the view is created.
        sendRequestValues();

    }
    /**
     * Casts the host to MainActivity, so this fragment works only inside that activity; the
     * progress bar it creates is removed in paymentHistoryResponse.
     */
    private void sendRequestValues() {
        ((MainActivity) getActivity()).creatProgressbar();
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SUBSCRIBEHISTORY, new Param(PrefUtils.getEmpId()));
        AppConstants.sharePage = false;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_subscribed, container, false);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.share_ride_recycler_view);
        // The recycler is configured once per view; setAdapterValues only swaps the adapter.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        txtPendingBooking = (TextView)view. findViewById(R.id.txtPendingNoBooking);

        // The position from the touch listener is used as an index into paymentHistoryLists, the
        // same list the adapter is built from.
        mRecyclerView.addOnItemTouchListener(new BaseActivity.RecyclerTouchListener(getContext(), mRecyclerView, new BaseActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A toast with the tapped position appears on every tap, before the list is
                // checked.
                Toast.makeText(getContext(), "position" + position, Toast.LENGTH_SHORT).show();
                // Before the first non-empty response there is no list, so a tap does nothing
                // beyond the toast.
                if (paymentHistoryLists != null) {
                    PaymentHistoryList paymentHistoryList = paymentHistoryLists.get(position);
                    // The tapped payment opens its invoice screen, with the extras it reads.
                    Intent intent = new Intent(getActivity(), SubscribePaymentDetailActivity.class);
                    intent.putExtra("transId", paymentHistoryList.getmSno());
                    // rideTime joins the start date and start time with one space.
                    intent.putExtra("rideTime", paymentHistoryList.getmStartDate() + " " + paymentHistoryList.getmStartTime());
                    intent.putExtra("from", paymentHistoryList.getmStartPoint());
                    intent.putExtra("to", paymentHistoryList.getmEndPoint());
                    intent.putExtra("paystatus", paymentHistoryList.getmPaymentStatus());
                    intent.putExtra("fare", paymentHistoryList.getmPackageAmt());
                    intent.putExtra("type", paymentHistoryList.getmDuration());
                    // Travel mode "B" gives "Twoway"; any other value, null included, gives
                    // "Oneway", since equals is called on the literal.
                    intent.putExtra("mode", "B".equals(paymentHistoryList.getmTravelMode()) ? "Twoway" : "Oneway");
                    startActivity(intent);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        // Calling this here shows a list fetched earlier again when the view is recreated, and
        // shows the no-booking text while nothing has arrived.
        setAdapterValues();

        return view;
    }
    /**
     * Shows a TransactionAdapter over paymentHistoryLists when the list is set, else the "NO
     * BOOKING" text; any exception also falls back to that text.
     */
    private void setAdapterValues(){
        try {
            if (paymentHistoryLists != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                txtPendingBooking.setVisibility(View.INVISIBLE);
                myRideAdapter = new TransactionAdapter(paymentHistoryLists, getActivity());
                mRecyclerView.setAdapter(myRideAdapter);
            }
            else {
                txtPendingBooking.setVisibility(View.VISIBLE);
                txtPendingBooking.setText("NO BOOKING");
                mRecyclerView.setVisibility(View.GONE);
            }
        }catch(Exception ex){
            txtPendingBooking.setVisibility(View.VISIBLE);
            txtPendingBooking.setText("NO BOOKING");
            mRecyclerView.setVisibility(View.GONE);
            ex.printStackTrace();
        }
    }
    /**
     * Removes the host's progress bar first, for every result, so the host must be a MainActivity.
     */
    @Subscribe
    public void paymentHistoryResponse(CsResponse response){
        ((MainActivity) getActivity()).removeProgressbar();
        switch (response.getFetcherResult()) {
            case SUCCESS:
                if (response != null) {
                    try {
                        String decryptedJson = PackageUtils.decrypt(getActivity(), response.getmMessage());
                        Gson gson = new Gson();
                        PaymentHistoryResponse paymentHistoryResponse = gson.fromJson(decryptedJson, PaymentHistoryResponse.class);
                        // An empty payment list leaves the previous list and view untouched.
                        if (paymentHistoryResponse.getmPaymentDetail().size() != 0) {
                            paymentHistoryLists = paymentHistoryResponse.getmPaymentDetail();
                            setAdapterValues();
                        }
                    } catch (Exception ex) {
                        // Decrypt and parse failures are only logged.
                        ex.printStackTrace();
                    }
                }
                break;
            // Server failure and a missing network only show a toast.
            case FAIL:
                Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
    @Override
    public void onStart() {
        super.onStart();
        SBus.INST.register(this);

    }
    @Override
    public void onResume() {
        super.onResume();
        // Each resume sends a fresh request, and the handler applies its result while the fragment
        // is started.
        sendRequestValues();
    }
    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }
}
