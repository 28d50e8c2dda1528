// Stand-in for the mediation SDK's side that hears the adapters.
package com.draratix.mediate;

public interface HyprMediateAdapterDelegate {

    void mediateAdapterFailedToInitializeWithError(HyprMediateAdapter adapter, String message);

    void mediateAdapterErrorOccurred(HyprMediateAdapter adapter, HyprMediateError error);

    void mediateStartedDisplaying(HyprMediateAdapter adapter);

    void mediateAdapterFinishedDisplaying(HyprMediateAdapter adapter);

    void mediateAdapterRewardReceived(HyprMediateAdapter adapter);
}
