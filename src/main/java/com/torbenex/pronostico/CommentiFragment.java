/*
 * Runs the comment section for one match, identified by IDPronostici. Google Sign-In results
 * arrive through onActivityResult and go to handleSignInResult. On success it stores the account
 * fields, loads the avatar with LoadProfileImage, and shows the comment box only while
 * isCommentable finds the match date has not passed. CaricaCommenti downloads the match's
 * comments, decodes each author's avatar, refills the shared items list and rebuilds
 * layoutCommenti on the UI thread. It runs when the fragment first becomes visible, on
 * swipe-to-refresh after a one-second delay, and after posting. A post trims the name at "(", caps
 * the text at 159 characters, filters it through filtraParole and passes it to inserisciCommento.
 */
package com.torbenex.pronostico;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbenex.commenti.CommentoItem;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.pronosticionline1x2plus.inserisciCommento;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class CommentiFragment extends Fragment implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Built in onCreateView; signIn, signOut and setUserVisibleHint all go through it.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code checked in onActivityResult to route the sign-in result to handleSignInResult.
     */
    private static final int RC_SIGN_IN = 0;

    private SwipeRefreshLayout swipeView;

    private ImageView image;
    private String personName ;
    /**
     * Display name cut before its first "(", for example "Ann (x)" becomes "Ann "; computed on
     * each post.
     */
    private String personNameTagliato ;
    private String personPhotoUrl ;
    private String email ;

    private LinearLayout layoutCommento;

    private LayoutInflater layoutInflater;
    private LinearLayout parentLayout;
    /**
     * Copied from the activity's static field when the fragment is constructed.
     */
    private String IDPronostici = PronosticoActivity.IDPronostici;

    /**
     * Shared by both halves of CaricaCommenti: doInBackground clears and refills it, and
     * onPostExecute renders it.
     */
    private List<CommentoItem> items;
    
    private LinearLayout layoutCommenti;

    private TextView username, emailLabel;

    /**
     * Becomes true only after a comment download parses without error; until then, each time the
     * fragment becomes visible the sign-in prompt and comment load start again.
     */
    private boolean fragmentCaricato = false;
    private LinearLayout profileFrame, signinFrame;

    private EditText commenta;

    private PopupWindow mpopup;

    public CommentiFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        final View rootView = inflater.inflate(R.layout.windows_fragment, container, false);

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Build a GoogleApiClient with access to the Google Sign-In API and the
        // options specified by gso.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .enableAutoManage(getActivity(), this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // The logout view is hidden here; signing out goes through btn_logout instead.
        rootView.findViewById(R.id.logout).setVisibility(View.GONE);
        SignInButton signInButton = (SignInButton) rootView.findViewById(R.id.signin);

        //Compoenti delle immagini, testo ecc
        image = (ImageView) rootView.findViewById(R.id.image);
        username = (TextView) rootView.findViewById(R.id.username);
        emailLabel = (TextView) rootView.findViewById(R.id.email);
        profileFrame = (LinearLayout) rootView.findViewById(R.id.profileFrame);
        signinFrame = (LinearLayout) rootView.findViewById(R.id.signinFrame);

        swipeView = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);

        swipeView.setColorSchemeResources(R.color.ripple_caricamento);

        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The listener runs on the UI thread, so this Handler posts back to it; after 1000
                // ms the Runnable starts CaricaCommenti from the UI thread, as AsyncTask requires,
                // and the extra Thread only makes the post.
                final Handler threadHandler = new Handler();
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        threadHandler.postDelayed(new Runnable() {
                            public void run() {

                                new CaricaCommenti().execute();

                            }
                        }, 1000);

                    }
                };

                thread.start();

            }
        });


        layoutInflater = getActivity().getLayoutInflater();

        signInButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                    signIn();
            }
        });


        image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Tapping the profile image opens the login activity.
                Intent ProfiloUtente = new Intent(getActivity().getBaseContext(), login.class);
                startActivity(ProfiloUtente);
            }
        });

        //Tasto HELP
        ImageView help = (ImageView) rootView.findViewById(R.id.layoutCommento);
        // The help popup is opened by the view whose id is layoutCommento.
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                @SuppressWarnings("static-access")

                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                View layout = layoutInflater.inflate(R.layout.popup_window, null); //chiamo il PopUp


                // A focusable MATCH_PARENT popup covers the screen and takes input until its close
                // view dismisses it.
                mpopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
                mpopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

                ImageView close = (ImageView) layout.findViewById(R.id.close);
                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mpopup.dismiss(); //chiude il PopUp
                    }
                });
            }
        });

        items = new ArrayList<CommentoItem>();

        commenta = (EditText) rootView.findViewById(R.id.commento);
        
        // The send action is bound to the view whose id is help.
        ImageView comment = (ImageView)rootView.findViewById(R.id.help);
        comment.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {

                String currentDateandTime;
                int pos;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
                // In the "yyyy-MM-dd_HH:mm:ss" pattern, index 10 is '_', so substring(11, 19) in
                // the call below is the eight-character HH:mm:ss time.
                currentDateandTime = sdf.format(new Date());

                // indexOf returns -1 when there is no "(", and then the whole name is kept.
                pos = personName.indexOf("(");
                if (pos == -1)
                    personNameTagliato = personName;
                if (pos != -1) {
                    personNameTagliato = personName.substring(0, pos);
                }

                String commento = commenta.getText().toString();

                // Text of 159 characters or more is cut to its first 159; a 200-character comment
                // keeps 159.
                if (commento.length() >= 159)
                    commento = commento.substring(0, 159);


                inserisciCommento ic = new inserisciCommento();
                // Arguments in order: full name, trimmed name, email, an empty string, photo URL,
                // filtered text, full timestamp, time only and match id.
                ic.inserisci(personName, personNameTagliato, email, "", personPhotoUrl, filtraParole(commento), currentDateandTime, currentDateandTime.substring(11, 19), IDPronostici);

                // The rendered rows are cleared at once; the reload rebuilds them from the server.
                layoutCommenti.removeAllViews();
                new CaricaCommenti().execute();

                commenta.setText("");
            }
        });

        
        //Layout con dentro i commenti da caricare 
        layoutCommento = (LinearLayout)rootView.findViewById(R.id.layoutCommenti);

        // layoutCommento is the input area shown or hidden by sign-in state, while layoutCommenti
        // holds the rendered comment rows.
        layoutCommenti =  (LinearLayout) rootView.findViewById(R.id.lay_listitems);

        // These two buttons are routed to the fragment's own onClick below.
        rootView.findViewById(R.id.sign_in_button).setOnClickListener(this);
        rootView.findViewById(R.id.btn_logout).setOnClickListener(this);

        return rootView;
    }
    
    /**
     * Other ids fall through the switch with no action.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.sign_in_button:
                signIn();
                break;
            case R.id.btn_logout:
                signOut();
                break;

        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    private void signIn() {
        // The sign-in screen returns its result to onActivityResult with RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    private void signOut() {
        // Sign-out completes asynchronously; the callback restores the signed-out state: sign-in
        // button shown, profile hidden, input disabled and hidden.
        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        //uscito: torna il tasto di accesso, senza profilo ne' casella dei commenti
                        signinFrame.setVisibility(View.VISIBLE);
                        profileFrame.setVisibility(View.GONE);
                        commenta.setEnabled(false);
                        layoutCommento.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            // Only results with RC_SIGN_IN are decoded; other request codes are ignored here.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        }
    }

    private void handleSignInResult(GoogleSignInResult result) {

        // A failed or cancelled sign-in takes the else branch and shows the signed-out UI.
        if (result.isSuccess()) {

            // Signed in successfully, show authenticated UI.

            GoogleSignInAccount acct = result.getSignInAccount();
            if (acct != null) {
                personName = acct.getDisplayName();
                //un account senza foto non ha avatar
                personPhotoUrl = acct.getPhotoUrl() != null ? acct.getPhotoUrl().toString() : "";
                email = acct.getEmail();
            }
            username.setText(personName);
            emailLabel.setText(email);

            // The avatar is downloaded off the UI thread and set into image when it arrives.
            new LoadProfileImage(image).execute(personPhotoUrl);

            {
                signinFrame.setVisibility(View.GONE);
                profileFrame.setVisibility(View.VISIBLE);
                username.setVisibility(View.VISIBLE);
                image.setVisibility(View.VISIBLE);
                commenta.setEnabled(true);

                // The box is shown only while commenting is still allowed; isCommentable itself
                // hides it once the match date has passed.
                if (isCommentable() == true)
                    layoutCommento.setVisibility(View.VISIBLE);
            }

        } else {
            // Signed out, show unauthenticated UI.
            signinFrame.setVisibility(View.VISIBLE);
            profileFrame.setVisibility(View.GONE);

            profileFrame.setVisibility(View.GONE);
            username.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            commenta.setEnabled(false);

            layoutCommento.setVisibility(View.GONE);

        }
    }


    public boolean isCommentable() {

        try {

            DateFormat datasF = new SimpleDateFormat("yyyy-MM-dd");
            // PronosticoActivity.datas must be in yyyy-MM-dd form; if parsing fails the trace is
            // printed and the method falls through to true.
            Date datasFormatted = datasF.parse(PronosticoActivity.datas);


            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // Formatting and re-parsing today drops the time of day, so dates are compared by day:
            // on the match day cdt is not after the match date and comments are allowed, and from
            // the next day it returns false.
            String currentDateandTime = sdf.format(new Date());

            Date cdt = sdf.parse(currentDateandTime);

            if (cdt.after(datasFormatted)) {
                // today is after the match date
                layoutCommento.setVisibility(View.GONE);
                return false;
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }


        return true;
    }

    /**
     * Replaces listed substrings in table order with case-sensitive matching, so "SQL" is replaced
     * but "sql" is not, and later pairs see the output of earlier ones.
     */
    public String filtraParole(String commento) {

        String strInput = commento;

        String[][] sostituzioni =
                {
                        {"cazzo", "c***o"},
                        {"update", "upd ate"},
                        {"EXEC", "???"},
                        {"SP_", "???"},
                        {"XP_", "???"},
                        {"SQL", "???"},
                        {"ROWSET", "???"},
                        {"DECLARE", "???"},
                        {"CREATE", "createe"},
                        {"fuck", "f**k"},
                        {"dio", "***"},
                        {"shit", "s**t"},
                        {"madonna", "m*****a"},
                        {"merda", "m***a"},
                };

        for (String[] sostituzione : sostituzioni) {

            String strOriginal = sostituzione[0];
            String strReplace = sostituzione[1];

            // String.replace substitutes every literal occurrence without regex matching.
            strInput = strInput.replace(strOriginal, strReplace);
        }

        return strInput;
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the fragment becomes visible before a successful load, it prompts for sign-in
        // and loads the comments.
        if (isVisibleToUser) {

            if (fragmentCaricato == false) {

                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
                new CaricaCommenti().execute();

            }


        }
    }


    private class CaricaCommenti extends AsyncTask<Void, Void, String> {

        protected void onPreExecute() {

        }

        protected void onPostExecute(final String result) {

            // The list is rebuilt from items on every run, so rows from earlier loads do not pile
            // up.
            layoutCommenti.removeAllViews();
            try {
                for (int i = 0; i < items.size(); i++) {
                    View view = layoutInflater.inflate(R.layout.list_row_commenti, parentLayout, false);

                    ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
                    // The bitmap is null when that comment's avatar could not be downloaded.
                    avatar.setImageBitmap(items.get(i).getAvatar());

                    TextView username = (TextView) view.findViewById(R.id.username);
                    username.setText(items.get(i).getUsername());

                    TextView commento = (TextView) view.findViewById(R.id.commento);
                    commento.setText(items.get(i).getCommento());

                    LinearLayout principale_layout_commento = (LinearLayout) view.findViewById(R.id.principale_layout_commento);


                    layoutCommenti.addView(principale_layout_commento);
                }
                // Ends the swipe-to-refresh spinner once the rows are rendered.
                swipeView.setRefreshing(false);
            } catch (Exception e) {
                Log.e("log_tag", "Errore nel caricamento dei commenti " + e.toString());
            }
        }

        @Override
        protected String doInBackground(Void... params) {

            // Cleared first, so a failed request leaves an empty list and onPostExecute shows no
            // comments.
            items.clear();

            // Declare Variables
            String result = "";
            InputStream isr = null;

            String URL = "";

            // Create DefaultHttpClient
            try {
                HttpClient httpclient = new DefaultHttpClient();
                // The match id is URL-encoded as UTF-8 and sent as query parameter partita.
                URL = "http://app-backend.example" + "/caricaCommenti.php?partita=" + URLEncoder.encode(IDPronostici, "UTF-8");
                HttpGet httppost = new HttpGet(URL);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                isr = entity.getContent();
            } catch (Exception e) {
                // Log Exception
                Log.e("log_tag", "Error in http connection " + e.toString());
            }


            //convert response to string
            try {
                // When the request failed isr is null, reading throws and is logged, and result
                // stays "", which then fails the JSON parse below.
                BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line2 = null;
                while ((line2 = reader.readLine()) != null) {
                    sb.append(line2 + "\n");
                }
                isr.close();
                result = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag", "Error  converting result " + e.toString());
            }


            // Parse JSON Data
            try {
                JSONArray jArray = new JSONArray(result);

                items.clear();

                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject json = jArray.getJSONObject(i);

                    // Each avatar is fetched on this background thread, one per comment, before
                    // the next one starts; a failure leaves a null bitmap and the comment is still
                    // added.
                    String urldisplay = json.getString("Avatar");
                    Bitmap mIcon11 = null;
                    try {
                        URL urlS = new URL(urldisplay);
                        mIcon11 = BitmapFactory.decodeStream(urlS.openStream());
                    } catch (Exception e) {
                        Log.e("Error", e.toString());
                        e.printStackTrace();
                    }


                    // Retrive JSON Objects
                    CommentoItem item = new CommentoItem(mIcon11, json.getString("Username"), json.getString("Commento"), json.getString("Ora"));

                    // Set the JSON Objects into the array
                    items.add(item);

                }

                // Set only after every element has parsed; any exception skips it, so the next
                // visibility change loads again.
                fragmentCaricato = true;

            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data COMMENTIIII " + e.toString());
            }
            // onPostExecute reads items rather than this value.
            return "";
        }
    }

    private class LoadProfileImage extends AsyncTask<String, Void, Bitmap> {

        /**
         * Target view; it is only touched in onPostExecute, on the UI thread.
         */
        ImageView downloadedImage;

        public LoadProfileImage(ImageView image) {
            this.downloadedImage = image;
        }

        protected Bitmap doInBackground(String... urls) {
            // Only the first URL passed to execute is used.
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                InputStream in = new java.net.URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.toString());
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            // A null result, from a failed download, clears the image.
            downloadedImage.setImageBitmap(result);
        }
    }
}
