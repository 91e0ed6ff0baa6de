/*
 * Gathers device and connectivity facts and decrypts server strings, reaching system services
 * through the application instance from AppController. Lookups that fail fall back to a default:
 * the Android ID for the device id, an empty string for the SIM serial, and zero for the version
 * code. decryptQuery relies on DeviceUtils.md5 to turn a password into key material and on
 * resource strings for the algorithm names.
 */
package com.garnorex.topsa.shuttle.model.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public final class ConnectionUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) AppController
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; a null active
        // network gives false.
        return (netInfo != null && netInfo.isConnected());
    }

    public static String getDeviceid() {
        String deviceid = "";
        try {
            TelephonyManager mTelephony = (TelephonyManager) AppController
                    .getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            // The telephony id can be null, or the call can throw, for example a SecurityException
            // when the phone-state permission is missing. Both paths fall back to the
            // Settings.Secure Android ID.
            if (mTelephony.getDeviceId() != null) {
                deviceid = mTelephony.getDeviceId();
            } else {
                deviceid = Settings.Secure.getString(AppController.getInstance()
                        .getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
            deviceid = Settings.Secure.getString(AppController.getInstance()
                    .getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceid;
    }

    public static String getSimSerialNumber() {
        String SimSerialNumber = "";
        try {
            TelephonyManager info = (TelephonyManager) AppController
                    .getInstance().getSystemService(Context.TELEPHONY_SERVICE);
            SimSerialNumber = info.getSimSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stays empty only when the lookup throws; otherwise it is whatever the telephony service
        // returned.
        return SimSerialNumber;
    }

    public static int getAppVersionCode() {
        int versionCode = 0;
        try {
            versionCode = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        // Zero means the package lookup failed.
        return versionCode;
    }

    public static String getDeviceDetails() {
        String details = "";
        // Builds one comma-separated line of "NAME : value" pairs, such as "VERSION.RELEASE :
        // x,VERSION.INCREMENTAL : y". The line ends with DEVICE, whose label has no space after
        // the colon.
        details += "VERSION.RELEASE : " + Build.VERSION.RELEASE;
        details += ",VERSION.INCREMENTAL : " + Build.VERSION.INCREMENTAL;
        details += ",VERSION.SDK.NUMBER : " + Build.VERSION.SDK_INT;
        details += ",BOOTLOADER : " + Build.BOOTLOADER;
        details += ",MANUFACTURER : " + Build.MANUFACTURER;
        details += ",MODEL : " + Build.MODEL;
        details += ",SERIAL : " + Build.SERIAL;
        details += ",DEVICE :" + Build.DEVICE;
        return details;
    }

    public static String getDeviceManufacturer() {
        return Build.MANUFACTURER;

    }

    // The key is the hash of passwordEnc and the IV is taken from key; returns null on any failure.
    public static String decryptQuery(Context context, String strTobeReplace,
                                      String key, String passwordEnc) {
        String StrRetunValue = null;

        try {
            // The key is the hex text of the digest, so its bytes are the hex characters: a
            // 16-byte digest gives a 32-character, 32-byte key.
            passwordEnc = DeviceUtils.md5(context, passwordEnc);
            SecretKeySpec skeySpec = new SecretKeySpec(
                    passwordEnc.getBytes(),
                    context.getResources().getString(R.string.data_version));

            IvParameterSpec initVector = new IvParameterSpec(
                    key.getBytes());
            Cipher cipher = Cipher
                    .getInstance(context.getResources().getString(R.string.info_version));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, initVector);

            // The input must be Base64 text, and the decrypted bytes are read as UTF-8.
            byte[] EncryByteArray = new Base64().decode(strTobeReplace
                    .getBytes());
            byte[] Results = cipher.doFinal(EncryByteArray);
            StrRetunValue = new String(Results, "UTF8");

        } catch (Exception EncrypPassWordErr) {

        }
        return StrRetunValue;
    }


}
