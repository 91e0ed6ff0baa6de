/*
 * Shows return-trip search results as rows with a shuttle time, a travel time, pickup and drop
 * points with their distances, and the fare of the first package. A row is filled only when its
 * ride has a non-empty shuttle time, a travel time and at least one package; otherwise every text
 * in the row is cleared. The row background turns grey when the ride's own selected flag is set,
 * and is white otherwise.
 */
package com.garnorex.topsa.shuttle.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.entity.PackageList;
import com.garnorex.topsa.shuttle.model.entity.ReturnSearchList;
import com.garnorex.topsa.shuttle.ui.util.CommonUtilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class DropAdapter extends RecyclerView.Adapter<DropAdapter.ViewHolder> {

    private int mSelectedPosition;
    private static List<ReturnSearchList> mRideShare;
    private Activity mActivity;
    /**
     * Display format for shuttle departure; for example, a parsed 14:05:00 becomes "2:05 PM".
     */
    SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");

    public DropAdapter(List<ReturnSearchList> rideShare, Activity activity) {
        mRideShare = rideShare;
        mActivity = activity;
        setSelectedPosition(-1);
    }

    @Override
    public DropAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                   int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_row_list_item_new, parent, false);

        DropAdapter.ViewHolder vh = new DropAdapter.ViewHolder(v);

        return vh;

    }

    @Override
    public void onBindViewHolder(final DropAdapter.ViewHolder holder, final int position) {

        ReturnSearchList dItem = mRideShare.get(position);
        List<PackageList> retpackageLists = dItem.getmReturnPackageDetail();

        // Rows that fail this check are blanked, so a recycled holder does not keep another ride's texts.
        if(!TextUtils.isEmpty(dItem.getmShuttleTime()) && dItem.getmTravelTime() != null && retpackageLists != null && retpackageLists.size() != 0 ) {

            // Only the first package's fare is shown; the check above guarantees that at least one
            // package exists.
            PackageList dSubItem = retpackageLists.get(0);

            // This approximate time is shown only until the try block replaces it with the
            // formatted travel time.
            holder.rideTime.setText(dItem.getmAproxTime());
            holder.distance.setText(dItem.getmTravelDist() + " km");
            holder.pickup.setText(dItem.getmPickupPoint());
            holder.drop.setText(dItem.getmDropPoint());
            // The fare is prefixed with a currency sign and is not formatted any further.
            holder.fare.setText("\u20b9" + dSubItem.getmFare());

            try {
                // The travel time must be an integer string, because Integer.parseInt throws
                // NumberFormatException for anything else and this try only catches
                // ParseException.
                holder.rideTime.setText(CommonUtilities.secToTime(Integer.parseInt(dItem.getmTravelTime())));

                // The shuttle time is read without its first character. If the rest is "Next",
                // only the clock time is shown; otherwise the rest is put in front, so "XToday"
                // with 14:05:00 gives "Today ,2:05 PM".
                if (removeFirstChar(dItem.getmShuttleTime()).equals("Next")) {
                    holder.shutlTime.setText(sdf.format(new SimpleDateFormat("HH:mm:ss").
                            parse(dItem.getmAproxTime())));
                } else {
                    holder.shutlTime.setText(removeFirstChar(dItem.getmShuttleTime()) + " ," + sdf.format
                            (new SimpleDateFormat("HH:mm:ss").parse(dItem.getmAproxTime())));
                }

                // Distances are scaled by 1000 before formatDist; for example, "1.25" becomes
                // 1250.0. A null distance skips its line and leaves the holder's previous text in
                // place.
                if (dItem.getmDist() != null)
                    holder.pDist.setText(CommonUtilities.formatDist(Float.valueOf(dItem.getmDist()) * 1000));
                if (dItem.getdDist() != null)
                    holder.dDist.setText(CommonUtilities.formatDist(Float.valueOf(dItem.getdDist()) * 1000));

            }catch (ParseException e) {
                e.printStackTrace();
            }


            // The highlight follows the item's own flag and is independent of mSelectedPosition.
            if (dItem.getmItemSelected()) {
                holder.relativeLyt.setBackgroundResource(R.color.light_grey);
            } else {
                holder.relativeLyt.setBackgroundResource(R.color.w);
            }
        } else {
            // siteType and the check box are not in this reset list, so they keep whatever the
            // recycled holder last showed.
            for (TextView text : new TextView[]{holder.rideTime, holder.distance, holder.pickup, holder.drop, holder.fare, holder.shutlTime, holder.pDist, holder.dDist})
                text.setText("");
            holder.relativeLyt.setBackgroundResource(R.color.w);
        }

    }

    /**
     * Throws on an empty string. The bind step calls it only after TextUtils.isEmpty has ruled
     * that out.
     */
    public String removeFirstChar(String s) {
        return s.substring(1);
    }

    @Override
    public int getItemCount() {
        return mRideShare.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView rideTime, fare, siteType, pickup, drop,
                pDist,dDist,shutlTime,distance,cabModel;
        RelativeLayout relativeLyt;
        CheckBox itemSelect;

        public ViewHolder(View v) {
            super(v);

            this.rideTime = (TextView) v.findViewById(R.id.match_date);
            this.fare = (TextView) v.findViewById(R.id.text_fare);
            this.siteType = (TextView) v.findViewById(R.id.site_type);
            this.pickup = (TextView) v.findViewById(R.id.txt_frm);
            this.drop = (TextView) v.findViewById(R.id.txt_to);
            this.pDist = (TextView) v.findViewById(R.id.text_pick_dist);
            this.dDist = (TextView) v.findViewById(R.id.text_drop_dist);
            this.shutlTime = (TextView) v.findViewById(R.id.txt_shuttle_time);
            this.relativeLyt = (RelativeLayout) v.findViewById(R.id.tile_lyt);
            this.distance = (TextView) v.findViewById(R.id.cab_dist);
            this.itemSelect = (CheckBox) v.findViewById(R.id.item_selected);

        }

    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    /**
     * A null or empty list is left alone, while an out-of-range index in a non-empty list throws
     * from List.remove. The whole list is redrawn after each removal.
     */
    public void removeItemAtPosition(int i) {
        if (mRideShare != null && mRideShare.size() > 0) {
            mRideShare.remove(i);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns -1 from construction until setSelectedPosition is called; the bind step never reads
     * it.
     */
    public int getSelectedPosition() {
        return mSelectedPosition;
    }

}
