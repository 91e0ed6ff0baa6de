/*
 * Runs the shuttle search screen. The pickup and destination start from the stored home and office
 * coordinates, and the user picks a one-way or two-way ride with pickup and return times; the
 * search buttons validate this input, start a SHUTTLESEARCH transaction, save the search to
 * PrefUtils and open the results list. Picked places come back through onActivityResult from
 * either the Play services picker or an in-app picker, and AddStatus decides whether a result
 * replaces the start or the end. Server replies arrive as Otto events on SBus, which this fragment
 * listens to only between onStart and onStop. A version reply can show an update or session
 * prompt, a tracking card or a feedback screen, or it can request site locations; that reply fills
 * the location adapter and may open a company dialog that sends a profile update.
 */
package com.garnorex.topsa.shuttle.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.CompanyList;
import com.garnorex.topsa.shuttle.model.entity.PropertyList;
import com.garnorex.topsa.shuttle.model.entity.SiteCategoryList;
import com.garnorex.topsa.shuttle.model.storage.LoginShared;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.CsVersionResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ProfileUpdateResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ShuttleSiteResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.VersionResponse;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.PlacePicker.PlaceDetail;
import com.garnorex.topsa.shuttle.ui.activity.FeedBacActivity;
import com.garnorex.topsa.shuttle.ui.activity.FixedRouteActivity;
import com.garnorex.topsa.shuttle.ui.activity.LoginActivity;
import com.garnorex.topsa.shuttle.ui.activity.ShuttleSearchListActivity;
import com.garnorex.topsa.shuttle.ui.activity.TrackingActivity;
import com.garnorex.topsa.shuttle.ui.adapter.MaterialCompanyAdapter;
import com.garnorex.topsa.shuttle.ui.adapter.MaterialLocationAdapter;
import com.garnorex.topsa.shuttle.ui.dialog.PromptDialog;
import com.garnorex.topsa.shuttle.ui.materialSpinner.MaterialBetterSpinner;
import com.garnorex.topsa.shuttle.ui.util.CommonUtilities;
import com.garnorex.topsa.shuttle.ui.util.DisplayUtil;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for every view wired in onCreateView and as the time picker
 * callback, so both dispatch through switches on the view id, or on sSubscribeType and cardFlag.
 */
public class PlaneFragment extends Fragment implements View.OnClickListener, TimePickerDialog.OnTimeSetListener {

    private static final String TAG = "PlacePicker";
    /**
     * Used only for the distance check in validate. Their latitude and longitude mirror
     * locLat/locLng and endLat/endLng, which are set together in bindValue and AssignAddress and
     * swapped as whole objects.
     */
    private Location startlocation = new Location("start");
    private Location endlocation = new Location("end");

