// Stand-in for Google Sign-In (play-services-auth), whose Google accounts host can't be had here:
// no Google account is signed in on this device, so the last signed-in account is always none.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    /** The Google account last signed in to this app on this device; none here. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }
}
