/*
 * Maps an uppercase Italian competition name to the Android drawable resource ID of its logo. One
 * private constant per competition holds an R.drawable value, and getLogo picks one of them by
 * matching the exact string in a switch. Several competitions share a single drawable. For
 * example, the three Brazilian entries all use brasile and four English competitions use inglese,
 * so a returned ID does not always identify one competition. Names with no case give 0. The class
 * keeps no per-instance state, so any instance returns the same result for the same name.
 */
package com.torbenex.classistatiche;

import com.torbenex.pronosticionline1x2.R;

/**
 * Stateless holder of the name-to-logo table; getLogo is an instance method, so callers create an
 * instance, but every instance behaves identically because all data is in static constants.
 */
public class LogoCampionato {

    /**
     * Each constant copies an R.drawable ID once, when the class is initialised; they are private,
     * so getLogo is the only reader, and adding a competition needs both a constant here and a
     * matching case in the switch.
     */
    private final static int SERIEB = R.drawable.serieb; // immagine Serie B
    private final static int CHAMPIONSLEAGUE = R.drawable.europaleague; // immagine Champions League
    private final static int EUROPALEAGUE = R.drawable.europaleague; // immagine Europa League
    private final static int COPPAITALIA= R.drawable.seriea; // immagine Coppa Italia
    private final static int PREMIERLEAGUE = R.drawable.premierleague; // immagine Premier League
    private final static int BUNDESLIGA = R.drawable.bundesliga; // immagine Bundesliga
    private final static int LIGAESPANOLA = R.drawable.spagnolo; // immagine Liga Espanola
    private final static int LIGUE1FRANCESE= R.drawable.francese; // immagine Ligue 1 Francese
    private final static int COPPALIBERTADORES = R.drawable.spagnolo; // immagine Coppa Libertadores
    private final static int DUEDIVISIONEAUSTRIACA = R.drawable.austriaco; // immagine 2^ Divisione Austriaca
    /**
     * CAMPIONATOPAULISTA, CAMPIONATOCARIOCA and CAMPIONATOBRASILIANO all hold the brasile ID, so a
     * caller comparing IDs cannot tell these three apart.
     */
    private final static int CAMPIONATOPAULISTA = R.drawable.brasile; // immagine Campionato Paulista
    private final static int CAMPIONATOCARIOCA = R.drawable.brasile; // immagine Campionato Carioca
    private final static int CAMPIONATOCROATO = R.drawable.croato; // immagine Campionato Croato
    private final static int CAMPIONATOTEDESCO = R.drawable.tedesco; // immagine Campionato Tedesco
    private final static int CAMPIONATOSPAGNOLO = R.drawable.spagnolo; // immagine Campionato Spagnolo
    private final static int CAMPIONATOFRANCESE = R.drawable.francese; // immagine Campionato Francese
    private final static int CAMPIONATORUSSO = R.drawable.russo; // immagine Campionato Russo
    private final static int CAMPIONATOGRECO = R.drawable.grecia; // immagine Campionato Greco
    private final static int CAMPIONATOTUNISINO = R.drawable.tunisia; // immagine Campionato Tunisino
    /**
     * CHAMPIONSHIP, COPPAFA, CAMPIONATOINGLESE and LEAGUEONE share the inglese drawable, while
     * PREMIERLEAGUE has its own premierleague image.
     */
    private final static int CHAMPIONSHIP = R.drawable.inglese; //immagine Championsip
    private final static int COPPAFA = R.drawable.inglese; // immagine Coppa FA
    private final static int CAMPIONATOTURCO = R.drawable.turco; // immagine Campionato Turco
    private final static int CAMPIONATOIRLANDESE = R.drawable.irlandese; // immagine Campionato Irlandese
    private final static int CAMPIONATOCECO = R.drawable.ceco; // immagine Campionato Ceco
    private final static int CAMPIONATODANESE = R.drawable.danese; // immagine Campionato Danese
    /**
     * The Danish league and the Danish cup resolve to the same danese drawable.
     */
    private final static int COPPADIDANIMARCA = R.drawable.danese; // immagine Coppa di Danimarca
    private final static int CAMPIONATOPORTOGHESE = R.drawable.portogallo; // immagine Campionato Portoghese
    private final static int CAMPIONATOOLANDESE = R.drawable.olandese; // immagine Campionato Olandese
    private final static int CAMPIONATOPOLACCO = R.drawable.polonia; // immagine Campionato Polacco
    private final static int CAMPIONATOSUDAFRICANO = R.drawable.sudafricano; // immagine Campionato Sudafricano
    private final static int CAMPIONATOINGLESE = R.drawable.inglese; // immagine Campionato Inglese
    private final static int CAMPIONATOSVIZZERO = R.drawable.svizzero; // immagine Campionato Svizzero
    private final static int CAMPIONATORUMENO = R.drawable.rumeno; // immagine Campionato Rumeno
    private final static int CAMPIONATOBELGA = R.drawable.belga; // immagine Campionato Belga
    private final static int CAMPIONATOARGENTINO = R.drawable.argentino; // immagine Campionato Argentino
    private final static int CAMPIONATOSLOVACCO = R.drawable.slovacco; // immagine Campionato Slovacco
    private final static int CAMPIONATOAUSTRIACO = R.drawable.austriaco; // immagine Campionato Austriaco
    private final static int LEAGUEONE = R.drawable.inglese; // immagine League One
    private final static int CALCIOINTERNAZIONALE = R.drawable.internazionale; // immagine calcio Internazionale
    private final static int CAMPIONATOCILENO = R.drawable.cileno; //immagine campionato Cileno
    private final static int SERIEA = R.drawable.seriea; // immagine Serie A
    /**
     * NAZIONALI, AMICHEVOLI and EUROPEIU21 all use the nazionali drawable, so national-team,
     * friendly and under-21 entries show one common logo.
     */
    private final static int NAZIONALI = R.drawable.nazionali; // immagine calcio Nazionali
    private final static int CAMPIONATOSCOZZESE = R.drawable.scozzese; // immagine Campionato Scozzese
    private final static int CAMPIONATOBRASILIANO = R.drawable.brasile; // immagine Campionato Brasiliano
    private final static int AMICHEVOLI = R.drawable.nazionali; // immagine Amichevoli
    private final static int MLS = R.drawable.usa; // immagine MLS
    private final static int CAMPIONATOSVEDESE = R.drawable.svezia; // immagine Campionato Svedese
    private final static int EUROPEIU21 = R.drawable.nazionali; // immagine Europei U21
    private final static int CAMPIONATONORVEGESE = R.drawable.norvegia; // immagine Campionato Norvegese
    private final static int CAMPIONATOFINLANDESE = R.drawable.finlandia; // immagine Campionato Finlandese
    private final static int CAMPIONATOUNGHERESE = R.drawable.ungherese; // immagine Campionato Ungherese
    private final static int GOLDCUP = R.drawable.goldcup; // immagine Gold Cup
    private final static int CAMPIONATOCINESE = R.drawable.cinese; // immagine Campionato Cinese
    private final static int CAMPIONATOGIAPPONESE = R.drawable.giapponese; // immagine Campionato Giapponese
    private final static int CAMPIONATOBULGARO = R.drawable.bulgaro; // immagine Campionato Bulgaro
    private final static int CAMPIONATOISLANDESE = R.drawable.islandese; // immagine Campionato Islandese
    /**
     * COPPAITALIAPRIMAVERA and ITALIALEGAPRO reuse the seriea drawable, the same ID as SERIEA and
     * COPPAITALIA.
     */
    private final static int COPPAITALIAPRIMAVERA = R.drawable.seriea; // immagine Coppa Italia Primavera
    private final static int ITALIALEGAPRO = R.drawable.seriea; // immagine Italia Lega Pro



