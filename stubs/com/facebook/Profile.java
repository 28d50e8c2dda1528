// Stand-in for the Facebook SDK's profile; a change of the current one reaches the trackers.
package com.facebook;

public class Profile {

    private static Profile currentProfile;

    /**
     * Drops the id; the SDK's Profile keeps it for getId.
     */
    public Profile(String id) {}

    public static void setCurrentProfile(Profile profile) {
        Profile oldProfile = currentProfile;
        currentProfile = profile;
        if (oldProfile != profile) {
            ProfileTracker.currentProfileChanged(oldProfile, profile);
        }
    }
}
