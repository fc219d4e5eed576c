/*
 * Shows the bet slip held in the shared list MainActivity.cartMap, one row per Partita, with the
 * product of all odds and the possible win for the chosen stake. ricaricapartite rebuilds every
 * row and ends by calling aggiornaQuotaTotale, which recomputes both totals and the share text
 * condivisione. Row deletion, the stake spinner and the add dialog all call back into these two
 * methods, so the list, the rows and the totals stay in step. The toolbar menu shares condivisione
 * through a chooser or opens a dialog that appends a new Partita to cartMap.
 */
package com.torbenex.pronosticionline1x2plus;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbenex.classistatiche.LogoCampionato;
import com.torbenex.mainactivity.MainActivity;
import com.torbenex.pronostico.Partita;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DecimalFormat;

/**
 * Acts as the stake spinner's selection listener, so stake changes reach aggiornaQuotaTotale.
 */
public class VisualizzaSchedina extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    LinearLayout parentLayout;
    LayoutInflater layoutInflater;
    View view;
    TextView quotaTot;
    TextView possibileVincita;
    /**
     * Product of the odds as shown, cut to two decimals by aggiornaQuotaTotale.
     */
    String quotaTotale = "";
    Spinner spinnerImporto;
    /**
     * Text sent by the share action; it is rebuilt from scratch on every total update.
     */
    String condivisione = "";
    private Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.visualizzaschedina);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_visualizza));
        setTitle(getResources().getString(R.string.titoloVisualizzaSchedina));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_visualizza);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The listener below handles the two toolbar items, share and add prediction; any other
        // item returns false.
        toolbar.inflateMenu(R.menu.menu_visualizza_schedina);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                int id = item.getItemId();


                switch (id) {

                    case R.id.action_share:


                        Intent sendIntent = new Intent(Intent.ACTION_SEND);

                        sendIntent.setType("text/plain");
                        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        sendIntent.putExtra(Intent.EXTRA_TEXT, condivisione);

                        // createChooser lets the user pick the receiving app each time; the
                        // subject is the app name and the body the current condivisione.
                        startActivity(Intent.createChooser(sendIntent, "Share"));

                        return true;

                    case R.id.action_addPronostico:

                        final Dialog dialog = new Dialog(VisualizzaSchedina.this);
                        dialog.setContentView(R.layout.custom_dialog);

                        final EditText partita = (EditText) dialog.findViewById(R.id.partita);
                        final EditText quotaEditText = (EditText) dialog.findViewById(R.id.quota);
                        final Spinner spinnerPronostico = (Spinner) dialog.findViewById(R.id.spinnerPronostico);

                        ArrayAdapter<CharSequence> adapter0 = ArrayAdapter.createFromResource(getApplicationContext(), R.array.pronostici, R.layout.spinner_item);
                        adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerPronostico.setAdapter(adapter0);


                        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
                        // if button is clicked, add the prediction and close the custom dialog
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String quota = quotaEditText.getText().toString();
                                String squadre = partita.getText().toString();

                                // Blank fields fall back to neutral odds of 1.00, which leave the
                                // total product unchanged, and to a placeholder match name.
                                if (quota.equals("")) quota = "1.00";
                                if (squadre.equals("")) squadre = "Team A - Team B";

                                // Odds that are not a number, such as ".", are refused and the
                                // dialog stays open, so the slip never holds odds it cannot multiply.
                                try {
                                    Float.parseFloat(quota.replaceAll(",", "."));
                                } catch (NumberFormatException e) {
                                    quotaEditText.setError(getString(R.string.quota_non_valida));
                                    return;
                                }

                                // The odds are stored as typed, with any comma kept;
                                // aggiornaQuotaTotale swaps the comma again before multiplying.
                                MainActivity.cartMap.add(new Partita(squadre, "", quota, spinnerPronostico.getSelectedItem().toString(), "CALCIO INTERNAZIONALE"));


                                // The rows and totals are rebuilt before the dialog closes so the
                                // new entry shows at once.
                                ricaricapartite();

                                dialog.dismiss();
                            }
                        });

                        dialog.show();

                        return true;
                    default:
                        return false;


                }
            }

        });

        parentLayout = (LinearLayout) findViewById(R.id.layoutSchedina);

        LayoutInflater.from(this);
        layoutInflater = getLayoutInflater();

        // Obtain the shared Tracker instance.
        com.torbenex.pronostico.GoogleAnalyticsApp application = (com.torbenex.pronostico.GoogleAnalyticsApp) getApplication();
        Tracker mTracker = application.getTracker(com.torbenex.pronostico.GoogleAnalyticsApp.TrackerName.APP_TRACKER);

        mTracker.setScreenName("Visualizza Schedina");
        mTracker.send(new HitBuilders.AppViewBuilder().build());


        Button clearSchedina = (Button) findViewById(R.id.svuota);
        clearSchedina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empties the shared list, then finishes and relaunches this activity so it opens
                // on an empty slip with fresh totals.
                MainActivity.cartMap.clear();
                finish();
                Intent visualizzaSchedina = new Intent(getBaseContext(), VisualizzaSchedina.class);
                startActivity(visualizzaSchedina);

            }
        });

        spinnerImporto = (Spinner) findViewById(R.id.spinner_puntata);
        ArrayAdapter<CharSequence> adapter0 = ArrayAdapter.createFromResource(this, R.array.importo, R.layout.spinner_item);
        adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImporto.setAdapter(adapter0);
        spinnerImporto.setOnItemSelectedListener(this);


        possibileVincita = (TextView) findViewById(R.id.possWin);
        quotaTot = (TextView) findViewById(R.id.quotaTot);

        // spinnerImporto, quotaTot and possibileVincita must be set before this call, because
        // aggiornaQuotaTotale reads all three.
        ricaricapartite();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Rebuilds every row from cartMap.
     */
    public void ricaricapartite() {

        // Clearing first keeps rows from piling up when the method runs again after an add.
        parentLayout.removeAllViews();

        for (int i = 0; i < MainActivity.cartMap.size(); i++) {

            final Partita partitaCorrente = MainActivity.cartMap.get(i);

            view = layoutInflater.inflate(R.layout.adapter_partita_schedina, parentLayout, false);

            TextView partita = (TextView) view.findViewById(R.id.partita);
            partita.setText(MainActivity.cartMap.get(i).getSquadre());


            TextView scommessa = (TextView) view.findViewById(R.id.scommessa);
            scommessa.setText(MainActivity.cartMap.get(i).getPronosticoFacile());

            TextView quota = (TextView) view.findViewById(R.id.quota);
            quota.setText(MainActivity.cartMap.get(i).getQuotaFacile());

            LogoCampionato lc = new LogoCampionato();

            ImageView imageViewCamp = (ImageView) view.findViewById(R.id.imageViewCamp);
            imageViewCamp.setImageResource(lc.getLogo(MainActivity.cartMap.get(i).getNomeCampionato()));

            final LinearLayout linearLay = (LinearLayout) view.findViewById(R.id.layout);



            ImageView deleteimageViewCamp = (ImageView) view.findViewById(R.id.esito);
            deleteimageViewCamp.setImageResource(R.drawable.delete);

            View.OnClickListener listnerDelete = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // remove by item, indices shift after earlier deletions
                    MainActivity.cartMap.remove(partitaCorrente);
                    // Removes just this row view, then recomputes the totals and the share text
                    // for the remaining entries without rebuilding the other rows.
                    parentLayout.removeView(linearLay);

                    aggiornaQuotaTotale();

                }
            };
            deleteimageViewCamp.setOnClickListener(listnerDelete);


            parentLayout.addView(linearLay);

        }

        // Runs even with an empty list, so the totals show the values for no matches.
        aggiornaQuotaTotale();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the slip; other items return false so the platform keeps handling
        // them.
        boolean returnValue = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                returnValue = false;
                break;
        }
        return returnValue;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_visualizza_schedina, menu);
        return true;
    }

    /**
     * Multiplies all odds in cartMap, shows the product and the win for the stake, and rebuilds
     * condivisione as one block per match followed by a summary.
     */
    void aggiornaQuotaTotale() {
        // Starts at 1 so an empty slip gives odds of 1 and a win equal to the stake.
        float quo = 1;
        //il testo da condividere si rifa' da capo: le partite rimaste, poi il riepilogo
        condivisione = "";
        for (int i = 0; i < MainActivity.cartMap.size(); i++) {
            condivisione += MainActivity.cartMap.get(i).getData() + "\n" + MainActivity.cartMap.get(i).getSquadre() + "\n" + MainActivity.cartMap.get(i).getPronosticoFacile() + " - " + MainActivity.cartMap.get(i).getQuotaFacile() + "\n\n";
            // The add dialog stores only odds that parse, so this does not throw.
            quo = quo * Float.parseFloat(MainActivity.cartMap.get(i).getQuotaFacile().replaceAll(",", "."));
        }

        try {


            quotaTotale = "1.0";
            quotaTotale = Float.toString(quo);


            int spaceIndex1 = quotaTotale.indexOf(".");


            if (spaceIndex1 != -1) {
                // Keeps two digits after the point by cutting, not rounding: 3.375 gives 3.37.
                // When fewer than two digits follow, as with 3.0, substring throws and the catch
                // leaves the full string 3.0 already assigned.
                quotaTotale = quotaTotale.substring(0, spaceIndex1 + 3);
            }

        } catch (Exception e) {
            Log.e("log_tag", "fanculo" + e.toString());
        }

        quotaTot.setText(quotaTotale);


        DecimalFormat df = new DecimalFormat("#.##");
        // Each stake entry must be an integer string; the win is the uncut product times the
        // stake, for example 3.375 times 5 is 16.875.
        Float quota = (quo * Integer.parseInt(spinnerImporto.getSelectedItem().toString()));
        // The #.## pattern rounds half-even to at most two decimals and drops trailing zeros, so
        // 16.875 becomes 16.88 and 20.0 becomes 20.
        String q = df.format(quota);
        possibileVincita.setText(q);


        // The summary follows the rows in condivisione, the text that the share action sends.
        condivisione += "\n\n" + getResources().getString(R.string.puntata) + " " + spinnerImporto.getSelectedItem() + "\n" + getString(R.string.quotaTotale) + " " + quotaTotale + "\n" + getResources().getString(R.string.vincitaTotale) + " " + q;

    }

    /**
     * Each change of stake recomputes the possible win and the share text.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        aggiornaQuotaTotale();

    }

    /**
     * With no new stake there is nothing to recompute, so the last totals remain.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


}
