// Stand-in for Google Play services common.api (not served by any registry): the callback that
// receives a PendingResult's value.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
