/*
 * Shows the support categories fetched from the server, and opens the sub-category screen for the
 * one the user taps. onCreate sets up the list and its tap handler, shows a progress bar and
 * starts a SHUTTLESUPPORT transaction. The reply arrives as a CsResponse at shuttleSupportResponse
 * through the SBus event bus, which this activity joins only between onStart and onStop. A
 * successful reply is decrypted, parsed with Gson and handed to setAdapterValues. That method
 * fills two parallel lists, the category names and their sub-category strings, which share
 * positions with the adapter rows.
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
import com.garnorex.topsa.shuttle.model.entity.SupportCategoryList;
import com.garnorex.topsa.shuttle.model.transaction.TransactionManager;
import com.garnorex.topsa.shuttle.model.transaction.param.Param;
import com.garnorex.topsa.shuttle.model.transaction.response.CsResponse;
import com.garnorex.topsa.shuttle.model.transaction.response.ShuttleSupportResponse;
import com.garnorex.topsa.shuttle.model.util.PackageUtils;
import com.garnorex.topsa.shuttle.model.util.SBus;
import com.garnorex.topsa.shuttle.ui.adapter.SupportNewAdapter;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class SupportCategoryActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.support_recycler_view)
    protected RecyclerView support_recycle;
    /**
     * Created only when data arrives; until then the recycler has no adapter and shows no rows.
     */
    private RecyclerView.Adapter mysupportAdapter;
    private List<SupportCategoryList> support_Lists = new ArrayList<>();
    /**
     * category.get(i) and sub_category.get(i) describe the same row i, and both are read by the
     * tapped adapter position, so they must be filled together and in the same order.
     */
    private List<String> category = new ArrayList<>();
    private List<List<String>> sub_category = new ArrayList<>();
    LinearLayoutManager mLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        ButterKnife.bind(this);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);

        support_recycle.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        support_recycle.setLayoutManager(mLayoutManager);
        support_recycle.setItemAnimator(new DefaultItemAnimator());
        // The tap handler reads both parallel lists at the tapped position. For example, tapping
        // row 2 sends category.get(2) as the "Category" extra and sub_category.get(2) as the
        // "SubCategory" extra.
        support_recycle.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), support_recycle, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                String SupportName = category.get(position);
                List<String> subCategories = sub_category.get(position);
                Intent subCategoryIntent = new Intent(SupportCategoryActivity.this, SupportSubCategoryActivity.class);
                subCategoryIntent.putExtra("Category", SupportName);
                // putStringArrayListExtra takes an ArrayList, so the list from the parsed response
                // is cast to one.
                subCategoryIntent.putStringArrayListExtra("SubCategory", (ArrayList<String>) subCategories);
                startActivity(subCategoryIntent);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        // The progress bar stays up until shuttleSupportResponse removes it, whatever the result.
        creatProgressbar();
        if (category.size() > 0) {
            category.clear();
            sub_category.clear();
        }
        // The request carries no parameters, and its answer comes back later as an event rather
        // than as a return value.
        AppController.getInstance().getTransactionManager().startTransaction(TransactionManager.DataType.SHUTTLESUPPORT, new Param(null));

    }

    /**
     * Appends each entry's category and sub-category list to the parallel lists, then builds the
     * adapter over the category names. An empty support_Lists changes nothing. Any exception is
     * caught and ignored, so the lists may be left partly filled.
     */
    private void setAdapterValues() {
        try {
            if (support_Lists.size() > 0) {
                support_recycle.setVisibility(View.VISIBLE);
                for (int i = 0; i < support_Lists.size(); i++) {
                    category.add(support_Lists.get(i).getSupportCategory());
                    sub_category.add(support_Lists.get(i).getSupportSub_category());
                }
                mysupportAdapter = new SupportNewAdapter(category);
                support_recycle.setAdapter(mysupportAdapter);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because registration lasts only from onStart to onStop, a response posted while the
        // activity is stopped is not delivered to this handler.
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
        // Replaces the default exit animation with a slide-down, after super.onBackPressed has
        // started closing the screen.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        SBus.INST.unRegister(this);
    }

    @Subscribe
    public void shuttleSupportResponse(CsResponse csResponse) {
        // The progress bar is removed before the result is checked, so it also goes away on
        // failure.
        removeProgressbar();

        // FAIL and NO_NETWORK_CONNECTION each show their own toast. Any other result value matches
        // no case and does nothing.
        switch (csResponse.getFetcherResult()) {
            case FAIL:
                Toast.makeText(this, getString(R.string.error_msg_invalid_server_response),
                        Toast.LENGTH_SHORT).show();
                break;
            case NO_NETWORK_CONNECTION:
                Toast.makeText(this, getString(R.string.error_msg_network_problem),
                        Toast.LENGTH_SHORT).show();
                break;
            case SUCCESS:
                if (csResponse != null) {
                    try {
                        // The payload is decrypted before Gson parsing. Decrypt or parse failures
                        // show the invalid-response toast and the list stays as it was.
                        String support_response = PackageUtils.decrypt(this, csResponse.getmMessage());
                        ShuttleSupportResponse shuttlesupport_response = new Gson().fromJson(support_response, ShuttleSupportResponse.class);
                        // The reply replaces support_Lists only when it has entries. An empty
                        // support_det keeps the current list and shows no message.
                        if (shuttlesupport_response.getSupport_det().size() != 0) {
                            support_Lists = shuttlesupport_response.getSupport_det();
                            setAdapterValues();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, getString(R.string.error_msg_invalid_server_response), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }

    }
}
