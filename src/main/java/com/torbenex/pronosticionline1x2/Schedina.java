/*
 * Reuses the parent generator's screen and download, adding a difficulty spinner and a task
 * subclass that renders the result. generaSistema cancels any running task, clears the rows and
 * starts a new one. Its onPostExecute takes the first N downloaded matches, N being the event
 * spinner position plus one. For each match it picks the prediction and odds of the chosen
 * difficulty, adds a row, multiplies the odds into quota and appends a share line. Finally it
 * refreshes the total.
 */
package com.torbenex.pronosticionline1x2;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbenex.classistatiche.LogoCampionato;
import com.torbenex.pronostico.Partita;

import java.text.DecimalFormat;
import java.util.List;

//Generatore 1: la schedina dei primi N eventi col pronostico della difficolta' scelta (facile, medio, difficile).
//Schermata, crediti, download e condivisione sono quelli di GeneratoreSchedinaStatistica
public class Schedina extends GeneratoreSchedinaStatistica {

    /**
     * In onPostExecute, position 0 selects easy, 1 selects medium and any other position selects
     * hard. The order of R.array.difficolta must follow that.
     */
    Spinner spinnerDifficolta;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //qui la difficolta' si sceglie, quindi lo spinner nascosto dal generatore statistico torna visibile
        findViewById(R.id.layout_spinner_difficolta).setVisibility(View.VISIBLE);
        spinnerDifficolta = (Spinner) findViewById(R.id.spinnerDifficolta);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                this, R.array.difficolta, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDifficolta.setAdapter(adapter);
    }

    @Override
    public void generaSistema() {
        progress.setVisibility(View.VISIBLE);
        parentLayout.removeAllViews();
        // Cancelling the previous task keeps an earlier download from adding rows to the freshly
        // cleared layout.
        if (generaSchedina != null)
            generaSchedina.cancel(true);
        generaSchedina = new GeneraSchedinaDifficolta();
        generaSchedina.execute();
        // Resetting after execute is fine because the task appends to it only in onPostExecute,
        // which runs later on the main thread.
        condivisione = "";
    }

    //Stesso download del generatore statistico; per ogni evento il pronostico e la quota della difficolta' scelta
    class GeneraSchedinaDifficolta extends GeneraSchedina {

        @Override
        protected void onPostExecute(List<Partita> listaEventiGenerati) {
            // Starts at 1 because the total is a product of the chosen odds; e.g. 1.5 and 2.0 give
            // 3.
            quota = 1;
            DecimalFormat df = new DecimalFormat("#.##");
            // Spinner position 0 means one event. min guards against fewer downloaded matches;
            // e.g. position 4 with only 3 matches gives 3 rows.
            int lunghezzaArray = Math.min(listaEventiGenerati.size(), spinnerEventi.getSelectedItemPosition() + 1);

            for (int i = 0; i < lunghezzaArray; i++) {
                Partita p = listaEventiGenerati.get(i);
                // Float.parseFloat throws on a null or non-numeric odds string, which ends
                // onPostExecute at this match.
                EventoGeneraSchedina evento = new EventoGeneraSchedina(p.getSquadre(), p.getNomeCampionato(), p.getData(),
                        p.getPronosticoFacile(), Float.parseFloat(p.getQuotaFacile()),
                        p.getPronosticoMedio(), Float.parseFloat(p.getQuotaMedio()),
                        p.getPronosticoDifficile(), Float.parseFloat(p.getQuotaDifficile()));

                String pronostico;
                float q;
                switch (spinnerDifficolta.getSelectedItemPosition()) {
                    case 0:
                        pronostico = evento.getPronosticoFacile();
                        q = evento.getQuotaFacile();
                        break;
                    case 1:
                        pronostico = evento.getPronosticoMedio();
                        q = evento.getQuotaMedio();
                        break;
                    default:
                        pronostico = evento.getPronosticoDifficile();
                        q = evento.getQuotaDifficile();
                }

                View riga = layoutInflater.inflate(R.layout.adapter_partita_schedina, parentLayout, false);
                ((TextView) riga.findViewById(R.id.partita)).setText(evento.getSquadre());
                ((TextView) riga.findViewById(R.id.scommessa)).setText(pronostico);
                ((TextView) riga.findViewById(R.id.quota)).setText(df.format(q));
                ((ImageView) riga.findViewById(R.id.imageViewCamp))
                        .setImageResource(new LogoCampionato().getLogo(evento.getCampionato()));
                parentLayout.addView(riga);

                quota *= q;
                condivisione += String.format(getResources().getString(R.string.condivisione_schedina),
                        evento.getSquadre(), pronostico, df.format(q)) + "\n";
            }

            aggiornaQuotaTotale();
            progress.setVisibility(View.GONE);
        }
    }
}
