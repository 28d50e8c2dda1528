// Stand-in for the Facebook SDK's login result.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    /**
     * Drops the token; the SDK's getAccessToken returns it.
     */
    public LoginResult(AccessToken accessToken) {}
}
