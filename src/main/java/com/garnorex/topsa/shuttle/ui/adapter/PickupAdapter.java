/*
 * Binds shuttle pickup search results to RecyclerView rows. Each row shows the travel time,
 * shuttle time, pickup and drop points with their distances, trip distance and the fare of the
 * first package. A row is filled only when it has a shuttle time, a travel time and at least one
 * package; otherwise its texts are cleared. The type given to the constructor decides whether the
 * fare is hidden, and each item's selected flag picks the row colour. removeItemAtPosition edits
 * the list and refreshes all rows.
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
import com.garnorex.topsa.shuttle.model.entity.PickupSearchList;
import com.garnorex.topsa.shuttle.ui.util.CommonUtilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickupAdapter extends RecyclerView.Adapter<PickupAdapter.ViewHolder> {
    private static List<PickupSearchList> mRideShare;
    private int mSelectedPosition;
    private Activity mActivity;
    /**
     * 12-hour clock pattern with AM/PM, used for the shuttle time text.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("h:mm a");
    SimpleDateFormat duration = new SimpleDateFormat("h:mm");
    private static String sType;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView rideTime,faretxt;
        TextView fare, cabModel, siteType,pickup,drop,pDist,dDist,shutlTime,distance;
        RelativeLayout relativeLyt;
        CheckBox itemSelect;
        public ViewHolder(View v) {
            super(v);
            rideTime=(TextView)v.findViewById(R.id.match_date);
            fare=(TextView)v.findViewById(R.id.text_fare);
            siteType=(TextView)v.findViewById(R.id.site_type);
            pickup=(TextView)v.findViewById(R.id.txt_frm);
            drop=(TextView)v.findViewById(R.id.txt_to);
            pDist=(TextView)v.findViewById(R.id.text_pick_dist);
            dDist=(TextView)v.findViewById(R.id.text_drop_dist);
            shutlTime  = (TextView)v.findViewById(R.id.txt_shuttle_time);
            distance  = (TextView)v.findViewById(R.id.cab_dist);
            relativeLyt = (RelativeLayout) v.findViewById(R.id.tile_lyt);
            itemSelect = (CheckBox) v.findViewById(R.id.item_selected);
        }
    }

    public PickupAdapter(List<PickupSearchList> rideShare, Activity activity, String type) {
        mRideShare = rideShare;
        sType= type;
        mActivity = activity;
        setSelectedPosition(-1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_row_list_item_new, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,int position) {
        PickupSearchList dItem = mRideShare.get(position);
        List<PackageList> packageLists = dItem.getmPickupPackageDetail();
        // When this check fails, the row is blanked, so a recycled view does not keep its old contents.
        if(!TextUtils.isEmpty(dItem.getmShuttleTime()) && dItem.getmTravelTime()!=null && packageLists!=null && packageLists.size()!=0) {
            final PackageList dSubItem = packageLists.get(0);
            try {
                // The travel time must be an integer string, and it is passed to
                // CommonUtilities.secToTime for display. A NumberFormatException here is not
                // handled by the ParseException catch.
                holder.rideTime.setText(CommonUtilities.secToTime(Integer.parseInt(dItem.getmTravelTime())));
                // The approximate time must match HH:mm:ss. If it does not, the ParseException
                // jumps to the catch. The shuttle time and both distances stay unset for this row,
                // while the points, distance, fare and colour below are still bound.
                Date d = sdf.parse(sdf.format(new SimpleDateFormat("HH:mm:ss").parse(dItem.getmAproxTime())));
                Calendar cal = Calendar.getInstance();
                cal.setTime(d);
                cal.add(Calendar.MINUTE, 15);
                sdf.format(cal.getTime());

                // removeFirstChar drops the leading character of the shuttle time. When the rest
                // is "Next" only the clock time is shown; otherwise the rest is used as a prefix,
                // so "XToday" with "14:30:00" shows "Today ,2:30 PM".
                if (removeFirstChar(dItem.getmShuttleTime()).equals("Next")) {
                    holder.shutlTime.setText(sdf.format(new SimpleDateFormat("HH:mm:ss").parse(dItem.getmAproxTime())));
                } else {
                    holder.shutlTime.setText(removeFirstChar(dItem.getmShuttleTime()) + " ," +sdf.format(new SimpleDateFormat("HH:mm:ss").parse(dItem.getmAproxTime())));
                }

                if(dItem.getmDist()!= null) {
                    // Distances arrive as decimal strings and are multiplied by 1000 before
                    // CommonUtilities.formatDist, so "1.25" is passed as 1250.0. A null distance
                    // skips the call.
                    holder.pDist.setText(CommonUtilities.formatDist((Float.valueOf(dItem.getmDist())) * 1000));
                }
                if(dItem.getdDist()!= null) {
                    holder.dDist.setText(CommonUtilities.formatDist((Float.valueOf(dItem.getdDist())) * 1000));
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            holder.distance.setText(dItem.getmTravelDist() + " km");
            holder.pickup.setText(dItem.getmPickupPoint());
            holder.drop.setText(dItem.getmDropPoint());
            // In "Shedule" mode the fare is made INVISIBLE, which keeps its space in the layout.
            // Its text is still set on the next line.
            if (sType.equals("Shedule")) {
                holder.fare.setVisibility(View.INVISIBLE);
            }
            holder.fare.setText("₹" + dSubItem.getmFare());
            // Both branches set a background, so a recycled row does not keep another item's
            // highlight.
            if (dItem.getmItemSelected()) {
                holder.relativeLyt.setBackgroundResource(R.color.light_grey);
            } else {
                holder.relativeLyt.setBackgroundResource(R.color.w);
            }
        } else {
            for (TextView text : new TextView[]{holder.rideTime, holder.distance, holder.pickup, holder.drop, holder.fare, holder.shutlTime, holder.pDist, holder.dDist})
                text.setText("");
            holder.relativeLyt.setBackgroundResource(R.color.w);
        }
    }

    /**
     * Returns s without its first character, so "ANext" gives "Next" and a one-character string
     * gives "". An empty s throws StringIndexOutOfBoundsException. onBindViewHolder calls this
     * only after TextUtils.isEmpty has ruled that out.
     */
    public String removeFirstChar(String s) {
        return s.substring(1);
    }

    @Override
    public int getItemCount() {
        return mRideShare.size();
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    public void removeItemAtPosition(int position) {
        // Ignored for a null or empty list. Otherwise List.remove needs an index in range, and
        // notifyDataSetChanged rebinds all rows.
        if (mRideShare != null && mRideShare.size() > 0) {
            mRideShare.remove(position);
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }
}
