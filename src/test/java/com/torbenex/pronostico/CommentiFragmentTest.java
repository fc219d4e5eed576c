package com.torbenex.pronostico;

import static com.torbenex.mainactivity.MainActivityTest.scheda;
import static com.torbenex.mainactivity.MainActivityTest.testo;
import static com.torbenex.pronostico.PronosticoActivityTest.apri;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.google.android.gms.auth.api.signin.SignInStandInActivity;
import com.torbenex.Attesa;
import com.torbenex.Rete;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.stub.StubBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommentiFragmentTest {
    @Rule
    public StubBackend backend = new StubBackend();

    //dall'avvio: la partita dalla Home, poi la quinta scheda, che chiede l'accesso e carica i commenti
    static View commenti(String id) throws Exception {
        // apri reaches the match by tapping its card in Home, the same way a user would. Pager
        // index 4 is the fifth page, because indices start at zero.
        PronosticoActivity a = apri(id);
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(4);
        // Selecting the page first makes the pager create the fragment whose view scheda returns.
        return scheda(a, CommentiFragment.class);
    }

    //risponde alla richiesta di accesso aperta da host con la schermata sostitutiva dell'account
    static void accedi(Activity host, String email, String nome) {
        // Takes the latest request host started for a result, so a sign-in must already be pending
        // on that activity.
        Intent req = shadowOf(host).getNextStartedActivityForResult().intent;
        SignInStandInActivity s = Robolectric.buildActivity(SignInStandInActivity.class, req).setup().get();
        ((EditText) s.findViewById(SignInStandInActivity.EMAIL_ID)).setText(email);
        ((EditText) s.findViewById(SignInStandInActivity.NAME_ID)).setText(nome);
        s.findViewById(SignInStandInActivity.OK_ID).performClick();
        shadowOf(host).receiveResult(req, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
    }

    static JSONArray caricati(String id) throws Exception {
        // Returned in stored order; the tests index it the same way as the on-screen rows.
        return Rete.json("http://app-backend.example/caricaCommenti.php?partita=" + id);
    }

    static LinearLayout lista(View v, int n) {
        LinearLayout lista = (LinearLayout) v.findViewById(R.id.lay_listitems);
        // Waits for exactly n rows, not just any rows, so a partial or earlier load does not
        // satisfy it.
        Attesa.finche(() -> lista.getChildCount() == n);
        return lista;
    }

    @Test
    public void tabListsTheMatchComments() throws Exception {
        View v = commenti("169");
        JSONArray attesi = caricati("169");
        // Guards against empty stub data for match 169, which would let the loop below check
        // nothing.
        assertTrue(attesi.length() > 0);
        LinearLayout lista = lista(v, attesi.length());
        for (int i = 0; i < attesi.length(); i++) {
            View riga = lista.getChildAt(i);
            assertEquals(attesi.getJSONObject(i).getString("Username"), testo(riga, R.id.username));
            assertEquals(attesi.getJSONObject(i).getString("Commento"), testo(riga, R.id.commento));
            // Each row must end up with an avatar drawable, not just text.
            assertNotNull(((ImageView) riga.findViewById(R.id.avatar)).getDrawable());
        }
    }

    @Test
    public void signInShowsProfileAndCommentBoxUntilMatchDay() throws Exception {
        View v = commenti("169");
        // The fragment view's context is the hosting match activity, which is where the sign-in
        // request was started.
        accedi((Activity) v.getContext(), "anna.bianchi@esempio.it", "Anna Bianchi");
        assertEquals(View.GONE, v.findViewById(R.id.signinFrame).getVisibility());
        assertEquals(View.VISIBLE, v.findViewById(R.id.profileFrame).getVisibility());
        assertEquals("Anna Bianchi", testo(v, R.id.username));
        assertEquals("anna.bianchi@esempio.it", testo(v, R.id.email));
        // The profile picture arrives later, so the test waits until a BitmapDrawable has been
        // set.
        Attesa.finche(() -> ((ImageView) v.findViewById(R.id.image)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        View barra = v.findViewById(R.id.layoutCommenti);
        assertEquals(View.VISIBLE, barra.getVisibility());
        // For match 169 the comment bar appears and its input accepts text.
        assertTrue(barra.findViewById(R.id.commento).isEnabled());

        View passata = commenti("132");
        accedi((Activity) passata.getContext(), "anna.bianchi@esempio.it", "Anna Bianchi");
        assertEquals(View.VISIBLE, passata.findViewById(R.id.profileFrame).getVisibility());
        // For match 132 the same sign-in shows the profile, but the comment bar stays gone. This
        // is the match-day limit in the test's name.
        assertEquals(View.GONE, passata.findViewById(R.id.layoutCommenti).getVisibility());
    }

    @Test
    public void postedCommentReachesBackendAndList() throws Exception {
        View v = commenti("134");
        int prima = caricati("134").length();
        // Waiting for the initial count first ensures the first load has finished, so the later
        // wait for prima + 1 can only be met by the posted comment.
        lista(v, prima);
        accedi((Activity) v.getContext(), "luca.rossi@esempio.it", "Luca Rossi (tifoso)");
        View barra = v.findViewById(R.id.layoutCommenti);
        ((EditText) barra.findViewById(R.id.commento)).setText("Che merda di arbitro");
        // In this bar, the help id is the button that sends the comment.
        barra.findViewById(R.id.help).performClick();
        LinearLayout lista = lista(v, prima + 1);
        // The new comment is appended, so it sits at index prima in the backend's order.
        JSONObject nuovo = caricati("134").getJSONObject(prima);
        // Only the text before the parenthesis is kept as the username, and that includes its
        // trailing space.
        assertEquals("Luca Rossi ", nuovo.getString("Username"));
        assertEquals("Che m***a di arbitro", nuovo.getString("Commento"));
        // The avatar path comes from the email, with the dot and at-sign replaced by underscores
        // and ".png" added.
        assertEquals("http://app-backend.example/avatar/luca_rossi_esempio_it.png", nuovo.getString("Avatar"));
        assertEquals("Luca Rossi ", testo(lista.getChildAt(prima), R.id.username));
        assertEquals("Che m***a di arbitro", testo(lista.getChildAt(prima), R.id.commento));
        // The input is emptied after a successful post.
        assertEquals("", testo(barra, R.id.commento));
    }

    @Test
    public void helpIconOpensPopupThatCloses() throws Exception {
        View v = commenti("169");
        accedi((Activity) v.getContext(), "anna.bianchi@esempio.it", "Anna Bianchi");
        v.findViewById(R.id.layoutCommento).performClick();
        // The popup is owned by the application shadow, not by the view, so it is looked up there.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void signOutFromTabAndAvatarOpensLogin() throws Exception {
        View v = commenti("169");
        Activity a = (Activity) v.getContext();
        accedi(a, "anna.bianchi@esempio.it", "Anna Bianchi");
        v.findViewById(R.id.btn_logout).performClick();
        // Sign-out completes through a main-looper callback; idling runs it before the visibility
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, v.findViewById(R.id.signinFrame).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.profileFrame).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.layoutCommenti).getVisibility());
        // This click issues a fresh sign-in request, which the next accedi consumes.
        v.findViewById(R.id.sign_in_button).performClick();
        accedi(a, "anna.bianchi@esempio.it", "Anna Bianchi");
        assertEquals(View.VISIBLE, v.findViewById(R.id.profileFrame).getVisibility());

        v.findViewById(R.id.image).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        // Tapping the profile image opens the login activity rather than changing the tab.
        assertEquals(login.class.getName(), intent.getComponent().getClassName());
        login l = Robolectric.buildActivity(login.class, intent).setup().get();
        l.findViewById(R.id.sign_in_button).performClick();
        // The login activity issues and receives its own sign-in result, independent of the match
        // screen.
        accedi(l, "marco.verdi@esempio.it", "Marco Verdi");
        assertEquals("Marco Verdi", testo(l.getWindow().getDecorView(), R.id.username));
        assertEquals("marco.verdi@esempio.it", testo(l.getWindow().getDecorView(), R.id.email));
        l.findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", testo(l.getWindow().getDecorView(), R.id.username));
        // After sign-out the login screen empties both profile fields rather than hiding them.
        assertEquals("", testo(l.getWindow().getDecorView(), R.id.email));
    }
}
