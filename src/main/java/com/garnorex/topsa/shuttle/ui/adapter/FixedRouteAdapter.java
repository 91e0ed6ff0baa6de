/*
 * Shows fixed routes in a RecyclerView, one row per route with its start and end point. Rows are
 * inflated from fixed_route_item and bound by position from the list passed to the constructor.
 * removeItemAtPosition removes an entry and refreshes the whole list.
 */
package com.garnorex.topsa.shuttle.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.entity.FixedRouteList;

import java.text.SimpleDateFormat;
import java.util.List;

public class FixedRouteAdapter extends RecyclerView.Adapter<FixedRouteAdapter.ViewHolder> {
    private static List<FixedRouteList> mRouteList;
    private int mSelectedPosition;
    private static Activity mActivity;
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtFrom, txtTo;

        public ViewHolder(View v) {
            super(v);
            txtFrom=(TextView)v.findViewById(R.id.txt_from);
            txtTo=(TextView)v.findViewById(R.id.txt_to);


        }
    }

    public FixedRouteAdapter(List<FixedRouteList> noteList, Activity activity) {
        mRouteList = noteList;
        mActivity = activity;
        setSelectedPosition(-1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fixed_route_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,int position) {
        FixedRouteList dItem = mRouteList.get(position);

        // Plus signs in the point names are turned into spaces, so "North+Block" displays as
        // "North Block". A null point throws NullPointerException here.
        holder.txtFrom.setText(dItem.getmStartPoint().replace("+"," "));

        holder.txtTo.setText(dItem.getmEndPoint().replace("+"," "));

    }

    @Override
    public int getItemCount() {
        return mRouteList.size();
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }

    public void removeItemAtPosition(int position) {
        // Does nothing on a null or empty list. Any other index must lie in range for List.remove,
        // and the whole list is rebound afterwards.
        if (mRouteList != null && mRouteList.size() > 0) {
            mRouteList.remove(position);
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }
}
