/*
 * Lists the leagues for one sport fetched from a web service, one tappable card per league, each
 * opening ActivityCampionato for that league. onCreate records a screen view, sets up the toolbar
 * and inflater, then starts GetCampionati. Its doInBackground downloads and parses a JSON array of
 * names off the main thread, and its onPostExecute inflates the cards into containerCampionati on
 * the main thread. The task is kept in a field so onDestroy can cancel it while it is still
 * pending or running.
 */
package com.torbenex.pronosticionline1x2plus;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbenex.classistatiche.LogoCampionato;
import com.torbenex.classistatiche.TraduciCampionato;
import com.torbenex.pronostico.ActivityCampionato;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class TuttiCampionati extends AppCompatActivity {
    View view;
    /**
     * Query value sent as the s parameter; it never changes in this class, so every request asks
     * for the same sport code.
     */
    String sport = "0";
    LinearLayout containerCampionati;
    TraduciCampionato tc;
    LayoutInflater layoutInflater;
    LinearLayout parentLayout;
    GetCampionati getCampionati;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutticampionati);

        // Obtain the shared Tracker instance.
        com.torbenex.pronostico.GoogleAnalyticsApp application = (com.torbenex.pronostico.GoogleAnalyticsApp) getApplication();
        Tracker mTracker = application.getTracker(com.torbenex.pronostico.GoogleAnalyticsApp.TrackerName.APP_TRACKER);

        mTracker.setScreenName("Tutti Campionati");
        mTracker.send(new HitBuilders.AppViewBuilder().build());


        tc = new TraduciCampionato();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbarTuttiCampionati));
        setTitle(getResources().getString(R.string.campionati));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarTuttiCampionati);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        LayoutInflater.from(getApplicationContext());
        layoutInflater = getLayoutInflater();

        containerCampionati = (LinearLayout) findViewById(R.id.containerCampionati);


        // The inflater and containerCampionati must be assigned before the task starts, because
        // onPostExecute reads both.
        getCampionati = new GetCampionati();
        getCampionati.execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity; other items return false so the platform keeps
        // handling them.
        boolean returnValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                returnValue = false;
                break;
        }
        return returnValue;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // cancel(true) may interrupt the download thread, and a cancelled task skips
        // onPostExecute, so no cards are added to a destroyed activity; a finished task is left
        // alone.
        if (getCampionati != null && getCampionati.getStatus() != AsyncTask.Status.FINISHED)
            getCampionati.cancel(true);
    }

    /**
     * The result is the list of league names in server order; any failure yields an empty list and
     * so an empty screen.
     */
    private class GetCampionati extends AsyncTask<Void, Void, ArrayList<String>> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(final ArrayList<String> array) {


            for (int i = 0; i < array.size(); i++) {
                // Copy of the index, final so the click listener can capture it; each card keeps
                // its own position in array.
                final int j = i;


                // With attachToRoot false the layout is only inflated here; it is placed on screen
                // only by the addView below.
                view = layoutInflater.inflate(R.layout.adapter_campionato, parentLayout, false);

                LogoCampionato lc = new LogoCampionato();

                TraduciCampionato tc = new TraduciCampionato();

                ImageView bandiera = (ImageView) view.findViewById(R.id.bandiera);
                // getLogo maps the raw league name to a drawable resource id, while the label
                // below shows the translated name; the raw name is what the intent carries.
                bandiera.setImageResource(lc.getLogo(array.get(i)));

                TextView nomeCampionato = (TextView) view.findViewById(R.id.nomeCampionato);
                nomeCampionato.setText(tc.traduci(array.get(i)));

                LinearLayout cardCampionato = (LinearLayout) view.findViewById(R.id.cardCampionato);

                View.OnClickListener listnercardCampionato = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent Pronostico = new Intent(TuttiCampionati.this, ActivityCampionato.class);
                        Pronostico.putExtra("Campionato", array.get(j));
                        startActivity(Pronostico);

                    }
                };
                cardCampionato.setOnClickListener(listnercardCampionato);

                containerCampionati.addView(cardCampionato);
            }
        }

        @Override
        protected ArrayList<String> doInBackground(Void... params) {

            ArrayList<String> arrayCampionati = new ArrayList<String>();

            String result = "";
            InputStream isr = null;
            try {

                HttpClient httpclient = new DefaultHttpClient();
                // sport is URL-encoded as UTF-8 before being appended; a network or HTTP failure
                // is only logged, leaving isr null.
                HttpGet httppost = new HttpGet("http://predictions.example/getCampionati.php?s=" + URLEncoder.encode(sport, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());

            }
            //convert response to string
            if (isr != null) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "iso-8859-1"), 8)) {
                    // The body is decoded as ISO-8859-1, so characters outside Latin-1 sent as
                    // UTF-8 will show up garbled. The stream is closed however the read ends.
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        // readLine drops line terminators, so a newline is put back after each
                        // line.
                        sb.append(line + "\n");
                    }
                    result = sb.toString();
                } catch (Exception e) {
                    Log.e("log_tag", "Error  converting result " + e.toString());
                }
            }

            try {

                // If the download or the read failed, result is still empty and this constructor
                // throws, which the catch below turns into an empty list.
                JSONArray jArray = new JSONArray(result);

                for (int i = 0; i < jArray.length(); i++) {


                    JSONObject json_data = jArray.getJSONObject(i);

                    // Each element must be an object with a NomeCampionato string; the first one
                    // that is not ends the loop, keeping the names already added.
                    arrayCampionati.add(json_data.getString("NomeCampionato"));


                }

            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data " + e.toString());

            }

            return arrayCampionati;


        }

    }





}
