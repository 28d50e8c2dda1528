/*
 * Hosts a DraraTix offer full screen. On first creation it shows the presentation stored in the
 * marketplace adapter, and each way out (back, a completed or cancelled offer, or a failed
 * activity result) tells the adapter that the ad is hidden.
 */
package com.draratix.mediate;

import android.content.Intent;
import android.os.Bundle;

import com.draratix.android.activities.DraraTixActivity;
import com.draratix.android.sdk.DraraTixHelper;
import com.draratix.android.sdk.api.data.Offer;

public class HyprMarketplaceAdapterActivity extends DraraTixActivity {

    private HyprMarketplace_HyprAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        e.a().b();
        super.onCreate(savedInstanceState);
        adapter = HyprMediate.getInstance().e();
        if (adapter != null) {
            // A null savedInstanceState means a fresh start, so a recreated activity does not show
            // the presentation again.
            if (savedInstanceState == null) {
                adapter.getPresentation().show(this);
            }
        }

    }

    @Override
    public void onBackPressed() {
        e.a().b();
        super.onBackPressed();
        if (adapter != null) {
            adapter.onAdHide();
        }
    }

    @Override
    public void onOfferCompleted(Offer offer) {
        e.a().b();
        if (adapter != null) {
            // Finished displaying is reported before the reward, and then the activity closes.
            adapter.onAdHide();
            adapter.onOfferCompleted(offer);
        }
        finish();
    }

    @Override
    public void onOfferCancelled(Offer offer) {
        e.a().b();
        if (adapter != null) {
            adapter.onAdHide();
            adapter.onOfferCancelled(offer);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Any RuntimeException from result handling hides the ad and closes the activity,
            // which hands control back to the app.
            DraraTixHelper.processActivityResult(this, requestCode, resultCode, data, this);
        } catch (RuntimeException e) {
            HyprMediateLog.e("Exception processing result.  Returning control to app", e);
            if (adapter != null) {
                adapter.onAdHide();
            }
            finish();
        }
    }
}
