/*
 * Turns a list of payment records into share_subscribe_row cards for a RecyclerView. ViewHolder
 * looks up the row's views once. onBindViewHolder fills route, fare and serial number, hides the
 * row's type label, buttons and action layout, and picks a travel-mode icon and a payment-status
 * stamp. The list is held in a static field, and removeItemAtPosition changes that same list
 * before redrawing every row.
 */
package com.garnorex.topsa.shuttle.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.entity.PaymentHistoryList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.ViewHolder> {
    /**
     * Static, so constructing another TransactionAdapter replaces the list seen by every
     * instance.
     */
    private static List<PaymentHistoryList> mPaymentList;
    private Activity mActivity;
    /**
     * Output pattern for the payment date, giving a weekday, short month, day and year; one
     * instance serves every bind.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMM dd, yyyy");
    /**
     * Holds the payment timestamp of the row being bound; each bind overwrites it, so nothing
     * carries from one row to the next.
     */
    String dateTime;
    private int mSelectedPosition;

    // Constructor of the class
    public TransactionAdapter(List<PaymentHistoryList> mRideApproved, Activity activity) {
        mPaymentList = mRideApproved;
        mActivity = activity;
        setSelectedPosition(RecyclerView.NO_POSITION);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_subscribe_row, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final PaymentHistoryList dItem = mPaymentList.get(position);
        // Provisional text: the start date, then the first five characters of the start time, such
        // as 09:30 from 09:30:00. A time shorter than five characters throws
        // StringIndexOutOfBoundsException. The parse below replaces this text whenever the payment
        // date parses.
        holder.rideTime.setText(dItem.getmStartDate() + " " + dItem.getmStartTime().substring(0, 5));
        holder.frmPlace.setText(dItem.getmStartPoint());
        holder.toPlace.setText(dItem.getmEndPoint());
        // Puts a space and the rupee sign before the amount; the amount is concatenated as
        // returned, with no number formatting.
        holder.fare.setText(" \u20b9" + dItem.getmPackageAmt());
        // The shared row layout also carries a type label, accept and reject buttons and their
        // action layout, none of which a payment row uses, so all four are hidden on every bind.
        holder.type.setVisibility(View.GONE);
        holder.btnReject.setVisibility(View.GONE);
        holder.btnAccept.setVisibility(View.GONE);
        holder.relativeLyt.setVisibility(View.GONE);
        holder.transId.setText(dItem.getmSno());

        dateTime = dItem.getmPaymentDatetime();
        // P and B choose an icon; any other mode sets no image, so a recycled holder keeps the
        // icon of the row it showed before. A null mode throws NullPointerException.
        switch (dItem.getmTravelMode()) {
            case "P":
                holder.imgRideType.setImageResource(R.drawable.ic_from_to);
                break;
            case "B":
                holder.imgRideType.setImageResource(R.drawable.ic_ride_both);
                break;
        }

        try {
            // DateFormat.parse(String) reads from the start and may stop before the end, so a
            // year-month-day prefix followed by a time still parses and the time is dropped. On
            // ParseException the trace is printed and the text set above stays.
            holder.rideTime.setText(sdf.format(new SimpleDateFormat("yyyy-M-dd").parse(dateTime)));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Switching on a String throws NullPointerException when the status is null. "Not Paid"
        // and "Failed" both show the failed stamp; any other status shows no stamp.
        String status = dItem.getmPaymentStatus();
        switch (status) {
            case "Paid":
                holder.payment_status.setImageResource(R.drawable.ic_stamp_pay_success);
                break;
            case "Not Paid":
                holder.payment_status.setImageResource(R.drawable.ic_stamp_pay_failed);
                break;
            case "Refunded":
                holder.payment_status.setImageResource(R.drawable.ic_stamp_refund);
                break;
            case "Failed":
                holder.payment_status.setImageResource(R.drawable.ic_stamp_pay_failed);
                break;
            default:
                holder.payment_status.setImageDrawable(null);
                break;
        }
    }

    // Returns the size of the list
    @Override
    public int getItemCount() {
        // Dereferences the static list, so an adapter built with a null list throws here as soon
        // as the RecyclerView asks for a count.
        return mPaymentList.size();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    // Removes the item and notifies the changes
    public void removeItemAtPosition(int position) {
        // Only a null or empty list is guarded; an index outside the list makes List.remove throw
        // IndexOutOfBoundsException. notifyDataSetChanged rebinds every row rather than animating
        // the single removal.
        if (mPaymentList != null && mPaymentList.size() > 0) {
            mPaymentList.remove(position);
            notifyDataSetChanged();
        }
    }

    // Inner class of the adapter
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rideTime, frmPlace, toPlace, type, fare, transId;
        Button btnAccept, btnReject;
        RelativeLayout relativeLyt;
        ImageView imgRideType;

        TextView empName, mobileno;
        TextView rideStatus;
        LinearLayout linearMain, linearSecond;
        boolean isExtend;
        LinearLayout layout_completed;
        TextView rideBookingid, rideDate;
        TextView ridePickup, rideDrop, seatcount;
        ImageView payment_status;

        public ViewHolder(View v) {
            super(v);
            rideTime = (TextView) v.findViewById(R.id.txt_date_time);
            btnAccept = (Button) v.findViewById(R.id.btn_accept);
            btnReject = (Button) v.findViewById(R.id.btn_reject);
            frmPlace = (TextView) v.findViewById(R.id.txt_frm);
            toPlace = (TextView) v.findViewById(R.id.txt_to);
            fare = (TextView) v.findViewById(R.id.txt_fare);
            type = (TextView) v.findViewById(R.id.txt_type);
            transId = (TextView) v.findViewById(R.id.txt_tripid);
            relativeLyt = (RelativeLayout) v.findViewById(R.id.lin_action);
            payment_status = (ImageView) v.findViewById(R.id.img_trans_status);
            imgRideType = (ImageView) v.findViewById(R.id.ride_img);
        }
    }


}