    /**
     * Returns the logo ID for the given name. The String switch matches with hashCode and equals,
     * so the match is exact and case-sensitive: "Serie A" or "SERIE A " with a trailing space
     * falls to default and yields 0. A null argument throws NullPointerException, because the
     * switch calls hashCode on it.
     */
    public int getLogo(String campionato)
    {
        int immagineCampionato = SERIEA; // valore iniziale: Serie A

        // Worked trace: "CAMPIONATO PAULISTA" reaches its case and returns the brasile ID.
        // "CAMPIONATO AUSTRALIANO" matches no case, so default sets 0 and 0 is returned.
        switch (campionato)
        {
            // Case labels must be distinct compile-time constants, so adding a second case with an
            // existing name fails to compile rather than silently shadowing the first.
            case "SERIE A":
                immagineCampionato = SERIEA;
                break;
            case "SERIE B":
                immagineCampionato = SERIEB;
                break;
            case "CHAMPIONS LEAGUE":
                immagineCampionato = CHAMPIONSLEAGUE;
                break;
            case "EUROPA LEAGUE":
                immagineCampionato = EUROPALEAGUE;
                break;
            case "COPPA ITALIA":
                immagineCampionato = COPPAITALIA;
                break;
            case "PREMIER LEAGUE":
                immagineCampionato = PREMIERLEAGUE;
                break;
            case "BUNDESLIGA":
                immagineCampionato = BUNDESLIGA;
                break;
            case "CAMPIONATO SPAGNOLO":
                immagineCampionato = CAMPIONATOSPAGNOLO;
                break;
            // "LIGUE 1 FRANCESE" and "CAMPIONATO FRANCESE" are separate keys that resolve to the
            // same francese drawable. Either spelling from the data source gets the French logo.
            case "LIGUE 1 FRANCESE":
                immagineCampionato = LIGUE1FRANCESE;
                break;
            case "CAMPIONATO FRANCESE":
                immagineCampionato = CAMPIONATOFRANCESE;
                break;
            case "2^ DIVISIONE AUSTRIACA":
                immagineCampionato = DUEDIVISIONEAUSTRIACA;
                break;
            case "CAMPIONATO RUSSO":
                immagineCampionato = CAMPIONATORUSSO;
                break;
            case "CHAMPIONSHIP":
                immagineCampionato = CHAMPIONSHIP;
                break;
            case "CAMPIONATO SUDAFRICANO":
                immagineCampionato = CAMPIONATOSUDAFRICANO;
                break;
            case "COPPA DI DANIMARCA":
                immagineCampionato = COPPADIDANIMARCA;
                break;
            case "COPPA LIBERTADORES":
                immagineCampionato = COPPALIBERTADORES;
                break;
            case "CAMPIONATO IRLANDESE":
                immagineCampionato = CAMPIONATOIRLANDESE;
                break;
            case "CAMPIONATO TURCO":
                immagineCampionato = CAMPIONATOTURCO;
                break;
            case "CAMPIONATO TEDESCO":
                immagineCampionato = CAMPIONATOTEDESCO;
                break;
            // "LIGA ESPANOLA" and "CAMPIONATO SPAGNOLO" are two keys for the same spagnolo
            // drawable, mirroring the pair of French keys above.
            case "LIGA ESPANOLA":
                immagineCampionato = LIGAESPANOLA;
                break;
            case "CAMPIONATO CROATO":
                immagineCampionato = CAMPIONATOCROATO;
                break;
            case "CAMPIONATO DANESE":
                immagineCampionato = CAMPIONATODANESE;
                break;
            case "CAMPIONATO CECO":
                immagineCampionato = CAMPIONATOCECO;
                break;
            case "CAMPIONATO PORTOGHESE":
                immagineCampionato = CAMPIONATOPORTOGHESE;
                break;
            case "CAMPIONATO OLANDESE":
                immagineCampionato = CAMPIONATOOLANDESE;
                break;
            case "CAMPIONATO POLACCO":
                immagineCampionato = CAMPIONATOPOLACCO;
                break;
            case "CAMPIONATO INGLESE":
                immagineCampionato = CAMPIONATOINGLESE;
                break;
            case "CAMPIONATO BELGA":
                immagineCampionato = CAMPIONATOBELGA;
                break;
            case "CAMPIONATO PAULISTA":
                immagineCampionato = CAMPIONATOPAULISTA;
                break;
            case "CAMPIONATO CARIOCA":
                immagineCampionato = CAMPIONATOCARIOCA;
                break;
            case "CAMPIONATO SVIZZERO":
                immagineCampionato = CAMPIONATOSVIZZERO;
                break;
            case "CAMPIONATO RUMENO":
                immagineCampionato = CAMPIONATORUMENO;
                break;
            case "CAMPIONATO ARGENTINO":
                immagineCampionato = CAMPIONATOARGENTINO;
                break;
            case "CAMPIONATO SLOVACCO":
                immagineCampionato = CAMPIONATOSLOVACCO;
                break;
            case "LEAGUE ONE":
                immagineCampionato = LEAGUEONE;
                break;
            case "CALCIO INTERNAZIONALE":
                immagineCampionato = CALCIOINTERNAZIONALE;
                break;
            case "CAMPIONATO CILENO":
                immagineCampionato = CAMPIONATOCILENO;
                break;
            case "CAMPIONATO AUSTRIACO":
                immagineCampionato = CAMPIONATOAUSTRIACO;
                break;
            // "NAZIONALI" and "AMICHEVOLI" (below) are distinct keys but return the same nazionali
            // ID.
            case "NAZIONALI":
                immagineCampionato = NAZIONALI;
                break;
            case "CAMPIONATO SCOZZESE":
                immagineCampionato = CAMPIONATOSCOZZESE;
                break;
            case "CAMPIONATO BRASILIANO":
                immagineCampionato = CAMPIONATOBRASILIANO;
                break;
            case "AMICHEVOLI":
                immagineCampionato = AMICHEVOLI;
                break;
            case "MLS":
                immagineCampionato = MLS;
                break;
            case "CAMPIONATO SVEDESE":
                immagineCampionato = CAMPIONATOSVEDESE;
                break;
            case "EUROPEI U21":
                immagineCampionato = EUROPEIU21;
                break;
            case "CAMPIONATO NORVEGESE":
                immagineCampionato = CAMPIONATONORVEGESE;
                break;
            case "CAMPIONATO FINLANDESE":
                immagineCampionato = CAMPIONATOFINLANDESE;
                break;
            case "CAMPIONATO UNGHERESE":
                immagineCampionato = CAMPIONATOUNGHERESE;
                break;
            case "GOLD CUP":
                immagineCampionato = GOLDCUP;
                break;
            case "CAMPIONATO CINESE":
                immagineCampionato = CAMPIONATOCINESE;
                break;
            case "CAMPIONATO GIAPPONESE":
                immagineCampionato = CAMPIONATOGIAPPONESE;
                break;
            case "CAMPIONATO BULGARO":
                immagineCampionato = CAMPIONATOBULGARO;
                break;
            case "CAMPIONATO ISLANDESE":
                immagineCampionato = CAMPIONATOISLANDESE;
                break;
            case "CAMPIONATO GRECO":
                immagineCampionato = CAMPIONATOGRECO;
                break;
            case "CAMPIONATO TUNISINO":
                immagineCampionato = CAMPIONATOTUNISINO;
                break;
            // "COPPA FA" returns the same inglese ID as "CAMPIONATO INGLESE", "CHAMPIONSHIP" and
            // "LEAGUE ONE".
            case "COPPA FA":
                immagineCampionato = COPPAFA;
                break;
            case "COPPA ITALIA PRIMAVERA":
                immagineCampionato = COPPAITALIAPRIMAVERA;
                break;
            case "ITALIA LEGA PRO":
                immagineCampionato = ITALIALEGAPRO;
                break;
            // Reached by the empty string, by lowercase or padded names, and by names
            // TraduciCampionato knows but this table lacks, such as "COMUNICAZIONE" or "CAMPIONATO
            // AUSTRALIANO". Each of these overwrites the starting value with 0.
            default:
                // campionato sconosciuto: nessuna immagine
                immagineCampionato = 0;
                break;
        }
        // Every path through the switch assigns immagineCampionato, so the result is always the
        // switch's choice. Android never hands out 0 as a resource ID, so a caller can test for 0
        // to detect an unknown competition before showing a logo.
        return immagineCampionato;
    }

}
