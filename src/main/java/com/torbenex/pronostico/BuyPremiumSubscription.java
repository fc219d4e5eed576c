/*
 * Shows a sample list of premium predictions and lets the user buy a subscription. onCreate sets
 * up the toolbar and the billing helper inherited from IabActivity, wires the subscribe button,
 * and starts TaskGetData. TaskGetData downloads a JSON array over HTTP on a background thread and
 * turns each element into a Partita. It then hands the list to onPostExecute on the UI thread,
 * which appends one inflated card per match to mainLayout. The button checks subscription support
 * before it starts the purchase flow, onActivityResult offers results to mHelper first, and
 * onDestroy disposes mHelper and clears it.
 */
package com.torbenex.pronostico;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torbenex.classistatiche.Assets;
import com.torbenex.classistatiche.Calendario;
import com.torbenex.classistatiche.ControllaPronostico;
import com.torbenex.classistatiche.IabActivity;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.util.IabHelper;
import com.torbenex.util.IabResult;
import com.torbenex.util.Inventory;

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

public class BuyPremiumSubscription extends IabActivity {

    /**
     * Log tag for the debug messages in onActivityResult and onDestroy; the network and parsing
     * errors in TaskGetData log under "log_tag" instead.
     */
    static final String TAG = "Pronostici Online +";

    private LinearLayout parentLayout;
    /**
     * Container that receives one card per match in onPostExecute. It must be assigned in onCreate
     * before the task starts, because onPostExecute reads it.
     */
    private LinearLayout mainLayout;

    private LayoutInflater layoutInflater;
    private TaskGetData taskGetData;
    /**
     * Reassigned for every match in onPostExecute, so after the loop it refers only to the last
     * inflated card.
     */
    private View rootView;

