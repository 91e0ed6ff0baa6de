/*
 * Shows a list of strings as support sub-name rows in a RecyclerView, with one TextView per row
 * inflated from shuttle_support_subname. Data flows from the constructor's list into
 * onBindViewHolder by position, and getItemCount reports that list's size.
 */
package com.garnorex.topsa.shuttle.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorex.topsa.shuttle.R;

import java.util.List;

public class Support_SubName_NewAdapter extends RecyclerView.Adapter<Support_SubName_NewAdapter.ViewHolder>{
    private static List<String> mSupportList;
    private List<String> array;
    private int mSelectedPosition;



    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView supportName;


        public ViewHolder(View v) {
            super(v);
            supportName = (TextView) v.findViewById(R.id.supportlist_subname_header);

        }
    }

    public Support_SubName_NewAdapter(List<String> support_det_List) {
        mSupportList = support_det_List;
        // -1 is stored, so no row is chosen until setSelectedPosition is called again.
        setSelectedPosition(-1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shuttle_support_subname, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

       // toString on a String returns the same text, and a null entry throws NullPointerException
       // at this call.
       holder.supportName.setText(mSupportList.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return mSupportList.size();
    }

    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;
    }
}
