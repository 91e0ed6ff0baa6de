/*
 * Shows upcoming shuttle bookings in a RecyclerView and pages more in as the user scrolls. A null
 * entry in the list marks a loading row, bound to a LoadingViewHolder; every other entry gets a
 * UserViewHolder with route, time, status stamp and buttons. The constructor's scroll listener
 * calls the OnLoadMoreListener when the last visible row nears the end, then blocks further calls
 * until setLoaded. Taps go to one CallListener, whose second argument is an operation code
 * deciding how the other values are read.
 */
package com.garnorex.topsa.shuttle.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.ShuttleRideList;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.ui.listener.OnLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class UpcomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private List<ShuttleRideList> mRideUpcoming;
    private RecyclerView mRecyclerView;
    /**
     * getItemViewType returns this for every non-null entry and VIEW_TYPE_LOADING for a null one,
     * so the caller adds or removes a null entry to show or hide the loading row.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");
    String dateTime;
    private int mSelectedPosition;
    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean isLoading;
    /**
     * A load starts once the last visible row is within this many rows of the end.
     */
    private int visibleThreshold = 1;
    /**
     * The first two are refreshed on each scroll event; totalCount is fixed by the constructor and
     * only compared with the list size when a loading row is bound.
     */
    private int lastVisibleItem, totalItemCount, totalCount;
    /**
     * Set through setCallback; every click handler calls it without a null check, so it must be
     * set before any row can be tapped.
     */
    private CallListener callback;
    /**
     * Scratch values written by the reschedule click just before it calls back; as adapter fields,
     * a travel type other than P or D passes whatever an earlier click stored.
     */
    String pickLoc, dropLoc, pickLat, pickLng, dropLat, dropLng;

    // Constructor of the class
    public UpcomeAdapter(List<ShuttleRideList> mrideUpcoming, Activity activity, RecyclerView recyclerView, int size) {
        mRideUpcoming = mrideUpcoming;
        mActivity = activity;
        setSelectedPosition(RecyclerView.NO_POSITION);
        totalCount = size;


        mRecyclerView = recyclerView;
        // The RecyclerView must already have a LinearLayoutManager or subclass attached: another
        // type fails this cast, and none leaves null here for the scroll listener to dereference.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // A list rebuilt for a new reply drops the listener of the adapter it replaces, which
        // reads a layout manager no longer attached and would load a page on every scroll.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                // With 10 items the last index is 9, so once row 9 is visible 10 <= 9 + 1 holds
                // and one load starts; with row 8 last, 10 <= 9 fails.
                if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    // Set even when no listener is registered and cleared only by setLoaded, so
                    // the owner must call setLoaded after each page arrives or scrolling never
                    // loads again.
                    isLoading = true;
                }
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_ITEM) {
            // create a new view
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_rides_row, parent, false);
            holder = new UserViewHolder(v);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loading_item, parent, false);
            holder = new LoadingViewHolder(view);

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof UserViewHolder) {
            final ShuttleRideList dItem = mRideUpcoming.get(position);
            UserViewHolder userViewHolder = (UserViewHolder) holder;

            // Holders are recycled, so every visibility and label is reset here before the item's
            // flags turn parts back on.
            userViewHolder.btnReject.setVisibility(View.GONE);
            userViewHolder.btnAccept.setVisibility(View.GONE);
            userViewHolder.relativeLyt.setVisibility(View.GONE);
            userViewHolder.btnReject.setText("Cancel");
            userViewHolder.btnAccept.setText("Reschedule");
            userViewHolder.type.setVisibility(View.INVISIBLE);
            userViewHolder.fare.setVisibility(View.INVISIBLE);
            userViewHolder.tripId.setText(dItem.getmBookingID());
            userViewHolder.imgRideType.setImageResource(R.drawable.ic_from_to);

            // Cab or roster id "0" gives the pending stamp and no track button; otherwise the
            // executed stamp, the track button and the action layout show. equals is called on
            // each getter's result, so neither may be null.
            if (dItem.getmCabId().equals("0") || dItem.getmRosterId().equals("0")) {
                userViewHolder.btnTrack.setVisibility(View.GONE);
                userViewHolder.imgTransStatus.setImageResource(R.drawable.ic_stamp_pending);
            } else {
                userViewHolder.btnTrack.setVisibility(View.VISIBLE);
                userViewHolder.relativeLyt.setVisibility(View.VISIBLE);
                userViewHolder.imgTransStatus.setImageResource(R.drawable.ic_stamp_executed);
            }

            // These checks can show the action layout but never hide it again, so it stays visible
            // if any of the three conditions held. Only the string "true" shows a button.
            if (dItem.getmCancelSts().equals("true")) {
                userViewHolder.relativeLyt.setVisibility(View.VISIBLE);
                userViewHolder.btnReject.setVisibility(View.VISIBLE);
            } else {
                userViewHolder.btnReject.setVisibility(View.GONE);
            }
            if (dItem.getmResheduleSts().equals("true")) {
                userViewHolder.relativeLyt.setVisibility(View.VISIBLE);
                userViewHolder.btnAccept.setVisibility(View.VISIBLE);
            } else {
                userViewHolder.btnAccept.setVisibility(View.GONE);
            }

            dateTime = dItem.getmTravelDate() + " " + dItem.getmInTime();
            userViewHolder.rideTime.setText(dateTime);

            // For P the start point is the pickup; for D the trip runs the other way, so start and
            // end are swapped. Other types leave a recycled row's texts.
            switch (dItem.getmTravelType()) {
                case "P":
                    userViewHolder.frmPlace.setText(dItem.getmStartPoint());
                    userViewHolder.toPlace.setText(dItem.getmEndPoint());
                    break;
                case "D":
                    userViewHolder.frmPlace.setText(dItem.getmEndPoint());
                    userViewHolder.toPlace.setText(dItem.getmStartPoint());
                    break;
            }

            try {
                // Needs a year-month-day date, a space and a 24-hour time; a time of 14:05:00
                // comes out as 2:05 PM after month, day and weekday. On ParseException the raw
                // text stays.
                userViewHolder.rideTime.setText(sdf.format(new SimpleDateFormat("yyyy-M-dd HH:mm:ss").parse(dateTime)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Each bind replaces the listener and captures this bind's item, so a recycled holder
            // acts on the row it now shows. Unlike the other taps, this one calls back without
            // checking the network.
            userViewHolder.btnAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (dItem.getmTravelType()) {
                        case "P":
                            pickLoc = dItem.getmStartPoint();
                            dropLoc = dItem.getmEndPoint();
                            pickLat = dItem.getmPlat();
                            dropLat = dItem.getmDlat();
                            pickLng = dItem.getmPlong();
                            dropLng = dItem.getmDlong();
                            break;
                        case "D":
                            pickLoc = dItem.getmEndPoint();
                            dropLoc = dItem.getmStartPoint();
                            pickLat = dItem.getmDlat();
                            dropLat = dItem.getmPlat();
                            pickLng = dItem.getmDlong();
                            dropLng = dItem.getmPlong();
                            break;
                    }
                    // Operation E sends booking id, roster id, travel date, route type and route
                    // number, then pickup, drop and their coordinates, and the trip id last.
                    callback.callAPI(dItem.getmBookingID(), "E", dItem.getmRosterId(), dItem.getmTravelDate(), dItem.getmRouteType(),
                            dItem.getmRouteNo(), pickLoc, dropLoc, pickLat, pickLng, dropLat, dropLng, dItem.getmTripId());
                }
            });

            userViewHolder.btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ConnectionUtils.isNetworkAvailable(AppController.getInstance())) {
                        // Operation C follows the parameter names: date, in time, roster id and
                        // day count, then both points and coordinates in stored order, with null
                        // last.
                        callback.callAPI(dItem.getmBookingID(), "C", dItem.getmTravelDate(),
                                dItem.getmInTime(), dItem.getmRosterId(), dItem.getmNoofDays(),
                                dItem.getmStartPoint(), dItem.getmEndPoint(), dItem.getmPlat(),
                                dItem.getmPlong(), dItem.getmDlat(), dItem.getmDlong(), null);
                    }
                }
            });

            userViewHolder.btnTrack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ConnectionUtils.isNetworkAvailable(AppController.getInstance())) {
                        // Operation T puts travel type, roster id, cab id and day count in the
                        // slots the interface names date, intime, rosterId and days.
                        callback.callAPI(dItem.getmBookingID(), "T", dItem.getmTravelType(),
                                dItem.getmRosterId(), dItem.getmCabId(), dItem.getmNoofDays(),
                                dItem.getmStartPoint(), dItem.getmEndPoint(), dItem.getmPlat(),
                                dItem.getmPlong(), dItem.getmDlat(), dItem.getmDlong(), null);
                    }
                }
            });

            userViewHolder.rideCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (ConnectionUtils.isNetworkAvailable(AppController.getInstance())) {
                        // Operation R sends travel type, route number, both points and four
                        // coordinates, and fills the last three slots with null.
                        callback.callAPI(dItem.getmBookingID(), "R", dItem.getmTravelType(),
                                dItem.getmRouteNo(), dItem.getmStartPoint(), dItem.getmEndPoint(),
                                dItem.getmPlat(), dItem.getmPlong(), dItem.getmDlat(), dItem.getmDlong(),
                                null, null, null);
                    }
                }
            });
        } else if (holder instanceof LoadingViewHolder) {
            // The spinner rotates while the list, loading entry included, holds no more than
            // totalCount entries: totalCount 20 with 10 rides plus the null entry gives 11 <= 20.
            // Past that, both progress views are hidden.
            if (mRideUpcoming.size() <= totalCount) {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                loadingViewHolder.progress.setVisibility(View.VISIBLE);
                Animation rotateAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.anim_rotate_clock); //load an animation
                loadingViewHolder.progress.startAnimation(rotateAnimation);

            } else {
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
                loadingViewHolder.progressBar.setVisibility(View.GONE);
                loadingViewHolder.progress.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mRideUpcoming.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;//if its null view is spinning progress bar else view is the regular item view
    }

    // Returns the size of the list
    @Override
    public int getItemCount() {
        return mRideUpcoming.size();
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    /**
     * Removes from the caller's list, which the constructor keeps by reference; only null or empty
     * is guarded, and an out-of-range index throws IndexOutOfBoundsException.
     */
    public void removeItemAtPosition(int position) {
        if (mRideUpcoming != null && mRideUpcoming.size() > 0) {
            mRideUpcoming.remove(position);
            notifyDataSetChanged();
        }
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void setCallback(CallListener callback) {
        this.callback = callback;
    }

    // Inner class of the adapter
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView rideTime, frmPlace, toPlace, type, fare, tripId;
        Button btnAccept, btnReject, btnTrack;
        RelativeLayout relativeLyt;
        ImageView imgTransStatus, imgType, imgRideType;
        CardView rideCard;

        public UserViewHolder(View v) {
            super(v);
            rideTime = (TextView) v.findViewById(R.id.txt_date_time);
            frmPlace = (TextView) v.findViewById(R.id.txt_frm);
            toPlace = (TextView) v.findViewById(R.id.txt_to);
            type = (TextView) v.findViewById(R.id.txt_type);
            fare = (TextView) v.findViewById(R.id.txt_fare);
            tripId = (TextView) v.findViewById(R.id.txt_tripid);
            btnAccept = (Button) v.findViewById(R.id.btn_accept);
            btnReject = (Button) v.findViewById(R.id.btn_reject);
            btnTrack = (Button) v.findViewById(R.id.btn_track);
            imgTransStatus = (ImageView) v.findViewById(R.id.img_trans_status);
            imgType = (ImageView) v.findViewById(R.id.img_travel_type);
            imgRideType = (ImageView) v.findViewById(R.id.ride_img);
            rideCard = (CardView) v.findViewById(R.id.upcomeride_card_view);
            relativeLyt = (RelativeLayout) v.findViewById(R.id.lin_action);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView progress;

        public LoadingViewHolder(View itemView) {
            super(itemView);

            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            progress = (ImageView) itemView.findViewById(R.id.progress);
        }

    }

    /**
     * One callback serves four actions; the second argument, E, C, T or R from the click handlers,
     * decides what the other positional arguments mean, and the parameter names fit the C layout.
     */
    public interface CallListener {
        public void callAPI(String ID, String cancelOP, String date, String intime, String rosterId, String days,
                            String sPoint, String ePoint, String lat, String lng, String dLat,
                            String dLng, String tripType);
    }
}
