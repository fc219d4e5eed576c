/*
 * Shows the home screen of a betting-tips app, filled by three AsyncTasks started in onCreateView
 * that each fetch JSON over HTTP in the background and build views on the main thread. GetPartite
 * fills layoutPronostici with match cards grouped under league headers, GetAnnuncio fills or hides
 * the banner, and GetSchedina fills the daily slip and its total odds. Pulling to refresh runs
 * GetPartite again after 1.5 seconds, and its onPostExecute stops the spinner. The task fields let
 * onDestroy cancel whatever is still running, so no task touches the views after the fragment is
 * gone.
 */
package com.torbenex.mainactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbenex.card.RowItem;
import com.torbenex.classistatiche.Assets;
import com.torbenex.classistatiche.Calendario;
import com.torbenex.classistatiche.LogoCampionato;
import com.torbenex.classistatiche.TraduciCampionato;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.pronosticionline1x2plus.NetworkError;
import com.torbenex.pronostico.ActivityCampionato;
import com.torbenex.pronostico.Partita;
import com.torbenex.pronostico.PronosticoActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    View rootView;


    /**
     * Sent as the query parameter of the banner request, URL-encoded as UTF-8, so the server can
     * return the banner for this section.
     */
    private final String sezione = "HOME";
    /**
     * Applied to the card, header and banner text only when isFont8Bit is true.
     */
    private Typeface tf;
    LinearLayout parentLayout;
    LinearLayout parentLayoutCamp;
    LinearLayout layout_schedina_del_giorno; //main layout della scheda giorno

    /**
     * Reused by each inflate in GetSchedina and GetPartite, so it only ever holds the most
     * recently inflated row.
     */
    View view;
    View viewCamp;


    private ArrayList<RowItem> rowItems = new ArrayList<RowItem>();
    private LinearLayout layoutAnnuncio;
    private SwipeRefreshLayout swipeView;
    private TraduciCampionato tc;

    /**
     * Kept as fields so onDestroy can cancel them; a refresh replaces getPartite, so only the
     * latest GetPartite is cancelled.
     */
    private GetAnnuncio getAnnuncio;
    private GetPartite getPartite;
    private GetSchedina getSchedina;

    /**
     * Every setTypeface(tf) call is guarded by this flag, so while it is false the default font is
     * used everywhere.
     */
    private boolean isFont8Bit = false;

    LayoutInflater layoutInflater;
    LayoutInflater layoutInflaterCamp;
    LinearLayout layoutPronostici;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        //Setta la View
        rootView = inflater.inflate(
                R.layout.fragment_home, container, false);

        // Loaded from the app assets on each view creation, whether or not the flag later uses it.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/8bit.ttf");


        layoutInflater = LayoutInflater.from(getActivity());
        layoutInflater = getActivity().getLayoutInflater();
        layoutInflaterCamp = LayoutInflater.from(getActivity());
        layoutInflaterCamp = getActivity().getLayoutInflater();

        // Container for the match cards; GetPartite.onPostExecute empties it before adding headers
        // and cards, so a refresh replaces the list instead of appending to it.
        layoutPronostici = (LinearLayout) rootView.findViewById(R.id.adViewPronosticoSu);




        // Used by GetPartite to turn league names into the text shown in each header.
        tc = new TraduciCampionato();

        //Lista
        rowItems = new ArrayList<RowItem>();

        //CHIAMATA PER LA LISTA DELLE PARTITE
        getPartite = new GetPartite();
        // The three tasks run at the same time, and each touches only its own part of rootView, so
        // the order they finish in does not matter.
        getPartite.execute();

        getAnnuncio = new GetAnnuncio();
        getAnnuncio.execute();

        // Assigned before GetSchedina starts because its onPostExecute makes this layout visible.
        layout_schedina_del_giorno = (LinearLayout) rootView.findViewById(R.id.layout_schedina_del_giorno);
        getSchedina = new GetSchedina();
        getSchedina.execute();

        // Read by GetPartite.onPostExecute even though that task started above; onPostExecute runs
        // on the main thread after onCreateView returns, so the field is set by then.
        swipeView = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeView.setColorSchemeResources(R.color.ripple_caricamento);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // Created in onRefresh, which runs on the main thread, so the Runnable posted from
                // the new thread also runs on the main thread, where AsyncTask.execute must be
                // called.
                final Handler threadHandler = new Handler();
                new Thread() {
                    public void run() {
                        // After 1.5 s a new GetPartite replaces the field; a task can run only
                        // once, so reusing the old instance would throw.
                        threadHandler.postDelayed(new Runnable() {
                            public void run() {
                                getPartite = new GetPartite();
                                getPartite.execute();
                            }
                        }, 1500);
                    }
                }.start();
            }
        });


        layoutAnnuncio = (LinearLayout) rootView.findViewById(R.id.annuncio);

        ImageView closeAnnuncio = (ImageView) rootView.findViewById(R.id.closeAnnuncio);
        View.OnClickListener listnerPrincipale = new View.OnClickListener() {
            public void onClick(View v) {
                // Hides only the banner for this view; a new GetAnnuncio run can change its
                // visibility again.
                layoutAnnuncio.setVisibility(View.GONE);
            }
        };
        closeAnnuncio.setOnClickListener(listnerPrincipale);




        return rootView;

    }


    //Restituisce pronostico e quota per il livello scelto (1-5)
    public String[] choosePrediction(Partita p, int scelta) {
        // Example: scelta 2 gives {PronosticoMedio, QuotaMedio}. Any scelta outside 1-5 matches no
        // case and returns both entries as null.
        String[] valori = new String[2];
        switch (scelta) {
            case 1:
                valori[0] = p.getPronosticoFacile();
                valori[1] = p.getQuotaFacile();
                break;
            case 2:
                valori[0] = p.getPronosticoMedio();
                valori[1] = p.getQuotaMedio();
                break;
            case 3:
                valori[0] = p.getPronosticoDifficile();
                valori[1] = p.getQuotaDifficile();
                break;
            case 4:
                valori[0] = p.getPronosticoExtra1();
                valori[1] = p.getQuotaExtra1();
                break;
            case 5:
                valori[0] = p.getPronosticoExtra2();
                valori[1] = p.getQuotaExtra2();
                break;
        }
        return valori;
    }


    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so these calls keep
        // unfinished tasks from writing into the views of a destroyed fragment; a task that has
        // already finished needs no cancel.
        if(getAnnuncio!=null && getAnnuncio.getStatus() != AsyncTask.Status.FINISHED){
            getAnnuncio.cancel(true);
        }
        if(getPartite!=null && getPartite.getStatus() != AsyncTask.Status.FINISHED){
            getPartite.cancel(true);
        }
        if(getSchedina!=null && getSchedina.getStatus() != AsyncTask.Status.FINISHED){
            getSchedina.cancel(true);
        }
    }

    /**
     * Downloads the banner image from the URL given to execute and puts it into the ImageView
     * passed to the constructor.
     */
    private class LoadProfileImage extends AsyncTask<String, Void, Bitmap> {
        ImageView annuncio;

        public LoadProfileImage(ImageView image) {
            this.annuncio = image;
        }

        protected Bitmap doInBackground(String... urls) {
            String url = urls[0];
            Bitmap icon = null;
            // try-with-resources closes the stream whether decoding succeeds or throws; on any
            // failure icon stays null.
            try (InputStream in = new URL(url).openStream()) {
                icon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.toString());
                e.printStackTrace();
            }
            return icon;
        }

        protected void onPostExecute(Bitmap result) {
            // Runs on the main thread; a null result from a failed download sets no bitmap, so the
            // view shows nothing.
            annuncio.setImageBitmap(result);
        }
    }

    /**
     * Loads the daily slip, shows each match with the tip for its chosen level, and computes the
     * total odds and the payout for a stake of 20.
     */
    private class GetSchedina extends AsyncTask<Void, Void, List<Partita>> {

        //Lista delle partite della schedina del giorno

        @Override
        protected void onPreExecute() {
        }

        protected void onPostExecute(List<Partita> partite) {

            // doInBackground returns null when the response cannot be parsed, so the slip layout
            // keeps whatever visibility it had and nothing is added.
            if (partite == null)
                return;
            layout_schedina_del_giorno.setVisibility(View.VISIBLE);

            LinearLayout layout_partite_schedina = (LinearLayout) rootView.findViewById(R.id.layout_partite_schedina);


            // One odds value per match, filled in the same order as the rows, and multiplied
            // together below.
            float[] quote = new float[partite.size()];

            for (int i = 0; i < partite.size(); i++) {
                view = layoutInflaterCamp.inflate(R.layout.adapter_partita_schedina, parentLayoutCamp, false);


                //layout della partita
                LinearLayout layout = (LinearLayout) view
                        .findViewById(R.id.layout);

                LogoCampionato lc = new LogoCampionato();
                //logo del campionato
                ImageView imageViewCamp = (ImageView) view.findViewById(R.id.imageViewCamp);
                imageViewCamp.setImageResource(lc.getLogo(partite.get(i).getNomeCampionato()));

                TextView partita = (TextView) view.findViewById(R.id.partita);
                partita.setText(partite.get(i).getSquadre());

                TextView scommessa = (TextView) view.findViewById(R.id.scommessa);
                // getP() picks the level (1-5) passed to choosePrediction; index 0 is the tip
                // text, and index 1 below is its odds string.
                scommessa.setText(choosePrediction(partite.get(i), partite.get(i).getP())[0]);

                TextView quota = (TextView) view.findViewById(R.id.quota);
                String quota_con_virgola = choosePrediction(partite.get(i), partite.get(i).getP())[1];

                quota.setText(quota_con_virgola);

                // Odds arrive with a decimal comma, which Float.parseFloat rejects; "1,75" becomes
                // "1.75" and then 1.75f.
                String aggionro = quota_con_virgola.replaceAll(",", ".");

                Float quota_da_converti = Float.parseFloat(aggionro);

                quote[i] = quota_da_converti;


                ImageView esito = (ImageView) view.findViewById(R.id.esito);

                layout_partite_schedina.addView(layout);

            }

            // Starts at 1 so an empty slip gives a total of 1 and a payout of 20. Example: odds
            // 1.5 and 1.8 give 1.5 × 1.8 = 2.7.
            float quota_totale = 1;

            for (int i = 0; i < quote.length; i++) {

                quota_totale = quota_totale * quote[i];

            }

            // "#.##" drops trailing zeros and keeps up to two decimals, so 3.0 shows as "3" and
            // 2.7000003 as "2.7"; the separator follows the default locale.
            DecimalFormat df = new DecimalFormat("#.##");

            TextView possibileVincita = (TextView) rootView.findViewById(R.id.possWin);
            // Payout for a fixed stake of 20: with a total of 2.7 this is 54.000006, shown as
            // "54".
            possibileVincita.setText(df.format(20 * quota_totale));

            TextView quotaTot = (TextView) rootView.findViewById(R.id.quotaTot);
            quotaTot.setText(df.format(quota_totale));


        }


        @Override
        protected List<Partita> doInBackground(Void... params) {

            // Set to null in the parse catch below; onPostExecute treats null as nothing to show.
            List<Partita> partite = new ArrayList<Partita>();


            InputStream isr = null;
            String result = "";

            //http get
            try {
                HttpClient httpclient = new DefaultHttpClient();
                String URL = "http://tips-server.example/getSchedina.php?id=1";

                HttpGet httppost = new HttpGet(URL);
                // On a connection error isr stays null, the reader below throws and is logged,
                // result stays "" and parsing fails, so the task returns null.
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }


            //converti la risposta in una stringa
            try {
                // The body is read as ISO-8859-1 line by line; each line gets a "\n" back, which
                // the JSON parser ignores.
                BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                isr.close();
                result = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag", "Error " +
                        " converting result " + e.toString());
            }

            //Parsa il dato in formato json

            try {
                // Each array element is one match on the slip; the list keeps the server's order.
                JSONArray jArray = new JSONArray(result);

                Integer P1;
                String squadre, nomeCampionato;
                String facile;
                String quotaFacile, medio, quotaMedio, difficile, quotaDifficile, extra1, quotaExtra1, extra2, quotaExtra2,
                        risultato1, quotaRisultato1, risultato2, quotaRisultato2, risultato;

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = jArray.getJSONObject(i);


                    squadre = json
                            .getString("Squadre");

                    nomeCampionato = json
                            .getString("NomeCampionato");

                    // isNull is true both for a missing key and for a JSON null, so optional
                    // fields become Java null instead of throwing.
                    if (json.isNull("P1")) {
                        P1 = null;
                    } else {
                        P1 = json
                                .getInt("P1");
                    }


                    if (json.isNull("Risultato")) {
                        risultato = null;
                    } else {
                        risultato = json
                                .getString("Risultato");
                    }


                    quotaFacile = json
                            .getString("QuotaFacile");

                    facile = json
                            .getString("Facile");

                    quotaMedio = json
                            .getString("QuotaMedio");

                    medio = json
                            .getString("Medio");

                    quotaDifficile = json
                            .getString("QuotaDifficile");

                    difficile = json
                            .getString("Difficile");

                    // Extra1, Extra2 and the two Risultato pairs are optional; Squadre,
                    // NomeCampionato and the three main tips and odds use getString, so if any of
                    // them is missing the whole slip is dropped.
                    if (json.isNull("Extra1")) {
                        extra1 = null;
                    } else {
                        extra1 = json
                                .getString("Extra1");
                    }

                    if (json.isNull("QuotaExtra1")) {
                        quotaExtra1 = null;
                    } else {
                        quotaExtra1 = json
                                .getString("QuotaExtra1");
                    }

                    if (json.isNull("Extra2")) {
                        extra2 = null;
                    } else {
                        extra2 = json
                                .getString("Extra2");
                    }

                    if (json.isNull("QuotaExtra2")) {
                        quotaExtra2 = null;
                    } else {
                        quotaExtra2 = json
                                .getString("QuotaExtra2");
                    }

                    if (json.isNull("Risultato1")) {
                        risultato1 = null;
                    } else {
                        risultato1 = json
                                .getString("Risultato1");
                    }

                    if (json.isNull("QuotaRisultato1")) {
                        quotaRisultato1 = null;
                    } else {
                        quotaRisultato1 = json
                                .getString("QuotaRisultato1");
                    }

                    if (json.isNull("Risultato2")) {
                        risultato2 = null;
                    } else {
                        risultato2 = json
                                .getString("Risultato2");
                    }

                    if (json.isNull("QuotaRisultato2")) {
                        quotaRisultato2 = null;
                    } else {
                        quotaRisultato2 = json
                                .getString("QuotaRisultato2");
                    }

                    // The argument order must match the Partita constructor; the level and odds
                    // getters used by choosePrediction read these values back.
                    partite.add(new Partita(squadre, nomeCampionato, P1, risultato, facile, quotaFacile, medio, quotaMedio, difficile, quotaDifficile, extra1, quotaExtra1, extra2, quotaExtra2, risultato1, quotaRisultato1, risultato2, quotaRisultato2));

                }
            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data " + e.toString());
                // One bad element discards the whole slip, not just that match, because the totals
                // need every odds value.
                partite = null;
            }

            return partite;
        }


    }

    /**
     * Fetches one banner for section sezione and shows its Italian or English text, a click link
     * and an optional image.
     */
    private class GetAnnuncio extends AsyncTask<Void, Void, String[]> {

        @Override
        protected void onPreExecute() {
        }

        protected void onPostExecute(final String[] annuncio) {

            // On a failed fetch every entry is still "", so the banner is hidden; it also hides
            // when the Italian text and the image URL are each shorter than 10 characters.
            if (annuncio[0].length() < 10 && annuncio[2].length() < 10) {
                LinearLayout layoutAnnuncio = (LinearLayout) rootView.findViewById(R.id.annuncio);
                layoutAnnuncio.setVisibility(View.GONE);
            }

            final TextView textViewAnnuncio = (TextView) rootView.findViewById(R.id.textViewAnnuncio);

            if (isFont8Bit) {
                textViewAnnuncio.setTypeface(tf);
            }
            // A link is attached only when Url has more than one character; a click opens it with
            // ACTION_VIEW, so another app handles the address.
            if (annuncio[3].length() > 1) {
                textViewAnnuncio.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String url = annuncio[3];
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }

            // Compares only the language code: "it" gets TestoIT, every other language gets
            // TestoEN, rendered as HTML.
            String ilMioPaese = Locale.getDefault().getLanguage();
            if (ilMioPaese.startsWith("it")) {
                textViewAnnuncio.setText(Html.fromHtml(annuncio[0]));
            } else {
                textViewAnnuncio.setText(Html.fromHtml(annuncio[1]));
            }


            ImageView imageViewAnnuncio = (ImageView) rootView.findViewById(R.id.imageViewAnnuncio);

            // Uses the same 10-character limit as above: a shorter image URL hides the ImageView,
            // otherwise LoadProfileImage downloads it in a separate task.
            if (annuncio[2].length() < 10) {
                imageViewAnnuncio.setVisibility(View.GONE);
            } else {
                new LoadProfileImage(imageViewAnnuncio).execute(annuncio[2]);
            }

        }

        @Override
        protected String[] doInBackground(Void... params) {
            // Starts as four empty strings so onPostExecute can call length() on each entry even
            // when the fetch or parse fails.
            String[] annuncio = {"", "", "", ""};

            InputStream isr = null;
            String result = "";

            //http get
            try {
                HttpClient httpclient = new DefaultHttpClient();

                // The section name is URL-encoded before it is added to the query string.
                HttpGet httppost = new HttpGet("http://tips-server.example/getAnnuncio.php?s=" + URLEncoder.encode(sezione, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }

            // Skips reading when the connection failed; result then stays "" and the parse below
            // fails and is logged.
            if (isr != null) {
                //converti la risposta in una stringa
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;

                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    isr.close();
                    result = sb.toString();
                } catch (Exception e) {
                    Log.e("log_tag", "Error " +
                            " converting result " + e.toString());
                }
            }

            //Parsa il dato in formato json

            try {
                JSONArray jArray = new JSONArray(result);

                // Only the first element is used. Fields are read in order, so if Img is missing,
                // [0] and [1] are already set while [2] and [3] stay "".
                JSONObject json = jArray.getJSONObject(0);
                annuncio[0] = json
                        .getString("TestoIT");

                annuncio[1] = json
                        .getString("TestoEN");

                annuncio[2] = json
                        .getString("Img");

                annuncio[3] = json
                        .getString("Url");

            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }

            return annuncio;
        }

    }

    /**
     * Loads the match list, rebuilds the cards grouped by league, and opens the league or the
     * match when tapped.
     */
    private class GetPartite extends AsyncTask<Void, Void, List<RowItem>> {

        @Override
        protected void onPreExecute() {

        }

        protected void onPostExecute(final List<RowItem> partite) {


            // Starts empty so the first row always gets a header, unless its league name is itself
            // "".
            String nomeCampionatoIniziale = "";

            // Clearing first makes a pull-to-refresh replace the list; an empty result leaves the
            // area blank.
            layoutPronostici.removeAllViews();

            for (int i = 0; i < partite.size(); i++) {
                final int j = i;
                LinearLayout main_layout;
                TextView squadre, squadre1;
                int image = R.drawable.time;

                TextView dataBella;
                TextView giorno;
                final TextView nomeCampionato;
                ImageView imageViewCamp;
                ImageView esito;

                // Result codes: 1 shows preso, 0 shows mancato, 3 or any other value keeps the
                // default time icon.
                if (partite.get(i).getImage() == 3) {
                    image = R.drawable.time;
                }
                if (partite.get(i).getImage() == 1) {
                    image = R.drawable.preso;
                }
                if (partite.get(i).getImage() == 0) {
                    image = R.drawable.mancato;
                }


                //intestazione del campionato quando cambia rispetto alla partita precedente
                if (!partite.get(i).getCampionato().equals(nomeCampionatoIniziale)) {
                    // Only the previous row is compared, so a league gets a single header only if
                    // the server sends its matches next to each other; leagues A, B, A give three
                    // headers.
                    nomeCampionatoIniziale = partite.get(i).getCampionato();

                    // A header is inflated only on a league change; its tap opens
                    // ActivityCampionato for that league with Sport 0.
                    viewCamp = layoutInflaterCamp.inflate(R.layout.adapter_camp, parentLayoutCamp, false);


                    LinearLayout main_layout_camp = (LinearLayout) viewCamp
                            .findViewById(R.id.main_layout_camp);


                    nomeCampionato = (TextView) viewCamp.findViewById(R.id.nomeCampionato);
                    nomeCampionato.setText(tc.traduci(partite.get(i).getCampionato()));

                    if (isFont8Bit) {
                        nomeCampionato.setTypeface(tf);
                    }

                    LogoCampionato lc = new LogoCampionato();
                    //logo del campionato
                    imageViewCamp = (ImageView) viewCamp.findViewById(R.id.imageViewCamp);
                    imageViewCamp.setImageResource(lc.getLogo(partite.get(i).getCampionato()));


                    // j is a final copy of i, so each listener reads the row it was built for, not
                    // the value of the loop counter at tap time.
                    View.OnClickListener listnerCampionato = new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent activityCampionato = new Intent(getActivity(), ActivityCampionato.class);
                            activityCampionato.putExtra("Campionato", partite.get(j).getCampionato());
                            activityCampionato.putExtra("Sport", 0);
                            startActivity(activityCampionato);
                        }
                    };
                    LinearLayout dentroCampionato = (LinearLayout) viewCamp.findViewById(R.id.dentroCampionato);
                    dentroCampionato.setOnClickListener(listnerCampionato);

                    layoutPronostici.addView(main_layout_camp);

                }

                view = layoutInflater.inflate(R.layout.card_layout,
                        parentLayout, false);

                main_layout = (LinearLayout) view
                        .findViewById(R.id.card);
                squadre = (TextView) view.findViewById(R.id.description);
                // Assets.getSquadra splits the same description into the home team (1) and the
                // away team (2) shown on the two lines.
                squadre.setText(Assets.getSquadra(partite.get(i).getDesc(), 1));
                if (isFont8Bit) {
                    squadre.setTypeface(tf);
                }
                squadre1 = (TextView) view.findViewById(R.id.description2);
                squadre1.setText(Assets.getSquadra(partite.get(i).getDesc(), 2));
                if (isFont8Bit) {
                    squadre1.setTypeface(tf);
                }


                dataBella = (TextView) view.findViewById(R.id.data);

                dataBella.setText(Assets.getOra(partite.get(i).getDataBella()));
                if (isFont8Bit) {
                    dataBella.setTypeface(tf);
                }
                giorno = (TextView) view.findViewById(R.id.giorno);

                giorno.setText(Assets.getData(partite.get(i).getDataBella()));
                if (isFont8Bit) {
                    giorno.setTypeface(tf);
                }

                esito = (ImageView) view.findViewById(R.id.esito);
                esito.setImageResource(image);


                layoutPronostici.addView(main_layout);


                ////CLICK PER APRIRE IL MATCH/////////////////
                View.OnClickListener listnerPartita = new View.OnClickListener() {
                    // Opens PronosticoActivity at once; the interstitial check runs 1.5 s later on
                    // this view's thread.
                    public void onClick(View v) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                //interstiziale ogni tre aperture
                                if (MainActivity.pubblicita == true) {
                                    // While pubblicita is true, the ad shows when the shared
                                    // counter is a multiple of 3 and the counter then goes up.
                                    // Starting at 0, taps 1, 4, 7 show it; taps 2, 3, 5, 6 do not.
                                    if (MainActivity.giaAperta % 3 == 0) {
                                        ((MainActivity) getActivity()).displayInterstitial();
                                    }
                                    MainActivity.giaAperta++;
                                }
                            }
                        }, 1500);


                        // Description is sent as both "getto" and "Squadre"; "d" carries the raw
                        // server date and "Data" the formatted one built in doInBackground.
                        Intent Pronostico = new Intent(getActivity(), PronosticoActivity.class);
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
                dentro.setOnClickListener(listnerPartita);

                ///FINE CLICK PARTITA/////////////////////////

            }

            // Stops the pull-to-refresh spinner started by a swipe; after the first load it simply
            // leaves the spinner off.
            swipeView.setRefreshing(false);
        }

        /**
         * Returns rows in server order; an empty list is returned when the connection fails, so
         * onPostExecute still runs and clears the views.
         */
        protected List<RowItem> doInBackground(Void... params) {

            List<RowItem> rowItems = new ArrayList<RowItem>();

            InputStream isr = null;
            String result = "";

            //http get
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet("http://tips-server.example/c.php");
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                // Opens the network error screen and returns right away, because there is no
                // stream to read.
                Intent i = new Intent(getActivity(), NetworkError.class);
                startActivity(i);
                return rowItems;
            }

            //converti la risposta in una stringa
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                isr.close();
                result = sb.toString();
            } catch (Exception e) {
                // Also opens the error screen; result stays "", so the parse below throws and the
                // list returned is empty.
                Intent i = new Intent(getActivity(), NetworkError.class);
                startActivity(i);
                Log.e("log_tag", "Error " +
                        " converting result " + e.toString());
            }

            //Parsa il dato in formato json

            try {
                JSONArray jArray = new JSONArray(result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = jArray.getJSONObject(i);
                    Calendario cal = new Calendario();
                    // Builds the display date: the Calendario-formatted date, a space, the first
                    // five characters of Ora and a trailing space; an Ora of "20:45:00" gives
                    // "20:45".
                    String datafattabene = cal.Calendario(json.getString("Data"), getActivity().getApplicationContext()) + " " + json.getString("Ora").substring(0, 5) + " ";
                    String data = json.getString("Data");
                    String squa = json.getString("Squadre");
                    String camp = json.getString("NomeCampionato");

                    String ID = json.getString("IDPronostici");

                    rowItems.add(new RowItem(camp, squa, datafattabene, data, json.getInt("EsitoFacile"), ID));
                }
            } catch (Exception e) {
                //in caso di errore restituisce le partite lette fin qui
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }


            // Holds every row parsed before any error, so a partly bad response still shows its
            // first matches.
            return rowItems;
        }
    }

}
