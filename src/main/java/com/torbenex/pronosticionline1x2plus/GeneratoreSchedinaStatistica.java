/*
 * Builds a random football betting slip from predictions fetched from a server, shows it as a list
 * of match rows, and shows the combined odds and the possible win for a chosen stake. Pressing the
 * button checks the coin balance, asks for confirmation, spends a coin and starts the background
 * task. GeneraSchedina downloads and parses the JSON off the UI thread, then fills the layout and
 * builds the share text. The shared fields quota and condivisione are reset on each run, then
 * rebuilt row by row. aggiornaQuotaTotale reads quota and the stake spinner, so it runs after each
 * generation and on each stake change.
 */
package com.torbenex.pronosticionline1x2plus;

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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbenex.classistatiche.Calendario;
import com.torbenex.classistatiche.ControllaPronostico;
import com.torbenex.classistatiche.IabActivity;
import com.torbenex.classistatiche.LogoCampionato;
import com.torbenex.classistatiche.TraduciCampionato;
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
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GeneratoreSchedinaStatistica extends IabActivity implements AdapterView.OnItemSelectedListener{

    static final String TAG = "Pronostici Online +";

    Spinner spinnerEventi;
    Spinner spinnerImporto;
    /**
     * Running product of the odds of the rows shown; 1 is the neutral start, so an empty slip
     * shows total odds of 1.
     */
    float quota = 1;

    LinearLayout parentLayout;
    LayoutInflater layoutInflater;

    TraduciCampionato tc;

    Calendario cal = new Calendario();
    ProgressBar progress;

    View view;

    GeneraSchedina generaSchedina;

    /**
     * Plain-text copy of the current slip, one line per row, sent by the toolbar share action.
     */
    String condivisione="";

    private TextView actual_coins;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedina);

        tc = new TraduciCampionato();

        //Menù
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_schedina);
        setSupportActionBar(toolbar);

        //Toolbar
        setTitle(getResources().getString(R.string.titoloSchedina));
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.inflateMenu(R.menu.menu_generatore_schedina);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
        {
            public boolean onMenuItemClick(MenuItem item)
            {
                boolean eventConsumed = false;
                switch (item.getItemId())
                {
                    case R.id.action_share:

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, condivisione);
                        startActivity(Intent.createChooser(shareIntent, "Share"));
                        eventConsumed = true;
                        break;
                }
                return eventConsumed;
            }
        });


        // The difficulty choice is hidden here because onPostExecute picks each row's prediction
        // type at random.
        LinearLayout layout_spinner_difficolta = (LinearLayout) findViewById(R.id.layout_spinner_difficolta);
        layout_spinner_difficolta.setVisibility(View.GONE);


        //Crediti
        actual_coins = (TextView)findViewById(R.id.actual_coins);
        // loadData() returns the coin balance; the same call guards the button and refreshes this
        // label after a coin is spent.
        actual_coins.setText(String.valueOf(loadData()));

        parentLayout = (LinearLayout) findViewById(R.id.layoutEventi);
        LayoutInflater.from(getApplicationContext());
        layoutInflater = getLayoutInflater();

        progress = (ProgressBar)findViewById(R.id.progress);
        progress.setVisibility(View.GONE);

        spinnerEventi = (Spinner) findViewById(R.id.spinnerEventi);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.numero_eventi_pro, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEventi.setAdapter(adapter);


        spinnerImporto = (Spinner) findViewById(R.id.spinnerImporto);
        ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this,R.array.importo, R.layout.spinner_item);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImporto.setAdapter(adapter2);
        // The stake defaults to the second entry of R.array.importo; aggiornaQuotaTotale parses
        // that entry as an integer.
        spinnerImporto.setSelection(1);
        spinnerImporto.setOnItemSelectedListener(this);

        Button button = (Button) findViewById(R.id.button1);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Log.d(TAG, "Genera Sistema button clicked.");
                // A balance of zero or less never reaches generation; the user is sent to the
                // purchase screen instead.
                if(loadData()<=0)
                {
                    alert(getResources().getString(R.string.crediti_insufficienti));
                    Intent i = new Intent(GeneratoreSchedinaStatistica.this,BuyCoins.class);
                    startActivity(i);
                }
                else {

                    AlertDialog.Builder alert = new AlertDialog.Builder(GeneratoreSchedinaStatistica.this);
                    alert.setTitle("Alert");
                    alert.setMessage(getResources().getString(R.string.sicuro_di_continuare));
                    alert.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int whichButton) {

                        }
                    });

                    alert.setPositiveButton(getResources().getString(R.string.si),  new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The coin is spent before the task starts, so it is charged even if
                            // the download later yields no events.
                            spendCoin();
                            generaSistema();
                            actual_coins.setText(String.valueOf(loadData()));
                            alert(getResources().getString(R.string.credito_speso));
                            Log.d(TAG, "Generating Sistema");

                        }
                    });
                    alert.show();
                }

            }});


        Tracker t = ((GoogleAnalyticsApp) getApplication()).getTracker(
                GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        t.setScreenName("Generatore Schedina Statistica");
        t.send(new HitBuilders.AppViewBuilder().build());
    }


    /**
     * Clears the previous rows and starts a fresh task. condivisione is emptied after execute()
     * but still before onPostExecute appends to it, because onPostExecute also runs on the UI
     * thread and only after this method returns.
     */
    public void generaSistema() {
        progress.setVisibility(View.VISIBLE);
        parentLayout.removeAllViews();
        generaSchedina = new GeneraSchedina();
        generaSchedina.execute();
        condivisione = "";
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





    /**
     * The task returns the parsed event list from the background thread, and onPostExecute turns
     * it into rows. A failed download or parse gives an empty or partial list, never null.
     */
    public class GeneraSchedina extends AsyncTask<Void, Void, List<Partita>> {

        @Override
        protected void onPostExecute(List<Partita> listaEventiGenerati) {

            int lunghezzaArray;
            // Resets the total so odds from a previous slip are not multiplied into the new one.
            quota = 1;

            // Spinner position p asks for p+1 events, capped by what the server returned. For
            // example, position 4 asks for 5 events, but if only 3 arrived, 3 rows are built.
            if (listaEventiGenerati.size() < spinnerEventi.getSelectedItemPosition() + 1) // popola array con tutti gli eventi se non ce ne sono abbastanza
                lunghezzaArray = listaEventiGenerati.size();
            else //else riempi l'array con i primi "i" eventi selezionati
                lunghezzaArray = spinnerEventi.getSelectedItemPosition() + 1;

            for (int i = 0; i < lunghezzaArray; i++) {
                //creo la view
                view = layoutInflater.inflate(R.layout.adapter_partita_schedina, parentLayout, false);
                LinearLayout linearLay = (LinearLayout) view.findViewById(R.id.layout);
                TextView partita = (TextView) view.findViewById(R.id.partita);
                partita.setText(listaEventiGenerati.get(i).getSquadre());

                TextView scommessa = (TextView) view.findViewById(R.id.scommessa);
                TextView quotaTextView = (TextView) view.findViewById(R.id.quota);

                LogoCampionato lc = new LogoCampionato();
                ImageView imageViewCamp = (ImageView) view.findViewById(R.id.imageViewCamp);
                imageViewCamp.setImageResource(lc.getLogo(listaEventiGenerati.get(i).getNomeCampionato()));


                ImageView imgEsito = (ImageView) view.findViewById(R.id.esito);
                imgEsito.setImageResource(R.drawable.about);


                ControllaPronostico cp = new ControllaPronostico();


                String pronosticoGenerato = "";
                float quotaPronosticoGenerato = 1.0f;
                Random random = new Random();
                // nextInt(7) gives 0 to 6. Values 0, 1 and 2 each pick a stored easy, medium or
                // hard prediction (1/7 each), and 3 to 6 fall to the statistical branch, so that
                // branch is chosen 4 times in 7.
                int n = random.nextInt(7);

                switch (n) {
                    case 0: //facile
                        pronosticoGenerato = listaEventiGenerati.get(i).getPronosticoFacile();
                        // Float.parseFloat works because doInBackground already turned decimal
                        // commas into dots, e.g. "1,75" becomes "1.75".
                        quotaPronosticoGenerato = Float.parseFloat(listaEventiGenerati.get(i).getQuotaFacile());
                        break;
                    case 1: //medio
                        pronosticoGenerato = listaEventiGenerati.get(i).getPronosticoMedio();
                        quotaPronosticoGenerato = Float.parseFloat(listaEventiGenerati.get(i).getQuotaMedio());
                        break;
                    case 2: //difficile
                        pronosticoGenerato = listaEventiGenerati.get(i).getPronosticoDifficile();
                        quotaPronosticoGenerato = Float.parseFloat(listaEventiGenerati.get(i).getQuotaDifficile());
                        break;
                    default: // statistico
                        // A second coin flip picks which predicted score to use. When Risultato2
                        // is null, both outcomes use Risultato1.
                        n = random.nextInt(2);
                        String risultato1 = listaEventiGenerati.get(i).getRisultato1();
                        String risultato2 = listaEventiGenerati.get(i).getRisultato2();

                        if(n == 0)
                            pronosticoGenerato = cp.generaPronostico(risultato1);
                        else if(risultato2 == null)
                            pronosticoGenerato = cp.generaPronostico(risultato1);
                        else
                            pronosticoGenerato = cp.generaPronostico(risultato2);


                        // In this branch the odds come from ControllaPronostico's estimate for the
                        // generated prediction, not from a server value.
                        quotaPronosticoGenerato = cp.approssima_quota(pronosticoGenerato);
                        break;
                }

                // "#.##" keeps at most two decimals and drops trailing zeros, e.g. 1.5 shows as
                // "1.5" and 3.0 as "3".
                DecimalFormat df = new DecimalFormat("#.##");
                scommessa.setText(pronosticoGenerato);

                quotaTextView.setText(df.format(quotaPronosticoGenerato));


                // The total odds are the product of the row odds, e.g. rows at 1.5 and 2.0 give a
                // total of 3.0.
                quota *= quotaPronosticoGenerato;
                Resources res = getResources();
                // The resource string must take three string arguments in this order: teams,
                // prediction, formatted odds.
                String text_condivisione = String.format(res.getString(R.string.condivisione_schedina), listaEventiGenerati.get(i).getSquadre(), pronosticoGenerato, df.format(quotaPronosticoGenerato));
                condivisione += text_condivisione + "\n";
                parentLayout.addView(linearLay);
            }
            // Totals are refreshed only after all rows are built, so the displayed win uses the
            // complete product.
            aggiornaQuotaTotale();
            progress.setVisibility(View.GONE);


        }

        @Override
        protected List<Partita> doInBackground(Void... unused) {

            // A new list is built on every run, so results from earlier runs are never carried
            // over.
            List<Partita> listaEventiGenerati = new ArrayList<Partita>();
            listaEventiGenerati.clear();


            InputStream isr = null;
            String result = "";

            //connessione HTTP
            try {
                // A plain GET with no parameters; the whole event set comes back as one JSON
                // array.
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet("http://schedine.example/schedina.php");
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
                // On a connection failure the error screen is opened, isr stays null, and the next
                // block then fails and logs. result stays empty, JSON parsing then fails, and an
                // empty list is returned.
                startActivity(new Intent(GeneratoreSchedinaStatistica.this, NetworkError.class));
            }

            //conversione in stringa
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "iso-8859-1"), 8)) {
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                    sb.append(line + "\n");

                result = sb.toString();
            } catch (Exception e) {
                Log.e("log_tag", "Error  converting result " + e.toString());
            }

            //parsa JSON e popola listaEventiGenerati
            try {
                // The body must be a top-level JSON array of objects. Any exception inside the
                // loop stops parsing, keeping only the events added before it.
                JSONArray jArray = new JSONArray(result);

                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = jArray.getJSONObject(i);
                    String squadre = json.getString("Squadre");
                    String campionato = json.getString("NomeCampionato");
                    // The date is reformatted by Calendario. substring(0, 5) keeps hours and
                    // minutes, e.g. "20:45:00" becomes "20:45", and throws if Ora is shorter than
                    // five characters.
                    String data = cal.Calendario(json.getString("Data"), getApplicationContext()) + " " + json.getString("Ora").substring(0, 5);

                    String facile = json.getString("Facile");
                    String qf = json.getString("QuotaFacile");
                    // Decimal commas become dots so the odds can be parsed with Float.parseFloat
                    // later.
                    qf = qf.replaceAll(",", ".");
                    String medio = json.getString("Medio");
                    String qm = json.getString("QuotaMedio");
                    qm = qm.replaceAll(",", ".");
                    String difficile = json.getString("Difficile");
                    String qd = json.getString("QuotaDifficile");
                    qd = qd.replaceAll(",", ".");

                    String extra1;
                    String quotaExtra1;
                    String extra2;
                    String quotaExtra2;

                    // Optional fields are checked with isNull so JSON null becomes a Java null.
                    // onPostExecute relies on this for Risultato2 when it falls back to
                    // Risultato1.
                    if (json.isNull("Extra1"))
                        extra1 = null;
                    else
                        extra1 = json.getString("Extra1");

                    if (json.isNull("QuotaExtra1"))
                        quotaExtra1 = null;
                    else
                        quotaExtra1 = json.getString("QuotaExtra1");

                    if (json.isNull("Extra2"))
                        extra2 = null;
                    else
                        extra2 = json.getString("Extra2");

                    if (json.isNull("QuotaExtra2"))
                        quotaExtra2 = null;
                    else
                        quotaExtra2 = json.getString("QuotaExtra2");


                    String risultato1;
                    String quotaRisultato1;
                    String risultato2;
                    String quotaRisultato2;


                    if (json.isNull("Risultato1"))
                        risultato1 = null;
                    else
                        risultato1 = json.getString("Risultato1");

                    if (json.isNull("QuotaRisultato1"))
                        quotaRisultato1 = null;
                    else
                        quotaRisultato1 = json.getString("QuotaRisultato1");

                    if (json.isNull("Risultato2"))
                        risultato2 = null;
                    else
                        risultato2 = json.getString("Risultato2");

                    if (json.isNull("QuotaRisultato2"))
                        quotaRisultato2 = null;
                    else
                        quotaRisultato2 = json.getString("QuotaRisultato2");


                    // The argument order must match the Partita constructor's parameter order; the
                    // odds passed here are the comma-normalised ones.
                    listaEventiGenerati.add(new Partita(squadre, campionato, data, facile, qf, medio, qm, difficile, qd,
                            extra1, quotaExtra1, extra2, quotaExtra2, risultato1, quotaRisultato1, risultato2, quotaRisultato2));


                }
            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }

            return listaEventiGenerati;
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Changing the stake only recomputes the possible win from the current quota; no new slip
        // is generated.
        aggiornaQuotaTotale();
    }

    /**
     * With nothing selected the previous totals stay on screen.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Fills the options menu from R.menu.menu_visualizza_schedina; the share action is wired
     * separately on the toolbar in onCreate.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_visualizza_schedina, menu);

        return true;
    }

    /**
     * A running download is cancelled so its results are not applied to a destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling is skipped when no task was ever started or it already finished.
        if (generaSchedina != null && generaSchedina.getStatus() != AsyncTask.Status.FINISHED) {
            generaSchedina.cancel(true);
        }
    }

    void aggiornaQuotaTotale() {
        TextView possibileVincita = (TextView) findViewById(R.id.possWin);
        TextView quotaTot = (TextView) findViewById(R.id.quotaTot);

        DecimalFormat df = new DecimalFormat("#.##");
        String d = df.format(quota);
        quotaTot.setText(d);

        // Possible win = total odds × stake, e.g. odds 3.0 with stake "10" gives 30.
        // Integer.parseInt throws if a stake entry is not a whole number.
        float vincitatotale = quota * Integer.parseInt(spinnerImporto.getSelectedItem().toString());
        possibileVincita.setText(df.format(vincitatotale));
    }
}
