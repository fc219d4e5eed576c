/*
 * Builds a tab listing tomorrow's matches grouped by league, plus an optional announcement banner,
 * from JSON fetched over HTTP. When the tab becomes visible, GetPartite and GetAnnuncio start
 * together. Each downloads on a worker thread and renders in onPostExecute into views found in
 * rootView. GetPartite clears layoutPronostici and adds a league header whenever the league
 * changes, then one clickable card per match. Pulling down to refresh reruns GetPartite after a
 * one-second delay. onDestroy cancels whichever of the two tasks have not finished.
 */
package com.torbenex.mainactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.torbenex.classistatiche.Calendario;
import com.torbenex.classistatiche.LogoCampionato;
import com.torbenex.classistatiche.TraduciCampionato;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.pronosticionline1x2plus.NetworkError;
import com.torbenex.pronostico.ActivityCampionato;
import com.torbenex.pronostico.PronosticoActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class DomaniFragment extends Fragment {

    /**
     * Holds the most recently inflated match card; it is reassigned on every loop iteration in
     * GetPartite.onPostExecute.
     */
    View view;
    LayoutInflater layoutInflater;
    LinearLayout parentLayout;

    View viewCamp;
    LayoutInflater layoutInflaterCamp;
    LinearLayout parentLayoutCamp;

    LinearLayout layoutPronostici;

    /**
     * Sent as the s query parameter of the announcement request, so the server returns the banner
     * for this section.
     */
    private final String sezione = "DOMANI";
    /**
     * Reassigned in the constructor and in onCreateView; GetPartite.doInBackground builds its own
     * local list of the same name, which shadows this field.
     */
    private ArrayList<RowItem> rowItems;
    private TraduciCampionato tc;
    private GetPartite getPartite;
    private GetAnnuncio getAnnuncio;
    View rootView;
    /**
     * Gates the first download in setUserVisibleHint: both tasks start only while this is false.
     */
    boolean fragmentCaricato = false;
    private SwipeRefreshLayout swipeView;

    public DomaniFragment() {
        rowItems = new ArrayList<RowItem>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflated without attaching to container; the fragment returns it, and both tasks later
        // look up their target views inside it.
        rootView = inflater.inflate(R.layout.fragment_home, container, false);


        LayoutInflater.from(getActivity());
        // This inflater and layoutInflaterCamp come from the same activity and are used for match
        // cards and league headers respectively.
        layoutInflater = getActivity().getLayoutInflater();

        LayoutInflater.from(getActivity());
        layoutInflaterCamp = getActivity().getLayoutInflater();


        // Container that GetPartite.onPostExecute empties and refills on each load or refresh.
        layoutPronostici = (LinearLayout) rootView.findViewById(R.id.adViewPronosticoSu);
        tc = new TraduciCampionato();
        rowItems = new ArrayList<RowItem>();

        swipeView = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeRefreshLayout);
        swipeView.setColorSchemeResources(R.color.ripple_caricamento, R.color.ripple_caricamento);
        swipeView.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Created on the UI thread, so it is bound to the main looper and the
                        // posted runnable runs there, where AsyncTask.execute must be called; the
                        // extra thread only schedules it. The spinner keeps turning until
                        // onPostExecute calls setRefreshing(false).
                        final Handler threadHandler = new Handler();

                        Thread t = new Thread() {

                            @Override
                            public void run() {
                                threadHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        // Replaces the stored task so onDestroy cancels the latest
                                        // refresh rather than an older one.
                                        getPartite = new GetPartite();
                                        getPartite.execute();
                                    }
                                }, 1000 * 1);
                            }
                        };
                        t.start();
                    }
                });
        return rootView;
    }

    /**
     * Splits a "Home - Away" string. For "Roma - Lazio", indexOf gives 4 and indexTrattino becomes
     * 5; i == 1 returns substring(0, 4) = "Roma", and any other i returns substring(7) = "Lazio".
     * Without " - ", indexTrattino is 0, so i == 1 throws StringIndexOutOfBoundsException, and any
     * other i drops the first two characters.
     */
    public String getSquadra(String squadre, int i) {
        int indexTrattino = squadre.indexOf(" - ") + 1;
        String squadra;
        if (i == 1)
            squadra = squadre.substring(0, indexTrattino - 1);
        else {
            indexTrattino = squadre.indexOf(" - ") + 1;
            squadra = squadre.substring(indexTrattino + 2, squadre.length());
        }
        return squadra;
    }

    /**
     * Returns the text before the first comma; with no comma, indexOf returns -1 and substring
     * throws.
     */
    public String getData(String data) {

        int indexTrattino = data.indexOf(",");
        String dataTagliata = data.substring(0, indexTrattino);
        return dataTagliata;

    }

    /**
     * Takes the two characters before the first colon through the two after it, so "... 20:45 "
     * yields "20:45". A colon at index 0 or 1, or no colon, makes substring throw.
     */
    public String getOra(String ora) {
        int indexTrattino = ora.indexOf(":");
        String oraTagliata = ora.substring(indexTrattino - 2, indexTrattino + 3);
        return oraTagliata;
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    /**
     * cancel(true) interrupts the worker thread, and a cancelled AsyncTask skips onPostExecute, so
     * no views are built after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getAnnuncio != null) {
            if (getAnnuncio.getStatus() != AsyncTask.Status.FINISHED) {
                getAnnuncio.cancel(true);
            }
        }
        if (getPartite != null) {
            if (getPartite.getStatus() != AsyncTask.Status.FINISHED) {
                getPartite.cancel(true);
            }
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each start replaces the stored task reference, so a later call supersedes the earlier
        // ones for cancellation in onDestroy.
        if (isVisibleToUser) {
            System.out.println("VEDO");
            if (!fragmentCaricato) {
                getPartite = new GetPartite();
                getPartite.execute();
                getAnnuncio = new GetAnnuncio();
                getAnnuncio.execute();

            }

        } else {
            System.out.println("NON VEDO");
        }
    }

    /**
     * Downloads and decodes one image on a worker thread. Any exception is logged and yields null,
     * and BitmapFactory also returns null for undecodable data; onPostExecute then sets a null
     * bitmap, which leaves the ImageView empty.
     */
    private class LoadProfileImage extends AsyncTask<String, Void, Bitmap> {


        ImageView annuncio;

        public LoadProfileImage(ImageView image) {
            this.annuncio = image;
        }

        protected Bitmap doInBackground(String... urls) {

            String url = urls[0];
            Bitmap icon = null;

            // try-with-resources closes the connection stream even when decoding throws.
            try (InputStream in = new URL(url).openStream()) {
                icon = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.toString());
                e.printStackTrace();
            }
            return icon;
        }

        protected void onPostExecute(Bitmap result) {
            annuncio.setImageBitmap(result);
        }
    }

    private class GetPartite extends AsyncTask<Void, Void, List<RowItem>> {

        @Override
        protected void onPreExecute() {

        }

        @Override

        protected void onPostExecute(final List<RowItem> partite) {
            // Outcome codes from EsitoFacile map to icons: 1 gives preso, 0 gives mancato, and 3
            // or any other value keeps the time icon set at the start of each iteration.
            int image;
            String nomeCampionatoIniziale = "";

            layoutPronostici.removeAllViews();

            for (int i = 0; i < partite.size(); i++) {
                // A final copy of the index for the click listeners; each listener reads its own
                // item. The header listener captures the index of the first match in its league.
                final int j = i;
                image = R.drawable.time;
                if (partite.get(i).getImage() == 3)
                    image = R.drawable.time;
                if (partite.get(i).getImage() == 1)
                    image = R.drawable.preso;
                if (partite.get(i).getImage() == 0)
                    image = R.drawable.mancato;


                // A header is added only when the league differs from the previous item's, so
                // grouping relies on the server's ordering. For leagues A, A, B, A, three headers
                // appear and the last A is split off.
                if (!partite.get(i).getCampionato().equals(nomeCampionatoIniziale)) {
                    nomeCampionatoIniziale = partite.get(i).getCampionato();

                    viewCamp = layoutInflaterCamp.inflate(
                            R.layout.adapter_camp,
                            parentLayoutCamp,
                            false);

                    LinearLayout main_layout_camp = (LinearLayout) viewCamp.findViewById(R.id.main_layout_camp);

                    TextView nomeCampionato = (TextView) viewCamp.findViewById(R.id.nomeCampionato);
                    nomeCampionato.setText(tc.traduci(partite.get(i).getCampionato()));

                    LogoCampionato lc = new LogoCampionato();
                    ImageView imageView = (ImageView) viewCamp.findViewById(R.id.imageViewCamp);
                    imageView.setImageResource(lc.getLogo(partite.get(i).getCampionato()));



                    // Opens the league screen with the raw (untranslated) league name and Sport
                    // fixed at 0.
                    View.OnClickListener listnerCampionato = new View.OnClickListener() {

                        @Override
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


                // One card per match, filled below with the two team names, the time and the day.
                view = layoutInflater.inflate(
                        R.layout.card_layout,
                        parentLayout,
                        false);

                LinearLayout main_layout = (LinearLayout) view.findViewById(R.id.card);

                TextView squadre = (TextView) view.findViewById(R.id.description);
                squadre.setText(getSquadra(partite.get(i).getDesc(), 1));

                TextView squadre1 = (TextView) view.findViewById(R.id.description2);
                squadre1.setText(getSquadra(partite.get(i).getDesc(), 2));

                TextView dataBella = (TextView) view.findViewById(R.id.data);
                // Time and day both come from the same dataBella string built in doInBackground,
                // so getOra and getData depend on its format.
                dataBella.setText(getOra(partite.get(i).getDataBella()));

                TextView giorno = (TextView) view.findViewById(R.id.giorno);
                giorno.setText(getData(partite.get(i).getDataBella()));


                ImageView esito = (ImageView) view.findViewById(R.id.esito);
                esito.setImageResource(image);

                layoutPronostici.addView(main_layout);

                View.OnClickListener listnerPartita = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        final Handler handler = new Handler();
                        // After 1.5 s, and only while MainActivity.pubblicita is true, an
                        // interstitial is shown on every third match opened. giaAperta 0 shows it,
                        // 1 and 2 do not, and 3 shows it again. The counter advances only when
                        // pubblicita is true, and the cast requires the host activity to be
                        // MainActivity.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (MainActivity.pubblicita) {

                                    if ((MainActivity.giaAperta % 3) == 0)
                                        ((MainActivity) getActivity()).displayInterstitial();
                                    MainActivity.giaAperta++;
                                }
                            }
                        }, 1500);


                        Intent Pronostico = new Intent(getActivity(), PronosticoActivity.class);

                        Pronostico.putExtra("d", partite.get(j).getData());
                        // The "getto" and "Squadre" extras both carry the same match description.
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

            }
            // Runs after any list, including an empty one, so the spinner also stops after a
            // failed download.
            swipeView.setRefreshing(false);
        }

        @Override
        protected List<RowItem> doInBackground(Void... params) {

            List<RowItem> rowItems = new ArrayList<RowItem>();

            // tomorrow's date
            DateFormat dataDiOggi = new SimpleDateFormat("yyyy/MM/dd");
            Calendar calendar = Calendar.getInstance();
            // Adding one day rolls the month and year over when needed. The yyyy/MM/dd result has
            // slashes, which URLEncoder turns into %2F for the d parameter.
            calendar.add(Calendar.DATE, 1);
            final String date = dataDiOggi.format(calendar.getTime());

            // Stays empty if reading fails, and new JSONArray("") then throws; the catch below
            // logs it and the method returns an empty list.
            String result = "";
            InputStream isr = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet(
                        "http://tips-server.example/ieri.php?d=" + URLEncoder.encode(date, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                isr = entity.getContent();

            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());

                // Opens the network-error screen straight from the worker thread, then returns the
                // empty list, so onPostExecute still clears the layout and stops the spinner.
                Intent i = new Intent(getActivity(), NetworkError.class);
                startActivity(i);
                return rowItems;
            }

            try {


                // The body is decoded as ISO-8859-1 with an 8-character buffer, and the newline
                // that readLine strips is re-appended to every line.
                BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                isr.close();
                result = sb.toString();
            } catch (Exception e) {

                // A read failure also opens the error screen but does not return, so parsing runs
                // on the empty result and the list stays empty.
                Intent i = new Intent(getActivity(), NetworkError.class);
                startActivity(i);

                Log.e("log_tag", "Error  converting result " + e.toString());
            }

            try {
                JSONArray jArray = new JSONArray(result);
                // An exception on any element ends the loop through the outer catch: items added
                // before it are kept and the rest are dropped.
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = jArray.getJSONObject(i);

                    Calendario cal = new Calendario();
                    // Builds the display string as the Calendario text, a space, the first five
                    // characters of Ora, and a trailing space. An Ora shorter than five characters
                    // throws. getOra and getData later cut the time and the day back out of this
                    // string.
                    String datafattabene = cal.Calendario(json.getString("Data"), getActivity().getApplicationContext()) + " " + json.getString("Ora").substring(0, 5) + " ";
                    String data = json.getString("Data");
                    String squa = json.getString("Squadre");
                    String camp = json.getString("NomeCampionato");
                    String ID = json.getString("IDPronostici");
                    // EsitoFacile is read as an int and becomes the outcome code that
                    // onPostExecute maps to an icon.
                    rowItems.add(new RowItem(camp, squa, datafattabene, data, json.getInt("EsitoFacile"), ID));
                }
            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }

            return rowItems;
        }



    }

    /**
     * Fetches one announcement as four strings, in this order: Italian text, English text, image
     * URL and link URL.
     */
    private class GetAnnuncio extends AsyncTask<Void, Void, String[]> {

        @Override
        protected void onPreExecute() {

        }

        @Override

        protected void onPostExecute(final String[] annuncio) {

            // Hides the whole banner when both the Italian text and the image URL are under ten
            // characters; the English text is not checked. The empty defaults hide it, yet the
            // code below still sets the text and the image visibility.
            if (annuncio[0].length() < 10 && (annuncio[2].length() < 10)) {

                LinearLayout layoutAnnuncio = (LinearLayout) rootView.findViewById(R.id.annuncio);
                layoutAnnuncio.setVisibility(View.GONE);


            }

            TextView textViewAnnuncio = (TextView) rootView.findViewById(R.id.textViewAnnuncio);


            // The text becomes a link only when Url is longer than one character, and tapping it
            // opens the URL with ACTION_VIEW.
            if (annuncio[3].length() > 1) {
                textViewAnnuncio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = annuncio[3];
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            }


            String idioma = Locale.getDefault().getLanguage();
            // Devices whose default language code starts with "it" get the Italian text; every
            // other language gets the English text.
            if (idioma.startsWith("it")) {
                textViewAnnuncio.setText(Html.fromHtml(annuncio[0]));
            } else {
                textViewAnnuncio.setText(Html.fromHtml(annuncio[1]));
            }


            final ImageView imageViewAnnuncio = (ImageView) rootView.findViewById(R.id.imageViewAnnuncio);

            // An image URL under ten characters hides the image; otherwise LoadProfileImage
            // downloads it into the view.
            if (annuncio[2].length() < 10) {
                imageViewAnnuncio.setVisibility(View.GONE);
            } else {
                new LoadProfileImage(imageViewAnnuncio).execute(annuncio[2]);
            }
        }

        @Override
        protected String[] doInBackground(Void... params) {

            // Four empty defaults let onPostExecute call length() on every slot even when the
            // download or parsing fails.
            String annuncio[] = new String[]{"", "", "",""};


            String result = "";
            InputStream isr = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();

                HttpGet httppost = new HttpGet(
                        "http://tips-server.example/getAnnuncio.php?s="
                                + URLEncoder
                                .encode(sezione, "UTF-8"));

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                isr = entity.getContent();

            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());

            }

            // A connection failure here opens no error screen; it leaves result empty, so the
            // defaults are returned.
            if (isr != null) {
                try {


                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(isr, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    isr.close();
                    result = sb.toString();
                } catch (Exception e) {
                    Log.e("log_tag", "Error  converting result " + e.toString());
                }
            }

            try {
                JSONArray jArray = new JSONArray(result);


                // Only the first array element is used. An empty array throws and keeps all the
                // defaults, and a missing key keeps the fields already assigned above it.
                JSONObject json = jArray.getJSONObject(0);
                annuncio[0] = json.getString("TestoIT");
                annuncio[1] = json.getString("TestoEN");
                annuncio[2] = json.getString("Img");
                annuncio[3] = json.getString("Url");

            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data " + e.toString());

            }

            return annuncio;
        }

    }
}
