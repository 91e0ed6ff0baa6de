/*
 * Shows a shuttle trip on a Google map: the trip's pickup and drop, the user's searched pickup and
 * drop, and the route path between them. onCreate loads stored trip values, starts a SHUTTLEPATH
 * request and asks for the map asynchronously. The path response arrives on the SBus bus in
 * shuttlePathResponse, and the map arrives in onMapReady. These two events can come in either
 * order, and they share the point list and mMap. Whichever event finds both the map and the points
 * present calls setUpMap, which draws the markers and the polyline. The activity also acts as the
 * map's info-window adapter.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.PathLatLng;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.RoutePathResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class RouteMapActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.InfoWindowAdapter {

    //Declaration
    String strRoute, strStart, strEnd, pickLoc, dropLoc, strType, spickLoc, sdropLoc;
    /**
     * Holds the path entries as parsed from the last successful response.
     */
    List<PathLatLng> pointList;
    /**
     * Coordinates parsed from stored preference strings in assignData, and later used as marker
     * positions and camera bounds.
     */
    double pickLat, pickLng, dropLat, dropLng, spickLat, spickLng, sdropLat, sdropLng;
    private GoogleMap mMap;
    private Marker pickup, drop, searchPick, searchDrop;
    /**
     * Route vertices in server order. Both shuttlePathResponse and onMapReady read this list, and
     * an empty list means no route is ready to draw.
     */
    ArrayList<LatLng> point = new ArrayList<>();
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    //Initialization
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_route);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        // The intent must carry a "type" extra, "P" or "R", which selects the set of stored values
        // that assignData reads.
        strType = getIntent().getExtras().getString("type");
        assignData();
        // The fragment is looked up here but used only after the request has started, when
        // getMapAsync is called.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.maps);
        // The progress bar shown here is removed in shuttlePathResponse on every fetch result.
        creatProgressbar();
        // The request is built from strRoute, strStart and strEnd, so assignData must run before
        // this line.
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLEPATH, new Param(strRoute, strStart, strEnd));
        // onMapReady is called later with the map. Until then mMap stays null.
        mapFragment.getMapAsync(this);
    }

    //Assign Data
    public void assignData() {
        // Any type other than "P" or "R" leaves every field unset. A null type makes the String
        // switch throw a NullPointerException. A stored coordinate that parseDouble cannot read
        // throws, and onCreate fails.
        switch (strType) {
            case "P":
                strRoute = PrefUtils.getRouteNo();
                strStart = PrefUtils.getPickDate();
                strEnd = PrefUtils.getDropDate();
                pickLoc = PrefUtils.getPickupLocation();
                dropLoc = PrefUtils.getDropLocation();
                spickLoc = PrefUtils.getSearchPickupLocation();
                sdropLoc = PrefUtils.getSearchDropLocation();
                pickLat = Double.parseDouble(PrefUtils.getPickupLat());
                pickLng = Double.parseDouble(PrefUtils.getPickupLng());
                dropLat = Double.parseDouble(PrefUtils.getDropLat());
                dropLng = Double.parseDouble(PrefUtils.getDropLng());
                spickLat = Double.parseDouble(PrefUtils.getSearchPickupLat());
                spickLng = Double.parseDouble(PrefUtils.getSearchPickupLng());
                sdropLat = Double.parseDouble(PrefUtils.getSearchDropLat());
                sdropLng = Double.parseDouble(PrefUtils.getSearchDropLng());
                break;
            // For type "R" the searched points are swapped: the stored search drop becomes the
            // pickup and the stored search pickup becomes the drop.
            case "R":
                strRoute = PrefUtils.getrRouteNo();
                strStart = PrefUtils.getrPickDate();
                strEnd = PrefUtils.getrDropDate();
                pickLoc = PrefUtils.getrPickupLocation();
                dropLoc = PrefUtils.getrDropLocation();
                spickLoc = PrefUtils.getSearchDropLocation();
                sdropLoc = PrefUtils.getSearchPickupLocation();
                pickLat = Double.parseDouble(PrefUtils.getrPickupLat());
                pickLng = Double.parseDouble(PrefUtils.getrPickupLng());
                dropLat = Double.parseDouble(PrefUtils.getrDropLat());
                dropLng = Double.parseDouble(PrefUtils.getrDropLng());
                sdropLat = Double.parseDouble(PrefUtils.getSearchPickupLat());
                sdropLng = Double.parseDouble(PrefUtils.getSearchPickupLng());
                spickLat = Double.parseDouble(PrefUtils.getSearchDropLat());
                spickLng = Double.parseDouble(PrefUtils.getSearchDropLng());
                break;
        }
    }

    //Setup Map
    private void setUpMap() {
        // The snippet strings set on these markers are what prepareInfoView switches on to choose
        // an icon.
        pickup = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(pickLat, pickLng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pick_marker))
                .title(pickLoc)
                .snippet("pickup")
                .anchor(0.5f, 0.5f)
                .flat(false));
        // Opens the pickup marker's info window at once, so its content comes from
        // getInfoContents.
        pickup.showInfoWindow();

        drop = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(dropLat, dropLng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_drop_marker))
                .title(dropLoc)
                .snippet("drop")
                .anchor(0.5f, 0.5f)
                .flat(false));

        searchPick = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(spickLat, spickLng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pick_green))
                .title(spickLoc)
                .snippet("search pickup")
                .anchor(0.5f, 0.5f)
                .flat(false));

        searchDrop = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(sdropLat, sdropLng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_drop_red))
                .title(sdropLoc)
                .snippet("search drop")
                .anchor(0.5f, 0.5f)
                .flat(false));
        // Reframes the camera on the trip pickup and drop, replacing the framing onMapReady set
        // from the searched points.
        mapBounds(pickLat, pickLng, dropLat, dropLng);

        PolylineOptions rectOptions = new PolylineOptions().width(8F).color(getResources().getColor(R.color.ot));
        for (int i = 0; i < point.size(); i++) {
            rectOptions.add(point.get(i));
        }
        mMap.addPolyline(rectOptions);
    }

    /**
     * Called through SBus only while the activity is registered, which is between onStart and
     * onStop.
     */
    @Subscribe
    public void shuttlePathResponse(CsSecondResponse csResponse) {
        removeProgressbar();
        // Result values other than the three handled here fall through without drawing anything or
        // showing a message.
        switch (csResponse.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (csResponse != null) {
                    try {
                        String decryptedJson = PackageUtils.decrypt(this, csResponse.getmMessage());
                        Gson gson = new Gson();
                        RoutePathResponse routePathResponse = gson.fromJson(decryptedJson, RoutePathResponse.class);
                        // A missing path list draws nothing and shows no message.
                        if (routePathResponse.getmPathDetail() != null) {
                            pointList = routePathResponse.getmPathDetail();
                            for (int i = 0; i < pointList.size(); i++) {
                                PathLatLng poi = routePathResponse.getmPathDetail().get(i);
                                // Each position is "lat,lng". For example "12.5,77.25" gives
                                // LatLng(12.5, 77.25). A malformed entry throws, which the catch
                                // below shows, and then nothing is drawn.
                                String[] latlong = poi.getmPosition().split(",");
                                double latitude = Double.parseDouble(latlong[0]);
                                double longitude = Double.parseDouble(latlong[1]);
                                point.add(new LatLng(latitude, longitude));
                            }
                            // If the map is not ready yet, the points stay in the list and
                            // onMapReady draws them.
                            if (mMap != null) {
                                setUpMap();
                            }
                        }
                    } catch (Exception e) {
                        // Discards any points added before the failure, so onMapReady does not
                        // draw a partial route.
                        point.clear();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame and makes the map ask
        // getInfoContents for the contents.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return prepareInfoView(marker);
    }

    //Prepare marker Info Window
    private View prepareInfoView(Marker marker) {
        // Only "pickup" and "drop" choose an icon. The "search pickup" and "search drop" snippets
        // leave n at -1.
        String mark = marker.getSnippet();
        int n = -1;
        switch (mark) {
            case "pickup":
                n = 0;
                break;
            case "drop":
                n = 1;
                break;
        }
        //prepare InfoView programmatically
        LinearLayout infoView = new LinearLayout(this);
        LinearLayout.LayoutParams infoViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        infoView.setOrientation(LinearLayout.HORIZONTAL);
        infoView.setLayoutParams(infoViewParams);
        infoView.setGravity(Gravity.BOTTOM);

        ImageView infoImageView = new ImageView(this);

        // When n is -1, no image is added and the window shows only the title.
        switch (n) {
            case 0:
                Drawable drawable = getResources().getDrawable(R.drawable.ic_pick_green);
                infoImageView.setImageDrawable(drawable);
                infoView.addView(infoImageView);
                break;
            case 1:
                drawable = getResources().getDrawable(R.drawable.ic_drop_red);
                infoImageView.setImageDrawable(drawable);
                infoView.addView(infoImageView);
                break;
        }
        LinearLayout subInfoView = new LinearLayout(this);
        LinearLayout.LayoutParams subInfoViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        subInfoView.setOrientation(LinearLayout.VERTICAL);
        subInfoView.setGravity(Gravity.CENTER_HORIZONTAL);
        subInfoView.setLayoutParams(subInfoViewParams);

        TextView subInfoLat = new TextView(this);
        subInfoLat.setLines(1);
        subInfoLat.setEllipsize(TextUtils.TruncateAt.END);
        // The leading space separates the text from the icon. The title is kept to one line and
        // cut off at the end.
        subInfoLat.setText(" " + marker.getTitle());
        subInfoView.addView(subInfoLat);

        infoView.addView(subInfoView);

        return infoView;
    }

    //Map bounds
    public void mapBounds(double flat, double flng, double slat, double slng) {
        // The full screen size is passed to newLatLngBounds. The padding is 20% of the width, so a
        // screen 1080 pixels wide gives 216 pixels on each side.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        int padding = (int) (width * 0.20);
        // The bounds cover exactly the two given points.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(new LatLng(flat, flng))
                .include(new LatLng(slat, slng))
                .build();
        mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Registers this activity as the adapter before any marker exists, so every info window
        // goes through getInfoContents.
        mMap.setInfoWindowAdapter(this);
        // Until a route is drawn, the camera frames the user's searched pickup and drop.
        mapBounds(spickLat, spickLng, sdropLat, sdropLng);
        // A route that arrived before the map was ready is drawn now.
        if (!point.isEmpty()) setUpMap();
    }

    //Toolbar back key navigate to previous
    @Override
    public boolean onSupportNavigateUp() {
        // Returning true reports the up navigation as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits response delivery to the time the
        // activity is started.
        SBus.INST.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
