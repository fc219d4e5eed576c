/*
 * Plain holder for one match entry used when generating a slip: teams, competition and date. It
 * also holds either three predictions, each paired with a float odds value, or two extra picks and
 * two result picks, each paired with a string odds value. Which group is filled depends on the
 * constructor. The other group's fields keep their defaults until a setter is called.
 */
package com.torbenex.pronosticionline1x2plus;

public class EventoGeneraSchedina {

    private String squadre;
    private String campionato;
    private String data;

    /**
     * First group, set only by the nine-argument constructor. Each prediction is paired with the
     * float that follows it.
     */
    private String pronosticoFacile;
    private float quotaFacile;
    private String pronosticoMedio;
    private float quotaMedio;
    private String pronosticoDifficile;
    private float quotaDifficile;

    /**
     * Second group, set only by the eleven-argument constructor. The odds here are strings and are
     * never parsed to numbers in this class.
     */
    private String extra1, quotaExtra1, extra2, quotaExtra2;

    private String risultato1, quotaRisultato1, risultato2, quotaRisultato2;


    /**
     * Leaves the extra and result fields, with their odds, null.
     */
    public EventoGeneraSchedina(String squadre, String campionato,
                                String data, String pronosticoFacile,
                                float quotaFacile, String pronosticoMedio,
                                float quotaMedio, String pronosticoDifficile,
                                float quotaDifficile) {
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
     * Leaves the three predictions null and their float odds at 0.0f.
     */
    public EventoGeneraSchedina(String squadre, String campionato,
                                String data, String extra1,
                                String quotaExtra1, String extra2,
                                String quotaExtra2, String
                                        risultato1, String quotaRisultato1,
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
     * Returns 0.0f for an object built with the eleven-argument constructor unless setQuotaFacile
     * was called.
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
     * Returns the odds as the text it was given, so any numeric use needs parsing first.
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

    /**
     * Null for objects built with the nine-argument constructor unless set later.
     */
    public String getQuotaRisultato2() {
        return quotaRisultato2;
    }

    public void setQuotaRisultato2(String quotaRisultato2) {
        this.quotaRisultato2 = quotaRisultato2;
    }



}
