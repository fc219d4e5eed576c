package com.torbenex.pronostico;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.torbenex.classistatiche.Assets;
import com.torbenex.classistatiche.TraduciCampionato;
import com.torbenex.pronosticionline1x2.R;

//Schermata della partita
public class PronosticoActivity extends AppCompatActivity {

    public static String IDPronostici;
    //data della partita, yyyy-MM-dd
    public static String datas;
    public static int terminata;
    public static TextView risultato1, risultato2, puntini;

    private static String Squadr, DataBella, Campionato;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //i frammenti leggono questi campi appena creati, anche quando super.onCreate li ricrea
        Bundle extras = getIntent().getExtras();
        Squadr = extras.getString("getto");
        DataBella = extras.getString("Data");
        datas = extras.getString("d");
        Campionato = extras.getString("Campionato");
        IDPronostici = extras.getString("IDPronostici");
        terminata = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pronostico);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(new TraduciCampionato().traduci(Campionato));

        ((TextView) findViewById(R.id.squadra1)).setText(Assets.getSquadra(Squadr, 1));
        ((TextView) findViewById(R.id.squadra2)).setText(Assets.getSquadra(Squadr, 2));
        ((TextView) findViewById(R.id.dataPartita)).setText(DataBella);
        risultato1 = (TextView) findViewById(R.id.risultato1);
        risultato2 = (TextView) findViewById(R.id.risultato2);
        puntini = (TextView) findViewById(R.id.puntini);
    }

    public String getSquadr() {
        return Squadr;
    }

    public String getDataBella() {
        return DataBella;
    }

    public String getDatas() {
        return datas;
    }

    public String getCampionato() {
        return Campionato;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
