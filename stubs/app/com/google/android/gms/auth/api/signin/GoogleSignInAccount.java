// Stand-in for play-services-auth's GoogleSignInAccount (not usable with play-services 8.4.0): what SignInStandInActivity was told.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

/**
 * Unlike the real account, there is no ID or tokens here.
 */
public final class GoogleSignInAccount {
    private final String email, displayName;
    private final Uri photoUrl;

    public GoogleSignInAccount(String email, String displayName, Uri photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getEmail() { return email; }

    public String getDisplayName() { return displayName; }

    public Uri getPhotoUrl() { return photoUrl; }
}