    @BindView(R.id.coordinatorLayout)
    protected CoordinatorLayout coordinatorLayout;
    @BindView(R.id.fixed_route)
    protected FloatingActionButton fixedRoute;
    @BindView(R.id.btn_find_shuttle)
    protected Button btnFixedShuttle;
    /**
     * These four views are looked up with findViewById in onCreateView rather than bound by
     * ButterKnife, so they are null until that method runs.
     */
    private Button btnOneDay, btnRegular;
    private TextView txtTo, txtFrm;
    @BindView(R.id.rgRideType)
    protected RadioGroup rgRideType;
    @BindView(R.id.txt_pDate)
    protected TextView txtpDate;
    @BindView(R.id.txt_dDate)
    protected TextView txtdDate;
    @BindView(R.id.txt_pTime)
    protected TextView txtInTime;
    @BindView(R.id.txt_dTime)
    protected TextView txtOutTime;
    @BindView(R.id.ride_img)
    protected ImageView imgRideType;
    @BindView(R.id.img_travel_type)
    protected ImageView imgTravelType;
    @BindView(R.id.card_view_pickup)
    protected CardView crdPickup;
    @BindView(R.id.card_view_drop)
    protected CardView crdDrop;
    @BindView(R.id.card_short_route)
    protected CardView crdShortRoute;
    @BindView(R.id.check_fixed_shuttle)
    protected CheckBox checkFixedShuttle;
    /**
     * Holds 1 after the pickup card is tapped and 2 after the drop card is tapped. onTimeSet reads
     * it only for the Twoway type, to choose which time to set. It starts at 0.
     */
    private int cardFlag;
    private int mhour, mminute, myear, mmonth, mday;
    double Lat;
    double Lng;
    /**
     * A value of 1 sends the next picked place to the start and 2 sends it to the destination. The
     * from/to click cases set it before the picker opens, and AssignAddress reads it when the
     * place returns. Because it starts at 1, a result that arrives with no prior tap fills the
     * start.
     */
    private int AddStatus=1;
    boolean dateBoolean=true;
    String strDate ="0000-00-00";
    String strTime="00:00:00";
    /**
     * These hold full HH:mm:ss strings. They go into the search Param and the saved search
     * details, and validate compares them with the default_time resource to decide whether a time
     * has been chosen.
     */
    String strPickTime="00:00:00";
    String strDropTime="00:00:00";
    /**
     * These hold the HH:mm form that is shown in txtInTime and txtOutTime, without the seconds.
     */
    String strPickTimeTemp="00:00:00";
    String strDropTimeTemp="00:00:00";
    /**
     * Holds "Oneway" or "Twoway" and is set by the ride type radio group. It decides which time
     * onTimeSet fills, whether validate requires a return time, and the type sent with the search.
     */
    String sSubscribeType = "Oneway";
    /**
     * Formats the tracking card's start time as a short month name, the day, a short weekday, and
     * 12-hour time with an AM/PM marker.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, EEE h:mm a");
    String currentDate;
    RotateAnimation rotate;
    private List<Address> addresses;
    private Geocoder geocoder;
    /**
     * The request code for the Play services picker; the in-app picker uses 2806 instead, and
     * onActivityResult tells the two apart by these codes.
     */
    private static final int REQUEST_PLACE_PICKER = 1;
    /**
     * Created once by creatProgressbar and then reused. removeProgressbar hides it on resume and
     * at the start of each response handler.
     */
    private ProgressDialog mProgressDialog;
    /**
     * The coordinates sent to the search: the loc pair is the pickup and the end pair is the drop.
     * startlocation and endlocation carry the same values for the distance check.
     */
    private double locLat, locLng, endLat, endLng;
    @BindView(R.id.txt_frm_track)
    protected TextView txtFromTrack;
    @BindView(R.id.txt_to_track)
    protected TextView txtToTrack;
    @BindView(R.id.track_date)
    protected TextView txtTrackDate;
    @BindView(R.id.card_view_track)
    protected CardView crdTrack;
    @BindView(R.id.track_action)
    protected TextView txtTrackAction;
    /**
     * Filled from a successful version reply. The track action sends the roster id, the cab id and
     * the trip type to TrackingActivity, and these fields stay null until such a reply has been
     * handled.
     */
    String strRosterId, strCabId, strTriptype, strPassengerId, strStartTime, strCabNo;
    private ArrayList<String> feebackList;
    private MaterialLocationAdapter mysupportAdapter;
    List<String> companyLocation;
    private MaterialCompanyAdapter companyAdapter;
    List<String> company;
    Dialog companyDialog;
    private List<CompanyList> company_List=new ArrayList<>();
    private List<SiteCategoryList> site_List=new ArrayList<>();
    /**
     * An empty _companyLocation or _company means nothing has been chosen yet, and the dialog's
     * positive button rejects that. _companyId and _branchId fall back to "0" when a location is
     * reselected or "Others" is chosen.
     */
    private String  _companyLocation="",_companyId="0",_branchId="0",_company="";
    /**
     * Stays "0" for a listed company. It takes the typed text only when "Others" is chosen, and
     * the profile update sends it either way.
     */
    private String _companyName="0";
    /**
     * Is true while the company dialog may be opened. ChooseCompanyDialog clears it just before
     * showing the dialog, and the cancel button or a successful profile update sets it again, so
     * repeated location replies do not stack dialogs.
     */
    boolean companyDialogBool=true;
    private String strPlace;

