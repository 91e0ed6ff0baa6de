/*
 * Keeps three package lists in static fields, so the whole process shares one copy instead of each
 * object holding its own. Each setter replaces the stored reference without copying the list. Each
 * getter returns null until its setter has run, and because the fields are public they can also be
 * assigned directly.
 */
package com.garnorex.topsa.shuttle.model.entity;

import java.util.List;

public class FareList {

    public static List<PackageList> mPackageDetail;
    public static List<PackageList> mPickupPackageDetail;
    public static List<PackageList> mReturnPackageDetail;

    public static List<PackageList> getmPickupPackageDetail() {
        return mPickupPackageDetail;
    }

    public static void setmPickupPackageDetail(List<PackageList> mPackage) {
        mPickupPackageDetail = mPackage;
    }

    public static List<PackageList> getmReturnPackageDetail() {
        return mReturnPackageDetail;
    }

    public static void setmReturnPackageDetail(List<PackageList> mPackage) {
        mReturnPackageDetail = mPackage;
    }

    public static List<PackageList> getmPackageDetail() {return mPackageDetail; }

    public static void setmPackageDetail(List<PackageList> mPackage) {
        mPackageDetail = mPackage;
    }

}
