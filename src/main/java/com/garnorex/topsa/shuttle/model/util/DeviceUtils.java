/*
 * Offers device helpers around platform services: SIM serial and Android ID lookups, placing a
 * phone call, reverse geocoding a coordinate into one address line, a hex digest, and RSA
 * encryption and decryption of Base64 text. ConnectionUtils and PackageUtils derive keys from the
 * digest, so its output format must not change. RSA keys arrive as Base64 strings and are built by
 * the provider registered as "BC".
 */
package com.garnorex.topsa.shuttle.model.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;

import com.garnorex.topsa.shuttle.R;

import java.io.IOException;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;

public final class DeviceUtils {

    public static String getSimSerial(Context mContext) {
        TelephonyManager tm = (TelephonyManager) mContext
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Calls the telephony service directly, so any exception it raises reaches the caller,
        // unlike ConnectionUtils.getSimSerialNumber.
        return tm.getSimSerialNumber();
    }

    public static String getDeviceId(Context mContext) {
        return Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static void makeCall(Context context, String contact) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.setData(Uri.parse("tel:" + contact));
        // When CALL_PHONE is not granted, the intent is dropped and nothing happens.
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the call screen.
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(callIntent);
        }
    }

    public static String getAddress(Context context, double currentLatitude, double currentLongitude) {
        String strAdd = "No Address Available";
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(
                    currentLatitude, currentLongitude, 1);
            // Only the first geocoder match is used. An empty or null result, or an IOException,
            // leaves the default text.
            if (addresses != null && addresses.size() > 0) {
                Address returnedAddress = addresses.get(0);
                int intMaxAddrLineIndex = returnedAddress.getMaxAddressLineIndex();
                // Address lines from index zero up to the maximum index are trimmed, joined with
                // commas and closed with a period. With a maximum index of 1 and lines "12 Main St
                // " and "Springfield", the result is "12 Main St,Springfield.". An index above 3
                // hits the default branch and keeps the default text.
                switch (intMaxAddrLineIndex) {
                    case -1:
                        strAdd = "No Address Available";
                        break;
                    case 0:
                        strAdd = returnedAddress.getAddressLine(0).trim() + ".";
                        break;
                    case 1:
                        strAdd = returnedAddress.getAddressLine(0).trim() + ","
                                + returnedAddress.getAddressLine(1).trim() + ".";
                        break;
                    case 2:
                        strAdd = returnedAddress.getAddressLine(0).trim() + ","
                                + returnedAddress.getAddressLine(1).trim() + ","
                                + returnedAddress.getAddressLine(2).trim() + ".";
                        break;
                    case 3:
                        strAdd = returnedAddress.getAddressLine(0).trim() + ","
                                + returnedAddress.getAddressLine(1).trim() + ","
                                + returnedAddress.getAddressLine(2).trim() + ","
                                + returnedAddress.getAddressLine(3).trim() + ".";
                        break;
                    default:
                        break;
                }

            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return strAdd;
    }

    // Digest algorithm name comes from resources; result is the hex form of the digest.
    public static String md5(Context mContext, String s)
            throws NoSuchAlgorithmException {
        String algorithm = mContext.getResources().getString(
                R.string.version_info);
        MessageDigest md = MessageDigest.getInstance(algorithm);
        byte messageDigest[] = md.digest(s.getBytes());
        // Signum 1 makes the digest a positive number, but toString(16) drops leading zeros, so
        // the loop pads back to two hex digits per byte. A digest starting with 0x0a would
        // otherwise lose its first "0".
        BigInteger number = new BigInteger(1, messageDigest);
        String md5Version = number.toString(16);
        while (md5Version.length() < messageDigest.length * 2) {
            md5Version = "0" + md5Version;
        }
        return md5Version;

    }

    public static String decrypt(String strTobeDecryted, String strClientPrivateKey)
            throws Exception {

        byte[] privatekey_decoded = org.ow2.util.base64.Base64
                .decode(strClientPrivateKey.toCharArray());
        byte[] plainText_decoded = org.ow2.util.base64.Base64
                .decode(strTobeDecryted.toCharArray());
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
                privatekey_decoded);
        // Needs the "BC" provider to be installed, or getInstance throws NoSuchProviderException.
        KeyFactory kf = KeyFactory.getInstance("RSA", "BC");
        PrivateKey privKey = kf.generatePrivate(keySpec);

        // PKCS#1 padding on a single RSA block, so the decoded ciphertext must be exactly one
        // key-length block. The plaintext bytes become a string in the platform default charset.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privKey);
        byte[] plainText = cipher.doFinal(plainText_decoded);
        String decrypted_string = new String(plainText);
        return decrypted_string;
    }

    public static String encrypt(String textToBeEncrypted, String strClientPublicKey)
            throws Exception {

        byte[] publickey_encoded = org.ow2.util.base64.Base64
                .decode(strClientPublicKey.toCharArray());
        byte[] plainText_decoded = textToBeEncrypted.getBytes();
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publickey_encoded);
        KeyFactory kf = KeyFactory.getInstance("RSA", "BC");
        PublicKey publickey = kf.generatePublic(keySpec);

        // Only one block is allowed: with a 2048-bit key the plaintext can be at most 256 minus
        // 11, so 245 bytes, or doFinal throws. The ciphertext is returned as Base64.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publickey);
        byte[] plainText = cipher.doFinal(plainText_decoded);
        String encrypted_string = new String(
                org.ow2.util.base64.Base64.encode(plainText));
        return encrypted_string;
    }

}
