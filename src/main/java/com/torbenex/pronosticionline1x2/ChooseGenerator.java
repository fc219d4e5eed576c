/*
 * Menu screen that opens one of four generator screens or the coin shop. onCreate installs the
 * toolbar with an up arrow, then attaches a click listener to each of four tiles and to the
 * buy-credits button. Each listener starts its target activity with an explicit intent and no
 * extras.
 */
package com.torbenex.pronosticionline1x2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class ChooseGenerator extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_generator);

        //Toolbar
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must come before getSupportActionBar() below, which returns null until a toolbar has
        // been set as the action bar.
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.title_activity_choose_generator));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout layout_generatore1 =  (LinearLayout) findViewById(R.id.layout_generatore1);
        LinearLayout layout_generatore2 =  (LinearLayout) findViewById(R.id.layout_generatore2);
        LinearLayout layout_generatore3 =  (LinearLayout) findViewById(R.id.layout_generatore3);
        LinearLayout layout_generatore4 =  (LinearLayout) findViewById(R.id.layout_generatore4);

        Button button_acquista_crediti =  (Button) findViewById(R.id.button_acquista_crediti);

        layout_generatore1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished, so pressing Back on the started screen returns
                // here; the same holds for every listener below.
                Intent i = new Intent(ChooseGenerator.this, Schedina.class);
                startActivity(i);
            }
        });

        layout_generatore2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ChooseGenerator.this, GeneratoreSchedinaStatistica.class);
                startActivity(i);

            }
        });

        layout_generatore3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ChooseGenerator.this, GeneratoreSistema.class);
                startActivity(i);
            }
        });

        layout_generatore4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ChooseGenerator.this, GeneratoreSistemaRisultati.class);
                startActivity(i);
            }
        });

        button_acquista_crediti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BuyCoins is started without waiting for a result, and no coin data is passed to
                // it; it reads its label from stored data itself.
                Intent i = new Intent(ChooseGenerator.this, BuyCoins.class);
                startActivity(i);
            }
        });

    }
}
