/*
 * Contact form that records an analytics screen view, pre-fills a message body and, on a button
 * press, hands subject and body to an email app through a chooser, then clears both fields. The up
 * arrow in the toolbar closes the screen.
 */
package com.torbenex.pronosticionline1x2;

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

    EditText subject;
    EditText body;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_contact);


        // Reports one screen view per onCreate under the contatti string, so a rotation that
        // recreates the activity sends another one.
        Tracker t = ((GoogleAnalyticsApp) getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        t.setScreenName(getResources().getString(R.string.contatti));
        t.send(new HitBuilders.AppViewBuilder().build());


        //Toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.contatti));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        subject = (EditText) findViewById(R.id.subject);
        body = (EditText) findViewById(R.id.body);
        // The EDITABLE buffer lets the user overwrite the template text.
        body.setText(getString(R.string.testoDelMessaggio), TextView.BufferType.EDITABLE);

        Button sendBtn= (Button) findViewById(R.id.sendEmail);
        sendBtn.setText(getString(R.string.inviaEmail));
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendEmail copies the field text into the intent before these lines clear the
                // fields, so clearing does not empty the message being sent.
                sendEmail();
                subject.setText("");
                body.setText("");
            }
        });

    }

    public void sendEmail() {
        String[] recipients = new String[]{"info@contact.example",};

        Intent email = new Intent(Intent.ACTION_SEND, Uri.parse("mailto:"));
        // This MIME type limits the chooser to apps that handle email messages.
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, recipients);
        email.putExtra(Intent.EXTRA_SUBJECT, subject.getText().toString());
        email.putExtra(Intent.EXTRA_TEXT, body.getText().toString());

        try{
            // The chooser asks the user to pick an app each time; if no activity can take the
            // intent, the exception below shows a toast instead of crashing.
            startActivity(Intent.createChooser(email, "Choose an email client from..."));
        }
        catch (ActivityNotFoundException e){
            Toast.makeText(getApplicationContext(), "No email client installed.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        switch (item.getItemId()) {

            // The up arrow was enabled in onCreate; finishing returns to the previous screen, and
            // true marks the event as consumed.
            case android.R.id.home:
                finish();
                ret = true;
                break;

            default:
                // Returning false leaves any other menu item unhandled here.
                ret = false;
                break;
        }
        return ret;
    }
}
