/*
 * Lists the waypoints of a route as waypoint_item rows, marking the chosen pickup and drop points.
 * Each bind writes the waypoint name, then picks an icon and label from the item's two selection
 * flags; removeItemAtPosition edits the same list the caller passed in.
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
import com.garnorex.topsa.shuttle.model.entity.WayPoint;

import java.util.List;

public class WayPointAdapter extends RecyclerView.Adapter<WayPointAdapter.ViewHolder> {
    /**
     * Static, so building another WayPointAdapter replaces the list every instance reads;
     * mSelectedPosition stays 0 until setSelectedPosition is called.
     */
    private static List<WayPoint> mRouteList;
    private int mSelectedPosition;

    // Constructor of the class
    public WayPointAdapter(List<WayPoint> noteList, Activity activity) {
        mRouteList = noteList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.waypoint_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final WayPoint dItem = mRouteList.get(position);
        holder.txtFrom.setText(dItem.getmWaypoint());
        // Hidden first because holders are recycled; only the pickup and drop branches show it
        // again with their own text.
        holder.selectType.setVisibility(View.GONE);
        // The pickup flag is checked first, so a waypoint flagged as both pickup and drop shows as
        // a pickup point.
        if (dItem.getmPickItemSelected()) {
            holder.selectTypeImg.setImageResource(R.drawable.ic_pick_green);
            holder.selectType.setVisibility(View.VISIBLE);
            holder.selectType.setText("Pickup Point");
        } else if (dItem.getmDropItemSelected()) {
            holder.selectTypeImg.setImageResource(R.drawable.ic_drop_red);
            holder.selectType.setVisibility(View.VISIBLE);
            holder.selectType.setText("Drop Point");
        } else {
            // Neither flag set: the plain waypoint icon and no label.
            holder.selectTypeImg.setImageResource(R.drawable.ic_waypoint);
        }

    }

    // Returns the size of the list
    @Override
    public int getItemCount() {
        return mRouteList.size();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    // Removes the item and notifies the changes
    public void removeItemAtPosition(int position) {
        // Only a null or empty list is guarded; an index past the end throws
        // IndexOutOfBoundsException, and on success every row is rebound.
        if (mRouteList != null && mRouteList.size() > 0) {
            mRouteList.remove(position);
            notifyDataSetChanged();
        }
    }

    // Inner class of the adapter
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtFrom, txtTo, selectType;
        RelativeLayout relativeLyt;
        ImageView selectTypeImg;

        public ViewHolder(View v) {
            super(v);
            txtFrom = (TextView) v.findViewById(R.id.waypoint_txt);
            relativeLyt = (RelativeLayout) v.findViewById(R.id.tile_lyt);
            selectTypeImg = (ImageView) v.findViewById(R.id.way_img);
            selectType = (TextView) v.findViewById(R.id.select_type_txt);
        }
    }


}
