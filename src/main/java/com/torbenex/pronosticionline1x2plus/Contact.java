/*
 * Contact form that records an Analytics screen view on open, then lets the user send a subject
 * and body by email through whichever mail app they pick. The click handler calls sendEmail and
 * then clears both fields. sendEmail copies the text into the Intent first, so clearing the fields
 * does not change the message. Up navigation in the toolbar closes the screen.
 */
package com.torbenex.pronosticionline1x2plus;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torbenex.pronostico.GoogleAnalyticsApp;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class Contact extends AppCompatActivity {


    /**
     * Kept as fields because sendEmail and the click listener read and clear them after onCreate.
     */
    EditText subject;
    EditText body;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_contact);

        // Obtain the shared Tracker instance.
        GoogleAnalyticsApp application = (GoogleAnalyticsApp) getApplication();
        // The cast above requires the application class to be GoogleAnalyticsApp. The screen name
        // reported is the same string used as the title.
        Tracker mTracker = application.getTracker(
                GoogleAnalyticsApp.TrackerName.APP_TRACKER);

        // Set screen name.
        mTracker.setScreenName(getResources().getString(R.string.contatti));
        // Send a screen view.
        mTracker.send(new HitBuilders.AppViewBuilder().build());


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(this.getResources().getString(R.string.contatti));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.subject = (EditText) findViewById(R.id.subject);

        this.body = (EditText) findViewById(R.id.body);
        // The body starts with a template text, editable so the user can replace it.
        this.body.setText(getString(R.string.testoDelMessaggio), TextView.BufferType.EDITABLE);

        Button sendBtn = (Button) findViewById(R.id.sendEmail);
        sendBtn.setText(getString(R.string.inviaEmail));
        sendBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sendEmail();
                // Runs after sendEmail has built the Intent, so the emptied fields are ready for a
                // new message.
                subject.setText("");
                body.setText("");
            }
        });
    }

    public void sendEmail(){
        String[] recipients = {"contact@developer.example"};
        Intent email = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        // The message/rfc822 type asks the chooser for apps that handle email messages.
        // Recipients, subject and body travel as extras.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, recipients);
        email.putExtra(Intent.EXTRA_SUBJECT,subject.getText().toString());
        email.putExtra(Intent.EXTRA_TEXT,body.getText().toString());
        try {
            // the user can choose the email client
            startActivity(Intent.createChooser(email, "Choose an email client from..."));

        } catch (ActivityNotFoundException ex) {
            // Shown when no installed app can take the Intent.
            Toast.makeText(getApplicationContext(), "No email client installed.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        // Only the toolbar's home item is handled, by finishing the activity. Other items return
        // false, so they are not consumed here.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                ret = true;
                break;
        }
        return ret;
    }


}
