// Stand-in for Google Play services common (not served by any registry): the checked exception
// the app catches around PlacePicker.IntentBuilder.build. The stand-ins never throw it.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
