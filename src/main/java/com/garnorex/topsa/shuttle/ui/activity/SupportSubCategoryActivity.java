/*
 * Lists the sub-categories of one support category and opens the update screen for the one the
 * user taps. Each incoming sub-category string is a record whose fields are separated by "@@#".
 * onCreate shows only the first field of each record but keeps the whole string in a parallel
 * list. The tap handler passes that full record on to SupportUpdateActivity, which splits it
 * again.
 */
package com.garnorex.topsa.shuttle.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.ui.adapter.Support_SubName_NewAdapter;
import com.garnorex.topsa.shuttle.ui.base.BaseActivity;
import com.garnorex.topsa.shuttle.ui.util.ToolbarUtils;

import java.util.ArrayList;
import java.util.List;

public class SupportSubCategoryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    String category;
    /**
     * Display labels: the first "@@#" field of each record, in the same order as the extra.
     */
    private List<String> sub_category;
    /**
     * Full unsplit records, at the same index as their labels in sub_category.
     */
    private List<String> sub_category_list;
    @BindView(R.id.support_subname_recycler_view)
    protected RecyclerView support_sub_recycle;
    private RecyclerView.Adapter mysupport_subname_Adapter;
    LinearLayoutManager mLayoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_sub_name);
        ButterKnife.bind(this);

        sub_category = new ArrayList<>();
        sub_category_list = new ArrayList<>();

        support_sub_recycle.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        support_sub_recycle.setLayoutManager(mLayoutManager);
        support_sub_recycle.setItemAnimator(new DefaultItemAnimator());
        Intent i = getIntent();
        category = i.getExtras().getString("Category");
        // The "SubCategory" extra must be present, since the loop below calls size() on it.
        List<String> subCategory = i.getStringArrayListExtra("SubCategory");
        mToolbar.setTitle(category);
        ToolbarUtils.show(this, mToolbar, true);
        setSupportActionBar(mToolbar);
        String sub_categoty[];
        String sub_cat;
        for (int j = 0; j < subCategory.size(); j++) {
            sub_cat = subCategory.get(j);
            // For example, "Lost item@@#Describe it@@#7" gives the label "Lost item", and the
            // whole string is kept for the next screen. A record with no "@@#" becomes its own
            // label.
            sub_categoty = sub_cat.split("@@#");
            sub_category.add(sub_categoty[0]);
            sub_category_list.add(sub_cat);
        }

        mysupport_subname_Adapter = new Support_SubName_NewAdapter(sub_category);
        support_sub_recycle.setAdapter(mysupport_subname_Adapter);
        support_sub_recycle.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), support_sub_recycle, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                String subCategoryEntry = sub_category_list.get(position);
                Intent updateIntent = new Intent(SupportSubCategoryActivity.this, SupportUpdateActivity.class);
                updateIntent.putExtra("Category", category);
                updateIntent.putExtra("SubCategory", subCategoryEntry);
                startActivity(updateIntent);
                // Finishing removes this screen from the back stack, so Back from the update
                // screen returns to the category list.
                finish();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


}
