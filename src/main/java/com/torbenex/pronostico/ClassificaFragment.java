/*
 * Shows a championship's league table. onCreateView inflates the layout and starts InitialSetup.
 * That task downloads the table for Campionato in the background and splits its comma-separated
 * data into ten-field Classifica rows. On the UI thread it then inflates one row view per entry
 * into tableClassifica, and tapping a team name opens ActivitySquadra for that team. A saved
 * scroll offset is restored after layout, and onDestroy cancels the task if it is still running.
 */
package com.torbenex.pronostico;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbenex.pronosticionline1x2.R;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ClassificaFragment extends Fragment {

    /**
     * Argument key for the vertical scroll offset to restore; it is read only when the host
     * activity implements ObservableScrollViewCallbacks.
     */
    public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";

    View view;
    LayoutInflater layoutInflater;
    LinearLayout parentLayout;

    public PronosticoActivity pf = new PronosticoActivity();
    /**
     * Field initializers run when the fragment is constructed, so the championship is read once
     * and then used both in the request URL and in every team-row click intent.
     */
    String Campionato = pf.getCampionato();
    LinearLayout tableClassifica;
    View rootView;
    InitialSetup initialSetup;


    public ClassificaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.classifica_fragment, container, false);

        LayoutInflater.from(getActivity().getApplicationContext());
        layoutInflater = getActivity().getLayoutInflater();

        tableClassifica = (LinearLayout) rootView.findViewById(R.id.tableClassifica);


        initialSetup = new InitialSetup();
        // The download runs off the UI thread and rows are added later in onPostExecute, so the
        // table is still empty when onCreateView returns.
        initialSetup.execute();


        final ObservableScrollView scrollView = (ObservableScrollView) rootView.findViewById(R.id.scroll);

        Activity parentActivity = getActivity();
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            // Scroll to the specified offset after layout
            Bundle args = getArguments();
            if (args != null && args.containsKey(ARG_SCROLL_Y)) {
                final int scrollY = args.getInt(ARG_SCROLL_Y, 0);
                // The scroll is deferred until global layout because before layout the content has
                // no height to scroll into; for example, ARG_SCROLL_Y = 300 moves the view to y
                // 300 once laid out, and a missing key leaves it at the top.
                ScrollUtils.addOnGlobalLayoutListener(scrollView, new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, scrollY);
                    }
                });
            }
        }
        return rootView;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        if (initialSetup != null) {
            // A finished task is left alone; cancelling an unfinished one means onPostExecute is
            // not called, so no rows are added for a destroyed fragment.
            if (initialSetup.getStatus() != AsyncTask.Status.FINISHED) {
                initialSetup.cancel(true);
            }
        }
    }


    private class InitialSetup extends AsyncTask<Void, Void, List<Classifica>> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(final List<Classifica> result) {

            // An empty list comes from a failed request, failed parsing or fewer than ten fields;
            // the heading then shows the "not available" text, the table is hidden, and the loop
            // below does nothing.
            if (result.size() == 0) {
                TextView classificaTextview = (TextView) rootView.findViewById(R.id.classifica);
                classificaTextview.setText(getResources().getString(R.string.classificanondisponibile));
                tableClassifica.setVisibility(View.GONE);

            }

            for (int i = 0; i < result.size(); i++) {
                // Final copy of the index so the click listener can read this row's team from
                // result.
                final int j = i;

                // The row is inflated without being attached; only its main_layout view is
                // appended to the table below.
                view = layoutInflater.inflate(R.layout.adapter_partita_classifica, parentLayout, false);

                LinearLayout main_layout = (LinearLayout) view.findViewById(R.id.main_layout);

                TextView posizione = (TextView) view.findViewById(R.id.posizione);
                posizione.setText(result.get(i).getPosizione());

                TextView squadraClassifica = (TextView) view.findViewById(R.id.squadraClassifica);
                squadraClassifica.setText(result.get(i).getSquadra());


                View.OnClickListener listnerPartita = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent activitySquadra = new Intent(getActivity(), ActivitySquadra.class);
                        activitySquadra.putExtra("Squadra", result.get(j).getSquadra());
                        activitySquadra.putExtra("Campionato", Campionato);
                        startActivity(activitySquadra);
                    }
                };
                squadraClassifica.setOnClickListener(listnerPartita);


                TextView giornata = (TextView) view.findViewById(R.id.giornata);
                giornata.setText(result.get(i).getPartiteGiocate());

                TextView differenzaGoal = (TextView) view.findViewById(R.id.differenzaGoal);
                differenzaGoal.setText(result.get(i).getDifferenzaGoal());

                TextView puntiSquadra = (TextView) view.findViewById(R.id.punti);
                puntiSquadra.setText(result.get(i).getPunti());


                // Rows are appended in list order, so the on-screen order is the order of fields
                // sent by the server.
                tableClassifica.addView(main_layout);
            }


        }

        @Override
        protected List<Classifica> doInBackground(Void... params) {


            // Declare Variables
            String result = "";
            // Stays null when the request throws; the read block then skips and result stays "",
            // which makes the JSONArray constructor throw and yields an empty list.
            InputStream isr = null;
            String URL = "";

            // Create Classifica ArrayList
            List<Classifica> partiteClassifica = new ArrayList<Classifica>();

            // Create DefaultHttpClient
            try {
                HttpClient httpclient = new DefaultHttpClient();
                // The championship name is URL-encoded as UTF-8 and sent as query parameter c.
                URL = "http://app-backend.example" + "/classifica.php?c=" + URLEncoder.encode(Campionato, "UTF-8");
                HttpGet httppost = new HttpGet(URL);

                isr = httpclient.execute(httppost).getEntity().getContent();

            } catch (Exception e) {
                // Log Exception
                Log.e("log_tag", "Error in http connection " + e.toString());
            }

            //convert response to string
            //lo stream si chiude comunque finisca la lettura
            try (InputStream stream = isr) {

                // try-with-resources closes the stream on every exit and accepts a null resource,
                // so only the read itself needs this guard.
                if (isr != null) {
                    // The body is decoded as ISO-8859-1, and each line is re-terminated with "\n".
                    BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    result = sb.toString();
                }

            } catch (Exception e) {
                Log.e("log_tag", "Error  converting result " + e.toString());
            }


            // Parse JSON Data
            try {
                JSONArray jArray = new JSONArray(result);


                // only the first element carries the table data
                if (jArray.length() > 0) {

                    JSONObject json = jArray.getJSONObject(0);

                    String classifica = json.getString("Dati");

                    // Pattern.split drops trailing empty strings, so a trailing comma does not add
                    // a field.
                    String[] x = Pattern.compile(",").split(classifica);

                    // Integer division keeps whole rows only: 25 fields give 25 / 10 = 2 rows, and
                    // the last five fields are ignored.
                    for (int h = 0; h < x.length / 10; h++) {

                        // Build a row from the next ten fields
                        Classifica map = new Classifica(x[h * 10 + 0], x[h * 10 + 1], x[h * 10 + 2], x[h * 10 + 3], x[h * 10 + 4], x[h * 10 + 5], x[h * 10 + 6], x[h * 10 + 7], x[h * 10 + 8], x[h * 10 + 9]);

                        // Add the row to the list
                        partiteClassifica.add(map);
                    }
                }

            } catch (Exception e) {
                // Any JSON error is only logged, so the list returned may be empty.
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }
            // Never null, so onPostExecute can call size() on it directly.
            return partiteClassifica;
        }


    }
}
