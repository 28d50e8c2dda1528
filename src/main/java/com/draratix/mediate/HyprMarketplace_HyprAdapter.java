/*
 * Connects the DraraTix marketplace to the mediation layer. init checks the config and creates or
 * resets the shared DraraTix helper, and canShowAd builds a new presentation and asks it for an
 * offer. showAd reports the start and opens HyprMarketplaceAdapterActivity, which shows the
 * presentation from getPresentation and calls onAdHide, onOfferCompleted and onOfferCancelled.
 * Those calls become delegate events for the end of the display, the reward or a REWARD_ERROR.
 * setUserId reuses the ids and context stored by init.
 */
package com.draratix.mediate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.draratix.android.sdk.DraraTixHelper;
import com.draratix.android.sdk.DraraTixPresentation;
import com.draratix.android.sdk.api.data.Offer;
import com.draratix.android.sdk.utility.DraraTixOfferHolder;

public class HyprMarketplace_HyprAdapter implements DraraTixHelper.DraraTixListener, HyprMediateAdapter {

  private Context context;
  private HyprMediateAdapterDelegate delegate;
  /**
   * Separates the first init, which creates the helper, from later ones.
   */
  private boolean firstInit = true;
  private String distributorId;
  private String propertyId;
  /**
   * Replaced on each canShowAd call, so the activity shows whichever presentation was created
   * last.
   */
  private DraraTixPresentation presentation;

  @Override
  public HyprMediateAdapter init(Activity activity,
                                 JsonObject config,
                                 String userId,
                                 HyprMediateAdapterDelegate delegate) {
	e.a().b();
    // Kept for setUserId, which resets the helper outside init.
    context = activity;
    String propertyId;
    String distributorId;

    // propertyID must be present and a JSON string but may be empty, so a number such as 5 is
    // rejected because it is a primitive but not a string.
    if (!config.has("propertyID")) {
      delegate.mediateAdapterFailedToInitializeWithError(this, "HyprMarketplace_HyprAdapter could not initialize - propertyID is a required field (empty is OK)");
      return null;
    } else {
      JsonElement je = config.get("propertyID");
      if (!je.isJsonPrimitive() || !je.getAsJsonPrimitive().isString()) {
        delegate.mediateAdapterFailedToInitializeWithError(this, "HyprMarketplace_HyprAdapter could not initialize - propertyID is a required field (empty is OK)");
        return null;
      } else {
        propertyId = je.getAsString();
      }
    }

    if (!config.has("distributorID")) {
      delegate.mediateAdapterFailedToInitializeWithError(this, "HyprMarketplace_HyprAdapter could not initialize - distributorID is a required field");
      return null;
    } else {
      JsonElement je = config.get("distributorID");
      if (!je.isJsonPrimitive() || !je.getAsJsonPrimitive().isString()) {
        delegate.mediateAdapterFailedToInitializeWithError(this, "HyprMarketplace_HyprAdapter could not initialize - distributorID is a required field");
        return null;
      } else {
        distributorId = je.getAsString();
      }
    }

    // Unlike propertyID, an empty distributorID is rejected, so a config with both ids empty fails
    // here.
    if (distributorId == null || distributorId.isEmpty()) {
      delegate.mediateAdapterFailedToInitializeWithError(this, "HyprMarketplace_HyprAdapter could not initialize - distributorID is a required field");
      return null;
    }

    // The first init creates the DraraTix helper. Later inits reset it only when either id changes.
    // With the same ids, the stored delegate is kept and the new delegate and userId are not
    // applied.
    if (this.firstInit) {
      this.propertyId = propertyId;
      this.distributorId = distributorId;
      this.delegate = delegate;
      this.firstInit = false;
      DraraTixHelper.getInstance(activity, distributorId, propertyId, userId);
    } else if (!this.propertyId.equals(propertyId) || !this.distributorId.equals(distributorId)) {
      this.propertyId = propertyId;
      this.distributorId = distributorId;
      this.delegate = delegate;
      DraraTixHelper.resetInstance(activity, distributorId, propertyId, userId);
    }

    HyprMediateLog.d("HyprMarketplace_HyprAdapter initializing with propertyID=" + propertyId + " and distributerID=" + distributorId);
    return this;
  }

  @Override
  public void canShowAd(HyprMediate.CanShowAdCallback callback) {
	  e.a().b();
	  
      // A fresh presentation is made for every check, and the callback gets its answer when the
      // listener fires.
      presentation = new DraraTixPresentation();
      presentation.canShowAd(new DraraTixOfferHolder.OnCanShowAdListener() {
          @Override
          public final void onCanShowAd(boolean canShow) {
              e.a().b();
			  callback.OnResult(canShow);
          }
      });
  }

  @Override
  public void showAd(Activity activity) {
	e.a().b();
    // The start is reported before the activity launches, and the end comes later from onAdHide,
    // which the activity calls.
    this.delegate.mediateStartedDisplaying(this);
    activity.startActivity(new Intent(activity, HyprMarketplaceAdapterActivity.class));
  }

  @Override
  public void setUserId(String userId) {
	e.a().b();
    // Rebuilds the helper with the ids stored by init and the new user id.
    DraraTixHelper.resetInstance(this.context, this.distributorId, this.propertyId, userId);
  }

  @Override
  public int version() {
	e.a().b();
    return 3;
  }

  @Override
  public String adProviderSdkVersion() {
	e.a().b();
    return "56";
  }

  @Override
  public int requiredAdapterAPIVersion() {
	e.a().b();
    return 1;
  }

  @Override
  public void onResume(Activity activity) {
	e.a().b();
	}

  @Override
  public void onPause(Activity activity) {
    e.a().b();
	}

  @Override
  public void onOfferCompleted(Offer offer) {
	e.a().b();
    // The activity calls this after onAdHide when an offer completes.
    this.delegate.mediateAdapterRewardReceived(this);
  }

  @Override
  public void onOfferCancelled(Offer offer) {
	e.a().b();
    // A cancelled offer is reported as a REWARD_ERROR rather than a reward.
    this.delegate.mediateAdapterErrorOccurred(this, new HyprMediateError(HyprMediateError.ErrorType.REWARD_ERROR, "onOfferCancelled", "User cancelled offer for HyprMarketplace"));
  }

  @Override
  @Deprecated
  public void onUserOptedOut() {
	e.a().b();
    HyprMediateLog.d("HyprMarketplace_HyprAdapter User opted out");
  }

  @Override
  @Deprecated
  public void onNoContentAvailable() {
	e.a().b();
    HyprMediateLog.d("HyprMarketplace_HyprAdapter no content available");
  }

  public void onAdHide() {
	e.a().b();
    // The only place this adapter reports finished displaying; the activity calls it on back,
    // completion, cancellation or a failed result.
    this.delegate.mediateAdapterFinishedDisplaying(this);
  }

    public DraraTixPresentation getPresentation() {
        e.a().b();
        return presentation;
    }

}
