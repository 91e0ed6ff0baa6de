/*
 * Lists completed rides in a RecyclerView and loads further pages as the user scrolls. The list
 * holds ride entries plus null entries; getItemViewType maps a null to a loading row with a
 * spinner and any other entry to a ride row. The constructor installs a scroll listener that calls
 * the OnCompleteLoadMoreListener and sets isLoading once the last row comes into view. The caller
 * must call setLoaded after adding the next page, or no further page is requested. Ride rows show
 * the booking id, the places ordered by travel type, a status stamp and a reformatted date.
 */
package com.garnorex.topsa.shuttle.ui.adapter;

import android.app.Activity;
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
import com.garnorex.topsa.shuttle.model.entity.RideCompletedList;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.ui.listener.OnCompleteLoadMoreListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class CompleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * This is the caller's own list, not a copy, so removeItemAtPosition also changes the list the
     * caller holds.
     */
    private List<RideCompletedList> mRideCompleted;
    private Activity mActivity;
    /**
     * totalCount is the count passed at construction. The loading row shows its spinner while the
     * list size is at most this number.
     */
    private int mSelectedPosition,totalCount;
    /**
     * Set to true when a page is requested and back to false only by setLoaded, so one burst of
     * scrolling triggers a single request.
     */
    private boolean isLoading;
    private RecyclerView mRecyclerView;
    private OnCompleteLoadMoreListener mOnLoadMoreListener;
    /**
     * With a threshold of 1, loading starts once the last visible position plus one reaches the
     * item count. For example, with 20 items and last visible position 19, the test is 20 <= 20.
     */
    private int lastVisibleItem, visibleThreshold = 1;
    private int totalItemCount;
    /**
     * Output pattern for ride times; in an English locale, 2019-3-05 09:30:00 is shown as "Mar 05,
     * Tue 9:30 AM".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");
    /**
     * Holds the date and time string joined for the row being bound, and is overwritten on each
     * bind.
     */
    String dateTime;

    public interface CallListener{
        void callAPI(String bookingID,String rejectRemarks,String rejectDateTime);
    }

    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    private CallListener callback;

    public CompleteAdapter(List<RideCompletedList> ridelist, Activity mActivity,
                           RecyclerView recyclerView, int count) {

        mRideCompleted = ridelist;
        this.mActivity = mActivity;
        setSelectedPosition(-1);
        this.totalCount=count;
        mRecyclerView=recyclerView;
        // The RecyclerView must already have a LinearLayoutManager when this adapter is
        // constructed: the cast fails for other managers, and the scroll listener reads this
        // reference on every scroll.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView
                .getLayoutManager();

        // As in UpcomeAdapter: only this adapter's listener may page the list.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView
                .addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        totalItemCount = linearLayoutManager.getItemCount();
                        lastVisibleItem = linearLayoutManager
                                .findLastVisibleItemPosition();
                        if (!isLoading
                                && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (mOnLoadMoreListener != null) {
                                mOnLoadMoreListener.onCompleteLoadMore();
                            }
                            // isLoading is set even when no listener is registered, so a listener
                            // attached later hears nothing until setLoaded is called.
                            isLoading = true;
                        }
                    }
                });

    }

    public void setOnLoadMoreListener(OnCompleteLoadMoreListener mOnLoadMoreListener) {
        this.mOnLoadMoreListener = mOnLoadMoreListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than the two constants, but getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder vh = null;
        if (viewType == VIEW_TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.share_rides_row, parent, false);
            vh = new UserViewHolder(v);

        } else if (viewType == VIEW_TYPE_LOADING) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_loading_item, parent, false);
            vh = new LoadingViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if(viewHolder instanceof UserViewHolder) {
            UserViewHolder holder = (UserViewHolder) viewHolder;

            RideCompletedList dItem = mRideCompleted.get(position);

            // The row layout carries controls that completed rides do not use. Hiding them on
            // every bind also covers holders recycled from other rows.
            holder.btnReject.setVisibility(View.GONE);
            holder.btnAccept.setVisibility(View.GONE);
            holder.type.setVisibility(View.INVISIBLE);
            holder.fare.setVisibility(View.INVISIBLE);
            holder.linearLyt.setVisibility(View.GONE);
            holder.tripId.setText(dItem.getmBookingID());

            holder.imgRideType.setImageResource(R.drawable.ic_from_to);
            // Date and time are joined with a space to match the parse pattern below, for example
            // "2019-3-05" plus "09:30:00".
            dateTime = dItem.getmTravelDate()+ " " +
                    dItem.getmInTime();


            // Travel type P shows start then end, and D swaps them. Any other code leaves whatever
            // places the recycled holder showed last.
            switch (dItem.getmTravelType()){
                case "P":
                    holder.frmPlace.setText(dItem.getmStartPoint());
                    holder.toPlace.setText(dItem.getmEndPoint());
                    break;
                case "D":
                    holder.frmPlace.setText(dItem.getmEndPoint());
                    holder.toPlace.setText(dItem.getmStartPoint());
                    break;
            }

            // Each of the three status strings picks a stamp drawable; any other value keeps the
            // holder's previous image.
            switch (dItem.getmCancelSts()){
                case "Completed":
                    holder.imgTransStatus.setImageResource(R.drawable.ic_stamp_completed);
                    break;
                case "Noshow":
                    holder.imgTransStatus.setImageResource(R.drawable.ic_stamp_noshow);
                    break;
                case "Cancelled":
                    holder.imgTransStatus.setImageResource(R.drawable.ic_stamp_cancelled);
                    break;
            }

            // The parse pattern takes a one- or two-digit month. On a ParseException the stack
            // trace is printed and the time text keeps its previous value.
            try {
                holder.rideTime.setText(sdf.format(new SimpleDateFormat("yyyy-M-dd HH:mm:ss").parse(dateTime)));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    if (ConnectionUtils.isNetworkAvailable(AppController.getInstance())) {

                    }
                }
            });

        }else if (viewHolder instanceof LoadingViewHolder){
            // The null entry counts toward the size. For example, with totalCount 25, 20 rides
            // plus the null entry gives 21, so the spinner runs. Once the size passes totalCount,
            // both the progress bar and the image are hidden.
            if(mRideCompleted.size() <= totalCount){
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                loadingViewHolder.progressBar.setIndeterminate(true);
                loadingViewHolder.progress.setVisibility(View.VISIBLE);
                // The rotation animation is loaded fresh each time a loading row is bound.
                Animation rotateAnimation = AnimationUtils.loadAnimation(
                        mActivity, R.anim.anim_rotate_clock);
                loadingViewHolder.progress.startAnimation(rotateAnimation);
            }
            else{
                LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
                loadingViewHolder.progressBar.setVisibility(View.GONE);
                loadingViewHolder.progress.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is how the caller requests the loading row, and getItemCount counts it like
        // any ride.
        return mRideCompleted.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return mRideCompleted.size();
    }

    /**
     * Finds its views once per holder, so that each bind only sets values.
     */
    public static class UserViewHolder extends RecyclerView.ViewHolder {
        TextView rideTime, frmPlace,toPlace,type,fare,tripId;
        Button btnAccept,btnReject;
        ImageView imgType,imgRideType,imgTransStatus;
        RelativeLayout linearLyt;

        public UserViewHolder(View v) {
            super(v);

            this.rideTime=(TextView)v.findViewById(R.id.txt_date_time);
            this.frmPlace=(TextView)v.findViewById(R.id.txt_frm);
            this.toPlace=(TextView)v.findViewById(R.id.txt_to);
            this.type=(TextView)v.findViewById(R.id.txt_type);
            this.fare=(TextView)v.findViewById(R.id.txt_fare);
            this.btnAccept=(Button)v.findViewById(R.id.btn_accept);
            this.btnReject=(Button)v.findViewById(R.id.btn_reject);
            this.tripId=(TextView)v.findViewById(R.id.txt_tripid);
            this.imgTransStatus=(ImageView)v.findViewById(R.id.img_trans_status);
            this.imgRideType=(ImageView)v.findViewById(R.id.ride_img);
            this.linearLyt=(RelativeLayout)v.findViewById(R.id.lin_action);
        }
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    /**
     * Removes by index and refreshes the whole list. A null or empty list is left alone, but an
     * index outside a non-empty list makes List.remove throw IndexOutOfBoundsException.
     */
    public void removeItemAtPosition(int i) {
        if (mRideCompleted != null && mRideCompleted.size() > 0) {
            mRideCompleted.remove(i);
            notifyDataSetChanged();
        }
    }

    /**
     * Holder for the loading row: a progress bar plus an image that the bind step rotates.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public ImageView progress;
        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progressBar1);
            progress = (ImageView)itemView.findViewById(R.id.progress);

        }
    }
    /**
     * Call this after the requested page has been added, so the scroll listener may request the
     * next one.
     */
    public void setLoaded() {
        isLoading = false;
    }
    public void setCallback(CallListener callback){
        this.callback = callback;
    }

}
