/*
 * Shows a list of support strings in a RecyclerView, each string set as the text of one row
 * inflated from shuttle_support. The list passed to the constructor is read by position on every
 * bind. Later changes to it appear only after the caller notifies the adapter.
 */
package com.garnorex.topsa.shuttle.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;

import java.util.List;

public class SupportNewAdapter extends RecyclerView.Adapter<SupportNewAdapter.ViewHolder>{

    private static List<String> mSupportList;
    private int mSelectedPosition;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView supportName;

        public ViewHolder(View v) {
            super(v);
            supportName = (TextView) v.findViewById(R.id.supportlistheader);
        }
    }

    public SupportNewAdapter(List<String> support_det_List) {
        mSupportList = support_det_List;
        // Starts at -1, which matches no adapter position.
        setSelectedPosition(-1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shuttle_support, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Each position maps directly to the same index in the list whose size getItemCount
        // reports.
        String dItem = mSupportList.get(position);
        holder.supportName.setText(dItem);
    }

    @Override
    public int getItemCount() {
        return mSupportList.size();
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }
}
