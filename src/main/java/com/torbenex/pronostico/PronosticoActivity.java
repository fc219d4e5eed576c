/*
 * Reads the match identity from the launching intent into static fields, fills the header, starts
 * billing setup with an inventory query and builds a five-tab pager. The first three tabs get the
 * match through arguments from frammento. The static fields and header views let other code reach
 * the same match and score. The Premium flag is false until billing setup succeeds and the
 * inventory holds the subscription, so tabs reading it earlier see false.
 */
package com.torbenex.pronostico;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.torbenex.classistatiche.Assets;
import com.torbenex.classistatiche.Constants;
import com.torbenex.classistatiche.IabActivity;
import com.torbenex.classistatiche.TraduciCampionato;
import com.torbenex.mainactivity.MainActivity;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.util.IabHelper;
import com.torbenex.util.IabResult;
import com.torbenex.util.Inventory;

//Schermata della partita: intestazione e schede
public class PronosticoActivity extends IabActivity {

    /**
     * Static, so each new launch overwrites it. With two match screens in the back stack, these
     * fields describe the most recent one.
     */
    public static String IDPronostici;
    //data della partita, yyyy-MM-dd
    public static String datas;
    /**
     * Reset to 0 on each launch, before the tabs are created.
     */
    public static int terminata;
    /**
     * Static references to the header views, reassigned in every onCreate; changeLayerColor
     * recolours them.
     */
    public static TextView risultato1, risultato2, puntini;

    private static String Squadr, DataBella, Campionato;

    private boolean mSubscribedToInPremiumPrediction;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //i frammenti leggono questi campi appena creati, anche quando super.onCreate li ricrea
        Bundle extras = getIntent().getExtras();
        // getExtras is null when the intent carries no extras, so launchers must supply them. A
        // missing key yields a null string. getto must be a non-null "Home - Away" text, or
        // Assets.getSquadra throws below.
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

        //l'inventario si legge subito: le schede sanno gia' se l'abbonamento Premium c'e'
        setupIabHelper(true, true);

        // Only the first three tabs get the match arguments; ClassificaFragment and
        // CommentiFragment are created without them.
        final Fragment[] schede = {frammento(new PronosticoFragment()), frammento(new StatisticheFragment()),
                frammento(new UltimePartiteFragment()), new ClassificaFragment(), new CommentiFragment()};
        final String[] titoli = {getString(R.string.scheda_pronostico), getString(R.string.scheda_statistiche),
                getString(R.string.scheda_ultime_partite), getString(R.string.scheda_classifica), getString(R.string.scheda_commenti)};
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // getItem returns the instances built above. FragmentPagerAdapter asks for one only when
        // the fragment manager holds no fragment for that position yet.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return schede[position];
            }

            @Override
            public int getCount() {
                return schede.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titoli[position];
            }
        });
        //tutte le schede restano vive
        pager.setOffscreenPageLimit(schede.length - 1);
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);

        if (MainActivity.pubblicita)
            interstitial = MainActivity.nuovoInterstitial(this);
    }

    //gli argomenti delle schede: "Data" e' la data yyyy-MM-dd, "DataBella" quella da mostrare
    private Fragment frammento(Fragment f) {
        Bundle args = new Bundle();
        args.putString("Squadre", Squadr);
        args.putString("Data", datas);
        args.putString("DataBella", DataBella);
        args.putString("Campionato", Campionato);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onIabSetupSucceeded(IabHelper h, IabResult result, Inventory inventory) {
        super.onIabSetupSucceeded(h, result, inventory);
        // inventory is non-null here because setup was started with leggiInventario true; with
        // false this call would throw.
        mSubscribedToInPremiumPrediction = inventory.hasPurchase(Constants.SKU_PREMIUM_PREDICTIONS);
    }

    public boolean ismSubscribedToInPremiumPrediction() {
        return mSubscribedToInPremiumPrediction;
    }

    //la partita ha un risultato: il punteggio dell'intestazione cambia colore
    public void changeLayerColor() {
        // Uses the static views, so it must run after onCreate has assigned them.
        int colore = ContextCompat.getColor(this, R.color.Yellow);
        risultato1.setTextColor(colore);
        puntini.setTextColor(colore);
        risultato2.setTextColor(colore);
    }

    public void displayInterstitial() {
        // Does nothing when ads are off (interstitial null) or the ad has not finished loading.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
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
        // The up arrow just finishes, returning to whichever screen launched this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
