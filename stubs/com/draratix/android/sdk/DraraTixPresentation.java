// Stand-in for the DraraTix offer SDK's presentation: it can show once a helper exists, and show
// opens the offer screen for the helper's distributor, property and user.
package com.draratix.android.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.draratix.android.sdk.api.data.Offer;
import com.draratix.android.sdk.utility.DraraTixOfferHolder;

public class DraraTixPresentation {

    public static final String ACTION_SHOW_OFFER = "com.draratix.android.SHOW_OFFER";
    public static final String EXTRA_OFFER = "offer";
    public static final String EXTRA_DISTRIBUTOR_ID = "distributorId";
    public static final String EXTRA_PROPERTY_ID = "propertyId";
    public static final String EXTRA_USER_ID = "userId";
    public static final int REQUEST_CODE = 0x4459;

    public void canShowAd(final DraraTixOfferHolder.OnCanShowAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onCanShowAd(DraraTixHelper.instance != null);
            }
        });
    }

    public void show(Activity activity) {
        DraraTixHelper helper = DraraTixHelper.instance;
        Intent intent = new Intent(ACTION_SHOW_OFFER)
                .putExtra(EXTRA_OFFER, new Offer())
                .putExtra(EXTRA_DISTRIBUTOR_ID, helper.distributorId)
                .putExtra(EXTRA_PROPERTY_ID, helper.propertyId)
                .putExtra(EXTRA_USER_ID, helper.userId);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
