/*
 * Tests the match screen and the screens reached from it. It covers paced retries while the
 * backend is down, the prediction tab, premium rows, voting, the bet slip (in both slip
 * activities), statistics, last matches, standings and the team screen. Matches are opened the way
 * a user opens them: intent(id) finds the match card in MainActivity's Home list and taps it. The
 * static helpers (intent, apri, pronostico, dati, ultime, valori) are also used by other test
 * classes. Expected values are worked out again from stub data fetched with Rete.json. The
 * purchase state set through IabHelper and the bet slip MainActivity.cartMap are static, so
 * pulisci resets both after every test.
 */
package com.torbenex.pronostico;

import static com.torbenex.mainactivity.MainActivityTest.icona;
import static com.torbenex.mainactivity.MainActivityTest.scheda;
import static com.torbenex.mainactivity.MainActivityTest.testo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.torbenex.Attesa;
import com.torbenex.Rete;
import com.torbenex.classistatiche.ColoreSquadra;
import com.torbenex.classistatiche.Constants;
import com.torbenex.classistatiche.ControllaPronostico;
import com.torbenex.classistatiche.TraduciCampionato;
import com.torbenex.mainactivity.HomeFragment;
import com.torbenex.mainactivity.MainActivity;
import com.torbenex.mainactivity.MainActivityTest;
import com.torbenex.pronosticionline1x2.OldVersionTest;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.pronosticionline1x2.VisualizzaSchedina;
import com.torbenex.stub.StubBackend;
import com.torbenex.util.IabHelper;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PronosticoActivityTest {
    @Rule
    public StubBackend backend = new StubBackend();

    @After
    public void pulisci() {
        // The no-argument call resets the test purchases. The bet slip is cleared too, so neither
        // leaks into the next test.
        IabHelper.compratiPerTest();
        MainActivity.cartMap.clear();
    }

    //dall'avvio: l'intent con cui la carta della partita nella scheda Home apre la sua schermata
    static Intent intent(String id) throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout lista = MainActivityTest.lista(m, HomeFragment.class);
        // The same list that feeds the Home tab, in the same order as its cards.
        JSONArray partite = Rete.json("http://tips-server.example/c.php");
        // Starting from an empty name makes the first match always count as a new league.
        String campionato = "";
        int riga = -1;
        // Finds the card's row by counting one extra row for every change of NomeCampionato. The
        // loop stops just after handling the wanted id. Example: X:A, X:B, Y:C, asking for C. A
        // gives rows 0 and 1, B gives row 2, C gives rows 3 and 4, so the card is at row 4.
        for (int i = 0; i == 0 || !partite.getJSONObject(i - 1).getString("IDPronostici").equals(id); i++) {
            if (!partite.getJSONObject(i).getString("NomeCampionato").equals(campionato))
                riga++;
            campionato = partite.getJSONObject(i).getString("NomeCampionato");
            riga++;
        }
        lista.getChildAt(riga).findViewById(R.id.dentro).performClick();
        // Returns the intent instead of an activity, so callers can change the backend state
        // before building the screen.
        return shadowOf(m).getNextStartedActivity();
    }

    static PronosticoActivity apri(String id) throws Exception {
        // Builds the match screen from the same intent a user tap would produce.
        return Robolectric.buildActivity(PronosticoActivity.class, intent(id)).setup().get();
    }

    //a backend spento i dati della partita si richiedono una volta al secondo, finche' la schermata e' aperta
    @Test
    public void matchDataRetriesEverySecondOnlyWhileOpen() throws Exception {
        // The intent is taken while the backend is still up, because finding the card needs Home
        // data.
        Intent partita = intent("151");
        // The finally block restarts the stub, so a failed assertion cannot leave it stopped for
        // later tests.
        StubBackend.ferma();
        try {
            ShadowLog.clear();
            ActivityController<PronosticoActivity> c = Robolectric.buildActivity(PronosticoActivity.class, partita).setup();
            // The data task is posted 100 ms after the view is created; idling this long lets its
            // first request start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Attesa.finche(() -> OldVersionTest.tentativi() > 0);
            Thread.sleep(500);
            // Fewer than ten attempts in about half a second shows the retries are paced, not a
            // tight loop.
            assertTrue(OldVersionTest.tentativi() < 10);
            // Destroying the screen must stop the retries.
            c.destroy();
            long tentativi = 0;
            // Each pass advances looper time by three seconds, lets background work run for 300
            // ms, then idles again. The first pass only records the count, which leaves room for
            // an attempt already running at destroy. The second pass must find the count
            // unchanged.
            for (int volta = 0; volta < 2; volta++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
                assertTrue(volta == 0 || tentativi == OldVersionTest.tentativi());
                tentativi = OldVersionTest.tentativi();
            }
        } finally {
            StubBackend.start();
        }
    }

    //la scheda Pronostico, quando i dati sono arrivati (il task parte 100 ms dopo la vista)
    static View pronostico(PronosticoActivity a) {
        // Each poll advances 100 ms of main-looper time so the delayed load can run. The tab is
        // ready once laRoba is visible.
        Attesa.finche(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View v = scheda(a, PronosticoFragment.class);
            return v != null && v.findViewById(R.id.laRoba).getVisibility() == View.VISIBLE;
        });
        // Looked up again after the wait, because the lambda can only return a boolean.
        return scheda(a, PronosticoFragment.class);
    }

    static JSONObject dati(PronosticoActivity a) {
        try {
            // Asks for the same match the activity loaded, using its teams and date. Checked
            // exceptions are wrapped so this can be called inside an Attesa lambda, as when
            // polling the vote count.
            return Rete.json("http://tips-server.example/p.php?p=" + URLEncoder.encode(a.getSquadr(), "UTF-8") + "&d=" + a.getDatas()).getJSONObject(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static JSONArray ultime(String squadra, String campionato) throws Exception {
        return Rete.json("http://scores-backend.example/ultime.php?u=" + URLEncoder.encode(squadra, "UTF-8")
                + (campionato == null ? "" : "&c=" + URLEncoder.encode(campionato, "UTF-8")));
    }

    static List<? extends Entry> valori(View v, int id) {
        // Takes the entries of the chart's first dataset; index k is the k-th value drawn.
        return ((Chart<?>) v.findViewById(id)).getData().getDataSets().get(0).getEntries();
    }

    /**
     * The four premium extra rows, hidden unless the user is subscribed or the match has been
     * played.
     */
    static final int[] RIGHE_EXTRA = {R.id.rowPronosticoExtra1, R.id.rowPronosticoExtra2, R.id.rowPronosticoExtra3, R.id.rowPronosticoExtra4};

    @Test
    public void predictionTabShowsPicksAnnouncementAndLinks() throws Exception {
        PronosticoActivity a = apri("134");
        View v = pronostico(a);
        JSONObject p = dati(a);
        // The league name is shown after translation by TraduciCampionato, not as the raw backend
        // name.
        assertEquals(new TraduciCampionato().traduci(p.getString("NomeCampionato")), testo(v, R.id.campionatoPartita));
        assertEquals(a.getIntent().getStringExtra("Data"), testo(v, R.id.dataPartita));
        // One row per level, each holding the odds, the pick and a status icon.
        int[][] righe = {{R.id.b, R.id.c, R.id.d}, {R.id.f, R.id.g, R.id.h}, {R.id.j, R.id.k, R.id.l}};
        String[] livelli = {"Facile", "Medio", "Difficile"};
        for (int i = 0; i < 3; i++) {
            assertEquals(p.getString("Quota" + livelli[i]), testo(v, righe[i][0]));
            assertEquals(p.getString(livelli[i]), testo(v, righe[i][1]));
            // Match 134 has not been played, so every status icon is the waiting one.
            assertEquals(R.drawable.time, icona(v, righe[i][2]));
        }
        Attesa.finche(() -> v.findViewById(R.id.annuncio).getVisibility() == View.VISIBLE);
        // The announcement loads separately. The label shows the English text with any HTML tags
        // stripped.
        assertEquals(Rete.json("http://tips-server.example/getAnnuncio.php?s=PRONOSTICO").getJSONObject(0).getString("TestoEN").replaceAll("<[^>]*>", ""),
                testo(v, R.id.textViewAnnuncio));
        // With no subscription, all four extra rows stay hidden.
        for (int riga : RIGHE_EXTRA)
            assertEquals(View.GONE, v.findViewById(riga).getVisibility());

        v.findViewById(R.id.premium).performClick();
        assertEquals(BuyPremiumSubscription.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        v.findViewById(R.id.layoutCampionato).performClick();
        Intent campionato = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityCampionato.class.getName(), campionato.getComponent().getClassName());
        // The league screen receives the raw backend name, not the translated label.
        assertEquals(p.getString("NomeCampionato"), campionato.getStringExtra("Campionato"));
    }

    @Test
    public void premiumRowsShowWhenSubscribedOrOncePlayed() throws Exception {
        // Registers the premium predictions SKU as bought for this test.
        IabHelper.compratiPerTest(Constants.SKU_PREMIUM_PREDICTIONS);
        View v = pronostico(apri("134"));
        assertEquals(View.GONE, v.findViewById(R.id.premium).getVisibility());
        for (int riga : RIGHE_EXTRA)
            assertEquals(View.VISIBLE, v.findViewById(riga).getVisibility());
        // The rows are visible, but match 134 is unplayed, so the icon is still the waiting one.
        assertEquals(R.drawable.time, icona(v, R.id.PronosticoExtra1D));

        IabHelper.compratiPerTest();
        PronosticoActivity a = apri("132");
        View g = pronostico(a);
        JSONObject p = dati(a);
        // Match 132 has been played, so the premium button is hidden and the extra rows shown even
        // after the subscription reset above.
        assertEquals(View.GONE, g.findViewById(R.id.premium).getVisibility());
        String[] extra = {"Extra1", "Extra2", "Risultato1", "Risultato2"};
        int[][] righe = {{R.id.PronosticoExtra1B, R.id.PronosticoExtra1C, R.id.PronosticoExtra1D}, {R.id.PronosticoExtra2B, R.id.PronosticoExtra2C, R.id.PronosticoExtra2D},
                {R.id.PronosticoExtra3B, R.id.PronosticoExtra3C, R.id.PronosticoExtra3D}, {R.id.PronosticoExtra4B, R.id.PronosticoExtra4C, R.id.PronosticoExtra4D}};
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, g.findViewById(RIGHE_EXTRA[i]).getVisibility());
            assertEquals(p.getString("Quota" + extra[i]), testo(g, righe[i][0]));
            assertEquals(p.getString(extra[i]), testo(g, righe[i][1]));
            // Hit or miss is decided by ControllaPronostico, comparing the pick against the final
            // "Risultato".
            boolean preso = new ControllaPronostico().controlla(p.getString("Risultato"), p.getString(extra[i]));
            assertEquals(preso ? R.drawable.preso : R.drawable.mancato, icona(g, righe[i][2]));
        }
        // The easy level's icon follows the backend's EsitoFacile flag, where 1 means hit.
        assertEquals(p.getInt("EsitoFacile") == 1 ? R.drawable.preso : R.drawable.mancato, icona(g, R.id.d));
        //il punteggio nell'intestazione, segnato
        View testa = a.getWindow().getDecorView();
        // The final score is split across two header views around the "-".
        assertEquals(p.getString("Risultato"), testo(testa, R.id.risultato1) + "-" + testo(testa, R.id.risultato2));
        assertEquals(a.getResources().getColor(R.color.Yellow), ((TextView) testa.findViewById(R.id.risultato1)).getCurrentTextColor());
    }

    @Test
    public void voteReachesBackendAndShowsSplitClosedOncePlayed() throws Exception {
        PronosticoActivity a = apri("151");
        View v = pronostico(a);
        JSONObject prima = dati(a);
        int p1 = prima.getInt("P1"), px = prima.getInt("PX"), p2 = prima.getInt("P2");
        v.findViewById(R.id.prox).performClick();
        // The vote is sent to the backend in the background, so the test polls until PX has grown
        // by one.
        Attesa.finche(() -> dati(a).optInt("PX") == px + 1);
        // A vote for X must not change the P1 count.
        assertEquals(p1, dati(a).getInt("P1"));

        OldVersionTest.controllaVoti(v, prima);
        assertEquals(R.drawable.button_grafico_clicked, shadowOf(v.findViewById(R.id.prox).getBackground()).getCreatedFromResId());
        // After one vote, all three buttons are disabled.
        assertFalse(v.findViewById(R.id.pro1).isEnabled() || v.findViewById(R.id.prox).isEnabled() || v.findViewById(R.id.pro2).isEnabled());
        // Lets the bar growth run to its end before heights are measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int passo = (int) (2 * a.getResources().getDisplayMetrics().density);
        // Bar height is the truncated percentage times the 2 dp step in pixels. Example: P1=2,
        // PX=1, P2=1 gives 25. At density 1.5 the step is 3, so the bar is 75 px.
        assertEquals((int) (100f / (p1 + px + p2) * px) * passo, v.findViewById(R.id.prox).getLayoutParams().height);

        PronosticoActivity b = apri("132");
        View giocata = pronostico(b);
        assertFalse(giocata.findViewById(R.id.pro1).isEnabled());
        OldVersionTest.controllaVoti(giocata, dati(b));
        // For a played match, voting is disabled and the add-to-slip button is hidden.
        assertEquals(View.GONE, giocata.findViewById(R.id.AddFacile).getVisibility());
    }

    @Test
    public void betSlipAddsShowsEditsSharesAndClears() throws Exception {
        PronosticoActivity a = apri("134");
        View v = pronostico(a);
        JSONObject p = dati(a);
        v.findViewById(R.id.AddFacile).performClick();
        // The toast reads: pick, " - ", odds, a space, the match, then a fixed phrase.
        assertEquals(p.getString("Facile") + " - " + p.getString("QuotaFacile") + " " + a.getSquadr() + " aggiunto alla schedina", ShadowToast.getTextOfLatestToast());
        v.findViewById(R.id.schedina).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(VisualizzaSchedina.class.getName(), intent.getComponent().getClassName());
        VisualizzaSchedina s = Robolectric.buildActivity(VisualizzaSchedina.class, intent).setup().get();
        LinearLayout righe = (LinearLayout) s.findViewById(R.id.layoutSchedina);
        assertEquals(a.getSquadr(), testo(righe.getChildAt(0), R.id.partita));
        assertEquals(p.getString("Facile"), testo(righe.getChildAt(0), R.id.scommessa));
        // With a single row, the total odds label shows that row's odds as given.
        assertEquals(p.getString("QuotaFacile"), testo(s.getWindow().getDecorView(), R.id.quota));
        // The decimal comma is turned into a point before parsing. quotaTot prints Float.toString,
        // so "1,85" is expected as "1.85".
        float quota = Float.parseFloat(p.getString("QuotaFacile").replace(",", "."));
        assertEquals(Float.toString(quota), testo(s.getWindow().getDecorView(), R.id.quotaTot));

        //una giocata propria dal dialogo, poi la puntata da 10
        Toolbar toolbar = (Toolbar) s.findViewById(R.id.toolbar_visualizza);
        toolbar.getMenu().performIdentifierAction(R.id.action_addPronostico, 0);
        Dialog dialogo = ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(R.id.partita)).setText("Casa - Ospiti");
        ((EditText) dialogo.findViewById(R.id.quota)).setText("2");
        ((Spinner) dialogo.findViewById(R.id.spinnerPronostico)).setSelection(1);
        // Spinner position 1 is the X pick, which is what the second row must show.
        dialogo.findViewById(R.id.dialogButtonOK).performClick();
        assertEquals(2, righe.getChildCount());
        assertEquals("X", testo(righe.getChildAt(1), R.id.scommessa));
        ((Spinner) s.findViewById(R.id.spinner_puntata)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // Possible win is the stake times the product of the odds. DecimalFormat "#.##" drops
        // trailing zeros, so 10 × 1.85 × 2 is shown as "37".
        assertEquals(new DecimalFormat("#.##").format(10 * quota * 2), testo(s.getWindow().getDecorView(), R.id.possWin));

        //tolta la prima riga, il testo da condividere ha solo quello che resta
        righe.getChildAt(0).findViewById(R.id.esito).performClick();
        // Tapping a row's result removes that entry from the static slip as well as from the view.
        assertEquals(1, MainActivity.cartMap.size());
        assertEquals("2.0", testo(s.getWindow().getDecorView(), R.id.quotaTot));
        toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
        // Sharing goes through a chooser, which wraps the text intent in EXTRA_INTENT.
        Intent condividi = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Stake 10 times total odds 2.0 gives a win shown as "20", with no decimal part.
        assertEquals("\nCasa - Ospiti\nX - 2\n\n\n\nPuntata: 10\nQuota totale: 2.0\nVincita possibile: 20", condividi.getStringExtra(Intent.EXTRA_TEXT));

        s.findViewById(R.id.svuota).performClick();
        assertTrue(MainActivity.cartMap.isEmpty() && s.isFinishing());
        // Clearing the slip empties the map, finishes this screen and starts a new slip screen.
        assertEquals(VisualizzaSchedina.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    //in entrambe le schedine il dialogo rifiuta una quota che non e' un numero; il testo da condividere ha un solo riepilogo
    @Test
    @SuppressWarnings("unchecked")
    public void betSlipDialogRefusesOddsThatAreNotANumber() throws Exception {
        // Both slip activities must validate the same way. The map is cleared on each pass because
        // they share it.
        for (Class<?> classe : List.of(VisualizzaSchedina.class, com.torbenex.pronosticionline1x2plus.VisualizzaSchedina.class)) {
            MainActivity.cartMap.clear();
            Activity s = Robolectric.buildActivity((Class<Activity>) classe).setup().get();
            Toolbar toolbar = (Toolbar) s.findViewById(R.id.toolbar_visualizza);
            toolbar.getMenu().performIdentifierAction(R.id.action_addPronostico, 0);
            Dialog dialogo = ShadowDialog.getLatestDialog();
            EditText quota = (EditText) dialogo.findViewById(R.id.quota);
            ((EditText) dialogo.findViewById(R.id.partita)).setText("Casa - Ospiti");
            // A lone point cannot be parsed as a number, so it must be rejected.
            quota.setText(".");
            dialogo.findViewById(R.id.dialogButtonOK).performClick();
            // A rejected entry leaves the dialog open and adds nothing to the slip.
            assertTrue(MainActivity.cartMap.isEmpty() && dialogo.isShowing());
            assertEquals(s.getString(R.string.quota_non_valida), quota.getError().toString());
            quota.setText("2");
            dialogo.findViewById(R.id.dialogButtonOK).performClick();
            assertEquals(1, ((LinearLayout) s.findViewById(R.id.layoutSchedina)).getChildCount());
            toolbar.getMenu().performIdentifierAction(R.id.action_share, 0);
            Intent condividi = shadowOf(s).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            // Untouched spinners give stake 1 and pick "1", so the win is 1 × 2. The summary block
            // must appear only once.
            assertEquals("\nCasa - Ospiti\n1 - 2\n\n\n\nPuntata: 1\nQuota totale: 2.0\nVincita possibile: 2", condividi.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void statisticsTabChartsBothTeamsLastMatches() throws Exception {
        PronosticoActivity a = apri("132");
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(1);
        View v = scheda(a, StatisticheFragment.class);
        // The test waits for the second team's over chart before reading any chart.
        Attesa.finche(() -> ((Chart<?>) v.findViewById(R.id.chartOver2)).getData() != null);
        int[][] grafici = {{R.id.chartGoalTotali, R.id.chartGoalNogoal, R.id.chartOver1}, {R.id.chartGoalTotali2, R.id.chartGoalNogoal2, R.id.chartOver2}};
        for (int s = 0; s < 2; s++) {
            // Team s is the home side for 0 and the away side for 1 in the "Home - Away" pair.
            String squadra = a.getSquadr().split(" - ")[s];
            assertTrue(testo(v, s == 0 ? R.id.ultime1 : R.id.ultime2).endsWith(" " + squadra));
            JSONArray partite = ultime(squadra, a.getCampionato());
            // Goal totals use buckets 0 to 5, with 5 meaning five or more. Both-scored has index 0
            // for yes and 1 for no. Over has index 1 for more than two goals. Example: 2-1 adds to
            // total[3], both[0] and over[1].
            float[][] attesi = {new float[6], new float[2], new float[2]};
            // Only the first five matches, the most recent ones, are counted.
            for (int i = 0; i < Math.min(5, partite.length()); i++) {
                String[] r = partite.getJSONObject(i).getString("Risultato").split("-");
                int casa = Integer.parseInt(r[0]), ospiti = Integer.parseInt(r[1]);
                attesi[0][Math.min(casa + ospiti, 5)]++;
                attesi[1][casa > 0 && ospiti > 0 ? 0 : 1]++;
                attesi[2][casa + ospiti > 2 ? 1 : 0]++;
            }
            for (int g = 0; g < 3; g++)
                for (int k = 0; k < attesi[g].length; k++)
                    assertEquals(attesi[g][k], valori(v, grafici[s][g]).get(k).getVal(), 0);
        }
    }

    @Test
    public void lastMatchesTabListsChartsOpensMatchAndAll() throws Exception {
        PronosticoActivity a = apri("132");
        View v = scheda(a, UltimePartiteFragment.class);
        // The wait is on the second team's table.
        Attesa.finche(() -> ((LinearLayout) v.findViewById(R.id.tableP2)).getChildCount() > 0);
        int[][] viste = {{R.id.tableP1, R.id.lineChartP1}, {R.id.tableP2, R.id.lineChartP2}};
        for (int s = 0; s < 2; s++) {
            String squadra = a.getSquadr().split(" - ")[s];
            JSONArray partite = ultime(squadra, a.getCampionato());
            // Each table shows at most five matches.
            int n = Math.min(5, partite.length());
            LinearLayout tabella = (LinearLayout) v.findViewById(viste[s][0]);
            assertEquals(n, tabella.getChildCount());
            for (int i = 0; i < n; i++) {
                JSONObject p = partite.getJSONObject(i);
                assertEquals(p.getString("Squadre"), testo(tabella.getChildAt(i), R.id.partita1) + " - " + testo(tabella.getChildAt(i), R.id.partita2));
                assertEquals(p.getString("Risultato"), testo(tabella.getChildAt(i), R.id.risultato1) + "-" + testo(tabella.getChildAt(i), R.id.risultato2));
                //il grafico va dalla piu' vecchia: 2 vinta, 1 pari, 0 persa
                String[] r = p.getString("Risultato").split("-");
                // Whether the team played at home decides which side of the score is its own.
                // Example: away in "2-1" gives 1 scored and 2 conceded, so the chart value is 0.
                int fatti = Integer.parseInt(r[p.getString("Squadre").startsWith(squadra) ? 0 : 1]), subiti = Integer.parseInt(r[p.getString("Squadre").startsWith(squadra) ? 1 : 0]);
                // The chart runs oldest first, so table row i maps to chart entry n-1-i.
                assertEquals(fatti > subiti ? 2 : fatti == subiti ? 1 : 0, valori(v, viste[s][1]).get(n - 1 - i).getVal(), 0);
            }
        }

        JSONObject prima = ultime(a.getSquadr().split(" - ")[0], a.getCampionato()).getJSONObject(0);
        ((LinearLayout) v.findViewById(R.id.tableP1)).getChildAt(0).findViewById(R.id.dentro).performClick();
        Intent partita = shadowOf(a).getNextStartedActivity();
        assertEquals(prima.getString("IDPronostici"), partita.getStringExtra("IDPronostici"));
        PronosticoActivity altra = Robolectric.buildActivity(PronosticoActivity.class, partita).setup().get();
        // The opened screen's header shows the away team of that match.
        assertEquals(prima.getString("Squadre").split(" - ")[1], testo(altra.getWindow().getDecorView(), R.id.squadra2));

        v.findViewById(R.id.mostraTutti2).performClick();
        Intent tutte = shadowOf(a).getNextStartedActivity();
        assertEquals(TuttePartitePrecedenti.class.getName(), tutte.getComponent().getClassName());
        assertEquals(a.getSquadr().split(" - ")[1], tutte.getStringExtra("Squadra"));
        // mostraTutti2 opens the full list for the second team, with Opzione 1 for a team listing.
        assertEquals(1, tutte.getIntExtra("Opzione", 0));
    }

    @Test
    public void standingsTabOpensTeamScreen() throws Exception {
        PronosticoActivity a = apri("132");
        LinearLayout tabella = (LinearLayout) scheda(a, ClassificaFragment.class).findViewById(R.id.tableClassifica);
        Attesa.finche(() -> tabella.getChildCount() > 0);
        // Dati is a flat comma-separated list with ten fields per team.
        String[] dati = Rete.json("http://app-backend.example/classifica.php?c=" + URLEncoder.encode(a.getCampionato(), "UTF-8")).getJSONObject(0).getString("Dati").split(",");
        // One row per ten fields; for example, 200 values give 20 rows.
        assertEquals(dati.length / 10, tabella.getChildCount());
        View prima = tabella.getChildAt(0);
        // A row shows fields 0, 1, 2, 8 and 9 in its position, team, matchday, goal-difference and
        // points views.
        assertEquals(dati[0] + dati[1] + dati[2] + dati[8] + dati[9], testo(prima, R.id.posizione) + testo(prima, R.id.squadraClassifica)
                + testo(prima, R.id.giornata) + testo(prima, R.id.differenzaGoal) + testo(prima, R.id.punti));

        prima.findViewById(R.id.squadraClassifica).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(a.getCampionato(), intent.getStringExtra("Campionato"));
        ActivitySquadra s = Robolectric.buildActivity(ActivitySquadra.class, intent).setup().get();
        LinearLayout campionati = (LinearLayout) s.findViewById(R.id.layoutCampionatiGareggia);
        LinearLayout partite = (LinearLayout) s.findViewById(R.id.tableUltimeCampionato);
        // The campaigns list, the recent matches and the last pie chart load separately, so the
        // test waits for all three.
        Attesa.finche(() -> campionati.getChildCount() > 0 && partite.getChildCount() > 0 && ((Chart<?>) s.findViewById(R.id.chart3)).getData() != null);
        String squadra = dati[1];
        // ColoreSquadra returns an array of colours; the toolbar uses the first.
        assertEquals(new ColoreSquadra(s).getColor(squadra)[0], ((ColorDrawable) s.findViewById(R.id.toolbar).getBackground()).getColor());

        JSONArray gareggia = Rete.json("http://sportdata.example/getGareggiaIn.php?s=" + URLEncoder.encode(squadra, "UTF-8"));
        assertEquals(gareggia.length(), campionati.getChildCount());
        campionati.getChildAt(0).performClick();
        assertEquals(gareggia.getJSONObject(0).getString("NomeCampionato"), shadowOf(s).getNextStartedActivity().getStringExtra("Campionato"));

        // With no league filter, the team screen lists matches from every competition it shows.
        JSONArray giocate = ultime(squadra, null);
        assertEquals(Math.min(5, giocate.length()), partite.getChildCount());
        partite.getChildAt(0).findViewById(R.id.dentro).performClick();
        Intent partita = shadowOf(s).getNextStartedActivity();
        assertEquals(giocate.getJSONObject(0).getString("Squadre"), partita.getStringExtra("getto"));
        // The match opened from the team screen carries the league the team screen was opened
        // with.
        assertEquals(a.getCampionato(), partita.getStringExtra("Campionato"));

        JSONArray conti = Rete.json("http://sportdata.example/FacileMedioDifficileSquadra.php?s=" + URLEncoder.encode(squadra, "UTF-8"));
        int totali = conti.getJSONObject(3).getInt("Totali");
        // Integer division truncates, with no decimal: for example, 7 hits of 30 give 23, shown as
        // "23 %".
        int facile = 100 * conti.getJSONObject(0).getInt("EsitoFacile") / totali;
        assertEquals(facile, valori(s.getWindow().getDecorView(), R.id.chart1).get(0).getVal(), 0);
        assertEquals(facile + " %", testo(s.getWindow().getDecorView(), R.id.percFacile));

        s.findViewById(R.id.mostraTuttiUltimeCampionato).performClick();
        Intent tutte = shadowOf(s).getNextStartedActivity();
        assertEquals(squadra, tutte.getStringExtra("Squadra"));
        assertEquals(1, tutte.getIntExtra("Opzione", 0));
        TuttePartitePrecedenti t = Robolectric.buildActivity(TuttePartitePrecedenti.class, tutte).setup().get();
        LinearLayout righe = (LinearLayout) t.findViewById(R.id.tablePartite);
        Attesa.finche(() -> righe.getChildCount() > 0);
        righe.getChildAt(0).findViewById(R.id.dentro).performClick();
        // Rows in the full list pass the league of that particular match, not the league of the
        // screen that opened the list.
        assertEquals(giocate.getJSONObject(0).getString("NomeCampionato"), shadowOf(t).getNextStartedActivity().getStringExtra("Campionato"));
    }
}
