/*
 * Stores one match as plain fields, filled by five constructors that each cover a different
 * screen's data. The others delegate, directly or through another, to the one taking Integer p,
 * which assigns the shared prediction fields; each then sets only its own extras. Fields a
 * constructor does not receive stay null, or 0 for the ints. Getters return values as stored, odds
 * included as text, so parsing is left to callers.
 */
package com.torbenex.pronostico;

//Una partita con i suoi pronostici, le quote, gli esiti e i voti
public class Partita {

    private String squadre, nomeCampionato, data, ora, risultato;
    private String pronosticoFacile, quotaFacile, pronosticoMedio, quotaMedio, pronosticoDifficile, quotaDifficile;
    /**
     * These stay 0 unless the fourth or fifth constructor sets them, so an unset outcome looks the
     * same as a stored 0.
     */
    private int esitoFacile, esitoMedio, esitoDifficile;
    private String pronosticoExtra1, quotaExtra1, pronosticoExtra2, quotaExtra2;
    private String risultato1, quotaRisultato1, risultato2, quotaRisultato2;
    /**
     * Boxed so that constructors without a level can pass null.
     */
    private Integer p;
    /**
     * Filled only by the fourth constructor; the fifth passes 0 for all three.
     */
    private int p1, px, p2;

    //Pronostico messo nella schedina: la quota e il pronostico stanno nei campi "facile"
    public Partita(String squadre, String data, String quota, String pronostico, String campionato) {
        // Only these five fields are set. The slip's pick and odds come back from
        // getPronosticoFacile and getQuotaFacile, and every other getter returns null or 0.
        this.squadre = squadre;
        this.data = data;
        this.quotaFacile = quota;
        this.pronosticoFacile = pronostico;
        this.nomeCampionato = campionato;
    }

    //Partita per i generatori
    public Partita(String squadre, String nomeCampionato, String data, String facile, String quotaFacile,
                   String medio, String quotaMedio, String difficile, String quotaDifficile,
                   String extra1, String quotaExtra1, String extra2, String quotaExtra2,
                   String risultato1, String quotaRisultato1, String risultato2, String quotaRisultato2) {
        // Delegates with null for p and risultato, then assigns data, because the delegate has no
        // date parameter; ora stays null.
        this(squadre, nomeCampionato, null, null, facile, quotaFacile, medio, quotaMedio, difficile, quotaDifficile,
                extra1, quotaExtra1, extra2, quotaExtra2, risultato1, quotaRisultato1, risultato2, quotaRisultato2);
        this.data = data;
    }

    //Partita della schedina del giorno: p e' il livello del pronostico scelto (1-5)
    public Partita(String squadre, String nomeCampionato, Integer p, String risultato, String facile, String quotaFacile,
                   String medio, String quotaMedio, String difficile, String quotaDifficile,
                   String extra1, String quotaExtra1, String extra2, String quotaExtra2,
                   String risultato1, String quotaRisultato1, String risultato2, String quotaRisultato2) {
        // Assigns the eighteen shared fields. data, ora, the outcomes and p1, px, p2 are left to
        // the constructors that chain here.
        this.squadre = squadre;
        this.nomeCampionato = nomeCampionato;
        this.p = p;
        this.risultato = risultato;
        this.pronosticoFacile = facile;
        this.quotaFacile = quotaFacile;
        this.pronosticoMedio = medio;
        this.quotaMedio = quotaMedio;
        this.pronosticoDifficile = difficile;
        this.quotaDifficile = quotaDifficile;
        this.pronosticoExtra1 = extra1;
        this.quotaExtra1 = quotaExtra1;
        this.pronosticoExtra2 = extra2;
        this.quotaExtra2 = quotaExtra2;
        this.risultato1 = risultato1;
        this.quotaRisultato1 = quotaRisultato1;
        this.risultato2 = risultato2;
        this.quotaRisultato2 = quotaRisultato2;
    }

    //Pronostico di una partita con esiti e voti 1 X 2
    public Partita(String nomeCampionato, String risultato, String facile, String quotaFacile, int esitoFacile,
                   String medio, String quotaMedio, int esitoMedio, String difficile, String quotaDifficile, int esitoDifficile,
                   String extra1, String quotaExtra1, String extra2, String quotaExtra2,
                   String risultato1, String quotaRisultato1, String risultato2, String quotaRisultato2,
                   int p1, int px, int p2) {
        // squadre and p reach the delegate as null; squadre is filled only when the fifth
        // constructor chains through here.
        this(null, nomeCampionato, null, risultato, facile, quotaFacile, medio, quotaMedio, difficile, quotaDifficile,
                extra1, quotaExtra1, extra2, quotaExtra2, risultato1, quotaRisultato1, risultato2, quotaRisultato2);
        this.esitoFacile = esitoFacile;
        this.esitoMedio = esitoMedio;
        this.esitoDifficile = esitoDifficile;
        this.p1 = p1;
        this.px = px;
        this.p2 = p2;
    }

    //Partita giocata con tutti i pronostici e i loro esiti
    public Partita(String squadre, String nomeCampionato, String data, String ora, String risultato,
                   String facile, String quotaFacile, int esitoFacile, String medio, String quotaMedio, int esitoMedio,
                   String difficile, String quotaDifficile, int esitoDifficile,
                   String extra1, String quotaExtra1, String extra2, String quotaExtra2,
                   String risultato1, String quotaRisultato1, String risultato2, String quotaRisultato2) {
        // Passes 0 for p1, px and p2, then fills squadre, data and ora, which the chain left null.
        // This is the only constructor that sets ora.
        this(nomeCampionato, risultato, facile, quotaFacile, esitoFacile, medio, quotaMedio, esitoMedio,
                difficile, quotaDifficile, esitoDifficile, extra1, quotaExtra1, extra2, quotaExtra2,
                risultato1, quotaRisultato1, risultato2, quotaRisultato2, 0, 0, 0);
        this.squadre = squadre;
        this.data = data;
        this.ora = ora;
    }

    public String getSquadre() { return squadre; }
    public String getNomeCampionato() { return nomeCampionato; }
    public String getData() { return data; }
    public String getOra() { return ora; }
    public String getRisultato() { return risultato; }
    /**
     * Unboxing throws NullPointerException when p is null. That holds for every constructor except
     * the third when it is given a non-null p.
     */
    public int getP() { return p; }

    public String getPronosticoFacile() { return pronosticoFacile; }
    public String getQuotaFacile() { return quotaFacile; }
    public int getEsitoFacile() { return esitoFacile; }
    public String getPronosticoMedio() { return pronosticoMedio; }
    public String getQuotaMedio() { return quotaMedio; }
    /**
     * Returns the same field as getQuotaMedio.
     */
    public String getQuotamedio() { return quotaMedio; }
    public int getEsitoMedio() { return esitoMedio; }
    public String getPronosticoDifficile() { return pronosticoDifficile; }
    public String getQuotaDifficile() { return quotaDifficile; }
    public int getEsitoDifficile() { return esitoDifficile; }

    public String getPronosticoExtra1() { return pronosticoExtra1; }
    public String getQuotaExtra1() { return quotaExtra1; }
    public String getPronosticoExtra2() { return pronosticoExtra2; }
    public String getQuotaExtra2() { return quotaExtra2; }
    public String getRisultato1() { return risultato1; }
    public String getQuotaRisultato1() { return quotaRisultato1; }
    public String getRisultato2() { return risultato2; }
    public String getQuotaRisultato2() { return quotaRisultato2; }

    public int getP1() { return p1; }
    public int getPX() { return px; }
    public int getP2() { return p2; }
}
