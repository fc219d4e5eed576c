/*
 * Maps a league name to a display colour by using the Activity passed to the constructor to
 * resolve a colour resource. The name is compared against a fixed set of upper-case strings, and
 * several leagues share the same resource. Any name not listed falls back to the app theme's
 * primary colour, so an unknown league still gets a colour rather than an error.
 */
package com.torbenex.classistatiche;

import android.app.Activity;

import com.torbenex.pronosticionline1x2.R;

public class ColoreCampionato {
    /**
     * This Activity is used only for its Resources. It must stay non-null for getColor to work,
     * and holding it keeps that Activity reachable for as long as this object lives.
     */
    private Activity c;
    private int[] colors;


    /**
     * No lookup happens here. Each getColor call reads the colour from the Activity's Resources
     * again.
     */
    public ColoreCampionato(Activity c) {
        this.c = c;
    }

    //In base al nome del campionato, mi restituisce il colore scelto all'interno del file delle Colors (NON TEMA)
    public int getColor(String campionato) {
        // Holds a resolved ARGB colour value, not a resource id. That is why the result can be
        // applied directly as a colour.
        int ritornoColore;
        // A switch on a String uses equals, so matching is exact and case-sensitive. "Serie A" or
        // "SERIE A " with a trailing space falls through to default. A null league name throws
        // NullPointerException before any case is tested.
        switch (campionato) {
            // Each case only picks a resource id and breaks. Adding a league means adding a case
            // with the exact upper-case text the data uses; a duplicate case label would not
            // compile.
            case "SERIE A":
                ritornoColore = c.getResources()
                        .getColor(R.color.c_medium_persianblue);
                break;
            case "SERIE B":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            case "CHAMPIONS LEAGUE":
                ritornoColore = c.getResources().getColor(R.color.c_catalina_blue);
                break;
            case "EUROPA LEAGUE":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            // PREMIER LEAGUE gets c_cg_red, while CAMPIONATO INGLESE, CHAMPIONSHIP and COPPA FA
            // get c_catalina_blue. English competitions do not share one colour.
            case "PREMIER LEAGUE":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            case "BUNDESLIGA":
                ritornoColore = c.getResources().getColor(R.color.c_goldenpoppy);
                break;
            case "CAMPIONATO SPAGNOLO":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            // LIGUE 1 FRANCESE and CAMPIONATO FRANCESE are two spellings that both resolve to
            // c_catalina_blue. Either text yields the same colour.
            case "LIGUE 1 FRANCESE":
                ritornoColore = c.getResources().getColor(R.color.c_catalina_blue);
                break;
            case "CAMPIONATO FRANCESE":
                ritornoColore = c.getResources().getColor(R.color.c_catalina_blue);
                break;
            case "2^ DIVISIONE AUSTRIACA":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            case "CAMPIONATO RUSSO":
                ritornoColore = c.getResources().getColor(R.color.c_medium_persianblue);
                break;
            case "CHAMPIONSHIP":
                ritornoColore = c.getResources().getColor(R.color.c_catalina_blue);
                break;
            case "CAMPIONATO SUDAFRICANO":
                ritornoColore = c.getResources().getColor(R.color.c_green);
                break;
            case "COPPA DI DANIMARCA":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            case "COPPA ITALIA PRIMAVERA":
                ritornoColore = c.getResources().getColor(R.color.c_green);
                break;
            case "COPPA LIBERTADORES":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            case "CAMPIONATO IRLANDESE":
                ritornoColore = c.getResources().getColor(R.color.c_green);
                break;
            case "CAMPIONATO TURCO":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            // CAMPIONATO TEDESCO repeats the BUNDESLIGA colour, and LIGA ESPANOLA repeats the
            // CAMPIONATO SPAGNOLO colour. The data may name the same league in either form, and
            // both forms must keep the same resource to stay consistent.
            case "CAMPIONATO TEDESCO":
                ritornoColore = c.getResources().getColor(R.color.c_goldenpoppy);
                break;
            case "LIGA ESPANOLA":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            case "CAMPIONATO CROATO":
                ritornoColore = c.getResources().getColor(R.color.c_catalina_blue);
                break;
            case "CAMPIONATO DANESE":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            case "CAMPIONATO CECO":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            case "CAMPIONATO PORTOGHESE":
                ritornoColore = c.getResources().getColor(R.color.c_green);
                break;
            case "CAMPIONATO OLANDESE":
                ritornoColore = c.getResources().getColor(R.color.c_medium_persianblue);
                break;
            case "CAMPIONATO POLACCO":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            case "CAMPIONATO INGLESE":
                ritornoColore = c.getResources().getColor(R.color.c_catalina_blue);
                break;
            case "COPPA FA":
                ritornoColore = c.getResources().getColor(R.color.c_catalina_blue);
                break;
            // Black, SkyBlue and Red come from resources outside the c_ prefixed set used by most
            // cases. Changing the c_ palette alone does not alter these three leagues.
            case "CAMPIONATO BELGA":
                ritornoColore = c.getResources().getColor(R.color.Black);
                break;
            case "CAMPIONATO PAULISTA":
                ritornoColore = c.getResources().getColor(R.color.c_green);
                break;
            case "CAMPIONATO CARIOCA":
                ritornoColore = c.getResources().getColor(R.color.c_green);
                break;
            case "CAMPIONATO SVIZZERO":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            case "CAMPIONATO RUMENO":
                ritornoColore = c.getResources().getColor(R.color.c_goldenpoppy);
                break;
            case "CAMPIONATO ARGENTINO":
                ritornoColore = c.getResources().getColor(R.color.SkyBlue);
                break;
            case "CAMPIONATO SLOVACCO":
                ritornoColore = c.getResources().getColor(R.color.c_catalina_blue);
                break;
            case "CALCIO INTERNAZIONALE":
                ritornoColore = c.getResources().getColor(R.color.c_catalina_blue);
                break;
            case "CAMPIONATO CILENO":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            case "CAMPIONATO AUSTRIACO":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            case "NAZIONALI":
                ritornoColore = c.getResources().getColor(R.color.c_catalina_blue);
                break;
            case "ITALIA LEGA PRO":
                ritornoColore = c.getResources().getColor(R.color.c_green);
                break;
            case "CAMPIONATO SCOZZESE":
                ritornoColore = c.getResources().getColor(R.color.c_medium_persianblue);
                break;
            case "CAMPIONATO BRASILIANO":
                ritornoColore = c.getResources().getColor(R.color.c_green);
                break;
            case "COPPA ITALIA":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            case "CAMPIONATO GRECO":
                ritornoColore = c.getResources().getColor(R.color.c_medium_persianblue);
                break;
            case "CAMPIONATO TUNISINO":
                ritornoColore = c.getResources().getColor(R.color.Red);
                break;
            case "AMICHEVOLI":
                ritornoColore = c.getResources().getColor(R.color.c_catalina_blue);
                break;
            case "MLS":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            case "CAMPIONATO SVEDESE":
                ritornoColore = c.getResources().getColor(R.color.c_medium_persianblue);
                break;
            case "EUROPEI U21":
                ritornoColore = c.getResources().getColor(R.color.c_catalina_blue);
                break;
            case "CAMPIONATO NORVEGESE":
                ritornoColore = c.getResources().getColor(R.color.c_cg_red);
                break;
            case "CAMPIONATO FINLANDESE":
                ritornoColore = c.getResources().getColor(R.color.c_medium_persianblue);
                break;
            case "CAMPIONATO UNGHERESE":
                ritornoColore = c.getResources().getColor(R.color.c_green);
                break;
            case "GOLD CUP":
                ritornoColore = c.getResources().getColor(R.color.c_goldenpoppy);
                break;
            case "CAMPIONATO BULGARO":
                ritornoColore = c.getResources().getColor(R.color.c_green);
                break;
            // Any other name, including an empty string, lands here and gets apptheme_primary. A
            // typo in a league name therefore shows the theme colour silently instead of failing.
            default:
                ritornoColore = c.getResources()
                        .getColor(R.color.apptheme_primary);
                break;
        }
        // Every path, default included, assigns ritornoColore before reaching this line, so the
        // method always returns a colour. The only failures come from the switch on null or from a
        // missing resource.
        return ritornoColore;
    }

}
