// Stand-in for the Paytm PG SDK (not served by any registry): an order, the request parameters
// (ORDER_ID, TXN_AMOUNT, ...) the app puts in its map.
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public final class PaytmOrder {

    final Map<String, String> params;

    public PaytmOrder(Map<String, String> params) {
        this.params = new HashMap<>(params);
    }
}
