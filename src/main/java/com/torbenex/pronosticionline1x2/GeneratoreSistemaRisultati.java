/*
 * Runs an activity where the user spends one coin to build a betting system from exact-score tips
 * downloaded from a server, then sees its combinations, payouts and stake. A button click checks
 * the coin count and asks for confirmation. On yes it calls spendCoin and then generaSistema,
 * which starts GeneraSchedina. That task fetches and parses a JSON array of matches on a worker
 * thread. Its onPostExecute then keeps matches that have both result tips with odds, combines
 * their odds, fills the summary labels and adds one row per match. The same step builds the share
 * text held in condivisione, which the toolbar share action sends.
 */
package com.torbenex.pronosticionline1x2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbenex.classistatiche.Assets;
import com.torbenex.classistatiche.Calendario;
import com.torbenex.classistatiche.ControllaPronostico;
import com.torbenex.classistatiche.IabActivity;
import com.torbenex.classistatiche.LogoCampionato;
import com.torbenex.pronostico.GoogleAnalyticsApp;
import com.torbenex.pronostico.Partita;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GeneratoreSistemaRisultati extends IabActivity {

    private Spinner spinnerEventi, spinnerImporto;
    private LinearLayout parentLayout;
    private LayoutInflater layoutInflater;
    private ProgressBar progress;
    private View view;

    /**
     * Reset to 1.0 each time results are displayed, then multiplied by 1.9 once for every match
     * row added.
     */
    float quota = (float) 1.0;
    private TextView actual_coins;

    private GeneraSchedina generaSchedina;
    /**
     * Turns each match's Data field into the date text shown in front of the kick-off time.
     */
    private Calendario cal = new Calendario();

    /**
     * Share text built one line per pick in onPostExecute and read by the share action. It stays
     * empty until a generation finishes, so sharing earlier sends an empty body.
     */
    private String condivisione = "";

    static final String TAG = "Pronostici Online";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generatore_sistema);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_schedina);
        setSupportActionBar(toolbar);

        setTitle(getResources().getString(R.string.title_activity_generatore_sistema));


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // The toolbar inflates its own menu and handles the share item through this listener,
        // separately from the action-bar menu built in onCreateOptionsMenu.
        toolbar.inflateMenu(R.menu.menu_generatore_schedina);
        toolbar.setOnMenuItemClickListener(
                new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case R.id.action_share:
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, condivisione);
                                startActivity(Intent.createChooser(sharingIntent, "Share"));
                                return true;
                        }
                        return false;
                    }
                });

        parentLayout = (LinearLayout) findViewById(R.id.layoutEventi);
        layoutInflater = getLayoutInflater();

        //Inizializzazione progress bar
        progress = (ProgressBar) findViewById(R.id.progress);
        // The progress bar is shown only while GeneraSchedina runs: generaSistema shows it and
        // onPostExecute hides it.
        progress.setVisibility(View.GONE); //Rendo invisibile la roba di circoazione

        spinnerEventi = (Spinner) findViewById(R.id.spinnerEventi);
        // Entries of this array are parsed with Integer.parseInt in onPostExecute, so each one
        // must be a whole-number string giving the maximum number of matches to use.
        ArrayAdapter adapterEventi = ArrayAdapter.createFromResource(this,
                R.array.numero_eventi_sistema_risultati,
                R.layout.spinner_item);
        adapterEventi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEventi.setAdapter(adapterEventi);

        spinnerImporto = (Spinner) findViewById(R.id.spinnerImporto);
        ArrayAdapter adapterImporto = ArrayAdapter.createFromResource(this,
                R.array.importo_sistema,
                R.layout.spinner_item);
        adapterImporto.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImporto.setAdapter(adapterImporto);
        // Preselects the seventh entry of the amount array. Its entries are later parsed with
        // Float.parseFloat as the stake per combination, so they must be numeric strings.
        spinnerImporto.setSelection(6);

        actual_coins = (TextView) findViewById(R.id.actual_coins);
        // loadData is inherited from the parent activity. Its number is shown here and compared
        // with zero before each generation.
        actual_coins.setText(String.valueOf(loadData()));

        final Button button = (Button) findViewById(R.id.button1);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Log.d(TAG, "Genera Sistema button clicked.");

                // With zero or fewer coins the user gets a message and is sent to BuyCoins, and no
                // confirmation dialog opens.
                if (loadData() <= 0) {
                    alert(getResources().getString(R.string.crediti_insufficienti));
                    Intent i = new Intent(GeneratoreSistemaRisultati.this, BuyCoins.class);
                    startActivity(i);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(GeneratoreSistemaRisultati.this);
                    builder.setTitle("Alert");
                    builder.setMessage(getResources().getString(R.string.sicuro_di_continuare));
                    // An empty listener means "no" just dismisses the dialog without spending
                    // anything.
                    builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }
                    );
                    builder.setPositiveButton(getResources().getString(R.string.si), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The coin is spent before the task starts, so it is used even if the
                            // download later fails. The label is refreshed straight after, so it
                            // reflects the balance after spending.
                            spendCoin();
                            generaSistema();
                            actual_coins.setText(String.valueOf(loadData()));
                            alert(getResources().getString(R.string.credito_speso));
                            Log.d(TAG, "Generating Sistema");
                        }
                    });
                    builder.show();
                }
            }
        });

        // Sends one screen-view hit each time the activity is created.
        Tracker t = ((GoogleAnalyticsApp) getApplication())
                .getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        t.setScreenName("Generatore Sistema Risultati");
        t.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * Starts a fresh generation: it shows the spinner, removes rows from any earlier run so they
     * don't pile up, and launches a new task.
     */
    public void generaSistema() {
        progress.setVisibility(View.VISIBLE);
        parentLayout.removeAllViews();

        generaSchedina = new GeneraSchedina();
        generaSchedina.execute();
        // Clearing after execute() is still in time, because onPostExecute, which appends to this
        // text, runs later on the main thread.
        condivisione = "";
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the up/home item is handled. It closes the activity, and every other item returns
        // false.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }
        return false;
    }

    /**
     * Action-bar menu, separate from the one the toolbar inflates in onCreate. Returning true
     * makes it display.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_visualizza_schedina, menu);
        return true;
    }


    @Override
    public void onDestroy() {
        // Cancelling an unfinished task means its onPostExecute is not called, so it won't fill
        // views of a destroyed activity. Passing true also interrupts a running download.
        super.onDestroy();
        if (generaSchedina != null && generaSchedina.getStatus() != AsyncTask.Status.FINISHED)
            generaSchedina.cancel(true);
    }


    /**
     * One pick in the system: a match, its league, one result tip and that tip's odd parsed to a
     * float. Each match yields two consecutive Evento entries.
     */
    private class Evento {
        private String squadre;
        private String campionato;
        private String pronostico;
        private float quota;

        public Evento(String squadre, String campionato, String pronostico, float quota) {
            super();
            this.squadre = squadre;
            this.campionato = campionato;
            this.pronostico = pronostico;
            this.quota = quota;
        }

        public String getSquadre() {
            return squadre;
        }

        public void setSquadre(String squadre) {
            this.squadre = squadre;
        }

        public String getCampionato() {
            return campionato;
        }

        public void setCampionato(String campionato) {
            this.campionato = campionato;
        }

        public String getPronostico() {
            return pronostico;
        }

        public void setPronostico(String pronostico) {
            this.pronostico = pronostico;
        }

        public float getQuota() {
            return quota;
        }

        public void setQuota(float quota) {
            this.quota = quota;
        }
    }



    /**
     * Downloads and parses matches in doInBackground on a worker thread. onPostExecute, on the
     * main thread, builds the system and the rows. A new instance is created for every run, since
     * an AsyncTask can execute only once.
     */
    public class GeneraSchedina extends AsyncTask<Void, Void, List<Partita>> {

        @Override
        protected List<Partita> doInBackground(Void... unused) {

            List<Partita> listaEventiGenerati = new ArrayList<Partita>();
            listaEventiGenerati.clear();

            InputStream isr = null;
            String result = "";

            try {
                HttpClient httpclient = new DefaultHttpClient();
                // Plain GET over Apache DefaultHttpClient. If it fails, the NetworkError screen is
                // opened and isr stays null, which the reading step below deals with.
                HttpGet httppost = new HttpGet("http://tips-server.example/schedina.php");
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                startActivity(new Intent(GeneratoreSistemaRisultati.this, NetworkError.class));
            }

            //convert response to string
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "iso-8859-1"), 8)) {
                // If the connection failed, isr is null. That throws here, the catch logs it, and
                // result stays "". Parsing "" then fails, so an empty list is returned. The stream
                // is closed however the read ends.
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line endings, so a newline is appended to keep the text
                    // intact for the JSON parser.
                    sb.append(line + "\n");
                }
                result = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag", "Error  converting result " + e.toString());
            }

            //Parse Json
            try {
                String squadre, campionato, data;
                String facile, qf, medio, qm, difficile, qd;
                String extra1, quota_extra1, extra2, quota_extra2, risultato1, quota_risultato1, risultato2, quota_risultato2;

                // Any failure in this block, such as an empty result, a missing required key or a
                // too-short Ora, ends parsing. Matches added before the failure are kept and
                // returned.
                JSONArray jArray = new JSONArray(result);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json_data = jArray.getJSONObject(i);
                    squadre = json_data.getString("Squadre");
                    campionato = json_data.getString("NomeCampionato");
                    // The first five characters of Ora are kept, so a value like "20:45:00" shows
                    // as "20:45".
                    data = cal.Calendario(json_data.getString("Data"), getApplicationContext()) + " " + json_data.getString("Ora").substring(0, 5);
                    facile = json_data.getString("Facile");
                    qf = json_data.getString("QuotaFacile");
                    // Commas in odds are turned into dots because Float.parseFloat accepts only a
                    // dot as the decimal separator.
                    qf = qf.replaceAll(",", ".");
                    medio = json_data.getString("Medio");
                    qm = json_data.getString("QuotaMedio");
                    qm = qm.replaceAll(",", ".");
                    difficile = json_data.getString("Difficile");
                    qd = json_data.getString("QuotaDifficile");
                    qd = qd.replaceAll(",", ".");
                    // Optional fields become null when absent or JSON null. onPostExecute drops
                    // any match whose Risultato1, Risultato2 or their odds are null.
                    extra1 = json_data.isNull("Extra1") ? null : json_data.getString("Extra1");
                    quota_extra1 = json_data.isNull("QuotaExtra1") ? null : json_data.getString("QuotaExtra1");
                    extra2 = json_data.isNull("Extra2") ? null : json_data.getString("Extra2");
                    quota_extra2 = json_data.isNull("QuotaExtra2") ? null : json_data.getString("QuotaExtra2");
                    risultato1 = json_data.isNull("Risultato1") ? null : json_data.getString("Risultato1");
                    quota_risultato1 = json_data.isNull("QuotaRisultato1") ? null : json_data.getString("QuotaRisultato1");
                    risultato2 = json_data.isNull("Risultato2") ? null : json_data.getString("Risultato2");
                    quota_risultato2 = json_data.isNull("QuotaRisultato2") ? null : json_data.getString("QuotaRisultato2");

                    listaEventiGenerati.add(new Partita(squadre, campionato, data, facile, qf, medio, qm, difficile, qd, extra1, quota_extra1, extra2, quota_extra2, risultato1, quota_risultato1, risultato2, quota_risultato2));
                }
            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }

            return listaEventiGenerati;
        }

        @Override
        protected void onPostExecute(List<Partita> listaEventiGenerati) {
            int lunghezzaArray;
            quota = (float) 1.0;

            // Caps the count at the smaller of the downloaded matches and the spinner choice. For
            // example, choosing 5 with 3 downloaded gives 3.
            if (listaEventiGenerati.size() < Integer.parseInt(spinnerEventi.getSelectedItem().toString())) {
                lunghezzaArray = listaEventiGenerati.size();
            } else {
                lunghezzaArray = Integer.parseInt(spinnerEventi.getSelectedItem().toString());
            }

            //rimuovi quelle senza l'extra o senza la sua quota
            for (int i = 0; i < lunghezzaArray && i < listaEventiGenerati.size(); i++) {
                // After a removal, i-- makes the element that shifted into slot i get checked too.
                // Later matches move up into the first lunghezzaArray slots. For example, with 3
                // wanted and item 1 invalid, the former item 3 becomes index 2 and is checked.
                if (listaEventiGenerati.get(i).getRisultato1() == null || (listaEventiGenerati.get(i).getRisultato2() == null)
                        || listaEventiGenerati.get(i).getQuotaRisultato1() == null || listaEventiGenerati.get(i).getQuotaRisultato2() == null) {
                    listaEventiGenerati.remove(i);
                    i--;
                }
            }
            // Removals may leave fewer matches than the cap, so it is lowered again to keep the
            // index loops inside the list.
            lunghezzaArray = Math.min(lunghezzaArray, listaEventiGenerati.size());

            List<Evento> eventi = new ArrayList<Evento>();
            // One row per match and two columns holding the odds of Risultato1 and Risultato2.
            // This is the input passed to generateCombinations.
            float sets[][] = new float[lunghezzaArray][2];

            for (int i = 0; i < lunghezzaArray; i++) {
                for (int j = 0; j < 2; j++) {
                    String squadre = listaEventiGenerati.get(i).getSquadre();
                    String campionato = listaEventiGenerati.get(i).getNomeCampionato();
                    String risultato = "";
                    String quota;
                    float quota_risultato = (float) 1.0;

                    if (j == 0) {
                        risultato = listaEventiGenerati.get(i).getRisultato1();
                        quota = listaEventiGenerati.get(i).getQuotaRisultato1();
                        quota_risultato = Float.parseFloat(quota.replaceAll(",", "."));
                    }
                    if (j == 1) {
                        risultato = listaEventiGenerati.get(i).getRisultato2();
                        quota = listaEventiGenerati.get(i).getQuotaRisultato2();
                        quota_risultato = Float.parseFloat(quota.replaceAll(",", "."));
                    }

                    // Picks are added in match order, result 1 then result 2. The row-building
                    // loop below relies on each pair being next to each other.
                    eventi.add(new Evento(squadre, campionato, risultato, quota_risultato));
                    sets[i][j] = quota_risultato;
                }
            }

            //Genera combinazioni, vincite e aggiorna quote

            float[][] quote = ControllaPronostico.generateCombinations(sets);
            float[] somma = new float[quote.length];

            // Each row of quote is one combination, and its payout per unit stake is the product
            // of its odds. For example, 1.5, 2.0 and 3.0 give 9.0.
            for (int i = 0; i < quote.length; i++) {
                somma[i] = (float) 1.0;
                for (int j = 0; j < quote[i].length; j++) {
                    somma[i] *= quote[i][j];
                }
            }

            // The labels below read index 0 as the highest payout and the last index as the
            // lowest, so they depend on BubbleSort leaving somma in descending order.
            Assets.BubbleSort(somma);

            float sommaTotale = 0;
            for (float aSomma : somma) {
                sommaTotale += aSomma;
            }

            // Shows at most two decimals and drops trailing zeros, so 16.0 becomes "16" and 3.456
            // becomes "3.46". The decimal separator follows the device locale.
            DecimalFormat df = new DecimalFormat("#.##");
            float importo = Float.parseFloat(spinnerImporto.getSelectedItem().toString());

            TextView numero_combinazioni = (TextView) findViewById(R.id.numero_combinazioni);
            numero_combinazioni.setText(String.valueOf(quote.length));

            TextView vincita_min = (TextView) findViewById(R.id.vincita_min);
            vincita_min.setText(df.format(somma[somma.length - 1] * importo));

            TextView vincita_max = (TextView) findViewById(R.id.vincita_max);
            vincita_max.setText(df.format(somma[0] * importo));

            TextView somma_vincite = (TextView) findViewById(R.id.somma_vincite);
            // The sum of all combination payouts times the stake is the total return if every
            // combination won.
            somma_vincite.setText(df.format(importo * sommaTotale));

            TextView importo_sistema = (TextView) findViewById(R.id.importo_sistema);
            // The total stake is one stake per combination. For example, an amount of 2 with 8
            // combinations shows 16.
            importo_sistema.setText(df.format(((float) 1.0) * importo * quote.length));

            String primaPartita = "";

            for (int i = 0; i < eventi.size(); i++) {

                // The first pick of a match inflates a new row and stores it in view. The second
                // pick, which has the same team string, fills scommessa2 and quota2 in that stored
                // row.
                if (!primaPartita.equals(eventi.get(i).getSquadre())) {
                    //se non e uguale a primaPartita creo un altro evento nella schedina
                    primaPartita = eventi.get(i).getSquadre();
                    view = layoutInflater.inflate(R.layout.adapter_partita_sistema, parentLayout, false);

                    LinearLayout linearLay = (LinearLayout) view.findViewById(R.id.layout);
                    LinearLayout layout_terzo_evento = (LinearLayout) view.findViewById(R.id.layout_terzo_evento);
                    // Each match has exactly two picks here, so the third-pick area of the row
                    // layout is hidden.
                    layout_terzo_evento.setVisibility(View.GONE);

                    TextView partita = (TextView) view.findViewById(R.id.partita);
                    partita.setText(eventi.get(i).getSquadre());

                    TextView scommessa = (TextView) view.findViewById(R.id.scommessa);
                    TextView quotaTextView = (TextView) view.findViewById(R.id.quota);

                    scommessa.setText(eventi.get(i).getPronostico());
                    quotaTextView.setText(df.format(eventi.get(i).getQuota()));





                    LogoCampionato lc = new LogoCampionato();
                    ImageView imageViewCamp = (ImageView) view.findViewById(R.id.imageViewCamp);
                    imageViewCamp.setImageResource(lc.getLogo(eventi.get(i).getCampionato()));

                    ImageView imgEsito = (ImageView) view.findViewById(R.id.esito);
                    imgEsito.setImageResource(R.drawable.about);

                    quota *= 1.9f;

                    // Only the inner layout is added to parentLayout. It is inflated with
                    // attachToRoot false and attached by hand.
                    parentLayout.addView(linearLay);
                } else {
                    //se la partita è uguale a quella prima ne aggiungo un altra
                    TextView scommessa2 = (TextView) view.findViewById(R.id.scommessa2);
                    TextView quota2 = (TextView) view.findViewById(R.id.quota2);

                    scommessa2.setText(eventi.get(i).getPronostico());
                    quota2.setText(df.format(eventi.get(i).getQuota()));
                }

                //Risorse utilizzate per la condivisione
                Resources res = getResources();
                // Every pick adds one line to the share text, so each match contributes two lines:
                // teams, tip and formatted odd.
                String text_condivisione = String.format(res.getString(R.string.condivisione_schedina), eventi.get(i).getSquadre(), eventi.get(i).getPronostico(), df.format(eventi.get(i).getQuota()));
                condivisione += text_condivisione + "\n";
            }

            // Hidden only when onPostExecute runs to this point. If it throws earlier, the spinner
            // stays visible.
            progress.setVisibility(View.GONE);
        }
    }

    void aggiornaQuotaTotale() {
    }
}
