// Stand-in for the Google Play services place picker screen (not served by any registry): a plain
// form, built in code, where a name, a latitude and a longitude are typed and OK returns them.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Result on OK: RESULT_OK with EXTRA_NAME (String), EXTRA_LATITUDE and EXTRA_LONGITUDE (double).
 * Each field's view carries its extra key as its tag; the OK button's tag is TAG_OK.
 */
public class PlacePickerActivity extends Activity {

    public static final String EXTRA_NAME = "place_name";
    public static final String EXTRA_LATITUDE = "place_latitude";
    public static final String EXTRA_LONGITUDE = "place_longitude";
    public static final String TAG_OK = "place_ok";

    private EditText nameField;
    private EditText latitudeField;
    private EditText longitudeField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Pick a place");
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        nameField = field(layout, EXTRA_NAME, "Name", InputType.TYPE_CLASS_TEXT);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED;
        latitudeField = field(layout, EXTRA_LATITUDE, "Latitude", number);
        longitudeField = field(layout, EXTRA_LONGITUDE, "Longitude", number);

        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setTag(TAG_OK);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPlace();
            }
        });
        layout.addView(ok);
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, String tag, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setTag(tag);
        field.setHint(hint);
        field.setInputType(inputType);
        field.setSingleLine(true);
        layout.addView(field);
        return field;
    }

    private void returnPlace() {
        Double latitude = parse(latitudeField);
        Double longitude = parse(longitudeField);
        // No range check here: a latitude of 100 is returned as typed. Both fields are parsed
        // first, so each bad one is marked before OK is refused.
        if (latitude == null || longitude == null) {
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_NAME, nameField.getText().toString());
        result.putExtra(EXTRA_LATITUDE, latitude.doubleValue());
        result.putExtra(EXTRA_LONGITUDE, longitude.doubleValue());
        setResult(RESULT_OK, result);
        finish();
    }

    /** Marks the field and returns null when it holds no number. */
    private static Double parse(EditText field) {
        try {
            return Double.valueOf(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            field.setError("Enter a number");
            return null;
        }
    }
}
