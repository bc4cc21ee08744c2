// Stand-in for the Google Places client (see Places). The address fields of the registration
// and profile screens build the search screen's Intent with IntentBuilder and start it for a
// result; an OK result's Place and an error result's Status are read back from the Intent.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public class Autocomplete {

    static final String EXTRA_ADDRESS = "address";
    static final String EXTRA_STATUS_MESSAGE = "status_message";

    public static Place getPlaceFromIntent(Intent data) {
        return new Place(data.getStringExtra(EXTRA_ADDRESS), new LatLng(0, 0));
    }

    public static Status getStatusFromIntent(Intent data) {
        return new Status(CommonStatusCodes.ERROR, data.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    /** The mode, fields and country are taken; the stand-in screen returns what the user types. */
    public static class IntentBuilder {

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public IntentBuilder setCountry(String country) {
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }
}
