// Stand-in for the Facebook SDK's profile tracker: it hears every change of the current profile
// from its construction until stopTracking.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {

    private static final List<ProfileTracker> tracking = new ArrayList<ProfileTracker>();

    public ProfileTracker() {
        tracking.add(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public boolean isTracking() {
        return tracking.contains(this);
    }

    public void stopTracking() {
        tracking.remove(this);
    }

    static void currentProfileChanged(Profile oldProfile, Profile currentProfile) {
        // Trackers are called at once here; the SDK notifies them through a local broadcast.
        for (ProfileTracker tracker : new ArrayList<ProfileTracker>(tracking)) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
