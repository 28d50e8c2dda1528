// Stand-in for the DraraTix offer SDK's helper: one helper for a distributor, property and user,
// and the reading of the offer screen's result.
package com.draratix.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.draratix.android.sdk.api.data.Offer;

public class DraraTixHelper {

    public interface DraraTixListener {

        void onOfferCompleted(Offer offer);

        void onOfferCancelled(Offer offer);

        void onUserOptedOut();

        void onNoContentAvailable();
    }

    static DraraTixHelper instance;

    final String distributorId;
    final String propertyId;
    final String userId;

    private DraraTixHelper(String distributorId, String propertyId, String userId) {
        this.distributorId = distributorId;
        this.propertyId = propertyId;
        this.userId = userId;
    }

    public static DraraTixHelper getInstance(Context context, String distributorId, String propertyId, String userId) {
        if (instance == null) {
            instance = new DraraTixHelper(distributorId, propertyId, userId);
        }
        return instance;
    }

    public static DraraTixHelper resetInstance(Context context, String distributorId, String propertyId, String userId) {
        instance = new DraraTixHelper(distributorId, propertyId, userId);
        return instance;
    }

    public static void processActivityResult(Activity activity, int requestCode, int resultCode, Intent data, DraraTixListener listener) {
        Offer offer = data == null ? null : (Offer) data.getSerializableExtra(DraraTixPresentation.EXTRA_OFFER);
        if (offer == null) {
            throw new IllegalArgumentException("The offer screen's result carries no offer");
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onOfferCompleted(offer);
        } else {
            listener.onOfferCancelled(offer);
        }
    }
}
