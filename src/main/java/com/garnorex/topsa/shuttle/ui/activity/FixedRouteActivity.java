/*
 * Shows a list of fixed routes fetched from the server and opens a waypoint screen for the tapped
 * route. onCreate builds the list view and, when a network is up, shows a progress bar and starts
 * a FIXEDROUTE transaction. The answer comes back later through the SBus subscriber, which
 * decrypts and parses it and hands the route list to setAdapterValues. That subscriber is
 * registered only between onStart and onStop. The click listener reads the same fixedRouteList the
 * adapter was built from, so a tapped row's position indexes the matching route.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.entity.FixedRouteList;
import com.garnorex.topsa.shuttle.model.entity.WayPoint;
import com.garnorex.topsa.shuttle.model.entity.WayPointList;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.FixedRouteResponse;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.adapter.FixedRouteAdapter;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.List;

public class FixedRouteActivity extends BaseActivity {

    @BindView(R.id.route_recycler_view)
    protected RecyclerView mRecyclerViewRoute;

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    /**
     * Set only from a successful response whose status is "1" and whose route list is non-null;
     * stays null until then.
     */
    private List<FixedRouteList> fixedRouteList;
    private RecyclerView.Adapter RouteAdapter;
    BaseActivity.RecyclerTouchListener listener;
    LinearLayoutManager layoutManager;
    private List<WayPoint> wayPointList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_route);
        ButterKnife.bind(this);
        ToolbarUtils.show(this,mToolbar, true);
        setSupportActionBar(mToolbar);
        // Item changes don't alter the RecyclerView's own size, so it can skip a full relayout
        // when the adapter changes.
        mRecyclerViewRoute.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        mRecyclerViewRoute.setLayoutManager(layoutManager);
        mRecyclerViewRoute.setItemAnimator(new DefaultItemAnimator());

        // Without a network nothing is requested and no message is shown, so the list simply stays
        // empty.
        if (ConnectionUtils.isNetworkAvailable(this)) {
            creatProgressbar();
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.FIXEDROUTE, new Param());
        }

        mRecyclerViewRoute.addOnItemTouchListener(new BaseActivity.RecyclerTouchListener(getApplicationContext(), mRecyclerViewRoute,new BaseActivity.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position comes from the touched row and indexes the same list the adapter
                // was given.
                final FixedRouteList routeList= fixedRouteList.get(position);

                Intent intent = new Intent(getApplicationContext(), WaypointActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("routeid", routeList.getmRouteId());
                mBundle.putString("from", routeList.getmStartPoint());
                mBundle.putString("to", routeList.getmEndPoint());
                // Waypoints are handed over through WayPointList's static setter, not the Intent;
                // only the route id and the two end names travel in the bundle.
                WayPointList.setmWayPoint(routeList.getmWaypoint());
                intent.putExtras(mBundle);
                startActivity(intent);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    /**
     * Builds a fresh adapter on each call; a null or empty list leaves whatever adapter is already
     * set in place.
     */
    private void setAdapterValues() {
        try {
            if (fixedRouteList != null) {
                if (fixedRouteList.size() > 0) {
                    RouteAdapter = new FixedRouteAdapter(fixedRouteList, this);
                    mRecyclerViewRoute.setAdapter(RouteAdapter);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        SBus.INST.register(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Swaps in the slide-down exit animation for this screen's closing; it has to follow the
        // back handling to apply to this transition.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);

    }

    /**
     * Any CsResponse posted while this screen is registered lands here, whatever request produced
     * it. The progress bar is removed first for every result, so it also clears on failure.
     */
    @Subscribe
    public void fixedRouteResponse(CsResponse csResponse) {
        removeProgressbar();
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
                        // The server message is decrypted and then parsed as JSON; any exception
                        // in either step is only printed, so a bad payload leaves the list
                        // unchanged with no message to the user.
                        String route_response = PackageUtils.decrypt(this, csResponse.getmMessage());
                        FixedRouteResponse fixedRouteResponse =new Gson().fromJson(route_response,FixedRouteResponse.class);
                        // A status of "1" with a route list fills the screen; any other status, or
                        // a null route list, is ignored without feedback.
                        if(fixedRouteResponse.getmStatus().equals("1") && fixedRouteResponse.getmRoute()!=null) {
                            fixedRouteList=fixedRouteResponse.getmRoute();
                            setAdapterValues();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
