/*
 * Hosts the ride screens as tabs: a ViewPager filled by ShuttleTabPagerAdapter through the child
 * fragment manager, with a TabLayout bound to it. On creation it shows the host's progress bar.
 * When the network is available it also starts a SHUTTLERIDES transaction for the stored employee
 * id; otherwise it only shows a network toast. The fragment is registered on the SBus bus from
 * onStart to onStop.
 */
package com.garnorex.topsa.shuttle.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;
import com.garnorex.topsa.shuttle.model.storage.PrefUtils;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.util.ConnectionUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.activity.MainActivity;
import com.garnorex.topsa.shuttle.ui.adapter.ShuttleTabPagerAdapter;
import com.garnorex.topsa.shuttle.util.AppConstants;

public class MyRideFragment extends Fragment implements View.OnClickListener {
    /** My shuttle Main **/
    private TabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    ShuttleTabPagerAdapter mShuttleTabPagerAdapter;

    /**
     * Creates the fragment with no arguments.
     */
    public static MyRideFragment newInstance() {
        return new MyRideFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainActivity) getActivity()).creatProgressbar();
        // The host must be a MainActivity, since it is cast to one to create the progress bar. The
        // request is sent only when ConnectionUtils reports a network.
        if (ConnectionUtils.isNetworkAvailable(getActivity())) {
            AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLERIDES, new Param(PrefUtils.getEmpId()));
            // sharePage is cleared after each request sent from here, as MySubscribFragment also
            // does after its own request.
            AppConstants.sharePage = false;
        } else {
            Toast.makeText(getActivity(), getString(R.string.error_msg_network_problem), Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_myshuttle_main, container, false);
        mViewPager = (ViewPager)view.findViewById(R.id.shared_viewpager);
        mSlidingTabLayout = (TabLayout)view.findViewById(R.id.shared_sliding_tabs);

        mViewPager.setVisibility(View.VISIBLE);
        mSlidingTabLayout.setVisibility(View.VISIBLE);
        //Setup the ViewPager
        mShuttleTabPagerAdapter = new ShuttleTabPagerAdapter(getChildFragmentManager());
        // The adapter is set before setupWithViewPager, which builds the tabs from the pager's
        // current adapter; it is then set once more.
        mViewPager.setAdapter(mShuttleTabPagerAdapter);
        mSlidingTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setAdapter(mShuttleTabPagerAdapter);


        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, matching the unregister in onStop.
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
    }

@Override
public void onClick(View v) {
    v.getId();
}
}
