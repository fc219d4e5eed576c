/*
 * Lets the user sign in with a Google account, shows the account's display name and email in two
 * text views, and signs out again, clearing them. onCreate builds a GoogleApiClient that asks for
 * the email scope and is auto-managed by the activity, then wires both buttons to onClick. The
 * sign-in button launches Google's sign-in intent tagged with RC_SIGN_IN, and the account comes
 * back through onActivityResult into mostra. Sign-out completes asynchronously, so mostra(null)
 * runs from its result callback rather than right after the call.
 */
package com.torbenex.pronostico;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.torbenex.pronosticionline1x2.R;

//Il profilo Google di chi commenta: accesso, nome ed e-mail dell'account, uscita
public class login extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Request code that ties the launched sign-in intent to its result; onActivityResult ignores
     * any other code.
     */
    private static final int RC_SIGN_IN = 0;
    private GoogleApiClient mGoogleApiClient;
    private TextView username, email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // DEFAULT_SIGN_IN plus requestEmail, so that getEmail on the returned account can be
        // filled.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        // enableAutoManage connects and disconnects the client with the activity lifecycle and
        // reports connection failures to this activity's onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        username = (TextView) findViewById(R.id.username);
        email = (TextView) findViewById(R.id.email);
        findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    /**
     * Only the two buttons registered in onCreate reach here, so any view other than
     * sign_in_button is the logout button.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.sign_in_button) {
            startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), RC_SIGN_IN);
        } else {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(@NonNull Status status) {
                    mostra(null);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is read only for our own request code; the account object from the sign-in
        // result decides what mostra shows.
        if (requestCode == RC_SIGN_IN)
            mostra(Auth.GoogleSignInApi.getSignInResultFromIntent(data).getSignInAccount());
    }

    //nome ed e-mail dell'account; vuoti dopo l'uscita o se l'accesso non riesce
    private void mostra(GoogleSignInAccount acct) {
        username.setText(acct != null ? acct.getDisplayName() : "");
        email.setText(acct != null ? acct.getEmail() : "");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }
}
