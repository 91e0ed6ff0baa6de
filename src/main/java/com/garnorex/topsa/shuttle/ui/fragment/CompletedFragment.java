/*
 * Shows the completed shuttle rides of the last successful response as a list that grows ten rows
 * at a time. While the fragment is started it is registered on the SBus bus, so
 * shuttleCompletedResponse receives each CsResponse, decrypts and parses its message with Gson,
 * keeps the completed list in rideCompletedLists and calls setAdapterValues. That method copies
 * the first ten rides into rideDisplayCompletedLists, which the CompleteAdapter shows. It also
 * installs a load-more listener that adds a null progress row and, two seconds later, swaps it for
 * the next ten rides. Every response also schedules removal of the host's progress bar one second
 * later.
 */
package com.garnorex.topsa.shuttle.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.garnorex.topsa.shuttle.model.entity.RideCompletedList;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ShuttleRidesResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.adapter.CompleteAdapter;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.listener.OnCompleteLoadMoreListener;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class CompletedFragment extends Fragment {

    private TextView txtPendingBooking;
    private RecyclerView mRecyclerView;
    private CompleteAdapter myRideAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Full completed list from the last successful response; it stays null until one arrives, and
     * setAdapterValues treats null as no bookings.
     */
    List<RideCompletedList> rideCompletedLists;
    /**
     * Rows handed to the adapter: a prefix of rideCompletedLists that grows by ten per load, plus
     * a trailing null while the progress row is shown.
     */
    ArrayList<RideCompletedList> rideDisplayCompletedLists = new ArrayList<RideCompletedList>();

    public Handler threadHandler = new Handler();
    /**
     * Posted by shuttleCompletedResponse; the try swallows any exception, for instance when the
     * fragment is detached and getActivity returns null, or when the host is not a BaseActivity.
     */
    private Runnable progressThread = new Runnable() {
        @Override
        public void run() {
            try {
                ((BaseActivity) getActivity()).removeProgressbar();
            } catch (Exception ex) {
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_completed, container, false);
        mRecyclerView = (RecyclerView)view.findViewById(R.id.share_ride_req_recycler_view);

        txtPendingBooking = (TextView)view.findViewById(R.id.txtPendingNoBooking);

        return view;
    }

    /**
     * Builds the list from rideCompletedLists. Callers clear rideDisplayCompletedLists first so
     * the slice restarts at the top, and any exception falls back to the empty-state text.
     */
    private void setAdapterValues(){
        try {
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(mLayoutManager);

            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            if (rideCompletedLists != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                txtPendingBooking.setVisibility(View.INVISIBLE);

                // Copies min(10, size) rides: with 23 completed rides, indices 0 to 9 are copied;
                // with 4, only 0 to 3.
                for (int i = 0; i < 10; i++) {
                    if (i < rideCompletedLists.size()) {
                        rideDisplayCompletedLists.add(rideCompletedLists.get(i));
                    }
                }

                // The total ride count goes to the adapter as its last argument, beside the
                // shorter display list.
                myRideAdapter = new CompleteAdapter(rideDisplayCompletedLists, getActivity(), mRecyclerView, rideCompletedLists.size());
                mRecyclerView.setAdapter(myRideAdapter);

                myRideAdapter.setOnLoadMoreListener(new OnCompleteLoadMoreListener() {
                    @Override
                    public void onCompleteLoadMore() {
                        // add progress view
                        rideDisplayCompletedLists.add(null);
                        // The null entry is the progress row; after the add, its index is size
                        // minus one.
                        myRideAdapter.notifyItemInserted(rideDisplayCompletedLists.size() - 1);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //remove progress item
                                rideDisplayCompletedLists.remove(rideDisplayCompletedLists.size() - 1);
                                // After the removal, size equals the index the progress row had,
                                // so that is the position reported as removed.
                                myRideAdapter.notifyItemRemoved(rideDisplayCompletedLists.size());

                                //add items one by one
                                int start = rideDisplayCompletedLists.size();
                                // Next page of ten: with 23 rides and 10 shown, start is 10 and
                                // indices 10 to 19 are copied; the next load starts at 20 and
                                // copies only 20 to 22.
                                int end = start + 10;
                                for (int i = start; i < end; i++) {
                                    if (i < rideCompletedLists.size()) {
                                        rideDisplayCompletedLists.add(rideCompletedLists.get(i));
                                    }
                                }
                                // The whole adapter is refreshed after the batch and setLoaded is
                                // called on it, both only while the display list is no longer than
                                // the full list.
                                if (rideDisplayCompletedLists.size() <= rideCompletedLists.size()) {
                                    myRideAdapter.notifyDataSetChanged();
                                    myRideAdapter.setLoaded();
                                }
                            }
                        }, 2000);

                    }
                });
            }
            else {
                // A null list shows the no-booking text in place of the recycler.
                txtPendingBooking.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        } catch(Exception ex){
            txtPendingBooking.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            ex.printStackTrace();
        }
    }

    @Subscribe
    public void shuttleCompletedResponse(CsResponse response) {
        try {
            // Scheduled before the result is examined, so the progress bar is removed one second
            // later after success, failure or an exception.
            threadHandler.postDelayed(progressThread, 1000);
            switch (response.getFetcherResult()) {
                case SUCCESS:
                    if (response != null) {
                        // The message is decrypted with the activity context before Gson parses it
                        // into ShuttleRidesResponse.
                        String decryptedJson = PackageUtils.decrypt(getActivity(), response.getmMessage());
                        Gson gson = new Gson();
                        ShuttleRidesResponse shuttleRidesResponse = gson.fromJson(decryptedJson, ShuttleRidesResponse.class);
                        // On an empty list the text replaces the recycler.
                        if (shuttleRidesResponse.getmCompletedDetail().size() != 0) {
                            if (shuttleRidesResponse.getmRideDetail() != null) {
                                rideCompletedLists = shuttleRidesResponse.getmCompletedDetail();
                                // Clearing first keeps a new response from being appended to the
                                // rows of an earlier one.
                                rideDisplayCompletedLists.clear();
                                setAdapterValues();
                            }
                        } else {
                            txtPendingBooking.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    }
                    break;
                // Server failure and a missing network only show a toast; the list on screen is
                // left as it was.
                case FAIL:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    break;
                case NO_NETWORK_CONNECTION:
                    Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch(Exception ex) {
            // Decrypt and parse failures are only logged, and the screen keeps its previous state.
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, which comes after onCreateView has found the
        // views the handler touches.
        SBus.INST.register(this);

    }
    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

}
