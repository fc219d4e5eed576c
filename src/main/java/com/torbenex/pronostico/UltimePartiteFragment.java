/*
 * Shows the last five matches of each of the two teams in a fixture: an outcome line chart, date
 * labels under it, and one tappable row per match. onCreateView reads the team pair and league
 * from the arguments, sets up both charts the same way, and starts InitialSetup. InitialSetup's
 * background step fetches team one's matches as JSON into a fixed 5×6 string table. Its UI step
 * then fills chart one, the labels and the rows, and starts SecondSetup, which does the same for
 * team two. Tapping a row opens PronosticoActivity for that match, and onDestroy cancels any task
 * still running.
 */
package com.torbenex.pronostico;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbenex.classistatiche.Assets;
import com.torbenex.classistatiche.Calendario;
import com.torbenex.classistatiche.ControllaPronostico;
import com.torbenex.mainactivity.MainActivity;
import com.torbenex.pronosticionline1x2.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps view references in fields because both AsyncTask callbacks run later on the UI thread and
 * reach back into them rather than receiving them as arguments.
 */
public class UltimePartiteFragment extends Fragment {

    /**
     * Team names come from splitting the "Squadre" argument, and the league comes from its own
     * argument; all three go into both request URLs and into every intent this fragment starts.
     */
    private String squadra1, squadra2, campionato;

    private LinearLayout tableP1, tableP2;

    private View rootView;
    private LineChart lineChartP1, lineChartP2;

