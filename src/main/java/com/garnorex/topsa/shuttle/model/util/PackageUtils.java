/*
 * Provides app-level helpers: placing calls, reading the version code, checking whether a package
 * is installed, showing white error text on an EditText, downloading a bitmap over HTTP, and
 * symmetric encryption and decryption of strings. Key material, IVs and algorithm names all come
 * from string resources, with DeviceUtils.md5 turning a resource string into a hex key. Most
 * failures are caught and turned into null, zero or false rather than thrown.
 */
package com.garnorex.topsa.shuttle.model.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.garnorex.topsa.shuttle.R;
import com.garnorex.topsa.shuttle.app.AppController;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public final class PackageUtils {

    /**
     * Read once when the class loads, so AppController must already have its instance before any
     * member here is first used. setErrorMessage resolves messages through it.
     */
    private static final Context sApplicationContext = AppController.getInstance();

    /**
     * One shared span colours every error message white.
     */
    private static final ForegroundColorSpan errorTextColor = new ForegroundColorSpan(Color.WHITE);

    public static void makeCall(Context context, String contact) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.setData(Uri.parse("tel:" + contact));
        // No permission check comes first; without CALL_PHONE, startActivity throws
        // SecurityException to the caller.
        context.startActivity(callIntent);
    }

    public static int getAppVersionCode(Context mContext) {
        int versionCode = 0;
        try {
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager packageManager = context.getPackageManager();
        boolean app_installed = false;
        try {
            // uri is treated as a package name. GET_ACTIVITIES is requested, but only whether the
            // lookup throws matters.
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    public static void setErrorMessage(final int errorMessageResId, EditText targetView) {
        SpannableStringBuilder ssbuilder = new SpannableStringBuilder(sApplicationContext.getResources().getString(errorMessageResId));
        // The span covers the whole message, from zero to its length, with no span flags.
        ssbuilder.setSpan(errorTextColor, 0, ssbuilder.length(), 0);
        targetView.setError(ssbuilder);
    }

    public static Bitmap downloadImage(String urlString) {
        Bitmap bitmap = null;

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        // A sample size of 1 decodes the image at full resolution.
        bmOptions.inSampleSize = 1;

        InputStream stream;
        try {
            // A malformed URL or a failure to open the connection throws IOException, which is
            // caught below and leaves the bitmap null.
            stream = getHttpConnection(urlString);
            bitmap = BitmapFactory.decodeStream(stream, null, bmOptions);
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return bitmap;
    }

    // Returns null unless the server answers with HTTP 200.
    private static InputStream getHttpConnection(String urlString)
            throws IOException {
        InputStream stream = null;

        URL url = new URL(urlString);
        URLConnection connection = url.openConnection();

        try {
            // The cast sits inside the try, so a non-HTTP URL or a failed connect is printed and
            // yields a null stream instead of an exception.
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            httpConnection.setRequestMethod("GET");
            httpConnection.connect();

            if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                stream = httpConnection.getInputStream();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return stream;
    }

    public static String encrypt(Context context, String dataTobeEncrypt)
            throws NoSuchAlgorithmException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException {

        String encryptedString = null;

        try {
            // The key is the hex digest of one resource string and the IV is the bytes of another.
            // The cipher transformation and key algorithm are read from resources too.
            String symmetricKey = DeviceUtils.md5(context, context
                    .getResources().getString(R.string.input_validate));
            SecretKeySpec skeySpec = new SecretKeySpec(
                    symmetricKey.getBytes(),
                    context.getResources().getString(R.string.data_version));

            String initialVector = context.getResources().getString(
                    R.string.text_validate);
            IvParameterSpec initVector = new IvParameterSpec(
                    initialVector.getBytes());
            Cipher cipher = Cipher
                    .getInstance(context.getResources().getString(R.string.info_version));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, initVector);

            byte[] plainTextByteArray = dataTobeEncrypt.getBytes();

            byte[] EncryByteArray = cipher.doFinal(plainTextByteArray);

            org.apache.commons.codec.binary.Base64 encoder = new org.apache.commons.codec.binary.Base64();

            // The ciphertext leaves as Base64 text. Any failure inside the try is printed, and the
            // method then returns null.
            encryptedString = new String(encoder.encode(EncryByteArray));

        } catch (Exception EncrypPassWordErr) {
            String strEncryptErr = "";
            strEncryptErr = "ClassName:" + EncrypPassWordErr.getStackTrace()[0].getClassName();
            strEncryptErr += " MethodName: "
                    + EncrypPassWordErr.getStackTrace()[0].getMethodName();
            strEncryptErr += " Line at:"
                    + EncrypPassWordErr.getStackTrace()[0].getLineNumber();
            EncrypPassWordErr.printStackTrace();

        }
        return encryptedString;
    }

    public static String decrypt(Context context, String strTobeReplace) {
        String StrRetunValue = null;

        try {
            // Uses different key and IV resource ids from encrypt, so it reverses encrypt only if
            // those resources hold the same values. The input must be Base64, and the result is
            // read as UTF-8, or is null on failure.
            String symmetricKey = DeviceUtils.md5(context, context.getResources()
                    .getString(R.string.error_click));
            SecretKeySpec skeySpec = new SecretKeySpec(
                    symmetricKey.getBytes(),
                    context.getResources().getString(R.string.data_version));
            String initialVector = context.getResources().getString(R.string.msg_click);

            IvParameterSpec initVector = new IvParameterSpec(
                    initialVector.getBytes());
            Cipher cipher = Cipher
                    .getInstance(context.getResources().getString(R.string.info_version));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, initVector);

            byte[] EncryByteArray = new Base64().decode(strTobeReplace
                    .getBytes());
            byte[] ResultsArrayByte = cipher.doFinal(EncryByteArray);
            StrRetunValue = new String(ResultsArrayByte, "UTF8");

        } catch (Exception EncrypPassWordErr) {

        }
        return StrRetunValue;

    }
}
