/*
 * Holds the data for one match entry in one of two shapes. The first constructor fills three
 * prediction tiers, each a String with a float odds value. The second fills two extra entries and
 * two result entries whose odds are kept as Strings. Fields of the shape not chosen keep Java
 * defaults (null for Strings, 0.0f for floats), and the plain getters return them as they are.
 * Setters let callers change or mix both shapes after construction.
 */
package com.torbenex.pronosticionline1x2;

public class EventoGeneraSchedina {


    /**
     * Shared by both constructors: squadre, campionato and data are set whichever shape is built.
     */
    private String squadre;
    private String campionato;
    private String data;
    private String pronosticoFacile;
    /**
     * Tier odds are floats, while the odds of the extra and result entries below are Strings.
     */
    private float  quotaFacile;
    private String pronosticoMedio;
    private float quotaMedio;
    private String pronosticoDifficile;
    private float quotaDifficile;

    /**
     * Set only by the second constructor, so null on objects built with the first.
     */
    private String extra1;
    private String quotaExtra1;
    private String extra2;
    private String quotaExtra2;
    private String risultato1;
    private String quotaRisultato1;
    private String risultato2;
    private String quotaRisultato2;



    /**
     * Tier constructor: copies the nine arguments as given, with no checks, so null strings or
     * zero odds are stored unchanged; the extra and result fields stay null.
     */
    public EventoGeneraSchedina(String squadre, String campionato, String data,
                                String pronosticoFacile, float quotaFacile,
                                String pronosticoMedio, float quotaMedio,
                                String pronosticoDifficile, float quotaDifficile) {

        this.squadre = squadre;
        this.campionato = campionato;
        this.data = data;
        this.pronosticoFacile = pronosticoFacile;
        this.quotaFacile = quotaFacile;
        this.pronosticoMedio = pronosticoMedio;
        this.quotaMedio = quotaMedio;
        this.pronosticoDifficile = pronosticoDifficile;
        this.quotaDifficile = quotaDifficile;


    }

    /**
     * Result constructor: the three tier prediction fields stay null and their odds stay 0.0f, so
     * getQuotaFacile() on such an object returns 0.0f rather than failing.
     */
    public EventoGeneraSchedina(String squadre, String campionato, String data,
                                String extra1, String quotaExtra1,
                                String extra2, String quotaExtra2,
                                String risultato1, String quotaRisultato1,
                                String risultato2, String quotaRisultato2) {

        this.squadre = squadre;
        this.campionato = campionato;
        this.data = data;

        this.extra1 = extra1;
        this.quotaExtra1 = quotaExtra1;
        this.extra2 = extra2;
        this.quotaExtra2 = quotaExtra2;
        this.risultato1 = risultato1;
        this.quotaRisultato1 = quotaRisultato1;
        this.risultato2 = risultato2;
        this.quotaRisultato2 = quotaRisultato2;

    }



    public String getSquadre() {
        return squadre;
    }

    public void setSquadre(String squadre) {
        this.squadre = squadre;
    }

    public String getCampionato() {
        return campionato;
    }

    public void setCampionato(String campionato) {
        this.campionato = campionato;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPronosticoFacile() {
        return pronosticoFacile;
    }

    public void setPronosticoFacile(String pronosticoFacile) {
        this.pronosticoFacile = pronosticoFacile;
    }

    /**
     * Returns 0.0f when the object came from the second constructor and no setter has changed it.
     */
    public float getQuotaFacile() {
        return quotaFacile;
    }

    public void setQuotaFacile(float quotaFacile) {
        this.quotaFacile = quotaFacile;
    }

    public String getPronosticoMedio() {
        return pronosticoMedio;
    }

    public void setPronosticoMedio(String pronosticoMedio) {
        this.pronosticoMedio = pronosticoMedio;
    }

    public float getQuotaMedio() {
        return quotaMedio;
    }

    public void setQuotaMedio(float quotaMedio) {
        this.quotaMedio = quotaMedio;
    }

    public String getPronosticoDifficile() {
        return pronosticoDifficile;
    }

    public void setPronosticoDifficile(String pronosticoDifficile) {
        this.pronosticoDifficile = pronosticoDifficile;
    }

    public float getQuotaDifficile() {
        return quotaDifficile;
    }

    public void setQuotaDifficile(float quotaDifficile) {
        this.quotaDifficile = quotaDifficile;
    }

    public String getExtra1() {
        return extra1;
    }

    public void setExtra1(String extra1) {
        this.extra1 = extra1;
    }

    /**
     * Returns the odds text as stored; callers that need a number must parse it.
     */
    public String getQuotaExtra1() {
        return quotaExtra1;
    }

    public void setQuotaExtra1(String quotaExtra1) {
        this.quotaExtra1 = quotaExtra1;
    }

    public String getExtra2() {
        return extra2;
    }

    public void setExtra2(String extra2) {
        this.extra2 = extra2;
    }

    public String getQuotaExtra2() {
        return quotaExtra2;
    }

    public void setQuotaExtra2(String quotaExtra2) {
        this.quotaExtra2 = quotaExtra2;
    }

    /**
     * Returns null on objects built with the first constructor unless setRisultato1 has been
     * called.
     */
    public String getRisultato1() {
        return risultato1;
    }

    public void setRisultato1(String risultato1) {
        this.risultato1 = risultato1;
    }

    public String getQuotaRisultato1() {
        return quotaRisultato1;
    }

    public void setQuotaRisultato1(String quotaRisultato1) {
        this.quotaRisultato1 = quotaRisultato1;
    }

    public String getRisultato2() {
        return risultato2;
    }

    public void setRisultato2(String risultato2) {
        this.risultato2 = risultato2;
    }

    public String getQuotaRisultato2() {
        return quotaRisultato2;
    }

    public void setQuotaRisultato2(String quotaRisultato2) {
        this.quotaRisultato2 = quotaRisultato2;
    }
}
