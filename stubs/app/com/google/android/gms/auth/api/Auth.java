// Stand-in for play-services-auth's Auth (not usable with play-services 8.4.0): sign-in goes through SignInStandInActivity.
package com.google.android.gms.auth.api;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.SignInStandInActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Set;

public final class Auth {
    private Auth() {}

    /** The API's client inside the real GoogleApiClient: both connection steps answer at once on the client's looper; no service. */
    static final class Client implements Api.zzb {
        private final Handler handler;
        private final GoogleApiClient.ConnectionCallbacks connected;
        private volatile boolean isConnected;
        Client(Looper looper, GoogleApiClient.ConnectionCallbacks connected) { handler = new Handler(looper); this.connected = connected; }
        public void zza(final GoogleApiClient.zza callbacks) {
            handler.post(new Runnable() { public void run() { callbacks.zza(new ConnectionResult(ConnectionResult.SUCCESS)); } });
        }
        public void disconnect() { isConnected = false; }
        public boolean isConnected() { return isConnected; }
        public void zza(com.google.android.gms.common.internal.zzp p, Set<Scope> s) {
            handler.post(new Runnable() { public void run() { isConnected = true; connected.onConnected(null); } });
        }
        public boolean zzmE() { return false; }
        public boolean zznb() { return false; }
        public Intent zznc() { return null; }
        public void dump(String a, FileDescriptor b, PrintWriter c, String[] d) {}
        public IBinder zzoT() { return null; }
    }

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<GoogleSignInOptions>("Auth.GOOGLE_SIGN_IN_API",
            new Api.zza<Client, GoogleSignInOptions>() {
                public Client zza(Context c, Looper l, com.google.android.gms.common.internal.zzf f, GoogleSignInOptions o,
                                  GoogleApiClient.ConnectionCallbacks cb, GoogleApiClient.OnConnectionFailedListener fl) { return new Client(l, cb); }
            }, new Api.zzc<Client>());

    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static final class SignInApi {
        private SignInApi() {}

        /** Opens the stand-in account screen; start it for result. */
        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent(client.getContext(), SignInStandInActivity.class);
        }

        /**
         * Returns an already-completed status without signing anything out, whereas the real API
         * clears the signed-in account.
         */
        public PendingResult<Status> signOut(GoogleApiClient client) {
            return PendingResults.immediatePendingResult(new Status(0));
        }

        /** Success only when the answer holds an e-mail; null (cancelled) or empty is a failure. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            String email = data == null ? null : data.getStringExtra(SignInStandInActivity.EXTRA_EMAIL);
            email = email == null ? "" : email.trim();
            if (email.isEmpty()) return new GoogleSignInResult(null);
            String name = data.getStringExtra(SignInStandInActivity.EXTRA_NAME);
            name = name == null ? "" : name.trim();
            // The name falls back to the e-mail up to the '@', or the whole e-mail if there is
            // none, and the photo address is built from the e-mail; Google's result takes both
            // from the account profile.
            if (name.isEmpty()) name = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
            String avatar = email.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "_");
            return new GoogleSignInResult(new GoogleSignInAccount(email, name,
                    Uri.parse("http://app-backend.example/avatar/" + avatar + ".png")));
        }
    }
}
