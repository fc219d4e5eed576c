/*
 * Robolectric tests for MainActivityOldVersion and PronosticoActivityOldVersion, each pair taken
 * both from this package and from pronosticionline1x2plus, with each pair reading from its own
 * base URL. giro checks the match list with MainActivityTest.controllaLista, then opens a played
 * match and an unplayed one through apri. apri finds the card with clic and checks the match
 * screen against dati, the p.php answer for the intent's Squadre and d extras. The second test
 * counts failed loads through tentativi, the Error Parsing Data lines in ShadowLog, to check the
 * retry timing and that closing the screen stops both the retries and the countdown.
 */
package com.torbenex.pronosticionline1x2;

import static com.torbenex.mainactivity.MainActivityTest.icona;
import static com.torbenex.mainactivity.MainActivityTest.testo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbenex.Attesa;
import com.torbenex.Rete;
import com.torbenex.classistatiche.Calendario;
import com.torbenex.classistatiche.TraduciCampionato;
import com.torbenex.mainactivity.MainActivityTest;
import com.torbenex.stub.StubBackend;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OldVersionTest {
    @Rule
    public StubBackend backend = new StubBackend();

    @Test
    public void oldScreensListMatchesAndOpenOneWithCountdownOrScoreAndVote() throws Exception {
        // The plain pair reads from one base URL, and the plus pair from the same host the other
        // test classes use.
        giro(MainActivityOldVersion.class, PronosticoActivityOldVersion.class, "http://api.example/");
        giro(com.torbenex.pronosticionline1x2plus.MainActivityOldVersion.class,
                com.torbenex.pronosticionline1x2plus.PronosticoActivityOldVersion.class, "http://tips-server.example/");
    }

    //la lista per campionato, poi una partita giocata (ieri) e una di dopodomani, dove si vota
    static void giro(Class<? extends Activity> vecchia, Class<? extends Activity> pronostico, String host) throws Exception {
        // There are no tabs here: rows go straight into layout_pronostici, with the header and
        // card layout that controllaLista expects.
        Activity m = Robolectric.buildActivity(vecchia).setup().get();
        LinearLayout lista = (LinearLayout) m.findViewById(R.id.layout_pronostici);
        Attesa.finche(() -> lista.getChildCount() > 0);
        MainActivityTest.controllaLista(lista, Rete.json(host + "c.php"));

        // Inter - Milan must be a match with a result in the stub data. Its screen must hide the
        // countdown, show the result as the two scores joined by a dash, and disable voting.
        Activity a = apri(m, lista, "Inter - Milan", pronostico, host);
        View giocata = a.getWindow().getDecorView();
        JSONObject p = dati(a, host);
        assertEquals(View.GONE, giocata.findViewById(R.id.layout_countdown).getVisibility());
        assertEquals(View.VISIBLE, giocata.findViewById(R.id.layout_risultato).getVisibility());
        assertEquals(p.getString("Risultato"), testo(giocata, R.id.risultato1) + "-" + testo(giocata, R.id.risultato2));
        assertFalse(giocata.findViewById(R.id.pro1).isEnabled());
        controllaVoti(giocata, p);

        // prima holds the backend's data for Chelsea - Everton before any vote, kept so the vote
        // can be measured against it.
        Activity b = apri(m, lista, "Chelsea - Everton", pronostico, host);
        View dopo = b.getWindow().getDecorView();
        JSONObject prima = dati(b, host);
        assertEquals(View.GONE, dopo.findViewById(R.id.layout_risultato).getVisibility());
        assertEquals(View.VISIBLE, dopo.findViewById(R.id.txt_TimerDay).getVisibility());
        // Seconds left until kick-off, parsing Data and Ora in the default time zone.
        long resto = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(prima.getString("Data") + " " + prima.getString("Ora")).getTime()
                - System.currentTimeMillis()) / 1000;
        // The four timer fields are folded back into seconds: 1 day, 2 hours, 3 minutes and 4
        // seconds give ((1*24+2)*60+3)*60+4 = 93784. Up to 5 seconds of drift between the screen
        // and the clock is accepted.
        long mostrato = ((Long.parseLong(testo(dopo, R.id.txtTimerDay)) * 24 + Long.parseLong(testo(dopo, R.id.txtTimerHour))) * 60
                + Long.parseLong(testo(dopo, R.id.txtTimerMinute))) * 60 + Long.parseLong(testo(dopo, R.id.txtTimerSecond));
        assertTrue(Math.abs(resto - mostrato) <= 5);
        assertTrue(dopo.findViewById(R.id.pro1).isEnabled());
        dopo.findViewById(R.id.pro1).performClick();
        // The vote on pro1 must raise P1 on the backend by exactly one and leave PX unchanged.
        Attesa.finche(() -> dati(b, host).optInt("P1") == prima.optInt("P1") + 1);
        assertEquals(prima.getInt("PX"), dati(b, host).getInt("PX"));
        // After the vote, pro1 shows the clicked background and all three vote buttons are
        // disabled.
        assertEquals(R.drawable.button_grafico_clicked, shadowOf(dopo.findViewById(R.id.pro1).getBackground()).getCreatedFromResId());
        assertFalse(dopo.findViewById(R.id.pro1).isEnabled() || dopo.findViewById(R.id.prox).isEnabled() || dopo.findViewById(R.id.pro2).isEnabled());
        // The percentages are expected to still match the counts read before the vote.
        controllaVoti(dopo, prima);
    }

    //l'intent con cui la carta della partita apre la sua schermata
    static Intent clic(Activity m, LinearLayout lista, String squadre) {
        // Headers have no dentro view, so they are skipped. If several cards match, the last one
        // wins; if none does, carta stays null and the click throws NullPointerException.
        View carta = null;
        for (int i = 0; i < lista.getChildCount(); i++)
            if (lista.getChildAt(i).findViewById(R.id.dentro) != null
                    && (testo(lista.getChildAt(i), R.id.description) + " - " + testo(lista.getChildAt(i), R.id.description2)).equals(squadre))
                carta = lista.getChildAt(i);
        carta.findViewById(R.id.dentro).performClick();
        // Returns the intent the click started and removes it from the activity's queue of started
        // intents.
        return shadowOf(m).getNextStartedActivity();
    }

    //la carta della partita apre la sua schermata: squadre, campionato, data e i tre pronostici con quota ed esito
    static Activity apri(Activity m, LinearLayout lista, String squadre, Class<? extends Activity> pronostico, String host) throws Exception {
        Intent intent = clic(m, lista, squadre);
        assertEquals(pronostico.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(pronostico, intent).setup().get();
        View v = a.getWindow().getDecorView();
        // Each check advances the main looper by 100 ms, so the screen's loading can finish and
        // make laRoba visible.
        Attesa.finche(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return v.findViewById(R.id.laRoba).getVisibility() == View.VISIBLE;
        });
        JSONObject p = dati(a, host);
        assertEquals(squadre, testo(v, R.id.squadra1) + " - " + testo(v, R.id.squadra2));
        assertEquals(new TraduciCampionato().traduci(p.getString("NomeCampionato")), testo(v, R.id.campionatoPartita));
        // The date line is the full Calendario text, then a space, the hour and minutes, and a
        // trailing space.
        assertEquals(new Calendario().Calendario(p.getString("Data"), a) + " " + p.getString("Ora").substring(0, 5) + " ", testo(v, R.id.dataPartita));
        // There is one row per level (Facile, Medio, Difficile), each holding the odds, the tip
        // and the outcome icon. These are compared with the Quota-prefixed field, the plain field
        // and the Esito-prefixed field of that level.
        int[][] righe = {{R.id.b, R.id.c, R.id.d}, {R.id.f, R.id.g, R.id.h}, {R.id.j, R.id.k, R.id.l}};
        String[] livelli = {"Facile", "Medio", "Difficile"};
        for (int i = 0; i < 3; i++) {
            assertEquals(p.getString("Quota" + livelli[i]), testo(v, righe[i][0]));
            assertEquals(p.getString(livelli[i]), testo(v, righe[i][1]));
            int esito = p.getInt("Esito" + livelli[i]);
            assertEquals(esito == 1 ? R.drawable.preso : esito == 0 ? R.drawable.mancato : R.drawable.time, icona(v, righe[i][2]));
        }
        return a;
    }

    //chiusa, la schermata ferma il conto alla rovescia; a backend spento riprova una volta al secondo, finche' e' aperta
    @Test
    @SuppressWarnings("unchecked")
    public void oldMatchScreenRetriesEverySecondAndStopsWhenClosed() throws Exception {
        Class<?>[][] gemelli = {{MainActivityOldVersion.class, PronosticoActivityOldVersion.class},
                {com.torbenex.pronosticionline1x2plus.MainActivityOldVersion.class, com.torbenex.pronosticionline1x2plus.PronosticoActivityOldVersion.class}};
        for (Class<?>[] gemello : gemelli) {
            Activity m = Robolectric.buildActivity((Class<Activity>) gemello[0]).setup().get();
            LinearLayout lista = (LinearLayout) m.findViewById(R.id.layout_pronostici);
            Attesa.finche(() -> lista.getChildCount() > 0);
            // The intent is taken while the backend is up, so only the match screen meets the
            // stopped backend.
            Intent intent = clic(m, lista, "Chelsea - Everton");
            StubBackend.ferma();
            try {
                // Clearing the log makes tentativi count only this screen's failed loads.
                ShadowLog.clear();
                ActivityController<Activity> c = Robolectric.buildActivity((Class<Activity>) gemello[1], intent).setup();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Attesa.finche(() -> tentativi() > 0);
                // Real time passes without advancing the looper, and the count must stay at one,
                // so a retry waits for simulated time.
                Thread.sleep(300);
                assertEquals(1, tentativi());
                // One simulated second must bring one more attempt; the later assertion pins the
                // total at two.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                Attesa.finche(() -> tentativi() > 1);
                // After destroy, a marker is written into the seconds field. Three more simulated
                // seconds, some real time and a full idle must add no attempt and leave the marker
                // in place, showing that both the retries and the countdown have stopped.
                c.destroy();
                TextView secondi = (TextView) c.get().findViewById(R.id.txtTimerSecond);
                secondi.setText("--");
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals(2, tentativi());
                assertEquals("--", secondi.getText().toString());
            } finally {
                StubBackend.start();
            }
        }
    }

    //i caricamenti falliti dei dati della partita
    public static long tentativi() {
        // Counts across the whole ShadowLog since its last clear, so entries from earlier screens
        // are included unless the log was cleared first.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.startsWith("Error Parsing Data")).count();
    }

    static JSONObject dati(Activity a, String host) {
        try {
            // Fetches the match data for the screen's own intent: Squadre is URL-encoded, d is
            // passed as it is, and the first object of the answer is returned.
            return Rete.json(host + "p.php?p=" + URLEncoder.encode(a.getIntent().getStringExtra("Squadre"), "UTF-8") + "&d=" + a.getIntent().getStringExtra("d")).getJSONObject(0);
        } catch (Exception e) {
            // Checked exceptions are rethrown unchecked, so callers such as the lambda on the vote
            // check need no handling.
            throw new RuntimeException(e);
        }
    }

    //la ripartizione dei voti scaricati con la partita; senza voti e' 0% per tutti
    public static void controllaVoti(View v, JSONObject p) throws Exception {
        int p1 = p.getInt("P1"), px = p.getInt("PX"), p2 = p.getInt("P2");
        DecimalFormat df = new DecimalFormat("#.#");
        // Each percentage is the count times 100 over the total: P1 3, PX 1 and P2 0 give 75%, 25%
        // and 0% with 4 voti. A zero total sets the factor to 0 instead of dividing by zero.
        float quota = p1 + px + p2 == 0 ? 0 : 100f / (p1 + px + p2);
        assertEquals(df.format(quota * p1) + "%", testo(v, R.id.percentuale1));
        assertEquals(df.format(quota * px) + "%", testo(v, R.id.percentualex));
        assertEquals(df.format(quota * p2) + "%", testo(v, R.id.percentuale2));
        assertEquals((p1 + px + p2) + " voti", testo(v, R.id.votiTot));
    }
}
