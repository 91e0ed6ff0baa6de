/*
 * Keeps the signed-in user's session and profile values in a key-value store opened through
 * SharedWrapper under TAG, and mirrors them in static fields so that reads after the first come
 * from memory. login writes each value from an OtpResponse to both places and passes the home,
 * office, payment and company values to PrefUtils. updateENumber changes one field the same way,
 * and logout clears the store and nulls every cached field. Each getter reads the store only when
 * its cached value is null or empty, so the cache and the store must change together for a new
 * value to be seen.
 */
package com.garnorex.topsa.shuttle.model.storage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garnorex.topsa.shuttle.model.transaction.response.OtpResponse;
import com.garnorex.topsa.shuttle.ui.util.CommonUtilities;

public final class LoginShared {

    /**
     * Names the store for SharedWrapper.with, so every method here opens the same store through
     * it.
     */
    private static final String TAG = "LoginShared";

    /**
     * Keys under which each value is saved; renaming a key leaves values saved under the old name
     * unreadable by the getters.
     */
    private static final String KEY_ACCESS_TOKEN = "accessToken";
    private static final String KEY_ID = "id";

    private static final String KEY_LOGIN_NAME = "loginName";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_EMERGENCY_MOBILE = "emobile";
    private static final String KEY_AVATAR_URL = "avatarUrl";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_SESSION = "session";
    private static final String KEY_KEY = "key";
    private static final String KEY_MID = "mid";
    private static final String KEY_CLIENT = "client";
    /**
     * No method in this class writes this key; getScore falls back to its default of 0 when the
     * store lacks it.
     */
    private static final String KEY_SCORE = "score";

    /**
     * In-memory copies of the stored values, filled by login or lazily by the getters and reset by
     * logout; being static, they last as long as the process and are shared by all callers.
     */
    private static String accessToken;
    private static String id;
    private static String loginName;
    private static String avatarUrl;
    /**
     * Integer rather than int so that null can mean "not loaded yet"; a loaded 0 stays cached.
     */
    private static Integer score;

    private static String loginMobile;
    private static String loginEmobile;
    private static String loginEmail;
    private static String loginSession;
    private static String loginKey;
    private static String loginMid;
    private static String loginClient;

    /**
     * Private constructor, since only the static members are used.
     */
    private LoginShared() {

    }

    /**
     * Saves a session from the access token and the OTP response; the id slot is filled from the
     * response's status value.
     */
    public static void login(@NonNull final Context context, @NonNull final String accessToken,
                             @NonNull OtpResponse otpResponse) {

        // Stored values survive a restart; the static copies set below let the getters skip the
        // store until logout.
        final SharedWrapper sharedWrapper = SharedWrapper.with(context, TAG);
        sharedWrapper.setString(KEY_ACCESS_TOKEN, accessToken);
        sharedWrapper.setString(KEY_ID, otpResponse.getmStatus());
        sharedWrapper.setString(KEY_LOGIN_NAME, otpResponse.getmName());
        sharedWrapper.setString(KEY_MOBILE, otpResponse.getmMobile());
        sharedWrapper.setString(KEY_EMERGENCY_MOBILE, otpResponse.getmEmobile());
        sharedWrapper.setString(KEY_AVATAR_URL, otpResponse.getmAvatarUrl());
        sharedWrapper.setString(KEY_EMAIL, otpResponse.getmEmail());
        sharedWrapper.setString(KEY_SESSION, otpResponse.getmSessionId());
        sharedWrapper.setString(KEY_KEY, otpResponse.getmPublicKey());
        sharedWrapper.setString(KEY_MID, otpResponse.getmMid());
        sharedWrapper.setString(KEY_CLIENT, otpResponse.getmClientSecret());


        // The cache gets the same values just stored, so the getters return them at once without
        // reading the store.
        LoginShared.accessToken = accessToken;
        LoginShared.id = otpResponse.getmStatus();
        LoginShared.loginName = otpResponse.getmName();
        LoginShared.loginMobile = otpResponse.getmMobile();
        LoginShared.loginEmobile = otpResponse.getmEmobile();
        LoginShared.loginEmail = otpResponse.getmEmail();
        LoginShared.loginSession = otpResponse.getmSessionId();
        LoginShared.loginKey = otpResponse.getmPublicKey();
        LoginShared.loginMid = otpResponse.getmMid();
        LoginShared.loginClient = otpResponse.getmClientSecret();
        LoginShared.avatarUrl = otpResponse.getmAvatarUrl();

        // These values go to PrefUtils setters, not to this class's TAG store, and logout here
        // does not touch them.
        PrefUtils.setHome(otpResponse.getmHome());
        PrefUtils.setHomeLat(otpResponse.getmHomeLat());
        PrefUtils.setHomeLng(otpResponse.getmHomeLong());
        PrefUtils.setOffice(otpResponse.getmOffice());
        PrefUtils.setOfficeLat(otpResponse.getmOfficeLat());
        PrefUtils.setOfficeLng(otpResponse.getmOfficeLong());
        PrefUtils.setCategory(otpResponse.getmCategory());
        PrefUtils.setPaytmSite(otpResponse.getmPaytmSite());
        PrefUtils.setPaytmIndustryType(otpResponse.getmIndustryType());
        PrefUtils.setPaytmChannelId(otpResponse.getmChannelId());
        PrefUtils.setPaytmClientId(otpResponse.getmClientId());
        PrefUtils.setEmpId(otpResponse.getmEmpId());
        PrefUtils.setCompanyId(otpResponse.getmCompanyId());
        PrefUtils.setUniqueId(otpResponse.getmUniqueId());
        PrefUtils.setBranchId(otpResponse.getmBranchId());
        PrefUtils.setPlaceKey(otpResponse.getmMapKey());

        // Records the running build's version code, as a string, at login time.
        PrefUtils.setAppVersion(Integer.toString(CommonUtilities.getAppVersionCode()));

    }

