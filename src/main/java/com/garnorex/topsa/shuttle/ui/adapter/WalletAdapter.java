/*
 * Supplies one wallet_item row per entry of a NotificationList to a RecyclerView, with the row
 * count and removals driven by that list.
 */
package com.garnorex.topsa.shuttle.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.model.entity.NotificationList;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.ViewHolder> {
    /**
     * Both fields are static, so the list and activity given to the newest WalletAdapter are what
     * every instance reads.
     */
    private static List<NotificationList> mNoteList;
    private static Activity mActivity;
    private int mSelectedPosition;

    // Constructor of the class
    public WalletAdapter(List<NotificationList> noteList, Activity activity) {
        mNoteList = noteList;
        mActivity = activity;
        // No row starts selected; the value is only stored and returned through the getter and
        // setter.
        setSelectedPosition(RecyclerView.NO_POSITION);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallet_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final NotificationList dItem = mNoteList.get(position);
    }

    // Returns the size of the list
    @Override
    public int getItemCount() {
        // Throws NullPointerException if the adapter was built with a null list.
        return mNoteList.size();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    // Removes the item and notifies the changes
    public void removeItemAtPosition(int position) {
        // Changes the list passed to the constructor; only null or empty is guarded, and an
        // out-of-range index throws IndexOutOfBoundsException. Every row is then rebound.
        if (mNoteList != null && mNoteList.size() > 0) {
            mNoteList.remove(position);
            notifyDataSetChanged();
        }
    }

    // Inner class of the adapter
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View v) {
            super(v);
        }
    }


}
