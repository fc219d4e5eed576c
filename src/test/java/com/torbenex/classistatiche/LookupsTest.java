/*
 * Robolectric tests for the lookup helpers. Calendario turns ISO dates into a short day-month-year
 * form and a day/month form. LogoCampionato and ColoreCampionato map league names to drawables and
 * colours, and ColoreSquadra maps a team name to a pair of colours. TraduciCampionato renames
 * leagues according to the default locale.
 */
package com.torbenex.classistatiche;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;

import com.torbenex.pronosticionline1x2.R;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LookupsTest {
    @Test
    public void calendario() {
        Context c = RuntimeEnvironment.getApplication();
        assertEquals("3 mag, 2015", new Calendario().Calendario("2015-05-03", c));
        // A time part after the date is dropped; dataRistretta keeps only day and month, both
        // zero-padded.
        assertEquals("25 dic, 2026", new Calendario().Calendario("2026-12-25 00:00", c));
        assertEquals("03/05", new Calendario().dataRistretta("2015-05-03"));
    }

    @Test
    public void logos() {
        LogoCampionato l = new LogoCampionato();
        assertEquals(R.drawable.seriea, l.getLogo("COPPA ITALIA"));
        assertEquals(R.drawable.grecia, l.getLogo("CAMPIONATO GRECO"));
        assertEquals(R.drawable.tunisia, l.getLogo("CAMPIONATO TUNISINO"));
        assertEquals(R.drawable.spagnolo, l.getLogo("LIGA ESPANOLA"));
        // A league name with no match gets 0, meaning no drawable.
        assertEquals(0, l.getLogo("ITALY SERIE A"));
    }

    @Test
    public void colours() {
        Activity a = Robolectric.buildActivity(Activity.class).get();
        ColoreCampionato cc = new ColoreCampionato(a);
        assertEquals(a.getResources().getColor(R.color.Red), cc.getColor("CAMPIONATO TUNISINO"));
        assertEquals(a.getResources().getColor(R.color.c_cg_red), cc.getColor("LIGA ESPANOLA"));
        assertEquals(a.getResources().getColor(R.color.apptheme_primary), cc.getColor("LEAGUE ONE"));
        int white = a.getResources().getColor(R.color.White);
        // Juventus maps to white for both entries, and an unknown team such as Foo falls back to
        // the dark primary colour for both.
        assertArrayEquals(new int[]{white, white}, new ColoreSquadra(a).getColor("Juventus"));
        int dark = a.getResources().getColor(R.color.apptheme_primary_dark);
        assertArrayEquals(new int[]{dark, dark}, new ColoreSquadra(a).getColor("Foo"));
    }

    @Test
    public void translations() {
        // The default locale is global to the JVM, so it is restored in finally whatever the
        // asserts do.
        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.ITALIAN);
            assertEquals("SERIE A", new TraduciCampionato().traduci("SERIE A"));
            Locale.setDefault(Locale.ENGLISH);
            // Under English, known Italian names are translated and an unmatched name such as
            // PREMIER LEAGUE passes through unchanged; under Italian, SERIE A stays as it is.
            TraduciCampionato t = new TraduciCampionato();
            assertEquals("ITALY SERIE A", t.traduci("SERIE A"));
            assertEquals("SLOVAKIA", t.traduci("CAMPIONATO SLOVACCO"));
            assertEquals("NATIONALS", t.traduci("NAZIONALI"));
            assertEquals("EUROPEAN U21", t.traduci("EUROPEI U21"));
            assertEquals("PREMIER LEAGUE", t.traduci("PREMIER LEAGUE"));
        } finally {
            Locale.setDefault(before);
        }
    }
}
