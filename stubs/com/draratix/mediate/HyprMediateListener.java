// Stand-in for the mediation SDK's listener, as the app implements it.
package com.draratix.mediate;

public interface HyprMediateListener {

    void hyprMediateCanShowAd(boolean adCanBeDisplayed);

    void hyprMediateRewardDelivered(HyprMediateReward reward);

    void hyprMediateErrorOccurred(HyprMediateError error);

    void hyprMediateStartedDisplaying();

    void hyprMediateFinishedDisplaying();
}
