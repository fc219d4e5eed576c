/*
 * Downloads a JSON list of matches on a background task and turns each entry into a RowItem. It
 * then builds one flat list in layoutPronostici: a championship header is inserted whenever the
 * championship differs from the previous row, followed by one card per match. Tapping a card opens
 * the prediction detail screen, passing the match fields as extras. While ads are on, a static
 * counter decides, half a second after the tap, whether the interstitial is shown. The
 * interstitial is reloaded each time it closes so that one can be ready for a later tap.
 */
package com.torbenex.pronosticionline1x2;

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

    /**
     * Static flag read in onCreate and in every card's click handler; when false, no ad is created
     * or loaded and the tap counter is not touched.
     */
    public static boolean pubblicita = true;
    /**
     * Static tap counter shared by every instance while the process lives. Starting at 3, the
     * first tap sees 3 (no ad) and becomes 4, so the second tap shows the interstitial, then the
     * 6th, the 10th and so on.
     */
    public static int giaAperta = 3;

    private InterstitialAd interstitial;

    LinearLayout parentLayout;
    LinearLayout parentLayoutCamp;
    View view, viewCamp;
    LinearLayout layoutPronostici;
    LayoutInflater layoutInflater, layoutInflaterCamp;

    /**
     * Filled by the background task, which clears it first, and handed to onPostExecute as the
     * same list instance.
     */
    private ArrayList<RowItem> rowItems = new ArrayList<RowItem>();

    private TraduciCampionato tc;

    private GetPartite getPartite;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_activity_old_version);

        layoutInflater = LayoutInflater.from(this);
        layoutInflater = getLayoutInflater();

        layoutInflaterCamp = LayoutInflater.from(this);
        layoutInflaterCamp = getLayoutInflater();

        layoutPronostici = (LinearLayout) findViewById(R.id.layout_pronostici);

        // Turns championship keys into the display names used in the header views.
        tc = new TraduciCampionato();
        rowItems = new ArrayList<>();

        // The download starts only after layoutPronostici has been looked up, because
        // onPostExecute writes into it.
        getPartite = new GetPartite();
        getPartite.execute();

        if (pubblicita) {
            //-------------------------------------------START AdMob
            // Create the interstitial.
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            // Create ad request.
            AdRequest adRequest = new AdRequest.Builder().build();

            // Begin loading your interstitial.
            interstitial.loadAd(adRequest);

            // Reloading after each close lets displayInterstitial find a loaded ad on a later tap.
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });

            //--------------------------------------------PRONOSTICO SU ADMOB-------------------
            AdView adViewPronosticoSu = (AdView) findViewById(R.id.adViewPronosticoSu);
            AdRequest adRequestPronosticoSu = new AdRequest.Builder().build();

            adViewPronosticoSu.loadAd(adRequestPronosticoSu);
            //---------------------------------------------END ADMOB----------------------------------------------------------------

        }


    }


    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Shows the ad only if loading has finished; otherwise the tap goes on without an ad.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }


    /**
     * Fetches and parses the matches off the main thread, then rebuilds the list views on the main
     * thread in onPostExecute.
     */
    private class GetPartite extends AsyncTask<Void, Void, List<RowItem>> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(final List<RowItem> partite) {

            // Holds the previous row's championship; starting empty means the first row gets a
            // header unless its own championship is empty.
            String nomeCampionatoIniziale = "";

            // Drops the views from any earlier run so rows are not added twice.
            layoutPronostici.removeAllViews();


            for (int i = 0; i < partite.size(); i++) {

                // Final copy of the index so each click listener reads the row it was built for.
                final int j = i;

                //A SECONDA DEL RISULTATO DEL PRONOSTICO C'E' UNA ICONA DIVERSA
                int image = R.drawable.time;
                // EsitoFacile picks the icon: 1 selects preso, 0 selects mancato, and 3 or any
                // other value keeps time.
                if (partite.get(i).getImage() == 3) {
                    image = R.drawable.time;
                }
                if (partite.get(i).getImage() == 1) {
                    image = R.drawable.preso;
                }
                if (partite.get(i).getImage() == 0) {
                    image = R.drawable.mancato;
                }

                //CONTROLLO SE IL CAMPIONATO E' DIVERSO...
                if (!partite.get(i).getCampionato().equals(nomeCampionatoIniziale)) {


                    // A header is made only when the name changes from the row before, so the
                    // server's ordering decides the grouping; a championship that reappears later
                    // gets a second header.
                    nomeCampionatoIniziale = partite.get(i).getCampionato();

                    //...SE ORA IL CAMPIONATO ATTUALE e' DIVERSO PRECEDENTE...


                    viewCamp = layoutInflaterCamp.inflate(
                            R.layout.adapter_camp,
                            parentLayoutCamp, false); // i add not attaching to parent view

                    LinearLayout main_layout_camp = (LinearLayout) viewCamp.findViewById(R.id.main_layout_camp);

                    TextView nomeCampionato = (TextView) viewCamp.findViewById(R.id.nomeCampionato);
                    nomeCampionato.setText(tc.traduci(partite.get(i).getCampionato()));


                    // The logo is looked up by the untranslated championship name, the same key
                    // passed to tc.traduci.
                    LogoCampionato lc = new LogoCampionato();
                    ImageView imageViewCamp = (ImageView) viewCamp.findViewById(R.id.imageViewCamp);
                    imageViewCamp.setImageResource(lc.getLogo(partite.get(i).getCampionato()));

                    LinearLayout layout = (LinearLayout) viewCamp.findViewById(R.id.dentroCampionato);

                    // The header goes straight into layoutPronostici before this row's card, so
                    // headers and cards are siblings in one list.
                    layoutPronostici.addView(main_layout_camp);
                }


                //CASO NORMALE CREO LA CARD
                view = layoutInflater.inflate(
                        R.layout.card_layout,
                        parentLayout, false); // i add not attaching to parent view

                LinearLayout main_layout = (LinearLayout) view.findViewById(R.id.card);


                // Both team labels come from the same Desc string, with index 1 or 2 passed to
                // Assets.getSquadra.
                TextView squadre = (TextView) view.findViewById(R.id.description);
                squadre.setText(Assets.getSquadra(partite.get(i).getDesc(), 1));

                TextView squadre1 = (TextView) view.findViewById(R.id.description2);
                squadre1.setText(Assets.getSquadra(partite.get(i).getDesc(), 2));

                // DataBella is the date-plus-time string built in doInBackground; getOra and
                // getData derive the time and day labels from it.
                TextView dataBella = (TextView) view.findViewById(R.id.data);
                dataBella.setText(Assets.getOra(partite.get(i).getDataBella()));

                TextView giorno = (TextView) view.findViewById(R.id.giorno);
                giorno.setText(Assets.getData(partite.get(i).getDataBella()));

                ImageView esito = (ImageView) view.findViewById(R.id.esito);
                esito.setImageResource(image);
                layoutPronostici.addView(main_layout);


                //---------------------click partita-------------------------------------------------------------------------------------------------------------------------------------
                View.OnClickListener listnerPartita = new View.OnClickListener() {
                    public void onClick(View v) {


                        // The ad check is posted 500 ms later on this thread's handler, so it runs
                        // after startActivity below has already been called.
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // The counter advances only while ads are on, so it does not move
                                // when pubblicita is false.
                                if (pubblicita) {
                                    // interstitial mostrato ogni 4 aperture
                                    if (giaAperta % 4 == 0) {
                                        displayInterstitial();
                                    }
                                    giaAperta++;
                                }

                            }
                        }, 500);         //pubblicita


                        // The teams string is sent under both getto and Squadre, together with the
                        // raw date, championship, formatted date and prediction ID.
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

                // Only the inner dentro layout of each card gets the click listener.
                LinearLayout dentro = (LinearLayout) view.findViewById(R.id.dentro);
                dentro.setOnClickListener(listnerPartita);

            }

        }


        @Override
        protected List<RowItem> doInBackground(Void... params) {
            // Clearing first makes a rerun replace the list instead of extending it.
            rowItems.clear();
            InputStream isr = null;

            String result = "";

            String urltoPerformRequest = "http://api.example/c.php";

            //connessione
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet(urltoPerformRequest);


                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                // On a connection failure the network error screen opens; isr stays null, the next
                // block fails on it, result stays empty, and the list comes back empty.
                isr = entity.getContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                startActivity(new Intent(MainActivityOldVersion.this, NetworkError.class));
            }

            //converto la risposta in stringa
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "iso-8859-1"), 8)) {
                // The response is decoded as ISO-8859-1; an 8-character buffer reads it in small
                // chunks. The stream is closed however the read ends.
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line endings, so each line gets a newline again.
                    sb.append(line + "\n");
                }
                result = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag", "Error  converting result " + e.toString());
            }
            try {
                String data = "";
                String squa = "";
                String camp = "";
                String datafattabene = "";
                String ID = "";

                // The result must be a top-level JSON array of objects; anything else throws here,
                // and the catch below returns the list as it stands.
                JSONArray jArray = new JSONArray(result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = jArray.getJSONObject(i);
                    // Calendario******************

                    Calendario cal = new Calendario();

                    // For example, Ora 20:45:00 gives Calendario's date text, a space, 20:45 and a
                    // trailing space; an Ora shorter than five characters throws and ends the
                    // loop.
                    datafattabene = cal.Calendario(json.getString("Data"), getApplicationContext()) + " " + json.getString("Ora").substring(0, 5) + " ";

                    data = json.getString("Data");
                    squa = json.getString("Squadre");
                    camp = json.getString("NomeCampionato");
                    ID = json.getString("IDPronostici");
                    // An entry is added only after all its fields are read, so a missing field
                    // drops that entry and every entry after it.
                    rowItems.add(new RowItem(camp, squa, datafattabene, data, json.getInt("EsitoFacile"), ID));
                }


            } catch (Exception e) {
                // in caso di errore si restituiscono le partite lette fino a quel punto
            }


            // The same rowItems instance is returned and reaches onPostExecute on the main thread.
            return rowItems;

        }

    }

}
