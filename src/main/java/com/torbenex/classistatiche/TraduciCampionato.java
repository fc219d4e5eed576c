/*
 * Turns an uppercase Italian competition name into an English label, unless the device's default
 * language is Italian, in which case the input comes back untouched. Translation is one standalone
 * check for "COMUNICAZIONE" followed by an else-if chain of exact matches. Any name not in the
 * chain, such as "BUNDESLIGA" or "PREMIER LEAGUE", is returned as given. The keys overlap with
 * those LogoCampionato.getLogo switches on, so a new competition usually needs an entry in both.
 */
package com.torbenex.classistatiche;

import java.util.Locale;

public class TraduciCampionato {

    /**
     * Reads Locale.getDefault() on every call, so a locale change takes effect on the next call.
     * getLanguage returns a lowercase code, and startsWith("it") catches "it". Because each
     * comparison is "literal".equals(campionato), a null argument matches nothing and is returned
     * as null instead of throwing.
     */
    public String traduci(String campionato)
    {
        /**
         * se la lingua di default è l'italiano ritorno il campionato non modificato
         */
        if( Locale.getDefault().getLanguage().startsWith("it") )
            return  campionato;
        /**
         * altrimenti gestisco la traduzione dell'attributo nome passato come parametro
         */
        if ( "COMUNICAZIONE".equals(campionato) )
            campionato = "COMMUNICATION";

        // The "COMUNICAZIONE" test above is a separate if, not part of this chain. After it
        // rewrites the value to "COMMUNICATION", the chain still runs, but no branch matches that
        // English text, so it survives. Example on an English device: "CAMPIONATO TEDESCO" hits
        // the GERMANY branch, while "CAMPIONATO PAULISTA" matches nothing and stays Italian.
        if ( "SERIE A".equals(campionato) )
            campionato = "ITALY SERIE A";

        else if ( "SERIE B".equals(campionato) )
            campionato = "ITALY SERIE B";

        else if ( "CAMPIONATO FRANCESE".equals(campionato) )
            campionato = "FRANCE";

        else if( "CAMPIONATO INGLESE".equals(campionato) )
            campionato = "ENGLAND";

        else if( "CAMPIONATO TEDESCO".equals(campionato) )
            campionato = "GERMANY";

        else if( "NAZIONALI".equals(campionato) )
            campionato = "NATIONALS";

        else if( "CALCIO INTERNAZIONALE".equals(campionato) )
            campionato = "INTERNATIONAL SOCCER";

        else if( "CAMPIONATO SPAGNOLO".equals(campionato) )
            campionato = "SPAIN";

        else if( "CAMPIONATO ARGENTINO".equals(campionato) )
            campionato = "ARGENTINA";

        else if( "CAMPIONATO AUSTRALIANO".equals(campionato) )
            campionato = "AUSTRALIA";

        else if( "CAMPIONATO AUSTRIACO".equals(campionato) )
            campionato = "AUSTRIA";

        else if( "CAMPIONATO BELGA".equals(campionato) )
            campionato = "BELGIUM";

        else if( "CAMPIONATO CECO".equals(campionato) )
            campionato = "CZECH REPUBLIC";

        else if( "CAMPIONATO CILENO".equals(campionato) )
            campionato = "CHILE";

        else if( "CAMPIONATO CROATO".equals(campionato) )
            campionato = "CROATIA";

        else if( "CAMPIONATO DANESE".equals(campionato) )
            campionato = "DENMARK";

        else if( "CAMPIONATO IRLANDESE".equals(campionato) )
            campionato = "IRELAND";

        else if( "CAMPIONATO OLANDESE".equals(campionato) )
            campionato = "HOLLAND";

        else if( "CAMPIONATO POLACCO".equals(campionato) )
            campionato = "POLAND";

            else if( "CAMPIONATO PORTOGHESE".equals(campionato) )
            campionato = "PORTUGAL";

        else if( "CAMPIONATO SCOZZESE".equals(campionato) )
            campionato = "SCOTLAND";

        else if( "CAMPIONATO SLOVACCO".equals(campionato) )
            campionato = "SLOVAKIA";

        else if( "CAMPIONATO SUDAFRICANO".equals(campionato) )
            campionato = "SOUTH AFRICA";

        else if( "CAMPIONATO SVIZZERO".equals(campionato) )
            campionato = "SWITZERLAND";

        else if( "CAMPIONATO RUMENO".equals(campionato) )
            campionato = "ROMANIA";

        else if( "CAMPIONATO RUSSO".equals(campionato) )
            campionato = "RUSSIA";

        else if( "CAMPIONATO TURCO".equals(campionato) )
            campionato = "TURKEY";

        else if( "CAMPIONATO GRECO".equals(campionato) )
            campionato = "GREECE";

        else if( "COPPA ITALIA".equals(campionato) )
            campionato = "ITALIAN CUP";

        else if( "LIGUE 1 FRANCESE".equals(campionato) )
            campionato = "FRENCH LIGUE 1";

        else if( "CAMPIONATO TUNISINO".equals(campionato) )
            campionato = "TUNISIA";

        else if( "AMICHEVOLI".equals(campionato) )
            campionato = "FRIENDLY";

        else if( "ITALIA LEGA PRO".equals(campionato) )
            campionato = "ITALY PRO LEAGUE";

        else if( "EUROPEI U21".equals(campionato) )
            campionato = "EUROPEAN U21";

        else if( "CAMPIONATO BRASILIANO".equals(campionato) )
            campionato = "BRAZIL";

        else if( "CAMPIONATO SVEDESE".equals(campionato) )
            campionato = "SWEDEN";

        else if( "CAMPIONATO NORVEGESE".equals(campionato) )
            campionato = "NORWAY";

        else if( "CAMPIONATO FINLANDESE".equals(campionato) )
            campionato = "FINLAND";

        else if( "CAMPIONATO CINESE".equals(campionato) )
            campionato = "CHINA";

        else if( "CAMPIONATO GIAPPONESE".equals(campionato) )
            campionato = "JAPAN";

        else if( "CAMPIONATO BULGARO".equals(campionato) )
            campionato = "BULGARIA";

        else if( "CAMPIONATO ISLANDESE".equals(campionato) )
            campionato = "ICELAND";

        // Returns either one English label from the chain or the unchanged input reference. At
        // most one chain branch assigns, so a value is never translated twice.
        return campionato;
    }
}
