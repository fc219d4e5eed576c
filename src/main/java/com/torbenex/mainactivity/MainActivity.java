/*
 * Sets up the toolbar and a six-page pager whose tabs follow its titles, opening on the third
 * page. Each menu item starts another screen. The static fields are shared with other screens in
 * the process. pubblicita decides whether an interstitial is built here and in the match screen.
 * The interstitial reloads itself after each close, so displayInterstitial can show it again once
 * a new ad is loaded.
 */
package com.torbenex.mainactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.torbenex.classistatiche.SureBet;
import com.torbenex.classistatiche.TecnicheScommessa;
import com.torbenex.community.ClassificaCommunity;
import com.torbenex.pronosticionline1x2.ChooseGenerator;
import com.torbenex.pronosticionline1x2.Contact;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.pronosticionline1x2.TuttiCampionati;
import com.torbenex.pronostico.Partita;

import java.util.ArrayList;

//Schermata principale: le sei schede dei giorni, da altro ieri a dopodomani
public class MainActivity extends AppCompatActivity {

    /**
     * Read by onCreate here and in PronosticoActivity. When it is false no interstitial is
     * created, and displayInterstitial then does nothing because the field stays null.
     */
    public static boolean pubblicita = true;
    public static int giaAperta;
    //la schedina dell'utente
    public static ArrayList<Partita> cartMap = new ArrayList<>();

    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Index 2 is the home title, placed between the day before yesterday's and yesterday's
        // tabs on one side and today's on the other. setCurrentItem(2) below opens on it, so
        // reordering this array changes the start page.
        String[] titoli = {getString(R.string.altroieri), getString(R.string.ieri), getString(R.string.home),
                getString(R.string.oggi), getString(R.string.domani), getString(R.string.dopodomani)};
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The 6 passed here matches the six titles above; keep the two in step when adding a page.
        pager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), titoli, 6));
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
        pager.setCurrentItem(2);

        if (pubblicita)
            interstitial = nuovoInterstitial(this);
    }

    //un interstitial che si ricarica a ogni chiusura; lo usa anche la schermata della partita
    public static InterstitialAd nuovoInterstitial(Context context) {
        // Final so the anonymous listener below can reach it and reload this same instance.
        final InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(new AdRequest.Builder().build());
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading a new ad on close keeps the instance ready for the next
                // displayInterstitial call; without it, isLoaded stays false after the first show.
                interstitial.loadAd(new AdRequest.Builder().build());
            }
        });
        return interstitial;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    //ogni voce del menu apre la sua schermata
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_generatori:
                startActivity(new Intent(this, ChooseGenerator.class));
                return true;
            case R.id.action_campionati:
                startActivity(new Intent(this, TuttiCampionati.class));
                return true;
            case R.id.action_sure_bet:
                startActivity(new Intent(this, SureBet.class));
                return true;
            case R.id.action_tecniche_scommessa:
                startActivity(new Intent(this, TecnicheScommessa.class));
                return true;
            case R.id.action_contatti:
                startActivity(new Intent(this, Contact.class));
                return true;
            case R.id.action_classifica_community:
                startActivity(new Intent(this, ClassificaCommunity.class));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void displayInterstitial() {
        // The null check covers ads being off. If the request has not completed yet, the call
        // silently does nothing.
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
