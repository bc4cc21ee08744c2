// Stand-in for the Google Places client (see Places): the address search screen. With no
// Places service here it is a plain screen where the user types the address: OK returns it as
// the Place's address (RESULT_OK), an empty field returns RESULT_ERROR with a Status message,
// and Back cancels.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = RESULT_FIRST_USER;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText addressEdit = new EditText(this);
        addressEdit.setHint("Address");
        Button okButton = new Button(this);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(v -> {
            String address = addressEdit.getText().toString().trim();
            Intent result = new Intent();
            if (address.isEmpty()) {
                result.putExtra(Autocomplete.EXTRA_STATUS_MESSAGE, "No address entered");
                setResult(RESULT_ERROR, result);
            } else {
                result.putExtra(Autocomplete.EXTRA_ADDRESS, address);
                setResult(RESULT_OK, result);
            }
            finish();
        });
        layout.addView(addressEdit);
        layout.addView(okButton);
        setContentView(layout);
    }
}
