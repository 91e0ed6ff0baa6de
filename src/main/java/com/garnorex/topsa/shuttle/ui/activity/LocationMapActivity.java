/*
 * Shows a shuttle route on a Google map: pickup and drop markers built from intent extras, plus a
 * polyline of route points fetched through the transaction manager. onCreate reads the extras,
 * orders the pickup and drop pair in assignData, starts the SHUTTLEPATH transaction and asks for
 * the map asynchronously. The reply comes back on SBus as a CsSecondResponse to
 * shuttlePathResponse. The map and the reply can arrive in either order, so onMapReady and
 * shuttlePathResponse each call setUpMap only once the other's data (mMap or point) exists.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.PathLatLng;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsSecondResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.RoutePathResponse;
import com.garnorex.topsa.shuttle.model.util.DeviceUtils;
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

public class LocationMapActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Assigned only in onMapReady; while it is null, shuttlePathResponse stores the points and
     * leaves drawing to onMapReady.
     */
    private GoogleMap mMap;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    private Marker pickup, drop,shuttleStart,shuttleEnd;
    /**
     * The pick and drop values are the marker positions and camera bounds filled by assignData;
     * they stay 0.0 if assignData matches no case.
     */
    double pickLat, pickLng, dropLat, dropLng,spickLat,spickLng,sdropLat,sdropLng;
    /**
     * Route points in reply order: index 0 becomes the shuttle destination marker and the last
     * index the shuttle start marker.
     */
    ArrayList<LatLng> point = new ArrayList<>();
    String pickLoc, dropLoc,shuttleStartLoc,shuttleEndLoc;
    List<PathLatLng> pointList;
    String strRoute,strPickupLoc,strDropLoc,strPickupLat,strPickupLng,strDropLat,strDropLng,strType,strStart,strEnd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_route);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        // All extras are read as strings. getExtras() must not be null, and the four coordinate
        // strings must parse as doubles in assignData.
        strType = getIntent().getExtras().getString("type");
        strRoute = getIntent().getExtras().getString("route");
        strPickupLoc = getIntent().getExtras().getString("Pickloc");
        strDropLoc = getIntent().getExtras().getString("droploc");
        strPickupLat = getIntent().getExtras().getString("picklat");
        strPickupLng = getIntent().getExtras().getString("picklng");
        strDropLat = getIntent().getExtras().getString("droplat");
        strDropLng = getIntent().getExtras().getString("droplng");
        // Must run before onMapReady reads the coordinates; getMapAsync is called later in this
        // method, so the order holds.
        assignData();

        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.maps);
        // The progress bar stays up until shuttlePathResponse removes it, whatever the result.
        creatProgressbar();
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLEPATH, new Param(strRoute,"0000-00-00","0000-00-00"));
        // onMapReady is called later, once the map is ready.
        mapFragment.getMapAsync(this);
    }

    /**
     * "P" keeps the extras as given, while "D" swaps them so the drop extras become the pickup
     * marker. For type "D" with picklat "12.9" and droplat "13.1", pickLat becomes 13.1 and
     * dropLat 12.9. Any other type leaves the coordinates at 0.0 and the names null, and a null
     * type throws NullPointerException at the switch.
     */
    public void assignData(){
        switch (strType) {
            case "P":
                pickLoc = strPickupLoc;
                dropLoc = strDropLoc;
                pickLat = Double.parseDouble(strPickupLat);
                pickLng = Double.parseDouble(strPickupLng);
                dropLat = Double.parseDouble(strDropLat);
                dropLng = Double.parseDouble(strDropLng);
                break;
            case "D":
                pickLoc = strDropLoc;
                dropLoc = strPickupLoc;
                pickLat = Double.parseDouble(strDropLat);
                pickLng = Double.parseDouble(strDropLng);
                dropLat = Double.parseDouble(strPickupLat);
                dropLng = Double.parseDouble(strPickupLng);
                break;
        }
    }

    /**
     * Needs mMap set. Each call adds new markers and a new polyline, and earlier ones stay on the
     * map. With a single point only the destination marker is added, because the first branch wins
     * when index 0 is also the last.
     */
    private void setUpMap() {
        pickup = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(pickLat, pickLng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pick_marker))
                .title(pickLoc)
                .snippet("pickup")
                .anchor(0.5f, 0.5f)
                .flat(false));

        drop = mMap.addMarker(new MarkerOptions()
                .position(new LatLng(dropLat, dropLng))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_drop_marker))
                .title(dropLoc)
                .snippet("drop")
                .anchor(0.5f, 0.5f)
                .flat(false));
        PolylineOptions rectOptions = new PolylineOptions().width(8).color(getResources().getColor(R.color.ot));
        for (int i = 0; i < point.size() ; i++) {
            if (i == 0) {
                // The reverse-geocoded address of the point becomes the marker title.
                shuttleEndLoc =  DeviceUtils.getAddress(this,point.get(i).latitude,point.get(i).longitude);
                shuttleEnd = mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(point.get(i).latitude, point.get(i).longitude))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_shuttle_end))
                        .title(shuttleEndLoc)
                        .snippet("Shuttle Destination Point")
                        .anchor(0.5f, 0.5f)
                        .flat(false));
            } else if (i == point.size() - 1) {
                shuttleStartLoc =  DeviceUtils.getAddress(this,point.get(i).latitude,point.get(i).longitude);
                shuttleStart = mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(point.get(i).latitude, point.get(i).longitude))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_shuttle_start))
                        .title(shuttleStartLoc)
                        .snippet("Shuttle Start Point")
                        .anchor(0.5f, 0.5f)
                        .flat(false));
            }
          // Every point, the two end points included, goes into the line in list order.
          rectOptions.add(point.get(i));
        }
        mMap.addPolyline(rectOptions);
    }

    @Subscribe
    public void shuttlePathResponse(CsSecondResponse csResponse) {
        // Removed before the switch, so every result ends the progress display.
        removeProgressbar();
        switch (csResponse.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                // The lines inside run only for SUCCESS: the reply is decrypted, parsed as a
                // RoutePathResponse, and its positions are appended to point. A null path list
                // leaves point unchanged and draws nothing.
                if (csResponse != null) {
                    try {
                        String decryptedJson = PackageUtils.decrypt(this, csResponse.getmMessage());
                        RoutePathResponse routePathResponse = new Gson().fromJson(decryptedJson, RoutePathResponse.class);
                        if (routePathResponse.getmPathDetail() != null) {
                            pointList = routePathResponse.getmPathDetail();
                            // Each position is "lat,lng", so "12.97,77.59" gives latitude 12.97
                            // and longitude 77.59. Points are appended to point and cleared only on
                            // a failure, so a second response adds to the first path.
                            for (int i = 0; i < pointList.size(); i++) {
                                PathLatLng poi = routePathResponse.getmPathDetail().get(i);
                                String[] latlong = poi.getmPosition().split(",");
                                double latitude = Double.parseDouble(latlong[0]);
                                double longitude = Double.parseDouble(latlong[1]);
                                point.add(new LatLng(latitude,longitude));
                            }
                            // When the map is not ready yet, onMapReady draws the stored points.
                            if (mMap!=null){
                                setUpMap();
                            }
                        }

                    } catch (Exception e) {
                        // A decrypt or parse failure is shown, and points added before the failure
                        // are dropped so that onMapReady draws no part of a route.
                        point.clear();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The camera fits both markers on the screen with a margin of a fifth of the width, so a
        // 1080 by 1920 pixel screen gets 216 pixels of padding.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        int padding = (int) (width * 0.20);
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(new LatLng(pickLat, pickLng))
                .include(new LatLng(dropLat, dropLng)).build();
        // Passing the screen size lets the bounds be applied before the map view has been laid
        // out.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding));
        mMap = googleMap;
        // A route that arrived before the map was ready is drawn now.
        if (!point.isEmpty()) setUpMap();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop and is undone in onStop.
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
        // Calling finish after super makes sure this screen is closed when leaving.
        finish();
    }

}
