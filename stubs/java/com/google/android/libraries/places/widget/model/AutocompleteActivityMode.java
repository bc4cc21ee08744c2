// Stand-in for the Google Places client (see Places): how the address search screen is shown.
// The stand-in screen looks the same in every mode.
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode { OVERLAY }
