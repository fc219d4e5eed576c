/*
 * Shows match tips from a server, grouped under championship headers, and opens a detail screen
 * when a match is tapped. GetPartite fetches and parses a JSON array into the shared rowItems list
 * in the background, then rebuilds layoutPronostici on the UI thread. That rebuild adds a header
 * before each run of consecutive items with the same championship, then one card per match.
 * onCreate starts the task and, when pubblicita is set, loads an interstitial and a banner ad. The
 * static counter giaAperta decides on which match taps the interstitial is shown.
 */
package com.torbenex.pronosticionline1x2plus;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbenex.card.RowItem;
import com.torbenex.classistatiche.Assets;
import com.torbenex.classistatiche.Calendario;
import com.torbenex.classistatiche.LogoCampionato;
import com.torbenex.classistatiche.TraduciCampionato;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivityOldVersion extends AppCompatActivity {

    //pubblicità

    private InterstitialAd interstitial;
    /**
     * Static, so shared by every instance in the process; it gates both the ad loading in onCreate
     * and the tap counter.
     */
    public static boolean pubblicita = true;

    /**
     * Example: the first tap sees 3, so no ad, and the counter becomes 4; the second tap sees 4
     * and shows the ad; the next ad comes on the sixth tap (8). Being static, the count carries
     * over between openings of this screen.
     */
    public static int giaAperta = 3;                        //PARTE DA 3: LA PUBBLICITA' COMPARE QUANDO IL CONTATORE E' MULTIPLO DI 4

    /**
     * doInBackground runs off the UI thread and returns the list, which AsyncTask hands to
     * onPostExecute on the UI thread.
     */
    private class GetPartite extends AsyncTask < Void, Void, List< RowItem>> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(final List< RowItem> partite) {

            // Holds the championship of the previous item, so a header is added only when
            // consecutive items differ.
            String nomeCampionatoIniziale = "";

            // Cleared first so a rerun of the task does not stack cards on top of the old ones.
            layoutPronostici.removeAllViews();

            for(int i=0; i<partite.size(); i++) {


                // Final copy of the index so the click listener can read the item it belongs to.
                final int j = i;

                 // Result code mapping: 1 gives preso, 0 gives mancato, and 3 or any other value
                 // keeps time.
                 int im = R.drawable.time;

                if (partite.get(i).getImage() == 3) {
                     im = R.drawable.time;
                }
                if (partite.get(i).getImage() == 1) {
                     im = R.drawable.preso;
                }
                if (partite.get(i).getImage() == 0) {
                     im =  R.drawable.mancato;
                }

                if(!partite.get(i).getCampionato().equals(nomeCampionatoIniziale)) {

                    nomeCampionatoIniziale = partite.get(i).getCampionato();

                    // Inflated without attaching; main_layout_camp, found inside it, is what gets
                    // added to layoutPronostici.
                    viewCamp = layoutInflaterCamp.inflate(R.layout.adapter_camp, parentLayoutCamp, false);

                    LinearLayout main_layout_camp = (LinearLayout) viewCamp.findViewById(R.id.main_layout_camp);

                    TextView nomeCampionato = (TextView) viewCamp.findViewById(R.id.nomeCampionato);
                    nomeCampionato.setText(tc.traduci(partite.get(i).getCampionato()));

                    LogoCampionato lc = new LogoCampionato();

                    ImageView imageViewCamp = (ImageView) viewCamp.findViewById(R.id.imageViewCamp);
                    imageViewCamp.setImageResource(lc.getLogo(partite.get(i).getCampionato()));

                    LinearLayout layout = (LinearLayout) viewCamp.findViewById(R.id.dentroCampionato);

                        //fin qui è stato creato il layout di "campionato" quindi imageview, nome campionato


                    layoutPronostici.addView(main_layout_camp);
                }

                //qui invece creo il layout di ogni card (di ogni partita)
                view = layoutInflater.inflate(R.layout.card_layout, parentLayout, false);

                LinearLayout main_layout = (LinearLayout) view.findViewById(R.id.card);

                TextView squadre = (TextView) view.findViewById(R.id.description);
                // The same description string is passed with 1 and 2 to fill the two team fields.
                squadre.setText(Assets.getSquadra(partite.get(i).getDesc(), 1));

                TextView squadre1 = (TextView) view.findViewById(R.id.description2);
                squadre1.setText(Assets.getSquadra(partite.get(i).getDesc(), 2));

                TextView dataBella = (TextView) view.findViewById(R.id.data);
                // getDataBella holds the string built in doInBackground (formatted date plus
                // HH:MM); getOra and getData split it into the time and day fields.
                dataBella.setText(Assets.getOra(partite.get(i).getDataBella()));

                TextView giorno = (TextView) view.findViewById(R.id.giorno);
                giorno.setText(Assets.getData(partite.get(i).getDataBella()));

                ImageView esito = (ImageView) view.findViewById(R.id.esito);
                esito.setImageResource(im);

                layoutPronostici.addView(main_layout);


                //Listner per quando clicco su una partita
                View.OnClickListener listnerPartita = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The ad check runs 500 ms after the tap, by which time startActivity
                        // below has already been called.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if(pubblicita) {
                                    if(giaAperta%4 == 0)
                                        displayInterstitial();
                                    giaAperta++;
                                }
                            }
                        }, 500);

                        // Both "getto" and "Squadre" carry the description; "d" is the raw date
                        // from the server and "Data" the formatted string.
                        Intent Pronostico = new Intent(getApplicationContext(), PronosticoActivityOldVersion.class);
                        Pronostico.putExtra("d", partite.get(j).getData());
                        Pronostico.putExtra("getto", partite.get(j).getDesc());
                        Pronostico.putExtra("Squadre", partite.get(j).getDesc());
                        Pronostico.putExtra("Campionato", partite.get(j).getCampionato());
                        Pronostico.putExtra("Data", partite.get(j).getDataBella());
                        Pronostico.putExtra("IDPronostici", partite.get(j).getIDPronostici());
                        startActivity(Pronostico);
                    }
                };

                LinearLayout dentro = (LinearLayout) view.findViewById(R.id.dentro);
                // Only the inner dentro view reacts to taps, not the whole card.
                dentro.setOnClickListener(listnerPartita);
            }

        }


        @Override
        protected List< RowItem> doInBackground(Void... params) {



            // The same list object is refilled and returned to onPostExecute.
            rowItems.clear();

            InputStream isr = null;
            String result = "";
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet("http://tips-server.example/c.php");
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();
            } catch (Exception e) {
                // On failure isr stays null, so the read below throws and is logged, result stays
                // empty, and JSON parsing then fails and returns the empty list.
                Log.e("log_tag", "Error in http connection " + e.toString());
                startActivity(new Intent(MainActivityOldVersion.this, NetworkError.class));
            }
            //convert response to string
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "iso-8859-1"), 8)) {
                // The body is decoded as ISO-8859-1 with an 8-char buffer. Each line gets "\n"
                // back. The stream is closed however the read ends.
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                result = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag", "Error  converting result " + e.toString());
            }

            try {
                // Each element needs Data, Ora, Squadre, NomeCampionato, IDPronostici and an
                // integer EsitoFacile; a missing field, or an Ora shorter than 5 characters,
                // throws and the catch returns the items parsed so far.
                JSONArray jArray = new JSONArray(result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = jArray.getJSONObject(i);

                    Calendario cal = new Calendario();
                    // Example: Ora "20:45:00" becomes "20:45", giving "<formatted date> 20:45 "
                    // with a trailing space.
                    String datafattabene = cal.Calendario(json.getString("Data"), getApplicationContext())+" "+ json.getString("Ora").substring(0, 5) +" ";

                    String data = json.getString("Data");

                    String squa = json.getString("Squadre");
                    String camp = json.getString("NomeCampionato");
                    String ID = json.getString("IDPronostici");

                    // Argument order is championship, teams, formatted date, raw date, result
                    // code, ID; the result code later picks the card icon.
                    rowItems.add(new RowItem(camp, squa, datafattabene, data,json.getInt("EsitoFacile"), ID));
                }

                return rowItems;

            } catch (Exception e) {

                return rowItems;
            }

        }

    }

    /**
     * Fields shared between the task callbacks and onCreate; view and viewCamp are overwritten on
     * each loop pass.
     */
    private GetPartite getPartite;              // task
   LinearLayout layoutPronostici;
    LinearLayout parentLayout;
    LinearLayout parentLayoutCamp;
    private ArrayList<RowItem> rowItems = new ArrayList<RowItem>();
    LayoutInflater layoutInflater;
    LayoutInflater layoutInflaterCamp;

    View view;
    View viewCamp;

    /**
     * Translates championship names for the header text.
     */
    private TraduciCampionato tc;


        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main_activity_old_version);

            layoutInflater = LayoutInflater.from(MainActivityOldVersion.this);
            // This assignment replaces the one above, so the inflater used is getLayoutInflater().
            layoutInflater = getLayoutInflater();

            layoutInflaterCamp = LayoutInflater.from(MainActivityOldVersion.this);
            layoutInflaterCamp = getLayoutInflater();

            layoutPronostici = (LinearLayout) findViewById(R.id.layout_pronostici);

            tc = new TraduciCampionato();

            // A fresh list is set before the task starts filling it.
            rowItems = new ArrayList<>();
            getPartite = new GetPartite();
            getPartite.execute();


            // When pubblicita is false neither ad is loaded and interstitial stays null.
            if(pubblicita) {
                // Create the interstitial.
                interstitial = new InterstitialAd(this);
                interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

                // Create ad request.
                AdRequest adRequest = new AdRequest.Builder().build();

                // Begin loading your interstitial.
                interstitial.loadAd(adRequest);

                // Set the ad listener.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Loads the next interstitial after one is closed, so a later
                        // displayInterstitial call can find one ready.
                        requestNewInterstitial();
                    }
                });

                //pubblicità in PronosticoSu

                AdView adViewPronosticoSu = (AdView) findViewById(R.id.adViewPronosticoSu);
                AdRequest adRequestPronosticoSu = new AdRequest.Builder().build();
                adViewPronosticoSu.loadAd(adRequestPronosticoSu);
            }

        }



    /**
     * Builds a new request and reloads the same interstitial object.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }


    // Invoke displayInterstitial() when you are ready to display an interstitial.
    public void displayInterstitial() {
        // If no ad has finished loading, nothing is shown, but the tap counter has still advanced.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    
    

}
