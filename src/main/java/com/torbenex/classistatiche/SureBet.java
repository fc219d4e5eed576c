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
 * classe per la gestione dell'activity delle sure scommesse
 */
public class SureBet extends AppCompatActivity {

    /**
     * Shows a static Sure Bet screen, reports a screen view to Google Analytics, and sets up a
     * toolbar with an Up arrow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sure_bet); // dichiaro il layout activity_sure_bet

        // The cast assumes the application class is GoogleAnalyticsApp; any other Application
        // class makes it throw ClassCastException.
        Tracker t = ((GoogleAnalyticsApp) getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        // Set the screen name on the tracker
        t.setScreenName("Sure Bet");
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

        // The toolbar must be set as the support action bar before getSupportActionBar is called
        // below; otherwise that call returns null.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_sure_bet));
        // The title is a hard-coded string, not a string resource, so it is not localized.
        setTitle("Sure Bet");

        /**
         * creazione e gestione toolbar
         */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_sure_bet);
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

        // azione da eseguire alla selezione di ogni item nella toolbar
        switch( item.getItemId() )
        {
            // The info item is consumed with no action, so tapping it does nothing.
            case R.id.action_info:

                break;
            /**
             * torna al menu principale
             */
            case android.R.id.home:
                // Up closes this activity and returns to the previous one in the back stack rather
                // than starting a new menu activity.
                finish();
                break;
            default:
                ret = false;
        }
        return ret;
    }
}
