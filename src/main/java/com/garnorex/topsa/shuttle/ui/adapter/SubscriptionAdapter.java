/*
 * Shows subscription plans in a RecyclerView. Each row carries the total amount, monthly ride
 * count, rides left against the total, plan category and a reformatted expiry date. Items are read
 * by position from the constructor's list, and removeItemAtPosition deletes one and refreshes
 * every row.
 */
package com.garnorex.topsa.shuttle.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.entity.SubscriptionList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.ViewHolder> {
    private static List<SubscriptionList> mNoteList;
    private int mSelectedPosition;
    private Activity mActivity;
    /**
     * Display pattern for the expiry date: two-digit day, short month name, four-digit year.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtFare,txtRide,txtRideRemain,txtExpiryDate,txtType;
        ImageView imgNotify;

        public ViewHolder(View v) {
            super(v);
            txtFare=(TextView)v.findViewById(R.id.txt_fare);
            txtRide=(TextView)v.findViewById(R.id.txt_no_ride);
            txtRideRemain=(TextView)v.findViewById(R.id.txt_ride_remain);
            txtExpiryDate=(TextView)v.findViewById(R.id.txt_expiry_date);
            txtType=(TextView)v.findViewById(R.id.txt_plan_type);

        }
    }

    public SubscriptionAdapter(List<SubscriptionList> noteList, Activity activity) {
        mNoteList = noteList;
        mActivity = activity;
        setSelectedPosition(-1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subscription_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,int position) {
        SubscriptionList dItem = mNoteList.get(position);

        holder.txtFare.setText(dItem.getmTotalAmount());

        // The ride count is shown after the word "Monthly", so 10 rides reads "Monthly 10".
        holder.txtRide.setText("Monthly "+dItem.getmNoofRides());

        // With 3 rides remaining of 10, the text reads "3 out of 10".
        holder.txtRideRemain.setText(dItem.getmRidesRemaining()+" out of "+dItem.getmNoofRides());

        holder.txtType.setText(dItem.getmPlanCategory());

        try {
            // The expiry must match "yyyy-M-dd", which accepts a one-digit month, and is rewritten
            // with sdf. If parsing fails the raw string is shown instead, so the field is always
            // set on each bind.
            holder.txtExpiryDate.setText(sdf.format(new SimpleDateFormat("yyyy-M-dd").parse(dItem.getmExpiryDate())));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.txtExpiryDate.setText(dItem.getmExpiryDate());
        }

    }

    @Override
    public int getItemCount() {
        return mNoteList.size();
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    public void removeItemAtPosition(int position) {
        // No-op on a null or empty list. Any other index must be in range for List.remove.
        if (mNoteList != null && mNoteList.size() > 0) {
            mNoteList.remove(position);
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }
}