    /**
     * Helper read from IabActivity right after set-up. onDestroy sets it to null, and
     * onActivityResult checks for that before using it.
     */
    IabHelper mHelper = null;
    private Button subscription;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_premium_subscription);

        setSupportActionBar( (Toolbar) findViewById(R.id.toolbar));
        setTitle(getResources().getString(R.string.titolopremiumprediction));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        //Per associare l'activity alla parent activity ; per far si che in alto a sinistra
        //appaia la sagettini per tornare indietro
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The helper is set up first and then read into mHelper, which the subscribe button and
        // onActivityResult rely on later.
        setupIabHelper(true,true);
        mHelper = getIabHelper();
        mHelper.enableDebugLogging(true);


        subscription = (Button) findViewById(R.id.subscription);
        subscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPremiumPredictionButtonClicked();
            }
        });

        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        LayoutInflater.from(this);
        // mainLayout and layoutInflater are both assigned before the task runs, since
        // onPostExecute uses them.
        layoutInflater = this.getLayoutInflater();


        taskGetData = new TaskGetData();
        // execute runs doInBackground off the main thread, as Android does not allow network calls
        // on the UI thread. The cards appear only when onPostExecute runs.
        taskGetData.execute();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_buy_premium_subscription, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when the item is handled here and false otherwise, so the framework keeps
        // its default handling for other items.
        boolean retval = true;

        //fa partire l'intent all'indietro
        switch (item.getItemId()) {

            case android.R.id.home:
                // The up arrow enabled in onCreate just closes this activity.
                finish();
                break;

            default:
                retval = false;
        }
        return retval;
    }


    /**
     * Fetch and display are split: doInBackground builds the list from the server's JSON, and
     * onPostExecute turns each Partita into a card. The task has no parameters and reports no
     * progress.
     */
    private class TaskGetData extends AsyncTask<Void ,Void ,List<Partita>> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(List<Partita> partite) {
            // An empty list, for example after a failed request, adds no cards and leaves
            // mainLayout as the layout defines it.
            for(int i = 0 ; i < partite.size() ; i++) {

                // attachToRoot is false, so the card is not added here; it is added to mainLayout
                // at the end of the iteration.
                rootView = layoutInflater.inflate(R.layout.adapter_premium_extra, parentLayout, false);
                RelativeLayout layoutPrincipale = (RelativeLayout) rootView.findViewById(R.id.layoutPrincipale);

                TextView partita = (TextView) rootView.findViewById(R.id.partita);
                // For a match with no result the header reads the squadre text followed by " (!)",
                // because doInBackground stores "!" for a missing result.
                partita.setText(partite.get(i).getSquadre() + " (" + partite.get(i).getRisultato() + ")");

                //Inserisco la data
                Calendario cal = new Calendario();
                TextView data = (TextView) rootView.findViewById(R.id.data);
                data.setText(cal.Calendario(partite.get(i).getData(), getApplicationContext()) + " " + Assets.getOra(partite.get(i).getOra()));


                // nascondo le righe dei pronostici extra
                TableRow rowPronosticoExtra1 = (TableRow) rootView.findViewById(R.id.rowPronosticoExtra1);
                // All four extra rows start hidden. Each is shown below only when its value is
                // non-null, so a card shows only the extras the feed supplied.
                rowPronosticoExtra1.setVisibility(View.GONE);
                TableRow rowPronosticoExtra2 = (TableRow) rootView.findViewById(R.id.rowPronosticoExtra2);
                rowPronosticoExtra2.setVisibility(View.GONE);
                TableRow rowPronosticoExtra3 = (TableRow) rootView.findViewById(R.id.rowPronosticoExtra3);
                rowPronosticoExtra3.setVisibility(View.GONE);
                TableRow rowPronosticoExtra4 = (TableRow) rootView.findViewById(R.id.rowPronosticoExtra4);
                rowPronosticoExtra4.setVisibility(View.GONE);


                // pronostico prediction facile
                TextView QuotaFacile = (TextView) rootView.findViewById(R.id.b);
                QuotaFacile.setText(partite.get(i).getQuotaFacile());
                TextView PronosticoFacile = (TextView) rootView.findViewById(R.id.c);
                PronosticoFacile.setText(partite.get(i).getPronosticoFacile());
                ImageView imgFacile = (ImageView) rootView.findViewById(R.id.d);
                // The server's esito code picks the icon: 0 gives mancato, 1 gives preso and 3
                // gives time. Any other value, such as 2, matches no case and leaves whatever
                // image the layout defines. The medio and difficile blocks follow the same
                // mapping.
                switch (partite.get(i).getEsitoFacile()) {
                    case 0: imgFacile.setImageResource(R.drawable.mancato); break;
                    case 1: imgFacile.setImageResource(R.drawable.preso); break;
                    case 3:
                        imgFacile.setImageResource(R.drawable.time);
                        break;
                }

                // pronostico prediction medio
                TextView QuotaMedio = (TextView) rootView.findViewById(R.id.f);
                QuotaMedio.setText(partite.get(i).getQuotamedio());
                TextView PronosticoMedio = (TextView) rootView.findViewById(R.id.g);
                PronosticoMedio.setText(partite.get(i).getPronosticoMedio());
                ImageView imgMedio = (ImageView) rootView.findViewById(R.id.h);
                switch (partite.get(i).getEsitoMedio()) {
                    case 0: imgMedio.setImageResource(R.drawable.mancato); break;
                    case 1: imgMedio.setImageResource(R.drawable.preso); break;
                    case 3: imgMedio.setImageResource(R.drawable.time); break;
                }

                // pronostico prediction difficile
                TextView QuotaDifficile = (TextView) rootView.findViewById(R.id.j);
                QuotaDifficile.setText(partite.get(i).getQuotaDifficile());
                TextView PronosticoDifficile = (TextView) rootView.findViewById(R.id.k);
                PronosticoDifficile.setText(partite.get(i).getPronosticoDifficile());
                ImageView imgDifficile = (ImageView) rootView.findViewById(R.id.l);
                switch (partite.get(i).getEsitoDifficile()) {
                    case 0: imgDifficile.setImageResource(R.drawable.mancato); break;
                    case 1: imgDifficile.setImageResource(R.drawable.preso); break;
                    case 3: imgDifficile.setImageResource(R.drawable.time); break;
                }

                // pronostico extra 1
                if(partite.get(i).getPronosticoExtra1() != null) {
                    rowPronosticoExtra1.setVisibility(View.VISIBLE);
                    TextView PronosticoExtra1B = (TextView) rootView.findViewById(R.id.PronosticoExtra1B);
                    PronosticoExtra1B.setText(partite.get(i).getQuotaExtra1());
                    TextView PronosticoExtra1C = (TextView) rootView.findViewById(R.id.PronosticoExtra1C);
                    PronosticoExtra1C.setText(partite.get(i).getPronosticoExtra1());
                    ImageView PronosticoExtra1D = (ImageView) rootView.findViewById(R.id.PronosticoExtra1D);

                    int image;
                    // Unlike the three main predictions, which use the server's esito code, extra
                    // rows derive their icon here. A result of "!" means no score yet, so the time
                    // icon is used without calling ControllaPronostico. Otherwise, true from
                    // controlla selects preso and false selects mancato.
                    if(partite.get(i).getRisultato().equals("!")) image = R.drawable.time;
                    else {
                        ControllaPronostico cp = new ControllaPronostico();
                        if(cp.controlla(partite.get(i).getRisultato(), partite.get(i).getPronosticoExtra1())) image = R.drawable.preso;
                        else image = R.drawable.mancato;
                    }

                    PronosticoExtra1D.setImageResource(image);
                }


                // pronostico extra 2
                if(partite.get(i).getPronosticoExtra2() != null) {
                    // Same rule as Extra1: the row is shown only when the feed supplied Extra2,
                    // and the icon is derived from the match result.
                    rowPronosticoExtra2.setVisibility(View.VISIBLE);
                    TextView PronosticoExtra2B = (TextView) rootView.findViewById(R.id.PronosticoExtra2B);
                    PronosticoExtra2B.setText(partite.get(i).getQuotaExtra2());
                    TextView PronosticoExtra2C = (TextView) rootView.findViewById(R.id.PronosticoExtra2C);
                    PronosticoExtra2C.setText(partite.get(i).getPronosticoExtra2());
                    ImageView PronosticoExtra2D = (ImageView) rootView.findViewById(R.id.PronosticoExtra2D);
                    int image;
                    if(partite.get(i).getRisultato().equals("!")) image = R.drawable.time;
                    else {
                        ControllaPronostico cp = new ControllaPronostico();
                        if(cp.controlla(partite.get(i).getRisultato(), partite.get(i).getPronosticoExtra2())) image = R.drawable.preso;
                        else image = R.drawable.mancato;
                    }
                    PronosticoExtra2D.setImageResource(image);
                }

                // pronostico risultato 1
                if(partite.get(i).getRisultato1() != null) {
                    // The third extra row displays Risultato1 and its quota, and its icon comes
                    // from the same comparison with the match result.
                    rowPronosticoExtra3.setVisibility(View.VISIBLE);
                    TextView PronosticoExtra3B = (TextView) rootView.findViewById(R.id.PronosticoExtra3B);
                    PronosticoExtra3B.setText(partite.get(i).getQuotaRisultato1());
                    TextView PronosticoExtra3C = (TextView) rootView.findViewById(R.id.PronosticoExtra3C);
                    PronosticoExtra3C.setText(partite.get(i).getRisultato1());
                    ImageView PronosticoExtra3D = (ImageView) rootView.findViewById(R.id.PronosticoExtra3D);
                    int image;
                    if(partite.get(i).getRisultato().equals("!")) image = R.drawable.time;
                    else {
                        ControllaPronostico cp = new ControllaPronostico();
                        if(cp.controlla(partite.get(i).getRisultato(), partite.get(i).getRisultato1())) image = R.drawable.preso;
                        else image = R.drawable.mancato;
                    }
                    PronosticoExtra3D.setImageResource(image);
                }

                // pronostico risultato 2
                if(partite.get(i).getRisultato2() != null) {
                    // The fourth extra row does the same for Risultato2.
                    rowPronosticoExtra4.setVisibility(View.VISIBLE);
                    TextView PronosticoExtra4B = (TextView) rootView.findViewById(R.id.PronosticoExtra4B);
                    PronosticoExtra4B.setText(partite.get(i).getQuotaRisultato2());
                    TextView PronosticoExtra4C = (TextView) rootView.findViewById(R.id.PronosticoExtra4C);
                    PronosticoExtra4C.setText(partite.get(i).getRisultato2());
                    ImageView PronosticoExtra4D = (ImageView) rootView.findViewById(R.id.PronosticoExtra4D);
                    int image;
                    if(partite.get(i).getRisultato().equals("!")) image = R.drawable.time;
                    else {
                        ControllaPronostico cp = new ControllaPronostico();
                        if(cp.controlla(partite.get(i).getRisultato(), partite.get(i).getRisultato2())) image = R.drawable.preso;
                        else image = R.drawable.mancato;
                    }
                    PronosticoExtra4D.setImageResource(image);
                }

                // Adds the view with id layoutPrincipale taken from the inflated card. The extra
                // rows hidden or shown above are inside that card.
                mainLayout.addView(layoutPrincipale);
            }
        }

        @Override
        protected List<Partita> doInBackground(Void... params) {

            List<Partita> partite = new ArrayList<>();

            //chiedo i dati al server
            String result = "";
            // Stays null if the request below fails, which later makes the reader constructor
            // throw.
            InputStream isr = null;

            // On any failure here the error is only logged. Execution then continues to the
            // reading step with isr still null.
            try {
                HttpClient httpclient = new DefaultHttpClient();
                String URL = "http://predictions-feed.example/getPremiumExample.php" ;
                // A plain GET with no parameters or headers.
                HttpGet httppost = new HttpGet(URL);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }

            //converto la risposta in stringa
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "iso-8859-1"), 8)) {
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line breaks, so each one is put back to rebuild the full
                    // response text.
                    sb.append(line + "\n");
                }
                result = sb.toString();

            } catch (Exception e) {
                Log.e("log_tag", "Error  converting result " + e.toString());
            }

            try {
                // An empty or non-JSON result makes this constructor throw. The catch below then
                // returns the empty list, so a failed download yields no cards rather than a
                // crash.
                JSONArray jArray = new JSONArray(result);
                // getString and getInt throw on a missing key, and the catch sits outside the
                // loop. Parsing therefore stops at the first bad element, but matches already
                // added are kept. For example, if the fourth of five elements lacks "Squadre", the
                // list holds three.
                for(int i = 0 ; i < jArray.length() ; i++) {
                    JSONObject json = jArray.getJSONObject(i);

                    String risultato;
                    // isNull is true for a missing key or a JSON null. Those cases and an empty
                    // string all become "!", the marker onPostExecute tests for.
                    if(json.isNull("Risultato") || json.getString("Risultato").equals("")) risultato = "!";
                    else risultato = json.getString("Risultato");

                    String squadre = json.getString("Squadre");
                    String nomeCampionato = json.getString("NomeCampionato");
                    String data = json.getString("Data");
                    String ora = json.getString("Ora");

                    String quotaFacile = json.getString("QuotaFacile");
                    String facile = json.getString("Facile");
                    int esitoFacile = json.getInt("EsitoFacile");

                    String quotaMedio = json.getString("QuotaMedio");
                    String medio = json.getString("Medio");
                    int esitoMedio = json.getInt("EsitoMedio");

                    String quotaDifficile = json.getString("QuotaDifficile");
                    String difficile = json.getString("Difficile");
                    int esitoDifficile = json.getInt("EsitoDifficile");

                    // For the optional fields, isNull turns a missing key or a JSON null into a
                    // Java null, which onPostExecute uses to decide whether each extra row is
                    // visible.
                    String extra1;
                    if(json.isNull("Extra1")) extra1 = null;
                    else extra1 = json.getString("Extra1");

                    String quotaExtra1;
                    if(json.isNull("QuotaExtra1")) quotaExtra1 = null;
                    else quotaExtra1 = json.getString("QuotaExtra1");

                    String extra2;
                    if(json.isNull("Extra2")) extra2 = null;
                    else extra2 = json.getString("Extra2");

                    String quotaExtra2;
                    if(json.isNull("QuotaExtra2")) quotaExtra2 = null;
                    else quotaExtra2 = json.getString("QuotaExtra2");

                    String risultato1;
                    if(json.isNull("Risultato1")) risultato1 = null;
                    else risultato1 = json.getString("Risultato1");

                    String quotaRisultato1;
                    if(json.isNull("QuotaRisultato1")) quotaRisultato1 = null;
                    else quotaRisultato1 = json.getString("QuotaRisultato1");


                    String risultato2;
                    if(json.isNull("Risultato2")) risultato2 = null;
                    else risultato2 = json.getString("Risultato2");

                    String quotaRisultato2;
                    if(json.isNull("QuotaRisultato2")) quotaRisultato2 = null;
                    else quotaRisultato2 = json.getString("QuotaRisultato2");


                    // Arguments are passed in Partita's order. Each prediction text comes before
                    // its quota here, the reverse of the order in which they were read above.
                    Partita p = new Partita(squadre, nomeCampionato, data, ora, risultato, facile, quotaFacile,
                            esitoFacile, medio, quotaMedio, esitoMedio, difficile, quotaDifficile, esitoDifficile,
                            extra1, quotaExtra1, extra2, quotaExtra2, risultato1, quotaRisultato1, risultato2,
                            quotaRisultato2);
                    partite.add(p);
                }
            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }

            return partite;
        }
    }

    public void onPremiumPredictionButtonClicked() {

        // On devices without subscription support the user is told and no purchase flow is
        // started.
        if (!mHelper.subscriptionsSupported()) {
            complain("Subscriptions not supported on your device yet. Sorry!");
            return;
        }
        // Passes this activity and the fixed identifier "premium_predictions" to the inherited
        // purchase method.
        launchSubscriptionPurchaseFlow(this, "premium_predictions");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        // After onDestroy has cleared mHelper, an incoming result is passed to neither the helper
        // nor super.
        if (mHelper != null) {

            // Pass on the activity result to the helper for handling
            if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
            else {
                Log.d(TAG, "onActivityResult handled by IABUtil.");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "Destroying helper.");
        // Clearing the field after dispose makes later null checks, such as the one in
        // onActivityResult, skip the disposed helper.
        if (mHelper != null) {
            mHelper.dispose();
            mHelper = null;
        }
    }

    /**
     * Adds nothing to IabActivity's handling of a failed set-up.
     */
    @Override
    public void onIabSetupFailed(IabHelper helper) {
        super.onIabSetupFailed(helper);
    }

    /**
     * Delegates unchanged; this activity does not read the inventory itself.
     */
    @Override
    public void onIabSetupSucceeded(IabHelper helper, IabResult result, Inventory inventory) {
        super.onIabSetupSucceeded(helper, result, inventory);
    }
}
