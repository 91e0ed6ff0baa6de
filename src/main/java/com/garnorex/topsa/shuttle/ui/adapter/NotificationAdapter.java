/*
 * Lists notifications in a RecyclerView, each row showing a heading, a message and a reformatted
 * timestamp. The constructor takes the backing list, onBindViewHolder reads the item at the row's
 * position, and removeItemAtPosition drops an entry and rebinds every row.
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
import com.garnorex.topsa.shuttle.model.entity.NotificationList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {
    private static List<NotificationList> mNoteList;
    private int mSelectedPosition;
    private static Activity mActivity;
    /**
     * Output pattern for the timestamp column. Each bind parses the stored string with a second
     * pattern and formats the result with this one.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtHeading,txtMessage,txtDateTime;
        ImageView imgNotify;

        public ViewHolder(View v) {
            super(v);
            txtHeading=(TextView)v.findViewById(R.id.txt_head);
            txtMessage=(TextView)v.findViewById(R.id.txt_message);
            txtDateTime=(TextView)v.findViewById(R.id.txt_date_time);


        }
    }

    public NotificationAdapter(List<NotificationList> noteList, Activity activity) {
        mNoteList = noteList;
        mActivity = activity;
        setSelectedPosition(-1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.notification_row, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,int position) {
        NotificationList dItem = mNoteList.get(position);

        holder.txtHeading.setText(dItem.getmHeading());

        holder.txtMessage.setText(dItem.getmMessage());
        try {
            // The stored value must match "yyyy-M-dd HH:mm:ss", where the month may have one or
            // two digits. A time of "14:30:00" comes out as "2:30 PM" after the short month, day
            // and weekday. On ParseException only the stack trace is printed and the date text is
            // not set.
            holder.txtDateTime.setText(sdf.format(new SimpleDateFormat("yyyy-M-dd HH:mm:ss").parse(dItem.getmDateTime())));
        } catch (ParseException e) {
            e.printStackTrace();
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
        // A null or empty list is left alone. Otherwise the position must be valid for
        // List.remove.
        if (mNoteList != null && mNoteList.size() > 0) {
            mNoteList.remove(position);
            notifyDataSetChanged();
        }
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }
}
