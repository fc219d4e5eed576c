package com.torbenex.classistatiche;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.torbenex.pronosticionline1x2.R;
import com.torbenex.pronostico.GoogleAnalyticsApp;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * classe pre la gestione dell'activity delle tecniche scommesse
 */
public class TecnicheScommessa extends AppCompatActivity {

    /**
     * Shows a static betting-techniques screen, reports a screen view to Google Analytics, and
     * sets up a toolbar with an Up arrow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tecniche_scommessa); // applico il layout activity_tecniche_scommessa


        // The cast assumes the application class is GoogleAnalyticsApp; any other Application
        // class makes it throw ClassCastException.
        Tracker t = ((GoogleAnalyticsApp) getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        // Set the screen name on the tracker
        t.setScreenName("Tecniche di Scommessa");
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        // The toolbar must be set as the support action bar before getSupportActionBar is called
        // below; otherwise that call returns null.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_tecniche_scommessa));
        // Unlike the Sure Bet screen, the title comes from a string resource, so it follows the
        // device locale.
        setTitle(this.getResources().getString(R.string.tecniche_scommessa));

        /**
         * eseguo la creazione e gestione toolbar
         */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_tecniche_scommessa);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_help_pronostici,menu);
        return true;
    }

    /**
     * Returns true for the items handled here and false otherwise, so the framework can pass
     * unhandled items to its default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        // azione da eseguire alla selezione di ogni item presente nella toolbar
        switch( item.getItemId() )
        {
            // The info item is consumed with no action, so tapping it does nothing.
            case R.id.action_info:
                break;
            case android.R.id.home: /** torna al menu principale */
                // Up closes this activity and returns to the previous one in the back stack.
                finish();
                break;
            default:
                ret = false;
        }
        return ret;
    }
}
