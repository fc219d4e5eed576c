/*
 * Robolectric tests of the community leaderboard and user profile screens, reached from the main
 * activity's menu and checked against the stub backend's JSON, which is read directly with Rete.
 * The helpers are meant to be chained: classifica opens the loaded leaderboard, profilo clicks its
 * top author, and pronostici fetches that author's forecasts. Each step needs the intent started
 * by the previous screen. Expected scores, counts and icons are recomputed from the raw rows with
 * ControllaPronostico, so the tests do not depend on fixed numbers.
 */
package com.torbenex.community;

import static com.torbenex.mainactivity.MainActivityTest.icona;
import static com.torbenex.mainactivity.MainActivityTest.testo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torbenex.Attesa;
import com.torbenex.Rete;
import com.torbenex.classistatiche.ControllaPronostico;
import com.torbenex.mainactivity.MainActivity;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.pronostico.PronosticoActivity;
import com.torbenex.stub.StubBackend;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    @Rule
    public StubBackend backend = new StubBackend();

    //dall'avvio dell'app: la voce del menu apre la classifica, caricata
    static ClassificaCommunity classifica() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the main looper so that work posted during setup finishes before the toolbar menu
        // is used.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) m.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_classifica_community, 0);
        // Robolectric only records started intents, so the next one is taken from the shadow and
        // built by hand, which carries its extras to the new screen.
        ClassificaCommunity c = Robolectric.buildActivity(ClassificaCommunity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        // The leaderboard loads on real background threads; the test waits until the top section
        // turns visible.
        Attesa.finche(() -> c.findViewById(R.id.topClassifica).getVisibility() == View.VISIBLE);
        return c;
    }

    //il nome del primo in classifica apre il suo profilo, caricato con l'avatar
    static ProfiloUtente profilo(ClassificaCommunity c) {
        ((LinearLayout) c.findViewById(R.id.classificaCommunity)).getChildAt(0).findViewById(R.id.utenteClassifica).performClick();
        // The cards and the avatar load separately, so the wait covers both.
        ProfiloUtente p = Robolectric.buildActivity(ProfiloUtente.class, shadowOf(c).getNextStartedActivity()).setup().get();
        Attesa.finche(() -> ((LinearLayout) p.findViewById(R.id.layoutPronosticiUtente)).getChildCount() > 0
                && ((ImageView) p.findViewById(R.id.avatar)).getDrawable() != null);
        return p;
    }

    /**
     * Uses the Email extra that the leaderboard passed to the profile, URL-encoded, so the query
     * reads the same author's forecasts the screen loaded.
     */
    static JSONArray pronostici(ProfiloUtente p) throws Exception {
        return Rete.json("http://community-server.example/getPronosticiCommunityUtente.php?e="
                + URLEncoder.encode(p.getIntent().getStringExtra("Email"), "UTF-8"));
    }

    @Test
    public void leaderboardShowsBannerAndTopAuthorsByScore() throws Exception {
        ClassificaCommunity c = classifica();
        JSONObject annuncio = Rete.json("http://forecast-app.example/getAnnuncio.php?s=CLASSIFICACOMMUNITY").getJSONObject(0);
        // The English banner text has its HTML tags stripped to match the plain text on screen.
        assertEquals(annuncio.getString("TestoEN").replaceAll("<[^>]*>", ""), testo(c.getWindow().getDecorView(), R.id.textViewAnnuncio));
        // The banner image loads after the text, so it is awaited on its own.
        Attesa.finche(() -> ((ImageView) c.findViewById(R.id.imageViewAnnuncio)).getDrawable() != null);

        //punteggio di ogni autore: + la quota di ogni pronostico preso, - quella di ogni mancato
        JSONArray righe = Rete.json("http://forecast-app.example/Classifica.php");
        // LinkedHashMap keeps authors in first-seen order, and List.sort is stable, so authors
        // with equal scores keep the backend order.
        Map<String, Float> punti = new LinkedHashMap<>();
        for (int i = 0; i < righe.length(); i++) {
            JSONObject r = righe.getJSONObject(i);
            // Odds use a decimal comma, so "1,80" becomes 1.80 before parsing.
            float quota = Float.parseFloat(r.getString("Quota").replace(",", "."));
            boolean preso = new ControllaPronostico().controlla(r.getString("Risultato"), r.getString("Pronostico"));
            // merge adds to an existing total: an author who hits at 1.80 and misses at 2.00 ends
            // at -0.20.
            punti.merge(r.getString("Autore"), preso ? quota : -quota, Float::sum);
        }
        List<Map.Entry<String, Float>> attesa = new ArrayList<>(punti.entrySet());
        // The comparator has its arguments swapped, which gives highest score first.
        attesa.sort((a, b) -> Float.compare(b.getValue(), a.getValue()));
        LinearLayout lista = (LinearLayout) c.findViewById(R.id.classificaCommunity);
        // The list shows at most 30 authors.
        assertEquals(Math.min(30, attesa.size()), lista.getChildCount());
        for (int i = 0; i < lista.getChildCount(); i++) {
            View riga = lista.getChildAt(i);
            assertEquals("" + (i + 1), testo(riga, R.id.pos));
            assertEquals(attesa.get(i).getKey(), testo(riga, R.id.utenteClassifica));
            // "#.##" keeps up to two decimals and drops trailing zeros, so 3.50 shows as 3.5 and
            // 4.00 as 4.
            assertEquals(new DecimalFormat("#.##").format(attesa.get(i).getValue()), testo(riga, R.id.rank));
        }
        assertEquals(View.GONE, c.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void nameOpensProfileWithCardsCountsRateAndScore() throws Exception {
        ClassificaCommunity c = classifica();
        // The name is read before the click, so the profile header can be compared with it.
        String nome = testo(((LinearLayout) c.findViewById(R.id.classificaCommunity)).getChildAt(0), R.id.utenteClassifica);
        ProfiloUtente p = profilo(c);
        View schermo = p.getWindow().getDecorView();
        assertEquals(nome, testo(schermo, R.id.user));

        JSONArray pronostici = pronostici(p);
        LinearLayout carte = (LinearLayout) p.findViewById(R.id.layoutPronosticiUtente);
        assertEquals(pronostici.length(), carte.getChildCount());
        int vinte = 0, perse = 0;
        float punti = 0;
        for (int i = 0; i < pronostici.length(); i++) {
            JSONObject x = pronostici.getJSONObject(i);
            View carta = carte.getChildAt(i);
            // Squadre is "Home - Away", and the card shows each team in its own view.
            String[] squadre = x.getString("Squadre").split(" - ");
            assertEquals(squadre[0], testo(carta, R.id.description));
            assertEquals(squadre[1], testo(carta, R.id.description2));
            // Only the first five characters of Ora, hours and minutes, appear on the card.
            assertEquals(x.getString("Ora").substring(0, 5), testo(carta, R.id.data));
            // A forecast with no result keeps the time icon and counts as neither a win nor a
            // loss.
            int attesa = R.drawable.time;
            if (!x.isNull("Risultato")) {
                float quota = Float.parseFloat(x.getString("Quota").replace(",", "."));
                if (new ControllaPronostico().controlla(x.getString("Risultato"), x.getString("Pronostico"))) {
                    vinte++;
                    punti += quota;
                    attesa = R.drawable.preso;
                } else {
                    perse++;
                    punti -= quota;
                    attesa = R.drawable.mancato;
                }
            }
            assertEquals(attesa, icona(carta, R.id.esito));
        }
        // Requires the fixture data to contain wins, losses and at least one pending forecast, so
        // that every branch above is exercised.
        assertTrue(vinte > 0 && perse > 0 && vinte + perse < pronostici.length());
        DecimalFormat df = new DecimalFormat("#.##");
        assertEquals("" + vinte, testo(schermo, R.id.win));
        assertEquals("" + perse, testo(schermo, R.id.lose));
        // The rate counts only settled forecasts: 3 wins and 1 loss give 100/4*3 = 75 %.
        assertEquals(df.format(100f / (vinte + perse) * vinte) + " %", testo(schermo, R.id.success));
        assertEquals(df.format(punti), testo(schermo, R.id.rank));
    }

    @Test
    public void predictionCardOpensItsMatch() throws Exception {
        ProfiloUtente p = profilo(classifica());
        JSONObject x = pronostici(p).getJSONObject(0);
        ((LinearLayout) p.findViewById(R.id.layoutPronosticiUtente)).getChildAt(0).findViewById(R.id.dentro).performClick();
        // The card's inner view starts the match screen, passing the forecast ID and date as
        // extras.
        Intent partita = shadowOf(p).getNextStartedActivity();
        assertEquals(PronosticoActivity.class.getName(), partita.getComponent().getClassName());
        assertEquals(x.getString("ID"), partita.getStringExtra("IDPronostici"));
        assertEquals(x.getString("Data"), partita.getStringExtra("d"));

        // The match screen is built from that intent to confirm that the extras lead it to the
        // same teams.
        PronosticoActivity m = Robolectric.buildActivity(PronosticoActivity.class, partita).setup().get();
        String[] squadre = x.getString("Squadre").split(" - ");
        assertEquals(squadre[0], testo(m.getWindow().getDecorView(), R.id.squadra1));
        assertEquals(squadre[1], testo(m.getWindow().getDecorView(), R.id.squadra2));
    }
}