    public PlaneFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plane, container, false);
        // Binds all the @BindView fields. It must run before any of them is used below, or those
        // fields are still null.
        ButterKnife.bind(this, view);
        txtFrm=(TextView)view.findViewById(R.id.txt_frm);
        txtTo=(TextView)view.findViewById(R.id.txt_to);
        btnOneDay=(Button) view.findViewById(R.id.btn_one_day);
        btnRegular=(Button) view.findViewById(R.id.btn_regular);
        txtFrm.setOnClickListener(this);
        txtTo.setOnClickListener(this);
        crdPickup.setOnClickListener(this);
        crdDrop.setOnClickListener(this);
        btnOneDay.setOnClickListener(this);
        btnRegular.setOnClickListener(this);
        imgTravelType.setOnClickListener(this);
        fixedRoute.setOnClickListener(this);
        txtTrackAction.setOnClickListener(this);
        btnFixedShuttle.setOnClickListener(this);
        crdShortRoute.setOnClickListener(this);
        // The find-shuttle button starts disabled with the pressed-style background, and only the
        // fixed shuttle checkbox below enables it.
        btnFixedShuttle.setEnabled(false);
        btnFixedShuttle.setBackgroundResource(R.drawable.button_stroke_pressed);
        rotate = new RotateAnimation(0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Fills the pickup time with the current hour and minute before the user opens the picker.
        setPickupDefault();

        // Click rideType to set card and text field view
        rgRideType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId) {

                    // One-way hides the drop card and resets strDropTime to midnight, so no return
                    // time left over from a two-way choice goes into the search.
                    case R.id.radioPickup:
                        crdPickup.setVisibility(View.VISIBLE);
                        crdDrop.setVisibility(View.GONE);
                        setPickupDefault();
                        strDropTime = "00:00:00";
                        imgRideType.setImageResource(R.drawable.ic_from_to);
                        sSubscribeType = "Oneway";
                        break;

                    // Two-way shows both cards, resets the pickup to now and resets the return to
                    // 00:00, so the return time has to be picked again.
                    case R.id.radioBoth:
                        crdPickup.setVisibility(View.VISIBLE);
                        crdDrop.setVisibility(View.VISIBLE);
                        setPickupDefault();
                        setDropDefault();
                        imgRideType.setImageResource(R.drawable.ic_ride_both);
                        sSubscribeType = "Twoway";
                        break;

                    default:
                        break;

                }
            }
        });

        checkFixedShuttle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checkbox state alone controls the find-shuttle button; unchecking it
                // disables the button again and restores the pressed-style background.
                if(((CheckBox) v).isChecked()) {
                    btnFixedShuttle.setEnabled(true);
                    btnFixedShuttle.setBackgroundResource(R.drawable.button_stroke_image);
                } else {
                    btnFixedShuttle.setEnabled(false);
                    btnFixedShuttle.setBackgroundResource(R.drawable.button_stroke_pressed);
                }

            }
        });

        // Runs after txtFrm and txtTo have been looked up, because it writes into them.
        bindValue();

        return view;
    }

    /**
     * Loads the saved home as the start and the saved office as the destination, both the text and
     * the coordinates. Double.parseDouble throws if a stored coordinate is null or not numeric,
     * and nothing here catches that, so the view would not be created.
     */
    private void bindValue(){

        txtFrm.setText(PrefUtils.getHome());
        txtTo.setText(PrefUtils.getOffice());
        locLat=Double.parseDouble(PrefUtils.getHomeLat());
        locLng=Double.parseDouble(PrefUtils.getHomeLng());
        endLat=Double.parseDouble(PrefUtils.getOfficeLat());
        endLng=Double.parseDouble(PrefUtils.getOfficeLng());
        startlocation.setLatitude(locLat);
        startlocation.setLongitude(locLng);
        endlocation.setLatitude(endLat);
        endlocation.setLongitude(endLng);

    }

    /**
     * Any exception thrown while dismissing is printed and swallowed, so callers in the response
     * handlers carry on either way.
     */
    public void removeProgressbar() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses one dialog across calls and shows it only when it is hidden, so tapping twice does
     * not stack dialogs. It cannot be cancelled by the user and is closed only by
     * removeProgressbar.
     */
    public void creatProgressbar() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
            mProgressDialog.setMessage("Please wait...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Builds the Play services place picker intent; its result returns under REQUEST_PLACE_PICKER.
     * If Play services is unavailable, a toast is shown instead and no picker activity starts.
     */
    public void LocationPicker() {
        try {
            com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder intentBuilder =
                    new com.google.android.gms.location.places.ui.PlacePicker.IntentBuilder();
            Intent intent = intentBuilder.build(getActivity());
            startActivityForResult(intent, REQUEST_PLACE_PICKER);
        } catch (GooglePlayServicesRepairableException e) {
            GooglePlayServicesUtil
                    .getErrorDialog(e.getConnectionStatusCode(), getActivity(), 0);
        } catch (GooglePlayServicesNotAvailableException e) {
            Toast.makeText(getActivity(), getString(R.string.play_service_error_msg), Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Chooses the in-app picker when the device manufacturer matches one fixed string or when the
     * server flag stored by shuttleVersionResponse is "1". Otherwise it uses the Play services
     * picker.
     */
    public void AdressPicker(){
        if(ConnectionUtils.getDeviceManufacturer().equals("Xiaomi") || PrefUtils.getPlacePickEnable().equals("1")){
            placePiker();
        }else{
            LocationPicker();
        }
    }

    /**
     * Passes the place key saved from the version reply and an extra query that restricts results
     * to the country component "in". The result returns under request code 2806.
     */
    public void placePiker(){
        Intent intent = new Intent(getActivity(), com.garnorex.topsa.shuttle.ui.PlacePicker.PlacePicker.class);
        intent.putExtra("place_picker_api_key", PrefUtils.getPlaceKey());
        intent.putExtra("place_picker_extra_query", "&components=country:in");
        startActivityForResult(intent, 2806);
    }

    /**
     * Both picker paths take a description and coordinates and pass them to AssignAddress. A
     * cancelled result, or any exception while reading the place, leaves the current start and
     * destination unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 2806 && resultCode == Activity.RESULT_OK) {

            try {
                // The in-app picker returns a PlaceDetail whose description becomes the shown
                // text.
                PlaceDetail place = com.garnorex.topsa.shuttle.ui.PlacePicker.PlacePicker.fromIntent(data);
                strPlace = place.description;
                double Lat = place.latitude;
                double Lng = place.longitude;
                AssignAddress(strPlace, Lat, Lng);
            }catch (Exception e){}
        } else if (requestCode == REQUEST_PLACE_PICKER) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // The Play services picker returns a Place whose formatted address becomes the
                    // shown text.
                    Place place = com.google.android.gms.location.places.ui.PlacePicker.getPlace(data, getActivity());
                    strPlace = place.getAddress().toString();
                    double Lat = place.getLatLng().latitude;
                    double Lng = place.getLatLng().longitude;
                    AssignAddress(strPlace, Lat, Lng);
                }catch (Exception e){}
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Updates the text, the coordinate pair and the Location object together, so the search
     * parameters and the distance check always describe the shown place. An AddStatus other than 1
     * or 2 changes nothing.
     */
    public void AssignAddress(String placeStr,double lat,double lng){
        if(AddStatus==1){
            txtFrm.setText(placeStr);
            locLat=lat;
            locLng=lng;
            startlocation.setLatitude(locLat);
            startlocation.setLongitude(locLng);
        }else if(AddStatus==2){
            txtTo.setText(placeStr);
            endLat=lat;
            endLng=lng;
            endlocation.setLatitude(endLat);
            endlocation.setLongitude(endLng);
        }
    }
    
    /**
     * Zero-pads both parts; for example, 9 and 5 give strTime "09:05", which setPickupDate then
     * stores as "09:05:00" and shows as "09:05".
     */
    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {


        String hourString = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
        String minuteString = minute < 10 ? "0" + minute : "" + minute;

        strTime =hourString+":"+minuteString;

        // One-way always sets the pickup time, since only the pickup card is visible then. For
        // Twoway, a cardFlag of 0 sets neither time.
        switch (sSubscribeType) {

            case "Oneway": setPickupDate();
                break;
            case "Twoway":
                switch (cardFlag){
                    case  1: setPickupDate();
                        break;
                    case  2: setDropDate();
                        break;

                }
                break;
        }


    }

    /**
     * Both forms are derived from the same strTime, so the shown time and the time sent cannot
     * drift apart.
     */
    private void setPickupDate(){

        strPickTime =strTime+":"+"00";
        strPickTimeTemp=strTime;
        txtInTime.setText(strPickTimeTemp);
    }

    private void setDropDate(){
        strDropTime =strTime+":"+"00";
        strDropTimeTemp=strTime;
        txtOutTime.setText(strDropTimeTemp);
    }

    /**
     * Reads the current time from the Calendar. For example, at 14:07 it shows "14:07" and stores
     * "14:07:00" as the pickup time.
     */
    private void setPickupDefault(){
        Calendar c = Calendar.getInstance();
        mhour = c.get(Calendar.HOUR_OF_DAY);
        mminute = c.get(Calendar.MINUTE);

        String hourString = mhour < 10 ? "0" + mhour : "" + mhour;
        String minuteString = mminute < 10 ? "0" + mminute : "" + mminute;
        currentDate=myear+"-"+mmonth+"-"+mday+" "+mhour+":"+minuteString+":"+"00";
        strPickTimeTemp =hourString+":"+minuteString;
        strPickTime=strPickTimeTemp +":"+"00";
        txtInTime.setText(strPickTimeTemp);
    }

    /**
     * Sets the return time to midnight, which the user then changes through the drop card.
     */
    private void setDropDefault(){
        strDropTimeTemp ="00:00";
        strDropTime=strDropTimeTemp+":"+"00";
        txtOutTime.setText(strDropTimeTemp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        removeProgressbar();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The progress dialog is shown before the picker launches; it stays up until onResume
            // after the picker closes.
            case R.id.txt_frm:
                AddStatus = 1;
                creatProgressbar();
                AdressPicker();
                break;
            case R.id.txt_to:
                AddStatus = 2;
                creatProgressbar();
                AdressPicker();
                break;
            // cardFlag must be set before timePick, because onTimeSet reads it when the chosen
            // time comes back.
            case R.id.card_view_pickup:
                cardFlag=1;
                timePick();
                break;
            case R.id.card_view_drop:
                cardFlag=2;
                timePick();
                break;
            case R.id.img_travel_type:
                // Plays the rotate animation resource on the swap icon, then exchanges the two
                // shown place texts.
                Animation rotation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rotate_half);
                imgTravelType.startAnimation(rotation);
                String tempLocation=txtFrm.getText().toString();
                txtFrm.setText(txtTo.getText().toString());
                txtTo.setText(tempLocation);
                // The swap exchanges the coordinate fields and startlocation/endlocation, so a place
                // picked afterwards replaces the point it is shown for.
                double tempLat=locLat,tempLng=locLng;
                locLat=endLat;
                locLng=endLng;
                endLat=tempLat;
                endLng=tempLng;
                Location tempLoc=startlocation;
                startlocation=endlocation;
                endlocation=tempLoc;
                break;
            // The ride type passed to search ("Oneday" or "Regular") is saved only in the search
            // details; the transaction Param uses sSubscribeType instead.
            case R.id.btn_one_day:
                search("Oneday");
                break;
            case R.id.btn_regular:
                search("Regular");
                break;
            case R.id.card_short_route:
                startActivity(new Intent(getActivity(), FixedRouteActivity.class));
                break;
            // The find-shuttle button opens the same fixed route screen as the short route card,
            // but it is only clickable while the checkbox is checked.
            case R.id.btn_find_shuttle:
                startActivity(new Intent(getActivity(), FixedRouteActivity.class));
                break;
            case R.id.track_action:
                // Passes the roster id, the cab id and the trip type that shuttleVersionResponse
                // stored. The second key is spelled "cadId", and TrackingActivity has to read it
                // under that name.
                Intent intent = new Intent(getActivity(), TrackingActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("rosterId", strRosterId);
                mBundle.putString("cadId", strCabId);
                mBundle.putString("type", strTriptype);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            default:
                break;

        }
    }

    /**
     * Opens the picker at the current hour and minute in 12-hour mode. The chosen time comes back
     * through onTimeSet, with cardFlag saying which card opened the picker.
     */
    public void timePick(){

        Calendar now = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(
                this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                false
        );
        tpd.setAccentColor(Color.parseColor(getString(R.string.time_pick_color)));
        // Cancelling does nothing, so the times already set stay in place.
        tpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        // The time picker is shown with the activity's framework FragmentManager, not the support
        // one this fragment belongs to.
        tpd.show(getActivity().getFragmentManager(), getString(R.string.time_dialog_txt));
    }

    /**
     * Nothing happens unless validate passes. After that, the steps run in order: start the search
     * transaction, save the same inputs to PrefUtils, then open the results list with
     * sSubscribeType under "type".
     */
    public  void search(String type){

        if (validate()) {
            Intent intent = new Intent(getActivity(), ShuttleSearchListActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putString("type", sSubscribeType);

            // The Param carries the four coordinates as strings, the subscribe type, both HH:mm:ss
            // times, the default_date resource, "0" and the route unit "Km".
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLESEARCH,
                    new Param(String.valueOf(locLat), String.valueOf(locLng), String.valueOf(endLat), String.valueOf(endLng),
                            sSubscribeType, strPickTime, strDropTime, getString(R.string.default_date), "0", "Km"));

            PrefUtils.SearchDetails searchDetails = new PrefUtils.SearchDetails();
            searchDetails.SearchPickupLocation = txtFrm.getText().toString();
            searchDetails.SearchDropLocation = txtTo.getText().toString();
            searchDetails.SearchPickupLat = String.valueOf(locLat);
            searchDetails.SearchPickupLng = String.valueOf(locLng);
            searchDetails.SearchDropLat = String.valueOf(endLat);
            searchDetails.SearchDropLng = String.valueOf(endLng);
            searchDetails.SearchType = sSubscribeType;
            searchDetails.SearchPickupTime = strPickTime;
            searchDetails.SearchReturnTime = strDropTime;
            searchDetails.SearchRideType = type;
            searchDetails.SearchRouteType = "Km";
            PrefUtils.setSearchDetails(searchDetails);


            startActivity(intent);

        }
    }

    /**
     * Checks run in a fixed order, and only the first one that fails shows its snackbar; the order
     * is pickup time, return time (Twoway only), start text, destination text, distance, then
     * network.
     */
    public boolean validate() {

        boolean valid = true;
        String startLoc, endLoc;

        startLoc=txtFrm.getText().toString();
        endLoc=txtTo.getText().toString();

        // distanceTo returns metres, so this is kilometres; for example, 850 m gives 0.85 and is
        // rejected below. It uses startlocation/endlocation, which bindValue, AssignAddress and
        // the swap update.
        float distance = (startlocation.distanceTo(endlocation)/1000);

        if (strPickTime.equals(getString(R.string.default_time))) {
            DisplayUtil.snackBar(getContext(), coordinatorLayout, getString(R.string.time_pick));
            valid = false;

        } else if (strDropTime.equals(getString(R.string.default_time)) && sSubscribeType.equals("Twoway")) {
            DisplayUtil.snackBar(getContext(), coordinatorLayout, getString(R.string.time_return));
            valid = false;

        }else if (startLoc.isEmpty() || startLoc.equals(endLoc)) {
            DisplayUtil.snackBar(getContext(), coordinatorLayout, getString(R.string.location_pick));
            valid = false;

        } else if (endLoc.isEmpty() || startLoc.equals(endLoc)) {
            DisplayUtil.snackBar(getContext(), coordinatorLayout, getString(R.string.location_drop));
            valid = false;

        } else if (distance<1) {
            DisplayUtil.snackBar(getContext(), coordinatorLayout, getString(R.string.error_msg_distance_problem));
            valid = false;

        }else if (!ConnectionUtils.isNetworkAvailable(getContext())) {
            DisplayUtil.snackBar(getContext(), coordinatorLayout, getString(R.string.error_msg_network_problem));
            valid = false;
        }
        return valid;
    }

    /**
     * The reply is decrypted and parsed as JSON. The place key and the picker flag are stored
     * before the status is examined. Status 1 applies the configuration; a status above 2 forces a
     * logout; any other status, including 2, does nothing more. Any exception along the way is
     * printed and ends the handler.
     */
    @Subscribe
    public void shuttleVersionResponse(CsVersionResponse csResponse) {
        removeProgressbar();
        switch (csResponse.getFetcherResult()) {
            case SUCCESS:
                if (csResponse != null) {
                    try {
                        String decryptedJson = PackageUtils.decrypt(getActivity(), csResponse.getmMessage());
                        VersionResponse versionResponse = new Gson().fromJson(decryptedJson, VersionResponse.class);
                        // A status that is not numeric makes parseInt throw, and the outer catch
                        // then skips everything below, including saving the place key and the
                        // picker flag.
                        int status = Integer.parseInt(versionResponse.getmStatus());
                        PrefUtils.setPlaceKey(versionResponse.getmMapKey());
                        PrefUtils.setPlacePickEnable(versionResponse.getmPlacePickStatus());
                        if(status==1) {
                            ArrayList<PropertyList> ProResArray = versionResponse.getmProperty();
                            // Turns the property list into a name-to-value map; when a property
                            // name appears twice, the later value wins.
                            HashMap<String, String> config = new HashMap<String, String>();
                            PrefUtils.setAppVersion(Integer.toString(CommonUtilities.getAppVersionCode()));

                            for(PropertyList prores:ProResArray) {
                                config.put(prores.getmPropertyName(),prores.getmPropertyValue());
                            }

                            // If "EMP APP VERSION" is missing, parseInt receives null and throws
                            // NumberFormatException; if "FIXED ROUTE" is missing, the equals call
                            // below throws. Either way the outer catch ends processing, so no
                            // update, tracking or feedback step runs.
                            String version =  config.get("EMP APP VERSION");
                            int verInt=Integer.parseInt(version);
                            String fixedStatus =  config.get("FIXED ROUTE");
                            String term=  config.get("TERMS");
                            String termsRefundPolicy=  config.get("TERMS_REFUND_POLICY");

                            PrefUtils.setTerm(term);
                            PrefUtils.setTermRefund(termsRefundPolicy);

                            // "0" hides the fixed route card; any other value shows it.
                            if(fixedStatus.equals("0")){

                                crdShortRoute.setVisibility(View.GONE);
                            } else {

                                crdShortRoute.setVisibility(View.VISIBLE);
                            }

                            // A server version above the installed version code shows a prompt
                            // that cannot be cancelled. OK opens the store page and then ends the
                            // process with System.exit, so none of the tracking or feedback steps
                            // run for an outdated app.
                            if(verInt>CommonUtilities.getAppVersionCode()){
                                new PromptDialog(getActivity())
                                        .setDialogType(PromptDialog.DIALOG_TYPE_INFO)
                                        .setAnimationEnable(true)
                                        .setTitleText("App Update")
                                        .setContentText("Please update latest version")
                                        .setCancelEnable(false)
                                        .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                            @Override
                                            public void onClick(PromptDialog dialog) {
                                                dialog.setCancelEnable(true).dismiss();
                                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.garnorex.topsa.shuttle")));
                                                System.exit(0);

                                            }
                                        }).show();
                            } else {

                                // The tracking card appears only when both the roster id and the
                                // cab id are something other than "0". Those ids are also saved as
                                // the panic ids; otherwise the panic ids are reset to "0". The
                                // remaining fields are copied in both cases.
                                if (!versionResponse.getmRosterId().equals("0") && !versionResponse.getmCabId().equals("0")) {

                                    txtFromTrack.setText(versionResponse.getmTrackStartLoc());
                                    txtToTrack.setText(versionResponse.getmTrackEndLoc());
                                    // Parses the server time with the pattern yyyy-M-dd HH:mm:ss
                                    // and reformats it with sdf. A time in any other form throws
                                    // ParseException, the outer catch takes it, and the ids below
                                    // are then never assigned.
                                    txtTrackDate.setText(sdf.format(new SimpleDateFormat("yyyy-M-dd HH:mm:ss").parse(versionResponse.getmStartTime())));
                                    strRosterId = versionResponse.getmRosterId();
                                    strCabId = versionResponse.getmCabId();
                                    strPassengerId = versionResponse.getmPassengerId();
                                    strCabNo = versionResponse.getmCabNo();
                                    strTriptype = versionResponse.getmTripType();
                                    strStartTime = versionResponse.getmStartTime();
                                    PrefUtils.setPanicCabId(strCabId);
                                    PrefUtils.setPanicRosterId(strRosterId);
                                    crdTrack.setVisibility(View.VISIBLE);
                                } else {

                                    PrefUtils.setPanicCabId("0");
                                    PrefUtils.setPanicRosterId("0");
                                    strRosterId = versionResponse.getmRosterId();
                                    strCabId = versionResponse.getmCabId();
                                    strPassengerId = versionResponse.getmPassengerId();
                                    strCabNo = versionResponse.getmCabNo();
                                    strTriptype = versionResponse.getmTripType();
                                    strStartTime = versionResponse.getmStartTime();
                                    crdTrack.setVisibility(View.GONE);

                                }

                                // A pending feedback roster opens FeedBacActivity with the trip
                                // details. Only when there is no pending feedback and the stored
                                // company id is "0" are the site locations requested; their reply
                                // may open the company dialog.
                                if (!versionResponse.getmFeedbackRoster().equalsIgnoreCase("0")){
                                    Intent intent = new Intent(getActivity(), FeedBacActivity.class);
                                    Bundle mBundle = new Bundle();
                                    mBundle.putString("sloc",versionResponse.getmStartLoc());
                                    mBundle.putString("eloc",versionResponse.getmEndLoc());
                                    mBundle.putString("emp_loc",versionResponse.getmEmpLoc());
                                    mBundle.putString("trip_type",versionResponse.getmFeedbackTripType());
                                    mBundle.putString("trip_time",versionResponse.getmFeedbackTripTime());
                                    mBundle.putString("feedbackrosterID", versionResponse.getmFeedbackRoster());
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                }else {
                                    if(PrefUtils.getCompanyId().equals("0")){
                                        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLELOCATION,new Param());
                                    }
                                }
                            }
                        }else if(status>2) {
                            // A status above 2 shows a session prompt that cannot be cancelled.
                            // Its only button signs the user out.
                            new PromptDialog(getActivity())
                                    .setDialogType(PromptDialog.DIALOG_TYPE_INFO)
                                    .setAnimationEnable(true)
                                    .setTitleText("Session Expired")
                                    .setContentText("Login again to continue")
                                    .setCancelEnable(false)
                                    .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            // Clears the login and all stored preferences, then
                                            // opens the login screen with flags that clear the
                                            // task, and finishes this activity so the user cannot
                                            // go back to it.
                                            LoginShared.logout(getActivity());
                                            PrefUtils.clearShare();
                                            Intent intent=new Intent(getActivity(),LoginActivity.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            getActivity().finish();
                                        }
                                    }).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
                break;
            case FAIL:
                break;

            case NO_NETWORK_CONNECTION:
                break;
        }
    }

    @Subscribe
    public void profileUpdateResponse(CsResponse csResponse) {
        removeProgressbar();
        switch (csResponse.getFetcherResult()) {
            case SUCCESS:
                if (csResponse != null) {
                    try {
                        String decryptedJson = PackageUtils.decrypt(getActivity(), csResponse.getmMessage());
                        ProfileUpdateResponse profileUpdateResponse= new Gson().fromJson(decryptedJson, ProfileUpdateResponse.class);
                        if(profileUpdateResponse.getmStatus().equalsIgnoreCase("1")){
                            // Setting the flag back to true after dismissing the dialog lets a
                            // later location reply open the company dialog again.
                            companyDialog.dismiss();
                            companyDialogBool=true;
                            PrefUtils.setCompanyId(profileUpdateResponse.getmCompanyId().toString());
                            new PromptDialog(getActivity())
                                    .setDialogType(PromptDialog.DIALOG_TYPE_SUCCESS)
                                    .setAnimationEnable(true)
                                    .setCancelEnable(false)
                                    .setTitleText("Success")
                                    .setContentText("Updated successfully")
                                    .setPositiveListener("OK", new PromptDialog.OnPositiveListener() {
                                        @Override
                                        public void onClick(PromptDialog dialog) {
                                            dialog.setCancelEnable(true).dismiss();
                                        }
                                    }).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
            case FAIL:
                Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;

            case NO_NETWORK_CONNECTION:
                Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Uses mysupportAdapter, companyLocation and site_List, which setAdapterValues fills
     * beforehand. Choosing a location fills the company spinner from that site's branches, and the
     * positive button then sends a PROFILEUPDATE transaction whose reply arrives in
     * profileUpdateResponse.
     */
    public void ChooseCompanyDialog(){
        companyDialog = new Dialog(getActivity());
        companyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        companyDialog.setContentView(R.layout.layout_companydialog);
        final MaterialBetterSpinner _locationSpin = (MaterialBetterSpinner) companyDialog.findViewById(R.id.spin_location);
        final MaterialBetterSpinner _CompanySpin = (MaterialBetterSpinner) companyDialog.findViewById(R.id.spin_company);
        final EditText _otherCompanyText= (EditText) companyDialog.findViewById(R.id.input_other_company);
        _locationSpin.setAdapter(mysupportAdapter);
        TextView negativeTxt=(TextView) companyDialog.findViewById(R.id.btnNegative);
        TextView positiveText=(TextView) companyDialog.findViewById(R.id.btnPositive);

        _locationSpin.setOnSpinnerItemClickListener(new MaterialBetterSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int position) {
                try{
                    // The position indexes companyLocation and site_List in parallel; this works
                    // because setAdapterValues builds the names in site_List order.
                    _companyLocation=companyLocation.get(position);
                    company_List=site_List.get(position).getSub_category();
                    company= new ArrayList<String>();
                    List<CompanyList> transList = company_List;
                    for(int i=0;i<company_List.size();i++) {
                        CompanyList transaction = transList.get(i);
                        company.add(transaction.getmBranchName());
                    }
                    // "Others" is always appended last, so its position equals the number of
                    // branches; for example, with three branches it is at position 3.
                    company.add("Others");
                    _CompanySpin.setEnabled(true);
                    _CompanySpin.setText("");
                    // Clears any earlier company choice, so a company picked for the previous
                    // location cannot be submitted with the new one.
                    _companyId="0";
                    _company="";
                    _otherCompanyText.setText("");
                    _otherCompanyText.setVisibility(View.GONE);
                    companyAdapter = new MaterialCompanyAdapter(getActivity(), R.layout.company_row, company);
                    _CompanySpin.setAdapter(companyAdapter);

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        _CompanySpin.setOnSpinnerItemClickListener(new MaterialBetterSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int position) {
                try{
                    _company =company.get(position).toString();
                    if(_company.equals("Others")){
                        _companyId="0";
                        // For "Others", position minus one gives the last real branch; for
                        // example, position 3 of three branches reads index 2. With no branches,
                        // position 0 reads index -1 and throws, and the catch leaves _companyId at
                        // "0".
                        _branchId=company_List.get(position-1).getmBranchId().toString();
                        _otherCompanyText.setVisibility(View.VISIBLE);
                    }else{
                        // A listed company uses its own company id and branch id, and any text
                        // typed for "Others" earlier is cleared and hidden.
                        _companyId=company_List.get(position).getmCompanyId().toString();
                        _branchId=company_List.get(position).getmBranchId().toString();
                        _otherCompanyText.setText("");
                        _otherCompanyText.setVisibility(View.GONE);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        // Cancelling closes the dialog and sets the flag again, so a later location reply can
        // reopen it.
        negativeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                companyDialog.dismiss();
                companyDialogBool=true;

            }
        });
        // Validates the choices in a nested order: the location first, then the company, then the
        // typed name when "Others" is chosen. Only the first missing item gets an error. A valid
        // form shows the progress dialog and sends the mobile number, the employee id, the company
        // id, the company name and the unique id, with "0" for the other slots.
        positiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean valid=true;

                if (_companyLocation.isEmpty()) {
                    _locationSpin.setError(getString(R.string.company_loc_error_msg));
                    valid=false;
                }else{
                    _locationSpin.setError(null);

                    if (_company.isEmpty()) {
                        _CompanySpin.setError(getString(R.string.company_company_error_msg));
                        valid=false;
                    }else{
                        _CompanySpin.setError(null);
                        _companyName="0";
                        if(_company.equals("Others")){
                            if (_otherCompanyText.getText().toString().isEmpty()) {
                                _otherCompanyText.setError(getString(R.string.company_othercompany_error_msg));
                                valid=false;
                            }else{
                                _companyName=_otherCompanyText.getText().toString();
                                _otherCompanyText.setError(null);
                            }
                        }


                    }

                }
                if(valid){
                    creatProgressbar();
                    AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.PROFILEUPDATE,new Param(LoginShared.getLoginMobile(getActivity()),"0","0","0",
                            PrefUtils.getEmpId(),"0","0","0",_companyId,_companyName,PrefUtils.getUniqueId()));

                }

            }
        });


        // With a transparent background and no cancel by touch or back key, only the dialog's own
        // two buttons can close it.
        companyDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        companyDialog.setCanceledOnTouchOutside(false);
        companyDialog.setCancelable(false);
        // Cleared before show, so a second location reply arriving while the dialog is open does
        // not open another one.
        companyDialogBool=false;
        companyDialog.show();
    }

    @Subscribe
    public void shuttleLocationResponse(CsSecondResponse csResponse) {
        removeProgressbar();
        switch (csResponse.getFetcherResult()) {
            case SUCCESS:
                if (csResponse != null) {
                    try {
                        String support_response = PackageUtils.decrypt(getActivity(), csResponse.getmMessage());
                        ShuttleSiteResponse siteResponse = new Gson().fromJson(support_response, ShuttleSiteResponse.class);
                        if(siteResponse.getSupport_det().size()!=0){
                            site_List=siteResponse.getSupport_det();
                            setAdapterValues();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
                break;
            case FAIL:
                Toast.makeText(getActivity(), getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;

            case NO_NETWORK_CONNECTION:
                Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Builds the location names in the same order as site_List and creates a new adapter for them.
     * The company dialog opens only if companyDialogBool allows it. Any exception here is
     * swallowed, and no dialog opens.
     */
    private void setAdapterValues(){
        try{
            if(site_List.size()>0){

                companyLocation =new ArrayList<String >();
                List<SiteCategoryList> transList = site_List;

                for(int i=0;i<site_List.size();i++) {

                    SiteCategoryList transaction = transList.get(i);
                    companyLocation.add(transaction.getCategory());

                }

                mysupportAdapter = new MaterialLocationAdapter(getActivity(), R.layout.location_row, companyLocation);
                if(companyDialogBool){
                    ChooseCompanyDialog();
                }

            }
        }catch (Exception e){
        }
    }

}
