/*
 * Builds the header maps for HTTP requests and holds the app-wide static sharePage flag. getHeader
 * gives a new map that carries only the JSON Accept header. getMyHeader starts from that map and
 * adds the session id and public key that LoginShared stored at login, each only when it is
 * present.
 */
package com.garnorex.topsa.shuttle.util;

import android.content.Context;

import com.garnorex.topsa.shuttle.model.storage.LoginShared;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide flags and the request headers of the shuttle transactions.
 */
public final class AppConstants {

    public static boolean sharePage;

    private AppConstants() {

    }

    /**
     * Header of the requests sent before login.
     */
    public static Map<String, String> getHeader() {
        // A new map on every call, so a caller such as getMyHeader can add entries without
        // touching another request's headers.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        return headers;
    }

    /**
     * Header of the requests sent after login: it adds the session and key stored at login.
     */
    public static Map<String, String> getMyHeader(Context context) {
        Map<String, String> headers = getHeader();
        String session = LoginShared.getLoginSession(context);
        String key = LoginShared.getLoginKey(context);
        // Before login, LoginShared may return null for these values; a header is then left out,
        // not sent empty.
        if (session != null) {
            headers.put("sessionid", session);
        }
        if (key != null) {
            headers.put("publickey", key);
        }
        return headers;
    }
}
