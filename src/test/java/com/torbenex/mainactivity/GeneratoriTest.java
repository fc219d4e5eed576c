/*
 * Robolectric tests of the bet-slip generators reached from the main menu. They cover navigation
 * from the generator chooser, the credit gate that sends users with no coins to the shop, and
 * buying coins there. They check generated rows against the stub backend's matches and odds, and
 * also test sharing, backend outages and the two-distinct-picks rule of the system generators,
 * including the classes of the pronosticionline1x2plus package. The helpers chain: scelta opens
 * the chooser, compra marks a SKU paid and buys it in the shop, apri builds whatever screen a
 * button starts, and genera presses Generate, accepts the credit dialog and waits for the rows.
 * Each test's paid SKUs are cleared afterwards.
 */
package com.torbenex.mainactivity;

import static com.torbenex.mainactivity.MainActivityTest.testo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.NavUtils;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.torbenex.Attesa;
import com.torbenex.Rete;
import com.torbenex.classistatiche.ControllaPronostico;
import com.torbenex.pronosticionline1x2.BuyCoins;
import com.torbenex.pronosticionline1x2.ChooseGenerator;
import com.torbenex.pronosticionline1x2.GeneratoreSchedinaStatistica;
import com.torbenex.pronosticionline1x2.GeneratoreSistema;
import com.torbenex.pronosticionline1x2.GeneratoreSistemaRisultati;
import com.torbenex.pronosticionline1x2.NetworkError;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.pronosticionline1x2.Schedina;
import com.torbenex.stub.StubBackend;
import com.torbenex.util.IabHelper;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GeneratoriTest {
    @Rule
    public StubBackend backend = new StubBackend();

    /**
     * Chooser buttons in the order Schedina, statistical slip, system and exact-score system, as
     * the first test verifies.
     */
    static final int[] VOCI = {R.id.layout_generatore1, R.id.layout_generatore2, R.id.layout_generatore3, R.id.layout_generatore4};
    /**
     * Up to two decimals with trailing zeros dropped, the form the screens use for odds.
     */
    static final DecimalFormat DF = new DecimalFormat("#.##");

    @After
    public void nessunoComprato() {
        IabHelper.compratiPerTest();
    }

    //dalla schermata principale, la voce del menu apre la scelta dei generatori
    static ChooseGenerator scelta() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // performIdentifierAction returns true only when the item is handled, so a missing menu
        // entry fails here instead of at a null intent.
        assertTrue(((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_generatori, 0));
        return Robolectric.buildActivity(ChooseGenerator.class, shadowOf(a).getNextStartedActivity()).setup().get();
    }

    @SuppressWarnings("unchecked")
    static Activity apri(Activity da, int voce) throws Exception {
        da.findViewById(voce).performClick();
        Intent i = shadowOf(da).getNextStartedActivity();
        // The class comes from the started intent's component name and is built with that same
        // intent, so any screen can be opened and its extras arrive.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    //il test paga il pacchetto, poi lo compra dal negozio aperto dalla scelta dei generatori
    static void compra(ChooseGenerator c, String sku, int voce) throws Exception {
        // The SKU must be marked paid before the shop click, or the purchase fails.
        IabHelper.compratiPerTest(sku);
        apri(c, R.id.button_acquista_crediti).findViewById(voce).performClick();
    }

    //preme Genera, conferma la spesa del credito e aspetta le righe
    static LinearLayout genera(Activity g) {
        g.findViewById(R.id.button1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // progress turns GONE when loading ends, on success and on a network failure alike, which
        // the offline test relies on.
        Attesa.finche(() -> g.findViewById(R.id.progress).getVisibility() == View.GONE);
        return (LinearLayout) g.findViewById(R.id.layoutEventi);
    }

    static String t(Activity g, int id) {
        return testo(g.getWindow().getDecorView(), id);
    }

    static float q(JSONObject p, String campo) throws Exception {
        // Odds from the server use a decimal comma, which is swapped for a point before parsing.
        return Float.parseFloat(p.getString(campo).replace(',', '.'));
    }

    static void circa(double atteso, String mostrato, double tolleranza) {
        // The tolerance is relative plus 0.01 to absorb display rounding: an expected 12.5 at 2%
        // allows plus or minus 0.26.
        assertEquals(atteso, Double.parseDouble(mostrato), atteso * tolleranza + 0.01);
    }

    //un pronostico generato: uno dei tre del server, o uno vero per uno dei due risultati previsti
    static void ammesso(JSONObject p, String pronostico) throws Exception {
        ControllaPronostico cp = new ControllaPronostico();
        // Accepts any of the three server picks, or any label that wins on either predicted score,
        // because the statistical and system generators may build their own picks.
        assertTrue(pronostico, pronostico.equals(p.getString("Facile")) || pronostico.equals(p.getString("Medio"))
                || pronostico.equals(p.getString("Difficile")) || cp.controlla(p.getString("Risultato1"), pronostico)
                || cp.controlla(p.getString("Risultato2"), pronostico));
    }

    @Test
    public void ilMenuApreIQuattroGeneratoriEIlNegozio() throws Exception {
        ChooseGenerator c = scelta();
        int[] voci = {VOCI[0], VOCI[1], VOCI[2], VOCI[3], R.id.button_acquista_crediti};
        Class<?>[] schermate = {Schedina.class, GeneratoreSchedinaStatistica.class, GeneratoreSistema.class,
                GeneratoreSistemaRisultati.class, BuyCoins.class};
        // Keeps the last screen opened, the shop, for the Up check below.
        Activity aperta = null;
        for (int k = 0; k < voci.length; k++) {
            aperta = apri(c, voci[k]);
            assertEquals(schermate[k], aperta.getClass());
        }
        //Up: dalla scelta alla home, dal negozio (l'ultima aperta) alla scelta
        assertEquals(MainActivity.class.getName(), NavUtils.getParentActivityIntent(c).getComponent().getClassName());
        assertEquals(ChooseGenerator.class.getName(), NavUtils.getParentActivityIntent(aperta).getComponent().getClassName());
    }

    @Test
    public void senzaCreditiOgniGeneratoreMandaAlNegozio() throws Exception {
        ChooseGenerator c = scelta();
        for (int voce : VOCI) {
            Activity g = apri(c, voce);
            assertEquals("0", t(g, R.id.actual_coins));
            g.findViewById(R.id.button1).performClick();
            assertEquals(g.getString(R.string.crediti_insufficienti), ShadowToast.getTextOfLatestToast());
            assertEquals(BuyCoins.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
            // Idles first, so that a dialog posted later would still be caught by assertNull.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(ShadowDialog.getLatestDialog());
            assertEquals(0, ((LinearLayout) g.findViewById(R.id.layoutEventi)).getChildCount());
            assertEquals("0", t(g, R.id.actual_coins));
        }
    }

    @Test
    public void conICreditiOgniGeneratoreFaLaSuaSchedinaESpendeUnCredito() throws Exception {
        ChooseGenerator c = scelta();
        // The 5-coin pack pays for the four generations below, and the balance reads 5, 4, 3, 2
        // and then 1.
        compra(c, "5_coins", R.id.layout_generatore3);
        JSONArray partite = Rete.json("http://tips-server.example/schedina.php");

        //Schedina: 4 eventi difficili, puntata 2
        Activity g = apri(c, VOCI[0]);
        assertEquals("5", t(g, R.id.actual_coins));
        ((Spinner) g.findViewById(R.id.spinnerDifficolta)).setSelection(2);
        ((Spinner) g.findViewById(R.id.spinnerEventi)).setSelection(3);
        LinearLayout righe = genera(g);
        assertEquals("4", t(g, R.id.actual_coins));
        assertEquals(g.getString(R.string.credito_speso), ShadowToast.getTextOfLatestToast());
        assertEquals(4, righe.getChildCount());
        // Total odds are the product of the row odds, and possWin is that product times the stake
        // of 2.
        float totale = 1;
        for (int i = 0; i < 4; i++) {
            JSONObject p = partite.getJSONObject(i);
            totale *= q(p, "QuotaDifficile");
            assertEquals(p.getString("Squadre"), testo(righe.getChildAt(i), R.id.partita));
            assertEquals(p.getString("Difficile"), testo(righe.getChildAt(i), R.id.scommessa));
            assertEquals(DF.format(q(p, "QuotaDifficile")), testo(righe.getChildAt(i), R.id.quota));
        }
        assertEquals(DF.format(totale), t(g, R.id.quotaTot));
        assertEquals(DF.format(2 * totale), t(g, R.id.possWin));

        //statistica: 5 eventi a caso, la quota totale e' il prodotto delle quote
        g = apri(c, VOCI[1]);
        ((Spinner) g.findViewById(R.id.spinnerEventi)).setSelection(4);
        righe = genera(g);
        assertEquals("3", t(g, R.id.actual_coins));
        assertEquals(5, righe.getChildCount());
        totale = 1;
        for (int i = 0; i < 5; i++) {
            assertEquals(partite.getJSONObject(i).getString("Squadre"), testo(righe.getChildAt(i), R.id.partita));
            ammesso(partite.getJSONObject(i), testo(righe.getChildAt(i), R.id.scommessa));
            // The picks are random, so the shown odds are multiplied rather than the server's.
            totale *= Float.parseFloat(testo(righe.getChildAt(i), R.id.quota));
        }
        // The tolerance is 2% because each shown odd is already rounded to two decimals before the
        // screen multiplies.
        circa(totale, t(g, R.id.quotaTot), 0.02);

        //sistema: 3 partite con due pronostici diversi, 2^3 combinazioni da 1
        g = apri(c, VOCI[2]);
        ((Spinner) g.findViewById(R.id.spinnerEventi)).setSelection(1);
        righe = genera(g);
        assertEquals("2", t(g, R.id.actual_coins));
        assertEquals(3, righe.getChildCount());
        // With one pick per match in each combination, the minimum win takes the lower odds of
        // every match and the maximum the higher. The sum over all 8 combinations factors into the
        // product of (q1+q2); for example (1.5+2)(1.2+3)(2+2.5) for three matches.
        double min = 1, max = 1, somma = 1;
        for (int i = 0; i < 3; i++) {
            View r = righe.getChildAt(i);
            assertEquals(partite.getJSONObject(i).getString("Squadre"), testo(r, R.id.partita));
            ammesso(partite.getJSONObject(i), testo(r, R.id.scommessa));
            ammesso(partite.getJSONObject(i), testo(r, R.id.scommessa2));
            assertNotEquals(testo(r, R.id.scommessa), testo(r, R.id.scommessa2));
            double q1 = Double.parseDouble(testo(r, R.id.quota)), q2 = Double.parseDouble(testo(r, R.id.quota2));
            min *= Math.min(q1, q2);
            max *= Math.max(q1, q2);
            somma *= q1 + q2;
        }
        // Eight combinations at a stake of 1 each cost 8.
        assertEquals("8", t(g, R.id.numero_combinazioni));
        assertEquals("8", t(g, R.id.importo_sistema));
        circa(min, t(g, R.id.vincita_min), 0.02);
        circa(max, t(g, R.id.vincita_max), 0.02);
        circa(somma, t(g, R.id.somma_vincite), 0.02);

        //sistema sui risultati esatti: i due risultati previsti con le loro quote, puntata 10
        g = apri(c, VOCI[3]);
        ((Spinner) g.findViewById(R.id.spinnerEventi)).setSelection(1);
        righe = genera(g);
        assertEquals("1", t(g, R.id.actual_coins));
        assertEquals(3, righe.getChildCount());
        // This screen stakes 10 per combination, so every product starts at 10 and the eight
        // combinations cost 80.
        min = max = somma = 10;
        for (int i = 0; i < 3; i++) {
            View r = righe.getChildAt(i);
            JSONObject p = partite.getJSONObject(i);
            assertEquals(p.getString("Risultato1") + " " + DF.format(q(p, "QuotaRisultato1")) + " " + p.getString("Risultato2") + " "
                    + DF.format(q(p, "QuotaRisultato2")), testo(r, R.id.scommessa) + " " + testo(r, R.id.quota) + " "
                    + testo(r, R.id.scommessa2) + " " + testo(r, R.id.quota2));
            min *= Math.min(q(p, "QuotaRisultato1"), q(p, "QuotaRisultato2"));
            max *= Math.max(q(p, "QuotaRisultato1"), q(p, "QuotaRisultato2"));
            somma *= q(p, "QuotaRisultato1") + q(p, "QuotaRisultato2");
        }
        assertEquals("8", t(g, R.id.numero_combinazioni));
        assertEquals("80", t(g, R.id.importo_sistema));
        // A tighter tolerance fits here because the server's own odds are multiplied, with no
        // rounding of displayed values.
        circa(min, t(g, R.id.vincita_min), 0.0001);
        circa(max, t(g, R.id.vincita_max), 0.0001);
        circa(somma, t(g, R.id.somma_vincite), 0.0001);
    }

    @Test
    public void condividereUnaSchedinaGenerataNeMandaIlTesto() throws Exception {
        ChooseGenerator c = scelta();
        compra(c, "5_coins", R.id.layout_generatore3);
        for (int k = 0; k < VOCI.length; k++) {
            Activity g = apri(c, VOCI[k]);
            LinearLayout righe = genera(g);
            // The share text has one formatted line per pick; the two system screens (k >= 2) add
            // a second line for each row's other pick.
            String atteso = "";
            for (int i = 0; i < righe.getChildCount(); i++) {
                View r = righe.getChildAt(i);
                atteso += g.getString(R.string.condivisione_schedina, testo(r, R.id.partita), testo(r, R.id.scommessa), testo(r, R.id.quota)) + "\n";
                if (k >= 2)
                    atteso += g.getString(R.string.condivisione_schedina, testo(r, R.id.partita), testo(r, R.id.scommessa2), testo(r, R.id.quota2)) + "\n";
            }
            assertTrue(righe.getChildCount() > 0);
            assertTrue(((Toolbar) g.findViewById(R.id.toolbar_schedina)).getMenu().performIdentifierAction(R.id.action_share, 0));
            // The share chooser wraps the ACTION_SEND intent in EXTRA_INTENT, which is unwrapped
            // here.
            Intent invio = shadowOf(g).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, invio.getAction());
            assertEquals(atteso, invio.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    //a backend spento i due sistemi e i due generatori del gemello plus aprono la schermata dell'errore di rete
    @Test
    public void senzaReteOgniGeneratoreLoDice() throws Exception {
        ChooseGenerator c = scelta();
        // The 100-coin pack, bought via layout_generatore7, covers the four generations that
        // follow.
        compra(c, "100_coins", R.id.layout_generatore7);
        // ferma stops the stub server, and the finally block restarts it so that later tests have
        // a backend again.
        StubBackend.ferma();
        try {
            for (int voce : new int[]{VOCI[2], VOCI[3]}) {
                Activity g = apri(c, voce);
                genera(g);
                assertEquals(NetworkError.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
            }
            for (Class<? extends Activity> classe : List.of(com.torbenex.pronosticionline1x2plus.GeneratoreSistema.class,
                    com.torbenex.pronosticionline1x2plus.GeneratoreSchedinaStatistica.class)) {
                // The plus-package classes are built directly rather than through the chooser.
                Activity g = Robolectric.buildActivity(classe).setup().get();
                genera(g);
                assertEquals(com.torbenex.pronosticionline1x2plus.NetworkError.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
            }
        } finally {
            StubBackend.start();
        }
    }

    //il sistema sui risultati esatti salta una partita che ha i due risultati ma non una loro quota
    @Test
    public void ilSistemaSuiRisultatiSaltaLePartiteSenzaQuota() throws Exception {
        ChooseGenerator c = scelta();
        compra(c, "5_coins", R.id.layout_generatore3);
        JSONArray partite = Rete.json("http://tips-server.example/schedina.php");
        Activity g = apri(c, VOCI[3]);
        ((Spinner) g.findViewById(R.id.spinnerEventi)).setSelection(4);
        LinearLayout righe = genera(g);
        // Walks the matches in backend order and skips those whose QuotaRisultato2 is null; each
        // kept match must fill the next row, stopping after six rows.
        int riga = 0;
        for (int i = 0; riga < 6; i++)
            if (!partite.getJSONObject(i).isNull("QuotaRisultato2"))
                assertEquals(partite.getJSONObject(i).getString("Squadre"), testo(righe.getChildAt(riga++), R.id.partita));
        assertEquals(6, righe.getChildCount());
    }

    //la regola su cui poggia il sistema, in entrambi i gemelli: i due pronostici di una partita sono diversi
    @Test
    public void ilSistemaNonRipeteMaiIlPronosticoDiUnaPartita() throws Exception {
        // 100 coins pay for exactly 100 generations: 50 for each of the two classes.
        compra(scelta(), "100_coins", R.id.layout_generatore7);
        for (Class<? extends Activity> classe : java.util.List.of(GeneratoreSistema.class,
                com.torbenex.pronosticionline1x2plus.GeneratoreSistema.class)) {
            Activity g = Robolectric.buildActivity(classe).setup().get();
            ((Spinner) g.findViewById(R.id.spinnerEventi)).setSelection(6);
            // The picks are random, so each class generates fifty times; position 6 gives eight
            // matches.
            for (int volta = 0; volta < 50; volta++) {
                LinearLayout righe = genera(g);
                assertEquals(8, righe.getChildCount());
                for (int i = 0; i < 8; i++)
                    assertNotEquals(testo(righe.getChildAt(i), R.id.scommessa), testo(righe.getChildAt(i), R.id.scommessa2));
            }
        }
    }
}
