/*
 * Tests the league screen under Robolectric with the StubBackend rule: its toolbar colour, its
 * three hit-rate pie charts with their percentage labels, and its short table of recent matches.
 * It then follows the screen's "show all" button into the full previous-matches list, and from
 * that list's last row into the match screen. Expected values are not fixed numbers. They are
 * worked out again from the same stub endpoints, fetched with Rete.json. Tables are read only
 * after Attesa.finche sees rows in them, because they are empty right after setup.
 */
package com.torbenex.pronostico;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.torbenex.Attesa;
import com.torbenex.Rete;
import com.torbenex.classistatiche.ColoreCampionato;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.stub.StubBackend;

import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityCampionatoTest {
    /**
     * Set up around each test, so the Rete.json requests below read the same stub data the
     * activity loads.
     */
    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void leagueShowsColourHitRatesAndMatchesThenAllOfThem() throws Exception {
        String campionato = "SERIE A";
        // The league name put in the intent is reused to query the backend and to look up the
        // expected toolbar colour.
        ActivityCampionato a = Robolectric.buildActivity(ActivityCampionato.class,
                new Intent().putExtra("Campionato", campionato).putExtra("Sport", 0)).setup().get();
        LinearLayout tabella = (LinearLayout) a.findViewById(R.id.tableUltimeCampionato);
        Attesa.finche(() -> tabella.getChildCount() > 0);

        // The toolbar background must be a ColorDrawable whose colour equals the one
        // ColoreCampionato maps this league to.
        assertEquals(new ColoreCampionato(a).getColor(campionato), ((ColorDrawable) a.findViewById(R.id.toolbar).getBackground()).getColor());
        JSONArray conti = Rete.json("http://partite-server.example/FacileMedioDifficileCampionato.php?c=" + URLEncoder.encode(campionato, "UTF-8"));
        // Index 3 of the response holds the overall count. Indices 0, 1 and 2 each hold one
        // level's hits, read in the loop under the names in esiti.
        int totali = conti.getJSONObject(3).getInt("Totali");
        String[] esiti = {"EsitoFacile", "EsitoMedio", "EsitoDifficile"};
        int[] grafici = {R.id.chartCampionato1, R.id.chartCampionato2, R.id.chartCampionato3};
        int[] percentuali = {R.id.percFacileCampionato, R.id.percMedioCampionato, R.id.percDifficileCampionato};
        DecimalFormat df = new DecimalFormat("##.#");
        // DOWN truncates rather than rounds. For example, 2 hits of 3 give 66.666…, formatted as
        // "66.6", and the label must read "66.6 %".
        df.setRoundingMode(RoundingMode.DOWN);
        for (int i = 0; i < 3; i++) {
            // Multiplying by 100f first forces float division. For example, 7 hits of 20 give
            // 35.0, and the second slice must then be 65.0.
            float quota = 100f * conti.getJSONObject(i).getInt(esiti[i]) / totali;
            PieChart torta = (PieChart) a.findViewById(grafici[i]);
            assertEquals(quota, torta.getData().getDataSets().get(0).getEntries().get(0).getVal(), 0.01);
            assertEquals(100 - quota, torta.getData().getDataSets().get(0).getEntries().get(1).getVal(), 0.01);
            assertEquals(df.format(quota) + " %", ((TextView) a.findViewById(percentuali[i])).getText().toString());
        }

        JSONArray giocate = Rete.json("http://partite-server.example/ultimePartiteCampionato.php?c=" + URLEncoder.encode(campionato, "UTF-8") + "&l=100");
        // The screen's table holds exactly five rows, while the l=100 request supplies the full
        // list that the "show all" screen is compared against.
        assertEquals(5, tabella.getChildCount());
        // partita1 holds the home side, which is the text of "Squadre" before " - ".
        assertEquals(giocate.getJSONObject(0).getString("Squadre").split(" - ")[0],
                ((TextView) tabella.getChildAt(0).findViewById(R.id.partita1)).getText().toString());

        a.findViewById(R.id.mostraTuttiUltimeCampionato).performClick();
        Intent tutte = shadowOf(a).getNextStartedActivity();
        // Opzione 2 marks a league listing; the team screens in the other tests send 1.
        assertEquals(2, tutte.getIntExtra("Opzione", 0));
        TuttePartitePrecedenti t = Robolectric.buildActivity(TuttePartitePrecedenti.class, tutte).setup().get();
        LinearLayout righe = (LinearLayout) t.findViewById(R.id.tablePartite);
        Attesa.finche(() -> righe.getChildCount() > 0);
        // The full list must have one row per match the backend returned.
        assertEquals(giocate.length(), righe.getChildCount());

        View ultima = righe.getChildAt(giocate.length() - 1);
        // risultato2 holds the away score, which is the part of "Risultato" after "-".
        assertEquals(giocate.getJSONObject(giocate.length() - 1).getString("Risultato").split("-")[1],
                ((TextView) ultima.findViewById(R.id.risultato2)).getText().toString());
        ultima.findViewById(R.id.dentro).performClick();
        Intent partita = shadowOf(t).getNextStartedActivity();
        assertEquals(PronosticoActivity.class.getName(), partita.getComponent().getClassName());
        // The opened match screen receives the "Home - Away" pair under "getto", plus the league
        // name.
        assertEquals(giocate.getJSONObject(giocate.length() - 1).getString("Squadre"), partita.getStringExtra("getto"));
        assertEquals(campionato, partita.getStringExtra("Campionato"));
    }
}
