// Stand-in for the DraraTix offer SDK's answer to whether an offer can show.
package com.draratix.android.sdk.utility;

public class DraraTixOfferHolder {

    public interface OnCanShowAdListener {
        void onCanShowAd(boolean canShow);
    }
}
