/*
 * Keeps one shared static list of SubscriptionList entries that any code can store and read back.
 * It is null until the setter is first called, and the setter stores the given reference without
 * copying it.
 */
package com.garnorex.topsa.shuttle.model.entity;

import java.util.List;

public class SubscribeList {
    public static
    List<SubscriptionList> mSucscriptionDetail;

    public static List<SubscriptionList> getmSucscriptionDetail() {
        return mSucscriptionDetail;
    }

    public static void setmSucscriptionDetail(List<SubscriptionList> mSucscriptionDetail) {
        SubscribeList.mSucscriptionDetail = mSucscriptionDetail;
    }
}
