/*
 * Binds fare packages to grid tiles in a RecyclerView. Each bind shows the trip count, total fare
 * and validity days, works out a rounded per-trip fare, and shades the tile from the item's
 * selected flag. removeItemAtPosition edits the backing list and refreshes every tile.
 */
package com.garnorex.topsa.shuttle.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.entity.PackageList;

import java.text.SimpleDateFormat;
import java.util.List;

public class FareAdapter extends RecyclerView.Adapter<FareAdapter.ViewHolder> {
    private static List<PackageList> mFareList;
    private int mSelectedPosition;
    private Activity mActivity;
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtRideCount,txtPerRideFare,txtFare,txtValidityCount;
        RelativeLayout cardLinear;
        ImageView imgNotify;

        public ViewHolder(View v) {
            super(v);
            txtRideCount=(TextView)v.findViewById(R.id.txt_ride_count);
            txtFare=(TextView)v.findViewById(R.id.txt_fare);
            txtValidityCount=(TextView)v.findViewById(R.id.txt_validity_count);
            txtPerRideFare=(TextView)v.findViewById(R.id.txt_ride_cost);
            cardLinear=(RelativeLayout)v.findViewById(R.id.tile_lyt);

        }
    }

    public FareAdapter(List<PackageList> noteList, Activity activity) {
        mFareList = noteList;
        mActivity = activity;
        // -1 matches no adapter position, so no tile is chosen at the start.
        setSelectedPosition(-1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fare_grid, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,int position) {
        PackageList dItem = mFareList.get(position);

        holder.txtRideCount.setText(dItem.getmValidTrip());

        holder.txtFare.setText("₹"+dItem.getmFare());

        // The total fare is parsed as a float and divided by the trip count, and Math.round gives
        // the nearest whole number: a fare of "500" over "3" trips is 166.67, shown as ₹167. Both
        // strings must parse as numbers, or a NumberFormatException escapes the bind.
        holder.txtPerRideFare.setText("₹"+Math.round(Float.parseFloat(dItem.getmFare())/Integer.parseInt(dItem.getmValidTrip())));

        holder.txtValidityCount.setText(dItem.getmValidDay());


        // The highlight follows each item's own selected flag, and both branches set a colour, so
        // a recycled tile never keeps the previous row's shade.
        if (dItem.getmItemSelected()) {
            holder.cardLinear.setBackgroundResource(R.color.light_grey);
        }else{
            holder.cardLinear.setBackgroundResource(R.color.w);
        }

    }

    @Override
    public int getItemCount() {
        return mFareList.size();
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    public void removeItemAtPosition(int position) {
        // Null or empty lists are ignored. Any other position must be in range for List.remove,
        // and every tile is rebound afterwards.
        if (mFareList != null && mFareList.size() > 0) {
            mFareList.remove(position);
            notifyDataSetChanged();
        }
    }


    public int getSelectedPosition() {
        return mSelectedPosition;
    }
}
