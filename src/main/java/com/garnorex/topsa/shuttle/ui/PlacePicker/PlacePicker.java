/*
 * An activity whose search box sends a Places autocomplete request on each non-blank change. Each
 * reply refills the visible list and mPlaceIds, which stay aligned by index. Tapping a row
 * requests that place's details, and the coordinates come back to the caller with RESULT_OK as a
 * PlaceDetail under EXTRA_PLACE, which fromIntent reads. All requests go through AppController's
 * Volley queue, and failures are only logged.
 */
package com.garnorex.topsa.shuttle.ui.PlacePicker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app place picker on the Google Places web service: the typed text is autocompleted, and the
 * tapped suggestion's details give its coordinates, returned as a PlaceDetail.
 */
public class PlacePicker extends AppCompatActivity implements TextWatcher, AdapterView.OnItemClickListener {

    private static final String PLACES_URL = "https://maps.googleapis.com/maps/api/place/";
    private static final String EXTRA_PLACE = "place_detail";

    private String mApiKey;
    /**
     * mExtraQuery is appended to the autocomplete URL as it is, right after the key value, so it
     * has to start with '&' to form a separate parameter.
     */
    private String mExtraQuery;
    /**
     * Place ids held at the same positions as the adapter's descriptions; onItemClick relies on
     * this alignment.
     */
    private final List<String> mPlaceIds = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    /**
     * Returns null when the result Intent carries no place.
     */
    public static PlaceDetail fromIntent(Intent data) {
        return (PlaceDetail) data.getSerializableExtra(EXTRA_PLACE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_picker);
        mApiKey = getIntent().getStringExtra("place_picker_api_key");
        mExtraQuery = getIntent().getStringExtra("place_picker_extra_query");
        if (mExtraQuery == null) {
            mExtraQuery = "";
        }
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = (ListView) findViewById(R.id.place_list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        ((EditText) findViewById(R.id.place_search)).addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        final String input = s.toString().trim();
        // Clearing the box sends nothing and leaves the previous suggestions listed.
        if (input.isEmpty()) {
            return;
        }
        // Only the input is URL-encoded; for example, "main st" is sent as input=main%20st.
        String url = PLACES_URL + "autocomplete/json?input=" + Uri.encode(input) + "&key=" + mApiKey + mExtraQuery;
        request(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray predictions = response.optJSONArray("predictions");
                // Both lists are cleared together before they are refilled, so positions stay
                // matched. A reply without predictions leaves the list empty.
                mAdapter.clear();
                mPlaceIds.clear();
                for (int i = 0; predictions != null && i < predictions.length(); i++) {
                    JSONObject prediction = predictions.optJSONObject(i);
                    // optString gives "" for a missing field, so a row is still added to both
                    // lists and they stay aligned.
                    mAdapter.add(prediction.optString("description"));
                    mPlaceIds.add(prediction.optString("place_id"));
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The description is read now, because the adapter may be refilled before the details
        // reply arrives.
        final String description = mAdapter.getItem(position);
        String url = PLACES_URL + "details/json?placeid=" + Uri.encode(mPlaceIds.get(position)) + "&key=" + mApiKey;
        request(url, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing key anywhere along result, geometry and location throws
                    // JSONException, which is logged and leaves the picker open.
                    JSONObject location = response.getJSONObject("result").getJSONObject("geometry")
                            .getJSONObject("location");
                    Intent data = new Intent();
                    data.putExtra(EXTRA_PLACE, new PlaceDetail(description,
                            location.getDouble("lat"), location.getDouble("lng")));
                    // A result reaches the caller only when the details reply parses.
                    setResult(RESULT_OK, data);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A GET with no body. Volley calls the listener on the main thread, so the callbacks may
     * update the adapter directly.
     */
    private void request(String url, Response.Listener<JSONObject> listener) {
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null,
                listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        }));
    }
}