    /**
     * Replaces only the emergency number; the cache must be written too, because getLoginEmobile
     * trusts a non-empty cached value and would keep returning the old number.
     */
    public static void updateENumber(@NonNull final Context context,
                                     @NonNull final String eNo) {

        final SharedWrapper sharedWrapper = SharedWrapper.with(context, TAG);
        sharedWrapper.setString(KEY_EMERGENCY_MOBILE, eNo);

        LoginShared.loginEmobile = eNo;

    }

    public static void logout(@NonNull final Context context) {

        // Clears every key in the TAG store.
        SharedWrapper.with(context, TAG).clear();

        // Nulling the cache is needed because the getters read the store only when their field is
        // empty, so without this they would keep returning the values from before logout.
        LoginShared.accessToken = null;
        LoginShared.id = null;
        LoginShared.loginName = null;
        LoginShared.avatarUrl = null;
        LoginShared.score = null;
        LoginShared.loginMobile = null;
        LoginShared.loginEmobile = null;
        LoginShared.loginEmail = null;
        LoginShared.loginSession = null;
        LoginShared.loginKey = null;
        LoginShared.loginMid = null;
        LoginShared.loginClient = null;
    }

    /**
     * Loads lazily: when the cached token is null or "" (TextUtils.isEmpty), it is read from the
     * store with a default of null. For example, after a restart the field is null, so the first
     * call reads the stored token and later calls return it from memory. An empty stored value is
     * read again on every call.
     */
    public static String getAccessToken(@NonNull final Context context) {

        if (TextUtils.isEmpty(LoginShared.accessToken)) {
            LoginShared.accessToken = SharedWrapper.with(context, TAG)
                    .getString(KEY_ACCESS_TOKEN, null);
        }
        return LoginShared.accessToken;
    }

    /**
     * Same load-on-empty pattern as getAccessToken; every string getter down to getAvatarUrl
     * follows it with its own key and returns null when nothing is stored.
     */
    public static String getId(@NonNull final Context context) {

        if (TextUtils.isEmpty(LoginShared.id)) {
            LoginShared.id = SharedWrapper.with(context, TAG).getString(KEY_ID, null);
        }
        return LoginShared.id;
    }

    public static String getLoginMobile(@NonNull final Context context) {

        if (TextUtils.isEmpty(LoginShared.loginMobile)) {
            LoginShared.loginMobile = SharedWrapper.with(context, TAG).getString(KEY_MOBILE, null);
        }
        return LoginShared.loginMobile;
    }

    public static String getLoginEmobile(@NonNull final Context context) {

        if (TextUtils.isEmpty(LoginShared.loginEmobile)) {
            LoginShared.loginEmobile = SharedWrapper.with(context, TAG).getString(KEY_EMERGENCY_MOBILE, null);
        }
        return LoginShared.loginEmobile;
    }

    public static String getLoginEmail(@NonNull final Context context) {

        if (TextUtils.isEmpty(LoginShared.loginEmail)) {
            LoginShared.loginEmail = SharedWrapper.with(context, TAG).getString(KEY_EMAIL, null);
        }
        return LoginShared.loginEmail;
    }

    public static String getLoginSession(@NonNull final Context context) {

        if (TextUtils.isEmpty(LoginShared.loginSession)) {
            LoginShared.loginSession = SharedWrapper.with(context, TAG).getString(KEY_SESSION, null);
        }
        return LoginShared.loginSession;
    }

    public static String getLoginKey(@NonNull final Context context) {

        if (TextUtils.isEmpty(LoginShared.loginKey)) {
            LoginShared.loginKey = SharedWrapper.with(context, TAG).getString(KEY_KEY, null);
        }
        return LoginShared.loginKey;
    }

    public static String getLoginName(@NonNull final Context context) {

        if (TextUtils.isEmpty(LoginShared.loginName)) {
            LoginShared.loginName = SharedWrapper.with(context, TAG).getString(KEY_LOGIN_NAME, null);
        }
        return LoginShared.loginName;
    }

    public static String getLoginMid(@NonNull final Context context) {

        if (TextUtils.isEmpty(LoginShared.loginMid)) {
            LoginShared.loginMid = SharedWrapper.with(context, TAG).getString(KEY_MID, null);
        }
        return LoginShared.loginMid;
    }

    public static String getLoginClient(@NonNull final Context context) {

        if (TextUtils.isEmpty(LoginShared.loginClient)) {
            LoginShared.loginClient = SharedWrapper.with(context, TAG).getString(KEY_CLIENT, null);
        }
        return LoginShared.loginClient;
    }

    public static String getAvatarUrl(@NonNull final Context context) {

        if (TextUtils.isEmpty(LoginShared.avatarUrl)) {
            LoginShared.avatarUrl = SharedWrapper.with(context, TAG)
                    .getString(KEY_AVATAR_URL, null);
        }
        return LoginShared.avatarUrl;
    }

    /**
     * Unlike the string getters, this checks only for null, so a stored or default 0 is cached and
     * not read again; the field is never null when unboxed, since it is assigned just above.
     */
    public static int getScore(@NonNull final Context context) {

        if (LoginShared.score == null) {
            LoginShared.score = SharedWrapper.with(context, TAG).getInt(KEY_SCORE, 0);
        }
        return LoginShared.score;
    }
}
