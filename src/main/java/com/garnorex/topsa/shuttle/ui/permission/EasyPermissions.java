/*
 * The calls fit in this order: hasPermissions checks, and requestPermissions asks, perhaps after a
 * rationale. The activity forwards its result arrays to onRequestPermissionsResult, which splits
 * them, calls PermissionCallbacks and, on full success, runs the receiver's
 * @AfterPermissionGranted method. After a denial, checkDeniedPermissionsNeverAskAgain can offer
 * the settings screen. No state is kept between calls, and the request code is the only link.
 */
package com.garnorex.topsa.shuttle.ui.permission;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permissions for an activity: check, ask with a rationale, sort the answer into granted
 * and denied, and send a user who chose "never ask again" to the app's settings.
 */
public final class EasyPermissions {

    /**
     * Nothing calls these unless the activity forwards its own onRequestPermissionsResult to this
     * class's method of that name.
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    private EasyPermissions() {

    }

    public static boolean hasPermissions(Context context, String... perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the permissions. When the system says a rationale should be shown, the rationale
     * comes first: OK asks, Cancel counts as a denial of all of them.
     */
    public static void requestPermissions(final Activity activity, String rationale,
                                          final int requestCode, final String... perms) {
        boolean showRationale = false;
        for (String perm : perms) {
            // One permission needing a rationale is enough to show it for all of them. The system
            // reports true only after an earlier denial that did not choose never-ask-again.
            showRationale = showRationale || ActivityCompat.shouldShowRequestPermissionRationale(activity, perm);
        }
        if (!showRationale) {
            // The result arrives later through the activity's onRequestPermissionsResult, not from
            // this call.
            ActivityCompat.requestPermissions(activity, perms, requestCode);
            return;
        }
        // The dialog is not cancelable, so the user must pick OK or Cancel and one of the two
        // paths always runs.
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(activity, perms, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (activity instanceof PermissionCallbacks) {
                            ((PermissionCallbacks) activity).onPermissionsDenied(requestCode, Arrays.asList(perms));
                        }
                    }
                }).show();
    }

    /**
     * Reports the granted and the denied permissions to the callbacks, then, when nothing was
     * denied, calls the receiver's method annotated with this request code.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, Object receiver) {
        // grantResults is read at the same index as permissions. An interrupted request can arrive
        // as two empty arrays, which leaves both lists empty and calls nothing.
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // receiver may be any object, such as a fragment. The callbacks need it to implement
        // PermissionCallbacks, but the annotated method does not.
        if (receiver instanceof PermissionCallbacks) {
            if (!granted.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
            }
            if (!denied.isEmpty()) {
                ((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
            }
        }
        // For example, [CAMERA, RECORD_AUDIO] with [GRANTED, DENIED] reports one granted and one
        // denied permission and runs no annotated method.
        if (!granted.isEmpty() && denied.isEmpty()) {
            runAnnotatedMethods(receiver, requestCode);
        }
    }

    /**
     * If one of the denied permissions may no longer be asked for, shows the rationale with a
     * button to the app's settings and returns true.
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(final Activity activity, String rationale,
                                                              int positiveButton, int negativeButton,
                                                              List<String> deniedPerms) {
        // After a denial, a permission for which the system suggests no rationale is one it will
        // no longer ask for. The first such permission shows the single dialog.
        for (String perm : deniedPerms) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
                new AlertDialog.Builder(activity)
                        .setMessage(rationale)
                        .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's page in system settings, named by a package:
                                // URI, where the user can grant the permission by hand.
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.getPackageName(), null));
                                activity.startActivity(intent);
                            }
                        })
                        .setNegativeButton(negativeButton, null)
                        .show();
                return true;
            }
        }
        return false;
    }

    private static void runAnnotatedMethods(Object receiver, int requestCode) {
        // getDeclaredMethods includes private methods, which setAccessible makes callable. Every
        // method with the matching code runs, in no set order.
        for (Method method : receiver.getClass().getDeclaredMethods()) {
            AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
            if (annotation != null && annotation.value() == requestCode) {
                try {
                    method.setAccessible(true);
                    // The method must take no parameters, or invoke throws
                    // IllegalArgumentException, which the catch below does not cover.
                    method.invoke(receiver);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // An exception thrown inside the annotated method arrives wrapped in
                    // InvocationTargetException and is only printed.
                    e.printStackTrace();
                }
            }
        }
    }
}
