/*
 * Robolectric tests for the screens reached from MainActivity's options menu, reusing testo and
 * icona from MainActivityTest and the same StubBackend rule. apri builds MainActivity, clicks a
 * menu item, checks which activity the resulting intent targets and builds that activity from it;
 * mostra searches a view tree for a text. The tests check the league list against
 * getCampionati.php, the mail intent from the contact form, and the title, text and up arrow of
 * two info screens.
 */
package com.torbenex.mainactivity;

import static com.torbenex.mainactivity.MainActivityTest.icona;
import static com.torbenex.mainactivity.MainActivityTest.testo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbenex.Attesa;
import com.torbenex.Rete;
import com.torbenex.classistatiche.LogoCampionato;
import com.torbenex.classistatiche.SureBet;
import com.torbenex.classistatiche.TecnicheScommessa;
import com.torbenex.classistatiche.TraduciCampionato;
import com.torbenex.pronosticionline1x2.Contact;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.pronosticionline1x2.TuttiCampionati;
import com.torbenex.pronostico.ActivityCampionato;
import com.torbenex.stub.StubBackend;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Rule
    public StubBackend backend = new StubBackend();

    //la schermata che la voce del menu principale apre
    @SuppressWarnings("unchecked")
    static <T extends Activity> T apri(int voce, Class<T> classe) {
        // A new MainActivity is built on every call, so each opened screen starts from a fresh
        // main screen.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(a).clickMenuItem(voce);
        Intent i = shadowOf(a).getNextStartedActivity();
        // Fails unless the click started exactly the expected class. The returned activity is
        // built and set up from that same intent, so it gets its extras.
        assertEquals(classe.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(classe, i).setup().get();
    }

    static boolean mostra(View v, String testo) {
        // Matches only the exact, whole text. EditText and Button extend TextView, so their text
        // counts too.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(testo))
            return true;
        // Children are searched depth first, and the search stops at the first match; a tree
        // without the text returns false.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (mostra(((ViewGroup) v).getChildAt(i), testo))
                    return true;
        return false;
    }

    @Test
    public void leagueListShowsEveryLeagueAndOpensIt() throws Exception {
        JSONArray campionati = Rete.json("http://tips-server.example/getCampionati.php?s=0");
        // The same checks run on the TuttiCampionati opened from the menu and on the one in
        // pronosticionline1x2plus, which is built directly with no intent.
        for (Activity t : new Activity[]{apri(R.id.action_campionati, TuttiCampionati.class),
                Robolectric.buildActivity(com.torbenex.pronosticionline1x2plus.TuttiCampionati.class).setup().get()}) {
            LinearLayout lista = (LinearLayout) t.findViewById(R.id.containerCampionati);
            Attesa.finche(() -> lista.getChildCount() > 0);
            // Rows must follow the backend order one to one, with a translated name and a flag
            // icon for each league.
            assertEquals(campionati.length(), lista.getChildCount());
            for (int i = 0; i < campionati.length(); i++) {
                String nome = campionati.getJSONObject(i).getString("NomeCampionato");
                assertEquals(new TraduciCampionato().traduci(nome), testo(lista.getChildAt(i), R.id.nomeCampionato));
                assertEquals(new LogoCampionato().getLogo(nome), icona(lista.getChildAt(i), R.id.bandiera));
            }
            // Row 1 is the second league, so the stub must return at least two.
            lista.getChildAt(1).performClick();
            Intent campionato = shadowOf(t).getNextStartedActivity();
            assertEquals(ActivityCampionato.class.getName(), campionato.getComponent().getClassName());
            assertEquals(campionati.getJSONObject(1).getString("NomeCampionato"), campionato.getStringExtra("Campionato"));
        }
    }

    @Test
    public void contactSendsTheMailThroughTheChooser() {
        Contact c = apri(R.id.action_contatti, Contact.class);
        // The body field starts out with the testoDelMessaggio string, and only the subject is
        // typed before sending.
        assertEquals(c.getString(R.string.testoDelMessaggio), testo(c.getWindow().getDecorView(), R.id.body));
        ((EditText) c.findViewById(R.id.subject)).setText("Domanda");
        c.findViewById(R.id.sendEmail).performClick();
        // Sending must go through a chooser whose EXTRA_INTENT is a SEND intent carrying one
        // recipient, the typed subject and the prefilled body.
        Intent scelta = shadowOf(c).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, scelta.getAction());
        Intent mail = scelta.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"info@contact.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Domanda", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(c.getString(R.string.testoDelMessaggio), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void infoScreensShowTitleTextAndUpArrow() {
        // Each screen is opened from its own menu item. SureBet's title is expected as a literal,
        // while TecnicheScommessa's comes from a string resource.
        AppCompatActivity[] schermate = {apri(R.id.action_sure_bet, SureBet.class), apri(R.id.action_tecniche_scommessa, TecnicheScommessa.class)};
        String[][] attesi = {{"Sure Bet", schermate[0].getString(R.string.testo_sure_bet)},
                {schermate[1].getString(R.string.tecniche_scommessa), schermate[1].getString(R.string.testo_tecniche_scommessa)}};
        for (int i = 0; i < 2; i++) {
            AppCompatActivity s = schermate[i];
            assertEquals(attesi[i][0], s.getSupportActionBar().getTitle().toString());
            // The body text may sit anywhere in the window, so mostra searches the whole decor
            // view.
            assertTrue(mostra(s.getWindow().getDecorView(), attesi[i][1]));
            assertTrue((s.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            // The up arrow must be enabled, and a click on android.R.id.home must finish the
            // screen.
            shadowOf(s).clickMenuItem(android.R.id.home);
            assertTrue(s.isFinishing());
        }
    }
}
