/*
 * Shows the bet slip held in the shared list MainActivity.cartMap and keeps its combined odds,
 * possible win and share text up to date. ricaricapartite rebuilds one row per bet, and each row
 * has a delete icon. aggiornaQuotaTotale multiplies the odds, multiplies the product by the stake
 * chosen in the spinner, and rewrites the text that the share action sends. The toolbar menu adds
 * a hand-made bet through a dialog or shares that text. The clear button empties the list and
 * restarts this screen. Any change to the list is followed by a recalculation, so the totals and
 * the share text match the rows.
 */
package com.torbenex.pronosticionline1x2;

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
import com.torbenex.pronostico.GoogleAnalyticsApp;
import com.torbenex.pronostico.Partita;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DecimalFormat;

public class VisualizzaSchedina extends AppCompatActivity implements AdapterView.OnItemSelectedListener{

    LinearLayout parentLayout;
    LayoutInflater layoutInflater;
    View view;
    TextView possibileVincita,quotaTot;

    Spinner spinnerImporto;
    /**
     * Odds product as text, cut to two decimals by aggiornaQuotaTotale.
     */
    String quotaTotale="";
    /**
     * Share text, rebuilt from nothing by each aggiornaQuotaTotale call; it starts empty until
     * onCreate reaches ricaricapartite.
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

        toolbar.inflateMenu(R.menu.menu_visualizza_schedina);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.action_addPronostico:
                        // A new dialog is built on each menu tap, so the fields start empty every
                        // time.
                        final Dialog dialog = new Dialog(VisualizzaSchedina.this);
                        dialog.setContentView(R.layout.custom_dialog);

                        final EditText partita = (EditText) dialog.findViewById(R.id.partita);
                        final EditText quotaEditText = (EditText) dialog.findViewById(R.id.quota);

                        final Spinner spinnerPronostico = (Spinner) dialog.findViewById(R.id.spinnerPronostico);
                        ArrayAdapter adapter0 = ArrayAdapter.createFromResource(getApplicationContext(), R.array.pronostici, R.layout.spinner_item);
                        adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinnerPronostico.setAdapter(adapter0);

                        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
                        // if button is clicked, add the bet and close the custom dialog
                        dialogButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                String quota = quotaEditText.getText().toString();
                                String squadre = partita.getText().toString();

                                // Empty fields get defaults, so a bet added with no odds counts as
                                // 1.00 and leaves the product unchanged.
                                if (quota.equals(""))
                                    quota="1.00";

                                if (squadre.equals(""))
                                    squadre="Team A - Team B";

                                // Odds that are not a number, such as ".", are refused and the
                                // dialog stays open, so the slip never holds odds it cannot multiply.
                                try {
                                    // A comma is read as a decimal point, so "1,75" is accepted;
                                    // aggiornaQuotaTotale replaces commas the same way before
                                    // multiplying.
                                    Float.parseFloat(quota.replaceAll(",", "."));
                                } catch (NumberFormatException e) {
                                    quotaEditText.setError(getString(R.string.quota_non_valida));
                                    return;
                                }

                                // The league name given here is what LogoCampionato uses for the
                                // row's logo, and the list is redrawn before the dialog closes.
                                MainActivity.cartMap.add(new Partita(squadre, "", quota, spinnerPronostico.getSelectedItem().toString(), "CALCIO INTERNAZIONALE"));
                                ricaricapartite();
                                dialog.dismiss();
                            }
                        });

                        dialog.show();

                        return true;
                    case R.id.action_share:


                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

                        sharingIntent.setType("text/plain");
                        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,getResources().getString(R.string.app_name));
                        // Sends the text from the most recent aggiornaQuotaTotale call, so it
                        // lists the bets shown now with their totals.
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, condivisione);
                        startActivity(Intent.createChooser(sharingIntent, "Share"));
                        return true;

                    default:
                        break;
                }
                return false;

            }
        });

        parentLayout = (LinearLayout) this.findViewById(R.id.layoutSchedina);
        LayoutInflater.from(this);
        layoutInflater = getLayoutInflater();

        if (MainActivity.pubblicita) {
            AdView adView = (AdView) this.findViewById(R.id.adViewVisualizzaSchedinaSu);
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("").build();

            adView.loadAd(adRequest);
        }

        Tracker t = ((GoogleAnalyticsApp) getApplication()).getTracker(
                GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        t.setScreenName("Visualizza Schedina");
        t.send(new HitBuilders.AppViewBuilder().build());


        Button clearSchedina = (Button) findViewById(R.id.svuota);
        clearSchedina.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Empties the shared list, then finishes this screen and starts a new one, which
                // draws an empty slip.
                MainActivity.cartMap.clear();

                finish();
                Intent visualizzaSchedina = new Intent(getBaseContext(), VisualizzaSchedina.class);
                startActivity(visualizzaSchedina);

            }
        });

        spinnerImporto = (Spinner) findViewById(R.id.spinner_puntata);
        ArrayAdapter adapter0 = ArrayAdapter.createFromResource(this, R.array.importo, R.layout.spinner_item);
        adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImporto.setAdapter(adapter0);
        // This activity listens to the stake spinner, so each stake choice calls onItemSelected
        // and the totals are recalculated.
        spinnerImporto.setOnItemSelectedListener(this);


        possibileVincita = (TextView) findViewById(R.id.possWin);
        quotaTot = (TextView) findViewById(R.id.quotaTot);

        // The first draw also fills the totals and the share text, because ricaricapartite ends
        // with aggiornaQuotaTotale.
        ricaricapartite();

    }
    /**
     * Clears every row and inflates one per entry of MainActivity.cartMap, in list order, then
     * refreshes the totals.
     */
    public void ricaricapartite() {

        // Rows are rebuilt from the list each time, so calling this again never duplicates a row.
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

            // This inner layout is the view added to parentLayout and later removed by the delete
            // listener.
            final LinearLayout linearLay = (LinearLayout) view.findViewById(R.id.layout);

            ImageView deleteimageViewCamp = (ImageView) view.findViewById(R.id.esito);
            deleteimageViewCamp.setImageResource(R.drawable.delete);

            View.OnClickListener listnerDelete = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // remove by item, since indices shift after earlier deletions
                    MainActivity.cartMap.remove(partitaCorrente);
                    // Only this row is removed from the screen, so the other rows stay without
                    // being rebuilt.
                    parentLayout.removeView(linearLay);
                    aggiornaQuotaTotale();

                }

            };

            deleteimageViewCamp.setOnClickListener(listnerDelete);
            parentLayout.addView(linearLay);

        }

        aggiornaQuotaTotale();

    }


    @Override
    protected void onResume() {
        super.onResume();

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


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_visualizza_schedina, menu);
        return true;
    }

    /**
     * Returns nothing: it writes quotaTotale, the two total TextViews and condivisione from the
     * current list and stake, so it must run after any change to either.
     */
    void aggiornaQuotaTotale(){

        float quo = 1;
        //il testo da condividere si rifa' da capo: le partite rimaste, poi il riepilogo
        condivisione = "";

        for (int i = 0; i < MainActivity.cartMap.size(); i++) {

            // Each bet adds its date, teams, prediction and odds, with a blank line after it.
            condivisione += MainActivity.cartMap.get(i).getData() + "\n" +MainActivity.cartMap.get(i).getSquadre()+"\n"+MainActivity.cartMap.get(i).getPronosticoFacile()+" - "+MainActivity.cartMap.get(i).getQuotaFacile()+"\n\n";

            // Commas become points before parsing; odds that do not parse as a float throw here.
            // With odds 1.75 and 2.10 the product is about 3.675.
            quo *= Float.parseFloat(MainActivity.cartMap.get(i).getQuotaFacile().replaceAll(",","."));

        }

        try {
            quotaTotale="1.0";

            quotaTotale = Float.toString(quo);

            // Truncates rather than rounds, keeping two digits after the point: 3.675 gives
            // "3.67". With only one digit, as in "3.0" or "1.0" for an empty slip, substring
            // throws and the catch leaves the full Float.toString text.
            int spaceIndex1 = quotaTotale.indexOf(".");
            if(spaceIndex1 != -1)
                quotaTotale = quotaTotale.substring(0, spaceIndex1+3);

        } catch (Exception e) {
            Log.e("log_tag", "fanculo"+e.toString());
        }

        quotaTot.setText(quotaTotale);

        final DecimalFormat df = new DecimalFormat("#.##");
        // The stake uses the full product, not the truncated text: a stake of 10 with product
        // 3.675 shows about "36.75". Each stake entry must parse as an integer.
        Float quota = Integer.parseInt(spinnerImporto.getSelectedItem().toString())*quo;
        String q = df.format(quota);

        possibileVincita.setText(q);

        // The summary follows the rows in condivisione, the text that the share action sends.
        condivisione += "\n\n"+getResources().getString(R.string.puntata)+" "+ spinnerImporto.getSelectedItem() + "\n" + getString(R.string.quotaTotale) + " " + quotaTotale+ "\n" + getResources().getString(R.string.vincitaTotale)+ " "+q ;

    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A new stake changes only the possible win and the share text; the rows are not rebuilt.
        aggiornaQuotaTotale();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
