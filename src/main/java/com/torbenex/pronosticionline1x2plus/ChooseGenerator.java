/*
 * Menu screen that opens one of four generator activities from layout tiles, or the coin purchase
 * screen from a button. Each listener only builds an explicit Intent for its target class and
 * starts it, leaving this activity on the back stack; no extras are passed.
 */
package com.torbenex.pronosticionline1x2plus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torbenex.pronosticionline1x2.GeneratoreSistemaRisultati;
import com.torbenex.pronosticionline1x2.Schedina;

public class ChooseGenerator extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must hold the toolbar, the four tiles and the purchase button, since each
        // lookup below is used without a null check.
        setContentView(R.layout.activity_choose_generator);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setTitle(this.getResources().getString(R.string.title_activity_choose_generator));

        // Called after setSupportActionBar, so it configures the toolbar installed above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout layout_generatore1 = (LinearLayout) findViewById(R.id.layout_generatore1);
        LinearLayout layout_generatore2 = (LinearLayout) findViewById(R.id.layout_generatore2);
        LinearLayout layout_generatore3 = (LinearLayout) findViewById(R.id.layout_generatore3);
        LinearLayout layout_generatore4 = (LinearLayout) findViewById(R.id.layout_generatore4);

        Button button_acquista_crediti = (Button) findViewById(R.id.button_acquista_crediti);


        layout_generatore1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Schedina and GeneratoreSistemaRisultati come from the pronosticionline1x2
                // package, while the other two generators are in this package.
                Intent i = new Intent(ChooseGenerator.this, Schedina.class);
                ChooseGenerator.this.startActivity(i);

            }
        });

        layout_generatore2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(ChooseGenerator.this, GeneratoreSchedinaStatistica.class);
                ChooseGenerator.this.startActivity(i);

            }
        });

        layout_generatore3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(ChooseGenerator.this, GeneratoreSistema.class);
                ChooseGenerator.this.startActivity(i);

            }
        });

        layout_generatore4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(ChooseGenerator.this, GeneratoreSistemaRisultati.class);
                ChooseGenerator.this.startActivity(i);

            }
        });


        // Opens BuyCoins, where bought coins are credited to the saved balance.
        button_acquista_crediti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(ChooseGenerator.this, BuyCoins.class);
                ChooseGenerator.this.startActivity(i);

            }
        });



    }

}
