/*
 * Screen for choosing a pickup and a drop point from a route's waypoints, then starting a
 * fixed-route shuttle search. The points come from WayPointList and are displayed through
 * WayPointAdapter. Each tap goes to ClickItem, which keeps selectCount, firstPosition and
 * secondPosition in step with each WayPoint's selected, pickup and drop flags. The Continue button
 * runs PickupDetail, which reads the two selected points, starts the SHUTTLESEARCH transaction,
 * stores the search in PrefUtils and opens ShuttleSearchListActivity. The reset button and back
 * navigation both run ResetItem to clear the counters and flags.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.WayPoint;
import com.garnorex.topsa.shuttle.model.entity.WayPointList;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.ui.adapter.WayPointAdapter;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;

import java.util.List;

public class WaypointActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.point_recycler_view)
    RecyclerView mRecyclerViewWayPoint;
    @BindView(R.id.pickup_text)
    TextView pickupText;
    @BindView(R.id.drop_text)
    TextView dropText;
    @BindView(R.id.btn_continue)
    Button continueBtn;
    @BindView(R.id.route_reset)
    FloatingActionButton resetRoute;
    @BindView(R.id.returnButton)
    SwitchCompat returnBtn;
    @BindView(R.id.ride_type)
    TextView rideTypeText;
    @BindView(R.id.book_type)
    TextView bookTypeText;
    private RecyclerView.Adapter wayPointAdapter;
    LinearLayoutManager layoutManager;
    private List<WayPoint> PointList;
    /**
     * pickupBoolean records whether the last tap selected (true) or deselected (false) a point.
     * firstBoolean is the toggle PickupDetail uses to tell the pickup from the drop.
     */
    Boolean pickupBoolean = false, firstBoolean = true;
    /**
     * Number of selected points, from 0 to 2. At 2, ClickItem ignores taps until ResetItem runs.
     */
    int selectCount = 0;
    /**
     * Trip type sent with the search, switched between "Oneway" and "Twoway" by the return switch.
     */
    String type = "Oneway";
    /**
     * List indexes of the first and second selected points, or -1 when unset.
     */
    int secondPosition = -1;
    int firstPosition = -1;
    String pickup, drop, pLat, pLng, dLat, dLng, routeId;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waypoint);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        mRecyclerViewWayPoint.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerViewWayPoint.setLayoutManager(layoutManager);
        mRecyclerViewWayPoint.setItemAnimator(new DefaultItemAnimator());
        continueBtn.setOnClickListener(this);
        resetRoute.setOnClickListener(this);
        // getExtras() returns null when the intent carries no extras, so the launching screen must
        // supply "routeid", "from" and "to".
        routeId = getIntent().getExtras().getString("routeid");
        pickupText.setText(getIntent().getExtras().getString("from"));
        dropText.setText(getIntent().getExtras().getString("to"));
        bookTypeText.setText("Book " + type + " Trip");
        rideTypeText.setText(" (" + type + ")");

        // With no points, setAdapterValues leaves wayPointAdapter null and the list shows nothing.
        PointList = WayPointList.getmWayPoint();
        setAdapterValues();
        // Item taps are detected by BaseActivity's touch listener and passed on by position; long
        // presses do nothing.
        mRecyclerViewWayPoint.addOnItemTouchListener(new BaseActivity.RecyclerTouchListener(getApplicationContext(), mRecyclerViewWayPoint, new BaseActivity.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                ClickItem(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Only the labels and type change here. type is read later, when PickupDetail starts the
        // search.
        returnBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                if (isChecked) {
                    type = "Twoway";
                } else {
                    type = "Oneway";
                }
                rideTypeText.setText(" (" + type + ")");
                bookTypeText.setText("Book " + type + " Trip");
            }
        });

    }

    /**
     * The loop only walks to the tapped index. A first selection marks that point as the pickup,
     * except the last point, which can only be a drop. A second selection is ordered against the
     * first: with four points, tapping 2 then 0 makes 0 the pickup, switches 2 from pickup to
     * drop, and shows the reset button. Tapping the single selected point again clears it.
     */
    private void ClickItem(int pos) {
        int cnt = PointList.size();
        final List<WayPoint> transList = PointList;
        // Once two points are chosen every tap is ignored, so a finished selection can only be
        // undone with the reset button.
        if (selectCount != 2) {
            for (int i = 0; i < transList.size(); i++) {
                WayPoint transaction = transList.get(i);
                if (i == pos) {
                    if (transaction.getmItemSelected()) {
                        selectCount--;
                        pickupBoolean = false;
                        transaction.setmItemSelected(false);
                        if (selectCount == 0) {
                            firstPosition = -1;
                            // Selecting the last point only set its drop flag, so only that flag
                            // needs clearing.
                            if (cnt == i + 1) {
                                transaction.setmDropItemSelected(false);
                            } else {
                                transaction.setmPickItemSelected(false);
                                transaction.setmDropItemSelected(false);
                            }
                        } else {
                            transaction.setmPickItemSelected(false);
                            transaction.setmDropItemSelected(false);
                            secondPosition = -1;
                        }

                    } else if (selectCount < 2) {
                        selectCount++;
                        pickupBoolean = true;
                        transaction.setmItemSelected(true);
                        if (selectCount == 1) {
                            firstPosition = i;
                            if (cnt == i + 1) {
                                transaction.setmDropItemSelected(true);
                            } else {
                                transaction.setmPickItemSelected(true);
                                transaction.setmDropItemSelected(false);
                            }
                        } else {
                            secondPosition = i;
                            // When the new point comes after the first, the first keeps its pickup
                            // flag and the new point becomes the drop.
                            if (firstPosition < secondPosition) {
                                transaction.setmDropItemSelected(true);
                                transaction.setmPickItemSelected(false);
                            } else {
                                transaction.setmPickItemSelected(true);
                                transaction.setmDropItemSelected(false);
                                WayPoint transaction1 = transList.get(firstPosition);
                                transaction1.setmDropItemSelected(true);
                                transaction1.setmPickItemSelected(false);
                            }
                            resetRoute.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(this, "You cannot select more two point", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
        // The list is redrawn after every tap, including ignored ones.
        wayPointAdapter.notifyDataSetChanged();
    }

    /**
     * The counters are reset before the null check, so they are cleared even when there is no
     * adapter and no points.
     */
    private void ResetItem() {
        resetRoute.setVisibility(View.GONE);
        selectCount = 0;
        secondPosition = -1;
        firstPosition = -1;
        pickupBoolean = false;
        // Without points no adapter was set, and there is nothing to clear.
        if (wayPointAdapter == null) return;
        final List<WayPoint> transList = PointList;
        for (int i = 0; i < transList.size(); i++) {
            WayPoint transaction = transList.get(i);
            transaction.setmItemSelected(false);
            transaction.setmPickItemSelected(false);
            transaction.setmDropItemSelected(false);
        }
        wayPointAdapter.notifyDataSetChanged();
    }

    /**
     * The name and coordinates are gathered before the count is checked, but they are only used
     * when selectCount is 2; otherwise only a toast appears. For example, with points 0 and 2
     * selected, point 0 supplies pickup, pLat and pLng and point 2 supplies the drop values.
     */
    public void PickupDetail() {
        WayPoint transaction;
        final List<WayPoint> transList = PointList;
        // The first selected point in list order is always the pickup
        firstBoolean = true;
        for (int i = 0; i < PointList.size(); i++) {
            transaction = transList.get(i);
            if (transaction.getmItemSelected()) {
                if (firstBoolean) {
                    firstBoolean = false;
                    pickup = transaction.getmWaypoint();
                    pLat = transaction.getmLat();
                    pLng = transaction.getmLng();
                } else {
                    drop = transaction.getmWaypoint();
                    dLat = transaction.getmLat();
                    dLng = transaction.getmLng();
                    firstBoolean = true;
                }
            }
        }

        if (selectCount == 2) {
            // The search is sent with the two coordinate pairs, the trip type, and fixed literal
            // values for the remaining fields, including the route type "Fixed".
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLESEARCH, new Param(pLat, pLng, dLat, dLng, type, "00:00:00", "00:00:00", "0000-00-00", "0", "Fixed"));
            // The same search is saved in PrefUtils, with ride type "Oneday", before the results
            // screen opens.
            PrefUtils.setSearchRideType("Oneday");
            PrefUtils.setSearchType(type);
            PrefUtils.setSearchRouteType("Fixed");
            PrefUtils.setSearchPickupLocation(pickup);
            PrefUtils.setSearchDropLocation(drop);
            PrefUtils.setSearchPickupLat(pLat);
            PrefUtils.setSearchPickupLng(pLng);
            PrefUtils.setSearchDropLat(dLat);
            PrefUtils.setSearchDropLng(dLng);
            Intent intent = new Intent(this, ShuttleSearchListActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(WaypointActivity.this, "Choose pickup drop place", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only a non-null, non-empty list gets an adapter. An exception while building it is printed
     * and leaves the list without one.
     */
    private void setAdapterValues() {
        try {
            if (PointList != null) {
                if (PointList.size() > 0) {
                    wayPointAdapter = new WayPointAdapter(PointList, this);
                    mRecyclerViewWayPoint.setAdapter(wayPointAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the selection flags on the WayPoint objects in PointList before the activity
        // finishes.
        ResetItem();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_continue:
                PickupDetail();
                break;
            case R.id.route_reset:
                ResetItem();
                break;
            default:
                break;
        }
    }
}