    /**
     * Scratch field shared by both row loops: each iteration overwrites it with a freshly inflated
     * row, so afterwards it only points at the last row built.
     */
    private View view;
    private LinearLayout parentLayout;
    private LayoutInflater layoutInflater;

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.ios_fragment, container, false);

        LayoutInflater.from(getActivity().getApplicationContext());
        layoutInflater = getActivity().
                getLayoutInflater();

        // The arguments bundle must be set before this runs, because getArguments() is
        // dereferenced without a null check.
        Bundle bundle = getArguments();
        String squadr = bundle.getString("Squadre");
        campionato = bundle.getString("Campionato");

        // Without a "Squadre" argument both team names stay null. The headers then end in "null",
        // and URLEncoder.encode throws inside the background try, which is logged and yields an
        // all-"null" table.
        if (squadr != null) {
            squadra1 = Assets.getSquadra(squadr, 1);
            squadra2 = Assets.getSquadra(squadr, 2);
        }

        tableP1 = (LinearLayout) rootView.findViewById(R.id.tableP1);
        tableP2 = (LinearLayout) rootView.findViewById(R.id.tableP2);

        TextView ultime1 = (TextView) rootView.findViewById(R.id.ultime1);
        ultime1.setText(getString(R.string.ultimep1) + " " + squadra1);

        TextView ultime2 = (TextView) rootView.findViewById(R.id.ultime2);
        ultime2.setText(getString(R.string.ultimep2) + " " + squadra2);

        // Both charts get the same setup: no grid, no borders, no legend and no y-axis labels,
        // plus an x-axis at the bottom whose labels setDataP1 and setDataP2 fill with blanks. The
        // "Loading" text shows until data is set.
        lineChartP1 = (LineChart) rootView.findViewById(R.id.lineChartP1);
        lineChartP1.setDrawGridBackground(false);

        // no description text
        lineChartP1.setDescription("");
        lineChartP1.setNoDataTextDescription("Loading");

        lineChartP1.setPinchZoom(false);
        lineChartP1.setClickable(false);

        lineChartP1.setMaxVisibleValueCount(2);

        // enable scaling and dragging
        lineChartP1.setTouchEnabled(false);
        lineChartP1.setDragEnabled(true);
        lineChartP1.setScaleEnabled(true);

        lineChartP1.getAxisLeft().setDrawLabels(false);
        lineChartP1.getAxisRight().setDrawLabels(false);
        lineChartP1.getXAxis().setDrawLabels(true);

        lineChartP1.getLegend().setEnabled(false);

        lineChartP1.setDrawGridBackground(false);
        lineChartP1.setDrawBorders(false);

        XAxis xAxis222 = lineChartP1.getXAxis();
        xAxis222.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis222.setDrawGridLines(false);
        xAxis222.setSpaceBetweenLabels(2);
        xAxis222.setGridColor(Color.parseColor("#666666"));

        // Configured identically to lineChartP1, so a change to one chart's look usually has to be
        // repeated here.
        lineChartP2 = (LineChart) rootView.findViewById(R.id.lineChartP2);
        lineChartP2.setDrawGridBackground(false);

        // no description text
        lineChartP2.setDescription("");
        lineChartP2.setNoDataTextDescription("Loading");

        lineChartP2.setPinchZoom(false);
        lineChartP2.setClickable(false);

        lineChartP2.setMaxVisibleValueCount(2);

        // enable scaling and dragging
        lineChartP2.setTouchEnabled(false);
        lineChartP2.setDragEnabled(true);
        lineChartP2.setScaleEnabled(true);

        lineChartP2.getAxisLeft().setDrawLabels(false);
        lineChartP2.getAxisRight().setDrawLabels(false);
        lineChartP2.getXAxis().setDrawLabels(true);

        lineChartP2.getLegend().setEnabled(false);

        lineChartP2.setDrawGridBackground(false);
        lineChartP2.setDrawBorders(false);

        XAxis xAxis22 = lineChartP2.getXAxis();
        xAxis22.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis22.setDrawGridLines(false);
        xAxis22.setSpaceBetweenLabels(2);
        xAxis22.setGridColor(Color.parseColor("#666666"));

        // Only the first task starts here; SecondSetup is chained from InitialSetup.onPostExecute.
        // The task is kept in a field so onDestroy can cancel it.
        initialSetup = new InitialSetup();
        initialSetup.execute();

        return rootView;
    }

    /**
     * Loads and renders team one's last matches. doInBackground runs off the UI thread and only
     * fills a string table; onPostExecute runs back on the UI thread and does all view work.
     */
    private class InitialSetup extends AsyncTask<Void, Void, String[][]> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(final String[][] result) {

            tableP1.setVisibility(View.VISIBLE);

            // Collects one chart value per played match. Rows are walked from index 4 down to 0,
            // skipping rows whose Risultato column is "null". For example, with played rows at
            // indexes 0 to 2, the chart receives row 2, row 1 and row 0 as x = 0, 1, 2.
            List<Integer> esiti = new ArrayList<Integer>();

            ControllaPronostico cp = new ControllaPronostico();

            Calendario cal = new Calendario();

            for (int i = result.length - 1; i >= 0; i--) {
                if (!result[i][4].equals("null")) {
                    esiti.add(cp.checkEsitoPartita(result[i][0], squadra1, result[i][4]));
                }
            }

            setDataP1(esiti);

            // Label k under the chart shows row 5−k, so data1 is row 4 and data5 is row 0, the
            // same descending order as the chart points. Each label uses the same Risultato test
            // as the loop above, so hidden labels are exactly the skipped points.
            TextView data1 = (TextView) rootView.findViewById(R.id.data1);
            TextView data2 = (TextView) rootView.findViewById(R.id.data2);
            TextView data3 = (TextView) rootView.findViewById(R.id.data3);
            TextView data4 = (TextView) rootView.findViewById(R.id.data4);
            TextView data5 = (TextView) rootView.findViewById(R.id.data5);

            if (!result[4][4].equals("null")) {
                data1.setText(cal.dataRistretta(result[4][2]));
            } else {
                data1.setVisibility(View.GONE);
            }

            if (!result[3][4].equals("null")) {
                data2.setText(cal.dataRistretta(result[3][2]));
            } else {
                data2.setVisibility(View.GONE);
            }

            if (!result[2][4].equals("null")) {
                data3.setText(cal.dataRistretta(result[2][2]));
            } else {
                data3.setVisibility(View.GONE);
            }

            if (!result[1][4].equals("null")) {
                data4.setText(cal.dataRistretta(result[1][2]));
            } else {
                data4.setVisibility(View.GONE);
            }

            if (!result[0][4].equals("null")) {
                data5.setText(cal.dataRistretta(result[0][2]));
            } else {
                data5.setVisibility(View.GONE);
            }

            // Builds one list row per filled match in ascending index order, the opposite of the
            // chart. The index is copied into a final local because the click listener reads
            // result[i] later, after the loop has moved on.
            for (int j = 0; j < result.length; j++) {

                final int i = j;

                view = layoutInflater.inflate(
                        R.layout.adapter_ultima_partita, parentLayout, false);

                // Rows whose Squadre column is still "null" are skipped. These are the unused
                // slots past the last JSON entry, plus any entry that had no Squadre value.
                if (!result[i][0].equals("null")) {

                    TextView dataBella = (TextView) view.findViewById(R.id.data);
                    // Column 3 (Ora) gives the time text, column 2 (Data) goes through Calendario,
                    // column 4 (Risultato) is split into sides 1 and 2, and column 0 (Squadre) is
                    // split into the two names.
                    dataBella.setText(Assets.getOra(result[i][3]));

                    TextView giorno = (TextView) view.findViewById(R.id.giorno);
                    giorno.setText(Assets.getData(cal.Calendario(result[i][2],
                            getActivity().getApplicationContext())));

                    TextView risultato1 = (TextView) view.findViewById(R.id.risultato1);
                    risultato1.setText(Assets.getRisultato(result[i][4], 1));

                    TextView partita1 = (TextView) view.findViewById(R.id.partita1);
                    partita1.setText(Assets.getSquadra(result[i][0], 1));

                    TextView risultato2 = (TextView) view.findViewById(R.id.risultato2);
                    risultato2.setText(Assets.getRisultato(result[i][4], 2));

                    TextView partita2 = (TextView) view.findViewById(R.id.partita2);
                    partita2.setText(Assets.getSquadra(result[i][0], 2));

                    ImageView esito = (ImageView) view.findViewById(R.id.esito);
                    // EsitoFacile values "0" and "1" pick the two icons; any other value,
                    // including "null", leaves whatever image the row layout defines.
                    if (result[i][5].equals("0")) {
                        esito.setImageResource(R.drawable.mancato);
                    }
                    if (result[i][5].equals("1")) {
                        esito.setImageResource(R.drawable.preso);
                    }

                    // Only for played matches: the two score parts are parsed as integers, and the
                    // higher side's name and score get colour #444444 with a normal sans-serif
                    // face. A draw runs neither branch. Both parts must be numeric, since
                    // NumberFormatException is not caught here.
                    if (!result[i][4].equals("null")) {
                        if (Integer.parseInt(Assets.getRisultato(result[i][4], 1)) > Integer
                                .parseInt(Assets.getRisultato(result[i][4], 2))) {
                            partita1.setTextColor(Color.parseColor("#444444"));
                            partita1.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                            risultato1.setTextColor(Color.parseColor("#444444"));
                            risultato1.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                        }

                        if (Integer.parseInt(Assets.getRisultato(result[i][4], 1)) < Integer
                                .parseInt(Assets.getRisultato(result[i][4], 2))) {
                            partita2.setTextColor(Color.parseColor("#444444"));
                            partita2.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                            risultato2.setTextColor(Color.parseColor("#444444"));
                            risultato2.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                        }
                    }

                    LinearLayout principale = (LinearLayout) view.findViewById(R.id.principale);

                    // A tap schedules an ad check half a second later and starts
                    // PronosticoActivity for the tapped match straight away.
                    View.OnClickListener listnerPrincipale = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The static counter MainActivity.giaAperta advances on each
                                    // tap while pubblicita is set, and an interstitial shows when
                                    // the counter is a multiple of four before incrementing.
                                    // Counts 0, 4 and 8 show one; 1 to 3 do not. The cast requires
                                    // the host activity to be a PronosticoActivity.
                                    if (MainActivity.pubblicita) {
                                        if (((MainActivity.giaAperta) % 4) == 0) {
                                            // apro la pubblicita
                                            ((PronosticoActivity) getActivity()).displayInterstitial();
                                        }
                                        MainActivity.giaAperta++;
                                    }
                                }
                            }, 500);

                            Calendario cal = new Calendario();
                            // The display date is the Calendario text, a space, the first five
                            // characters of Ora and a trailing space; for example, an Ora of
                            // "20:45:00" contributes "20:45". Ora needs at least five characters,
                            // or substring throws.
                            String datafattabene = cal.Calendario(result[i][2], getActivity().getApplicationContext())
                                    + " " + result[i][3].substring(0, 5) + " ";

                            // The raw Data, Squadre and IDPronostici columns are passed alongside
                            // the league and the formatted date.
                            Intent Pronostico = new Intent(getActivity(), PronosticoActivity.class);
                            Pronostico.putExtra("d", result[i][2]);
                            Pronostico.putExtra("getto", result[i][0]);
                            Pronostico.putExtra("Campionato", campionato);
                            Pronostico.putExtra("Data", datafattabene);
                            Pronostico.putExtra("IDPronostici", result[i][1]);
                            startActivity(Pronostico);
                        }
                    };
                    // The listener goes on the inner dentro layout, while principale is the view
                    // that gets added to the table.
                    LinearLayout dentro = (LinearLayout) view.findViewById(R.id.dentro);
                    dentro.setOnClickListener(listnerPrincipale);

                    tableP1.addView(principale);
                }
            }

            TextView mostraTutti1 = (TextView) rootView.findViewById(R.id.mostraTutti1);

            // Opens team one's full match history in the same league; both "show all" listeners
            // pass Opzione 1.
            View.OnClickListener listnerMostraTutti1 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(getActivity(), TuttePartitePrecedenti.class);
                    i.putExtra("Campionato", campionato);
                    i.putExtra("Squadra", squadra1);
                    i.putExtra("Opzione", 1);
                    startActivity(i);
                }
            };
            mostraTutti1.setOnClickListener(listnerMostraTutti1);

            // Team two's task starts only here, so its request follows team one's rendering and
            // the two tables fill in order.
            secondSetup = new SecondSetup();
            secondSetup.execute();

        }

        @Override
        protected String[][] doInBackground(Void... params) {

            // Fixed at five rows of six columns and pre-set to the string "null", the same
            // sentinel used for JSON nulls. This lets onPostExecute index rows 0 to 4 directly and
            // treat missing rows and null fields alike.
            String[][] partite = new String[5][6];

            for (int i = 0; i < partite.length; i++) {
                for (int j = 0; j < partite[0].length; j++) {
                    partite[i][j] = "null";
                }
            }

            String result = "";
            InputStream is = null;
            StringBuilder sb = null;

            // Any failure in building or sending the request, including a null team or league, is
            // logged and leaves is null. Reading is then skipped, and the table stays all "null".
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet(
                        "http://scores-backend.example/ultime.php?u="
                                + URLEncoder.encode(squadra1, "UTF-8") + "&c="
                                + URLEncoder.encode(campionato, "UTF-8"));

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }

            if (is != null) {

                //convert response to string
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8)) {
                    sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }

                    result = sb.toString();

                } catch (Exception e) {
                    Log.e("log_tag", "Error  converting result " + e.toString());
                }
            }

            // Expects a JSON array of objects, and entry i fills row i. A sixth entry makes the
            // write throw ArrayIndexOutOfBoundsException, which is caught here with the first five
            // rows kept. An empty or malformed body also lands in the catch and returns the preset
            // table.
            try {
                JSONArray jArray = new JSONArray(result);

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = jArray.getJSONObject(i);

                    // Each key maps to a fixed column from 0 to 5; a key that is missing or JSON
                    // null is stored as "null".
                    partite[i][0] = json.isNull("Squadre") ? "null" : json.getString("Squadre");
                    partite[i][1] = json.isNull("IDPronostici") ? "null" : json.getString("IDPronostici");
                    partite[i][2] = json.isNull("Data") ? "null" : json.getString("Data");
                    partite[i][3] = json.isNull("Ora") ? "null" : json.getString("Ora");
                    partite[i][4] = json.isNull("Risultato") ? "null" : json.getString("Risultato");
                    partite[i][5] = json.isNull("EsitoFacile") ? "null" : json.getString("EsitoFacile");

                }
            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }
            return partite;
        }
    }

    /**
     * Same flow as InitialSetup but for team two, filling tableP2, lineChartP2 and the P2 date
     * labels. Within this class it is started only from InitialSetup.onPostExecute.
     */
    public class SecondSetup extends AsyncTask<Void, Void, String[][]> {

        @Override
        protected void onPostExecute(final String[][] result) {

            tableP2.setVisibility(View.VISIBLE);

            List<Integer> esiti = new ArrayList<Integer>();

            ControllaPronostico cp = new ControllaPronostico();

            Calendario cal = new Calendario();

            // Same descending walk as team one, rows 4 down to 0 with unplayed rows skipped, but
            // with squadra2 as the team whose outcome is checked.
            for (int i = result.length - 1; i >= 0; i--) {
                if (!result[i][4].equals("null")) {
                    esiti.add(cp.checkEsitoPartita(result[i][0], squadra2, result[i][4]));
                }
            }

            setDataP2(esiti);

            TextView data1P2 = (TextView) rootView.findViewById(R.id.data1P2);
            TextView data2P2 = (TextView) rootView.findViewById(R.id.data2P2);
            TextView data3P2 = (TextView) rootView.findViewById(R.id.data3P2);
            TextView data4P2 = (TextView) rootView.findViewById(R.id.data4P2);
            TextView data5P2 = (TextView) rootView.findViewById(R.id.data5P2);

            // Same row-to-label mapping as team one: data1P2 shows row 4 and data5P2 shows row 0.
            if (!result[4][4].equals("null")) {
                data1P2.setText(cal.dataRistretta(result[4][2]));
            } else {
                data1P2.setVisibility(View.GONE);
            }

            if (!result[3][4].equals("null")) {
                data2P2.setText(cal.dataRistretta(result[3][2]));
            } else {
                data2P2.setVisibility(View.GONE);
            }

            if (!result[2][4].equals("null")) {
                data3P2.setText(cal.dataRistretta(result[2][2]));
            } else {
                data3P2.setVisibility(View.GONE);
            }

            if (!result[1][4].equals("null")) {
                data4P2.setText(cal.dataRistretta(result[1][2]));
            } else {
                data4P2.setVisibility(View.GONE);
            }

            if (!result[0][4].equals("null")) {
                data5P2.setText(cal.dataRistretta(result[0][2]));
            } else {
                data5P2.setVisibility(View.GONE);
            }

            // Unlike team one's loop, this one stops at the first row whose Squadre is "null"
            // instead of skipping it, so any filled rows after such an entry are not shown.
            for (int j = 0; j < result.length; j++) {

                final int i = j;

                view = layoutInflater.inflate(
                        R.layout.adapter_ultima_partita, parentLayout, false);

                if (result[i][0].equals("null")) {
                    break;
                }

                TextView dataBella = (TextView) view.findViewById(R.id.data);
                dataBella.setText(Assets.getOra(result[i][3]));

                TextView giorno = (TextView) view.findViewById(R.id.giorno);
                giorno.setText(Assets.getData(cal.Calendario(result[i][2],
                        getActivity().getApplicationContext())));

                TextView risultato1 = (TextView) view.findViewById(R.id.risultato1);
                risultato1.setText(Assets.getRisultato(result[i][4], 1));

                TextView partita1 = (TextView) view.findViewById(R.id.partita1);
                partita1.setText(Assets.getSquadra(result[i][0], 1));

                TextView risultato2 = (TextView) view.findViewById(R.id.risultato2);
                risultato2.setText(Assets.getRisultato(result[i][4], 2));

                TextView partita2 = (TextView) view.findViewById(R.id.partita2);
                partita2.setText(Assets.getSquadra(result[i][0], 2));

                ImageView esito = (ImageView) view.findViewById(R.id.esito);
                if (result[i][5].equals("0")) {
                    esito.setImageResource(R.drawable.mancato);
                }
                if (result[i][5].equals("1")) {
                    esito.setImageResource(R.drawable.preso);
                }

                if (!result[i][4].equals("null")) {
                    if (Integer.parseInt(Assets.getRisultato(result[i][4], 1)) > Integer.parseInt(Assets
                            .getRisultato(result[i][4], 2))) {
                        partita1.setTextColor(Color.parseColor("#444444"));
                        partita1.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                        risultato1.setTextColor(Color.parseColor("#444444"));
                        risultato1.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    }

                    if (Integer.parseInt(Assets.getRisultato(result[i][4], 1)) < Integer.parseInt(Assets
                            .getRisultato(result[i][4], 2))) {
                        partita2.setTextColor(Color.parseColor("#444444"));
                        partita2.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                        risultato2.setTextColor(Color.parseColor("#444444"));
                        risultato2.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
                    }
                }

                LinearLayout principale = (LinearLayout) view.findViewById(R.id.principale);

                // Same tap handling as team one: the delayed ad check on the shared counter, then
                // PronosticoActivity with this row's columns.
                View.OnClickListener listnerPrincipale = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (MainActivity.pubblicita) {
                                    if (((MainActivity.giaAperta) % 4) == 0) {
                                        // apro la pubblicita
                                        ((PronosticoActivity) getActivity()).displayInterstitial();
                                    }
                                    MainActivity.giaAperta++;
                                }
                            }
                        }, 500);

                        Calendario cal = new Calendario();
                        String datafattabene = cal.Calendario(result[i][2], getActivity().getApplicationContext())
                                + " " + result[i][3].substring(0, 5) + " ";

                        Intent Pronostico = new Intent(getActivity(), PronosticoActivity.class);
                        Pronostico.putExtra("d", result[i][2]);
                        Pronostico.putExtra("getto", result[i][0]);
                        Pronostico.putExtra("Campionato", campionato);
                        Pronostico.putExtra("Data", datafattabene);
                        Pronostico.putExtra("IDPronostici", result[i][1]);
                        startActivity(Pronostico);
                    }
                };
                LinearLayout dentro = (LinearLayout) view.findViewById(R.id.dentro);
                dentro.setOnClickListener(listnerPrincipale);

                tableP2.addView(principale);
            }

            TextView mostraTutti2 = (TextView) rootView.findViewById(R.id.mostraTutti2);

            View.OnClickListener listnerMostraTutti2 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens team two's full match history in the same league.
                    Intent i = new Intent(getActivity(), TuttePartitePrecedenti.class);
                    i.putExtra("Campionato", campionato);
                    i.putExtra("Squadra", squadra2);
                    i.putExtra("Opzione", 1);
                    startActivity(i);
                }
            };
            mostraTutti2.setOnClickListener(listnerMostraTutti2);
        }

        @Override
        protected String[][] doInBackground(Void... unused) {

            // Same preset 5×6 table of "null" strings as in InitialSetup.
            String[][] parti = new String[5][6];

            for (int i = 0; i < parti.length; i++) {
                for (int j = 0; j < parti[0].length; j++) {
                    parti[i][j] = "null";
                }
            }

            String result = "";
            InputStream isr = null;
            StringBuilder sb = null;

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet(
                        "http://scores-backend.example/ultime.php?u="
                                + URLEncoder.encode(squadra2, "UTF-8") + "&c="
                                + URLEncoder.encode(campionato, "UTF-8"));

                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }

            //convert response to string
            try {
                // Unlike InitialSetup, this runs even when the request failed. A null isr makes
                // InputStreamReader throw NullPointerException, which is caught and logged; result
                // stays empty, parsing fails in turn, and the preset table is returned. The stream
                // is closed only when reading finishes without error.
                BufferedReader reader = new BufferedReader(new InputStreamReader(isr,
                        "iso-8859-1"), 8);
                sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null)
                    sb.append(line + "\n");

                isr.close();
                result = sb.toString();

            } catch (Exception e) {
                Log.e("log_tag", "Error  converting result " + e.toString());
            }

            try {
                // Parsing mirrors InitialSetup: one row per array entry and six fixed columns. Any
                // failure, including a sixth entry, is logged, and the rows already parsed are
                // kept.
                JSONArray jArray = new JSONArray(result);

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = jArray.getJSONObject(i);

                    parti[i][0] = json.isNull("Squadre") ? "null" : json.getString("Squadre");
                    parti[i][1] = json.isNull("IDPronostici") ? "null" : json.getString("IDPronostici");
                    parti[i][2] = json.isNull("Data") ? "null" : json.getString("Data");
                    parti[i][3] = json.isNull("Ora") ? "null" : json.getString("Ora");
                    parti[i][4] = json.isNull("Risultato") ? "null" : json.getString("Risultato");
                    parti[i][5] = json.isNull("EsitoFacile") ? "null" : json.getString("EsitoFacile");

                }
            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }

            return parti;
        }
    }

    /**
     * Plots the values in list order: each value becomes an Entry at x index i with a blank x
     * label. For example, values [a, b, c] give entries at x 0, 1, 2, and an empty list gives a
     * data set with no entries. Invalidating the chart makes it redraw with the new data.
     */
    private void setDataP1(List<Integer> values) {

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < values.size(); i++) {
            xVals.add("");
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < values.size(); i++) {
            yVals.add(new Entry(values.get(i), i));
        }

        // create a dataset
        LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");

        // Line and circles use the app's primary colour; the fill alpha and fill colour only
        // matter if filling is turned on for the data set.
        set1.setColor(getResources().getColor(R.color.apptheme_primary));
        set1.setCircleColor(getResources().getColor(R.color.apptheme_primary));
        set1.setLineWidth(1.5f);
        set1.setCircleSize(4f);
        set1.setDrawCircleHole(true);
        set1.setValueTextSize(9f);
        set1.setFillAlpha(35);
        set1.setFillColor(Color.BLACK);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        // set data
        lineChartP1.setData(data);
        lineChartP1.invalidate();
    }

    /**
     * Same as setDataP1 but targets lineChartP2; keep the two in step so both charts look alike.
     */
    private void setDataP2(List<Integer> values) {

        ArrayList<String> xVals = new ArrayList<String>();

        for (int i = 0; i < values.size(); i++) {
            xVals.add("");
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < values.size(); i++) {
            yVals.add(new Entry(values.get(i), i));
        }

        // create a dataset
        LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");

        set1.setColor(getResources().getColor(R.color.apptheme_primary));
        set1.setCircleColor(getResources().getColor(R.color.apptheme_primary));
        set1.setLineWidth(1.5f);
        set1.setCircleSize(4f);
        set1.setDrawCircleHole(true);
        set1.setValueTextSize(9f);
        set1.setFillAlpha(35);
        set1.setFillColor(Color.BLACK);

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        // set data
        lineChartP2.setData(data);
        lineChartP2.invalidate();
    }

    /**
     * Held so onDestroy can cancel them; secondSetup stays null until InitialSetup's onPostExecute
     * has run.
     */
    private InitialSetup initialSetup;
    private SecondSetup secondSetup;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A task still pending or running is cancelled with interruption, and a cancelled
        // AsyncTask does not call onPostExecute. If InitialSetup is cancelled before it finishes,
        // SecondSetup is never created.
        if (initialSetup != null && initialSetup.getStatus() != AsyncTask.Status.FINISHED) {
            initialSetup.cancel(true);
        }
        if (secondSetup != null && secondSetup.getStatus() != AsyncTask.Status.FINISHED) {
            secondSetup.cancel(true);
        }
    }
}
