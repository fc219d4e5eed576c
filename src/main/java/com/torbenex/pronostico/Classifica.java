/*
 * Plain data holder for ten String values, posizione, Squadra, partiteGiocate, vinte, pareggi,
 * sconfitte, goalFatti, goalSubiti, differenzaGoal and punti, each with a getter and a setter.
 * Nothing is checked or converted on the way in or out.
 */
package com.torbenex.pronostico;

public class Classifica {

    /**
     * Every field, including the ones that look numeric, is a String. Comparing punti or posizione
     * therefore compares text, so "10" orders before "9" unless a caller parses them first.
     */
    private String posizione;
    private String Squadra;
    private String partiteGiocate;
    private String vinte;
    private String pareggi;
    private String sconfitte;
    private String goalFatti;
    private String goalSubiti;
    private String differenzaGoal;
    private String punti;

    /**
     * Stores each argument unchanged and in the order given; null or empty values are accepted.
     * Squadra is assigned without "this" because the parameter squadra differs from the field only
     * in case.
     */
    public Classifica(String posizione, String squadra, String partiteGiocate, String vinte, String pareggi, String sconfitte, String goalFatti, String goalSubiti, String differenzaGoal, String punti) {
        this.posizione = posizione;
        Squadra = squadra;
        this.partiteGiocate = partiteGiocate;
        this.vinte = vinte;
        this.pareggi = pareggi;
        this.sconfitte = sconfitte;
        this.goalFatti = goalFatti;
        this.goalSubiti = goalSubiti;
        this.differenzaGoal = differenzaGoal;
        this.punti = punti;
    }

    public String getPosizione() {
        return posizione;
    }

    public void setPosizione(String posizione) {
        this.posizione = posizione;
    }

    public String getSquadra() {
        return Squadra;
    }

    /**
     * Relies on the same case difference between parameter and field as the constructor, so no
     * "this" is needed.
     */
    public void setSquadra(String squadra) {
        Squadra = squadra;
    }

    public String getPartiteGiocate() {
        return partiteGiocate;
    }

    public void setPartiteGiocate(String partiteGiocate) {
        this.partiteGiocate = partiteGiocate;
    }

    public String getVinte() {
        return vinte;
    }

    public void setVinte(String vinte) {
        this.vinte = vinte;
    }

    public String getPareggi() {
        return pareggi;
    }

    public void setPareggi(String pareggi) {
        this.pareggi = pareggi;
    }

    public String getSconfitte() {
        return sconfitte;
    }

    public void setSconfitte(String sconfitte) {
        this.sconfitte = sconfitte;
    }

    public String getGoalFatti() {
        return goalFatti;
    }

    public void setGoalFatti(String goalFatti) {
        this.goalFatti = goalFatti;
    }

    public String getGoalSubiti() {
        return goalSubiti;
    }

    public void setGoalSubiti(String goalSubiti) {
        this.goalSubiti = goalSubiti;
    }

    public String getDifferenzaGoal() {
        return differenzaGoal;
    }

    public void setDifferenzaGoal(String differenzaGoal) {
        this.differenzaGoal = differenzaGoal;
    }

    public String getPunti() {
        return punti;
    }

    public void setPunti(String punti) {
        this.punti = punti;
    }
}
