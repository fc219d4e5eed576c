/*
 * Robolectric tests that start MainActivity against the StubBackend rule and compare what its day
 * tabs show with the JSON that Rete.json returns for the same backend URLs. scheda, lista, icona
 * and testo find a tab's root view, its loaded match list, a drawable's resource id and a
 * TextView's text. controllaLista walks the match array and the list rows side by side, and
 * MenuTest and OldVersionTest reuse some of these helpers. The tests cover the home tab's banner
 * and slip, the other day tabs, a refresh with the backend stopped, startup with the backend
 * stopped, and the intents that league headers and match cards start.
 */
package com.torbenex.mainactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbenex.Attesa;
import com.torbenex.Rete;
import com.torbenex.classistatiche.Calendario;
import com.torbenex.classistatiche.LogoCampionato;
import com.torbenex.classistatiche.TraduciCampionato;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.pronosticionline1x2plus.NetworkError;
import com.torbenex.pronostico.ActivityCampionato;
import com.torbenex.pronostico.PronosticoActivity;
import com.torbenex.stub.StubBackend;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StubBackend backend = new StubBackend();

    public static View scheda(FragmentActivity a, Class<?> classe) {
        // Returns the view of the first attached fragment that is an instance of classe, or null
        // when there is none; the view itself can also be null before the fragment has created it.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (classe.isInstance(f))
                return f.getView();
        return null;
    }

    //la lista caricata della scheda: intestazioni dei campionati e carte
    public static LinearLayout lista(MainActivity a, Class<?> classe) {
        // scheda is looked up again on every check because the tab's fragment may not be attached
        // yet. The condition holds only once the list container exists and has at least one row,
        // so an empty day never satisfies it.
        Attesa.finche(() -> scheda(a, classe) != null
                && ((LinearLayout) scheda(a, classe).findViewById(R.id.adViewPronosticoSu)).getChildCount() > 0);
        return (LinearLayout) scheda(a, classe).findViewById(R.id.adViewPronosticoSu);
    }

    public static int icona(View v, int id) {
        // Gives the resource id that Robolectric's shadow recorded for the ImageView's drawable,
        // so icons can be compared with R.drawable constants.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    public static String testo(View v, int id) {
        // Throws ClassCastException if the view with that id is not a TextView, and
        // NullPointerException if the id is not found.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    //controlla intestazioni e carte contro le partite date dal backend
    public static void controllaLista(LinearLayout lista, JSONArray partite) throws Exception {
        // Starting from an empty name makes the first match always expect a header row, provided
        // its league name is not empty.
        String campionato = "";
        int riga = 0;
        for (int i = 0; i < partite.length(); i++) {
            JSONObject p = partite.getJSONObject(i);
            // A header row is expected each time the league differs from the previous match's, so
            // the backend's matches must already be grouped by league. For example, leagues A, A,
            // B give the rows header A, card, card, header B, card: five in all.
            if (!p.getString("NomeCampionato").equals(campionato)) {
                campionato = p.getString("NomeCampionato");
                View intestazione = lista.getChildAt(riga++);
                assertEquals(new TraduciCampionato().traduci(campionato), testo(intestazione, R.id.nomeCampionato));
                assertEquals(new LogoCampionato().getLogo(campionato), icona(intestazione, R.id.imageViewCamp));
            }
            View carta = lista.getChildAt(riga++);
            // Squadre holds both teams joined by space-dash-space; the first part goes to
            // description and the second to description2.
            String[] squadre = p.getString("Squadre").split(" - ");
            assertEquals(squadre[0], testo(carta, R.id.description));
            assertEquals(squadre[1], testo(carta, R.id.description2));
            // Only hours and minutes are shown, so an Ora such as 20:45:00 is expected as 20:45.
            assertEquals(p.getString("Ora").substring(0, 5), testo(carta, R.id.data));
            String giorno = new Calendario().Calendario(p.getString("Data"), carta.getContext());
            // The day label is the Calendario text cut before its first comma; a text without a
            // comma makes indexOf return -1 and substring throw.
            assertEquals(giorno.substring(0, giorno.indexOf(",")), testo(carta, R.id.giorno));
            int esito = p.getInt("EsitoFacile");
            // EsitoFacile 1 maps to the preso icon, 0 to mancato, and any other value to time.
            assertEquals(esito == 1 ? R.drawable.preso : esito == 0 ? R.drawable.mancato : R.drawable.time, icona(carta, R.id.esito));
        }
        // Any row beyond the last expected one fails here, so the list may hold nothing but the
        // expected headers and cards.
        assertEquals(riga, lista.getChildCount());
    }

    @Test
    public void homeShowsMatchesBannerAndSlipOfTheDay() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout lista = lista(a, HomeFragment.class);
        controllaLista(lista, Rete.json("http://tips-server.example/c.php"));

        View home = scheda(a, HomeFragment.class);
        JSONObject annuncio = Rete.json("http://tips-server.example/getAnnuncio.php?s=HOME").getJSONObject(0);
        Attesa.finche(() -> testo(home, R.id.textViewAnnuncio).length() > 0
                && ((ImageView) home.findViewById(R.id.imageViewAnnuncio)).getDrawable() != null);
        // The banner text is compared with the backend's English text after the regex removes
        // every HTML tag.
        assertEquals(annuncio.getString("TestoEN").replaceAll("<[^>]*>", ""), testo(home, R.id.textViewAnnuncio));
        // A click on the banner text must start a VIEW intent for the banner's Url, and the close
        // button must hide the whole banner layout.
        home.findViewById(R.id.textViewAnnuncio).performClick();
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(annuncio.getString("Url"), link.getDataString());
        home.findViewById(R.id.closeAnnuncio).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.annuncio).getVisibility());

        JSONArray schedina = Rete.json("http://tips-server.example/getSchedina.php?id=1");
        // P1 is a one-based index into these field names, choosing which odds of each slip match
        // go into the total.
        String[] quote = {"QuotaFacile", "QuotaMedio", "QuotaDifficile", "QuotaExtra1", "QuotaExtra2"};
        float totale = 1;
        for (int i = 0; i < schedina.length(); i++)
            totale *= Float.parseFloat(schedina.getJSONObject(i).getString(quote[schedina.getJSONObject(i).getInt("P1") - 1]).replace(",", "."));
        Attesa.finche(() -> home.findViewById(R.id.layout_schedina_del_giorno).getVisibility() == View.VISIBLE);
        // One row per slip match is expected in the slip container.
        assertEquals(schedina.length(), ((LinearLayout) home.findViewById(R.id.layout_partite_schedina)).getChildCount());
        assertEquals(new DecimalFormat("#.##").format(totale), testo(home, R.id.quotaTot));
        assertEquals(new DecimalFormat("#.##").format(20 * totale), testo(home, R.id.possWin));

        // The first card is kept by reference so the test can show that the refresh replaces the
        // rows rather than keeping them.
        View primaCarta = lista.getChildAt(1);
        // The refresh listener sits in SwipeRefreshLayout's private mListener field, so it is read
        // by reflection and called directly instead of simulating a swipe.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // The list counts as reloaded only when row 1 exists and is a different View object from
        // the one kept earlier. Each check also advances the main looper by 1500 ms of simulated
        // time, so delayed work posted by the refresh can run.
        Attesa.finche(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            return lista.getChildCount() > 1 && lista.getChildAt(1) != primaCarta;
        });
        assertNotSame(primaCarta, lista.getChildAt(1));
        assertTrue(((LinearLayout) home.findViewById(R.id.adViewPronosticoSu)).getChildCount() > 1);
    }

    @Test
    public void eachDayTabShowsTheMatchesOfItsDay() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        // The tabs are listed in pager order, and giorni gives each tab's day offset from today;
        // HomeFragment and OggiFragment both use today.
        Class<?>[] schede = {AltroIeriFragment.class, IeriFragment.class, HomeFragment.class, OggiFragment.class, DomaniFragment.class, DopoDomaniFragment.class};
        int[] giorni = {-2, -1, 0, 0, 1, 2};
        // Position 2, HomeFragment, is not visited here.
        for (int posizione : new int[]{1, 0, 3, 4, 5}) {
            pager.setCurrentItem(posizione);
            Calendar giorno = Calendar.getInstance();
            giorno.add(Calendar.DATE, giorni[posizione]);
            // The day is formatted as yyyy/MM/dd and URL-encoded, so the slashes travel as %2F in
            // the d parameter.
            String d = new SimpleDateFormat("yyyy/MM/dd").format(giorno.getTime());
            JSONArray partite = Rete.json("http://tips-server.example/ieri.php?d=" + URLEncoder.encode(d, "UTF-8"));
            // lista waits for at least one row, so the stub must have matches for every one of
            // these days.
            assertTrue(partite.length() > 0);
            controllaLista(lista(a, schede[posizione]), partite);
        }
    }

    //in ogni scheda una carta ancora mostrata mentre l'aggiornamento (qui fallito) gira apre la sua partita
    @Test
    public void cardsShownDuringARefreshKeepTheirMatch() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
        Class<?>[] schede = {AltroIeriFragment.class, IeriFragment.class, HomeFragment.class, OggiFragment.class, DomaniFragment.class, DopoDomaniFragment.class};
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Every tab, home included, gets the same check.
        for (int posizione = 0; posizione < schede.length; posizione++) {
            pager.setCurrentItem(posizione);
            // Row 1 is the first card, right after the first league header; this View object is
            // kept across the refresh.
            View carta = lista(a, schede[posizione]).getChildAt(1);
            carta.findViewById(R.id.dentro).performClick();
            String partita = shadowOf(a).getNextStartedActivity().getStringExtra("IDPronostici");
            // The backend is stopped only after the card's match id has been read, so the refresh
            // that follows fails. The finally block restarts it even when an assertion fails, so
            // the stub is not left stopped for the next tab or test.
            StubBackend.ferma();
            try {
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(scheda(a, schede[posizione]).findViewById(R.id.swipeRefreshLayout))).onRefresh();
                // The wait ends once the failed refresh has started any activity. That activity is
                // then cleared, so the next intent read comes from the card click.
                Attesa.finche(() -> {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
                    return shadowOf(a).peekNextStartedActivity() != null;
                });
                shadowOf(a).clearNextStartedActivities();
                // Clicking the kept card again must still open PronosticoActivity for the same
                // IDPronostici recorded before the refresh.
                carta.findViewById(R.id.dentro).performClick();
                Intent aperta = shadowOf(a).getNextStartedActivity();
                assertEquals(PronosticoActivity.class.getName(), aperta.getComponent().getClassName());
                assertEquals(partita, aperta.getStringExtra("IDPronostici"));
            } finally {
                StubBackend.start();
            }
        }
    }

    @Test
    public void backendDownOpensNetworkError() throws Exception {
        // With the stub stopped before the activity is built, the first activity started must be
        // NetworkError.
        StubBackend.ferma();
        try {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            Attesa.finche(() -> shadowOf(a).peekNextStartedActivity() != null);
            assertEquals(NetworkError.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            StubBackend.start();
        }
    }

    @Test
    public void headerOpensLeagueAndCardOpensMatch() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout lista = lista(a, HomeFragment.class);
        JSONObject prima = Rete.json("http://tips-server.example/c.php").getJSONObject(0);

        // Row 0 is the header of the first match's league, and row 1 is that match's card.
        lista.getChildAt(0).findViewById(R.id.dentroCampionato).performClick();
        Intent campionato = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityCampionato.class.getName(), campionato.getComponent().getClassName());
        assertEquals(prima.getString("NomeCampionato"), campionato.getStringExtra("Campionato"));

        lista.getChildAt(1).findViewById(R.id.dentro).performClick();
        Intent partita = shadowOf(a).getNextStartedActivity();
        assertEquals(PronosticoActivity.class.getName(), partita.getComponent().getClassName());
        assertEquals(prima.getString("IDPronostici"), partita.getStringExtra("IDPronostici"));
        // The card passes the match's Data under the extra key d.
        assertEquals(prima.getString("Data"), partita.getStringExtra("d"));
        // The match screen is built from the same intent the card produced, and its team names
        // must match the card's match.
        PronosticoActivity p = Robolectric.buildActivity(PronosticoActivity.class, partita).setup().get();
        String[] squadre = prima.getString("Squadre").split(" - ");
        assertEquals(squadre[0], testo(p.getWindow().getDecorView(), R.id.squadra1));
        assertEquals(squadre[1], testo(p.getWindow().getDecorView(), R.id.squadra2));
        assertEquals(partita.getStringExtra("Data"), testo(p.getWindow().getDecorView(), R.id.dataPartita));
        assertNotNull(p.getSupportActionBar().getTitle());
    }
}
