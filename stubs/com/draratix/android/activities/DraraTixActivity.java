// Stand-in for the DraraTix offer SDK's activity base, which hears the offer's outcome.
package com.draratix.android.activities;

import android.app.Activity;

import com.draratix.android.sdk.DraraTixHelper;

public abstract class DraraTixActivity extends Activity implements DraraTixHelper.DraraTixListener {

    @Override
    public void onUserOptedOut() {}

    @Override
    public void onNoContentAvailable() {}
}
