/*
 * Loads the list of league names for one sport from a remote PHP endpoint and shows one tappable
 * card per league. The GetCampionati task does the HTTP request, reading and JSON parsing off the
 * main thread. It hands a list of names to onPostExecute, which inflates the cards on the UI
 * thread. Tapping a card opens ActivityCampionato with the raw league name as the "Campionato"
 * extra. onDestroy cancels a task that is still running.
 */
package com.torbenex.pronosticionline1x2;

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
import com.torbenex.pronostico.GoogleAnalyticsApp;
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

public class TuttiCampionati extends AppCompatActivity{
    LinearLayout parentLayout;
    LayoutInflater layoutInflater;
    View view;
    LinearLayout containerCampionati;

    /**
     * Sport code sent URL-encoded as the s query parameter; nothing in this class changes it, so
     * every request asks for "0".
     */
    String sport = "0";

    TraduciCampionato tc;
    /**
     * Kept in a field only so onDestroy can reach the running task and cancel it.
     */
    GetCampionati getCampionati;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutticampionati);

        Tracker t = ((GoogleAnalyticsApp) getApplication()).getTracker(
                GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        t.setScreenName("Tutti Campionati");
        t.send(new HitBuilders.AppViewBuilder().build());

        tc = new TraduciCampionato();

        setSupportActionBar((Toolbar) findViewById(R.id.toolbarTuttiCampionati));
        setTitle(getResources().getString(R.string.campionati));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarTuttiCampionati);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LayoutInflater.from(getApplicationContext());
        layoutInflater = getLayoutInflater();
        containerCampionati = (LinearLayout) this.findViewById(R.id.containerCampionati);
        // Each onCreate starts a new task, because an AsyncTask instance can be executed only
        // once.
        getCampionati = new GetCampionati();
        getCampionati.execute();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so no cards are added
        // to an activity that is already destroyed.
        if (getCampionati != null && getCampionati.getStatus() != AsyncTask.Status.FINISHED)
            getCampionati.cancel(true);

    }

    private class GetCampionati extends AsyncTask<Void, Void, ArrayList<String>> {

        @Override
        protected void onPreExecute() {
        }


        @Override
        protected void onPostExecute(final ArrayList<String> array) {

            // array is never null, since doInBackground always returns its list; after a failed
            // request or parse it is empty and no card is added.
            for (int i = 0; i < array.size(); i++) {

                // The listener below outlives the loop, so it captures this final copy of the
                // index to read its own league later.
                final int j = i;

                view = layoutInflater.inflate(R.layout.adapter_campionato, parentLayout, false);
                LogoCampionato lc = new LogoCampionato();
                final TraduciCampionato tc = new TraduciCampionato();

                ImageView bandiera = (ImageView) view.findViewById(R.id.bandiera);
                // The flag and the translated label both come from the raw server name, and the
                // click extra passes that same raw name on untranslated.
                bandiera.setImageResource(lc.getLogo(array.get(i)));

                final TextView nomeCampionato = (TextView) view.findViewById(R.id.nomeCampionato);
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

            ArrayList<String> arrayCampionati = new ArrayList<>();

            InputStream isr = null;
            String result = "";
            try {

                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet("http://tips-server.example/getCampionati.php?s="
                        + URLEncoder.encode(sport, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();

            } catch (Exception e) {

                Log.e("log_tag", "Error in http connection " + e.toString());
            }
            //convert response to string
            if (isr != null) {
                // The stream only exists if the request got as far as getContent; when it failed,
                // result stays "" for the parse step.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "iso-8859-1"), 8)) {
                    // The body is decoded as ISO-8859-1 and read line by line, with newlines put
                    // back in. The stream is closed however the read ends.
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    result = sb.toString();

                } catch (Exception e) {
                    Log.e("log_tag", "Error  converting result " + e.toString());
                }
            }

            // An empty or non-JSON result makes the JSONArray constructor throw, so the list comes
            // back empty; if one object lacks NomeCampionato, the names read before it are kept
            // and the rest are dropped.
            try {
                JSONArray jArray = new JSONArray(result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    arrayCampionati.add(json_data.getString("NomeCampionato"));

                }
            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }

            return arrayCampionati;
        }
    }

}
