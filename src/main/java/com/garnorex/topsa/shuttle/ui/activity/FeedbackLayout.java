/*
 * Rates a trip against a list of reasons, one star bar per reason, and submits all ratings
 * together. onCreate fills the route header from the intent extras, builds a RatingList for each
 * reason from two parallel serializable lists and hands them to RatingAdapter, whose constructor
 * shares that list with the submit handler through rating_ist. Moving a row's stars writes the
 * value into that list, and submit sends the values joined with '|' as a FEEDBACK transaction only
 * when every reason has at least one star and a network is available. The reply arrives as an
 * FBResponse on SBus and is handled by feedbackresponse.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.RatingList;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.FBResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.FeedBackResponse;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.dialog.PromptDialog;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FeedbackLayout extends BaseActivity {
    ListView lv_feedbackDetails;
    private RatingAdapter adapter;
    /**
     * Assigned by the RatingAdapter constructor rather than here; the rows write ratings into it
     * and the submit handler reads them from it.
     */
    List<RatingList> rating_ist;
    private TextView txt_cabid, txt_sLocation, txt_dLocation, date_time;
    Button submit;
    ArrayList<RatingList> arrayList;
    /**
     * Holds the text "null" when the extra is absent and stays null when there are no extras at
     * all.
     */
    String Str_Feedback_RosterID;
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        lv_feedbackDetails = (ListView) findViewById(R.id.listView);
        txt_cabid = (TextView) findViewById(R.id.txt_tripid);
        txt_sLocation = (TextView) findViewById(R.id.txt_frm);
        txt_dLocation = (TextView) findViewById(R.id.txt_to);
        date_time = (TextView) findViewById(R.id.txt_date_time);
        submit = (Button) findViewById(R.id.btnsubmit);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // String.valueOf turns a missing trip_type into "null", which takes the else branch.
            // For "S" or "P" in any letter case, eloc is the origin and emp_loc the destination
            // and the date is shown; every other type swaps them and leaves the date field as it
            // was.
            String Str_triptype = String.valueOf(bundle.get("trip_type"));
            if (Str_triptype.equalsIgnoreCase("S") || Str_triptype.equalsIgnoreCase("P")) {
                txt_sLocation.setText(String.valueOf(bundle.get("eloc")));
                txt_dLocation.setText(String.valueOf(bundle.get("emp_loc")));
                try {
                    // feedback_datetime must match yyyy-M-dd HH:mm:ss; a missing extra becomes
                    // "null", fails to parse and is only logged.
                    date_time.setText(sdf.format(new SimpleDateFormat("yyyy-M-dd HH:mm:ss").parse(String.valueOf(bundle.get("feedback_datetime")))));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                txt_dLocation.setText(String.valueOf(bundle.get("eloc")));
                txt_sLocation.setText(String.valueOf(bundle.get("emp_loc")));
            }

            Str_Feedback_RosterID = String.valueOf(bundle.get("feedbackrosterID"));
        }
        // Entry i of myreadonid is the id of entry i of mylistreadon, so the id list must be at
        // least as long as the name list; a missing name list throws NullPointerException at
        // size() in the loop.
        ArrayList<String> myResonList = (ArrayList<String>) getIntent().getSerializableExtra("mylistreadon");
        ArrayList<String> myResonID = (ArrayList<String>) getIntent().getSerializableExtra("myreadonid");
        arrayList = new ArrayList<>();
        for (int i = 0; i < myResonList.size(); i++) {
            // Each reason starts at 0 stars, which submit treats as unrated.
            arrayList.add(new RatingList(0, myResonList.get(i), myResonID.get(i)));
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the payload in list order, each float followed by '|': ratings 4, 5 and 3
                // give "4.0|5.0|3.0|". Any value below 1 blocks sending and shows the toast
                // instead.
                String rating = "";
                boolean ratingbarstatus = false;
                List<RatingList> items = rating_ist;
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getRatingStar() < 1) {
                        ratingbarstatus = true;
                    }
                    rating += items.get(i).getRatingStar() + "|";
                }
                if (ratingbarstatus) {
                    Toast.makeText(FeedbackLayout.this, "Please apply all the rating", Toast.LENGTH_LONG).show();
                } else {
                    // Without a network the click shows nothing and sends nothing.
                    if (ConnectionUtils.isNetworkAvailable(FeedbackLayout.this))
                    {
                        creatProgressbar();
                        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.FEEDBACK, new Param(Str_Feedback_RosterID, PrefUtils.getEmpId(), rating));
                    }
                }
            }
        });
        // Creating the adapter is what sets rating_ist to arrayList, the list that the rows edit
        // and that submit reads.
        adapter = new RatingAdapter(this, R.layout.rating_list_adapter, arrayList);
        lv_feedbackDetails.setAdapter(adapter);

    }

    /**
     * Only SUCCESS is acted on; other results just remove the progress bar. A decryption or
     * parsing failure shows the invalid-response toast.
     */
    @Subscribe
    public void feedbackresponse(FBResponse fbResponse) {
        removeProgressbar();
        switch (fbResponse.getFetcherResult()) {
            case SUCCESS:
                if (fbResponse != null) {
                    try {
                        String decryptedJson = PackageUtils.decrypt(this, fbResponse.getmMessage());
                        FeedBackResponse feedBackResponse = new Gson().fromJson(decryptedJson, FeedBackResponse.class);
                        // A status other than "true" shows nothing, since the progress bar is
                        // already gone. The dialog can only be left through OK, which dismisses it
                        // and finishes the activity.
                        if (feedBackResponse.getmStatus().equals("true")) {
                            new PromptDialog(this)
                                    .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setTitleText("Thank you")
                                    .setContentText("")
                                    .setCancelEnable(false)
                                    .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true);
                                            dialog.dismiss();
                                            finish();
                                        }
                                    }).show();


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so feedbackresponse is subscribed only while the
        // activity is started.
        SBus.INST.register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    /**
     * getItem reads rating_ist, the same list passed to super, so positions match the displayed
     * rows.
     */
    public class RatingAdapter extends ArrayAdapter<RatingList> {

        private Activity mActivity;
        RatingList ratelist;

        public RatingAdapter(Activity activity, int Resource, List<RatingList> rating_list) {
            super(activity, Resource, rating_list);
            rating_ist = rating_list;
            mActivity = activity;
        }

        @Override
        public RatingList getItem(int position) {
            return rating_ist.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Rows are recycled: a new view gets a ViewHolder as its tag and a reused view returns
            // its holder, so every call must rebind all fields below for the current position.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.rating_list_adapter, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The listener is replaced before setRating, so any change callback during rebinding
            // writes to this position rather than the one the recycled view showed before.
            holder.ratingBar.setOnRatingBarChangeListener(onRatingChangedListener(holder, position));
            holder.ratingBar.setTag(Integer.valueOf(position));
            holder.ratingBar.setRating(getItem(position).getRatingStar());
            holder.RatingName.setText(getItem(position).getName());
            return convertView;

        }

        /**
         * The row view is disabled and has its click listener cleared, so taps on the row itself
         * do nothing.
         */
        private class ViewHolder {
            private RatingBar ratingBar;
            private TextView RatingName;

            public ViewHolder(View view) {
                view.setEnabled(false);
                view.setOnClickListener(null);
                ratingBar = (RatingBar) view.findViewById(R.id.rate_img);
                RatingName = (TextView) view.findViewById(R.id.rating_name);


            }
        }

        /**
         * Each listener captures its holder and position, so the rating is stored in the
         * RatingList at that position.
         */
        private RatingBar.OnRatingBarChangeListener onRatingChangedListener(final ViewHolder holder, final int position) {
            return new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Tint the filled stars by the selected rating
                    LayerDrawable stars = (LayerDrawable) holder.ratingBar.getProgressDrawable();
                    // Whole ratings map to tints on layer 2 of the progress drawable: 1 red, 2
                    // bg_focussed, 3 yellow, 4 light_green, 5 ntlgreen_text_color. A fractional or
                    // zero rating keeps the previous tint.
                    if (holder.ratingBar.getRating() == 2) {
                        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.bg_focussed), PorterDuff.Mode.SRC_ATOP);
                    } else if (holder.ratingBar.getRating() == 3) {

                        stars.getDrawable(2).setColorFilter(Color.YELLOW, PorterDuff.Mode.SRC_ATOP);

                    } else if (holder.ratingBar.getRating() == 1) {
                        stars.getDrawable(2).setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);

                    } else if (holder.ratingBar.getRating() == 5) {
                        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.ntlgreen_text_color), PorterDuff.Mode.SRC_ATOP);

                    } else if (holder.ratingBar.getRating() == 4) {

                        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.light_green), PorterDuff.Mode.SRC_ATOP);
                    }
                    // getItem returns rating_ist.get(position), so both writes set the same
                    // RatingList, which the submit handler reads later.
                    ratelist = getItem(position);
                    ratelist.setRatingStar(rating);
                    rating_ist.get(position).setRatingStar(rating);
                }
            };
        }

    }
}
