// Stand-in for Google Play services common.api (not served by any registry): the token naming an
// API that GoogleApiClient.Builder.addApi takes (LocationServices.API, AppIndex.API).
package com.google.android.gms.common.api;

public final class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
