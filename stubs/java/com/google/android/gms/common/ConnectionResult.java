// Stand-in for Google Play services common (not served by any registry): the connection result
// handed to GoogleApiClient.OnConnectionFailedListener, with the SUCCESS code the app compares to.
package com.google.android.gms.common;

public final class ConnectionResult {

    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
