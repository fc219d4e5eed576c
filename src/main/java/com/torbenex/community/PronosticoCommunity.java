/*
 * Carries one community prediction exactly as received: eleven text fields set once by the
 * constructor and exposed only through getters. Nothing is parsed or checked, so the date, time,
 * result and odds formats are whatever the server sent.
 */
package com.torbenex.community;

//Un pronostico della community, come lo manda getPronosticiCommunityUtente.php
public class PronosticoCommunity {
    private String ID;
    //"squadra1 - squadra2"
    private String squadre;
    //yyyy-MM-dd
    private String data;
    //HH:mm:ss
    private String ora;
    private String campionato;
    private String autore;
    //URL dell'avatar dell'autore
    private String avatar;
    private String pronostico;
    private String email;
    //"golCasa-golTrasferta", oppure "!" se la partita non ha ancora un risultato
    private String risultato;
    /**
     * Odds are kept as text, so any arithmetic needs the caller to parse them first.
     */
    private String quota;

    //Costruttore
    public PronosticoCommunity(String ID, String squadre, String data, String ora, String campionato, String autore,
                               String avatar, String pronostico, String email, String risultato, String quota) {
        // All eleven parameters are Strings assigned in declaration order. A caller that swaps two
        // arguments still compiles and silently stores values in the wrong fields.
        this.ID = ID;
        this.squadre = squadre;
        this.data = data;
        this.ora = ora;
        this.campionato = campionato;
        this.autore = autore;
        this.avatar = avatar;
        this.pronostico = pronostico;
        this.email = email;
        this.risultato = risultato;
        this.quota = quota;
    }

    public String getID() {
        return ID;
    }

    public String getSquadre() {
        return squadre;
    }

    public String getData() {
        return data;
    }

    public String getOra() {
        return ora;
    }

    public String getCampionato() {
        return campionato;
    }

    public String getAutore() {
        return autore;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPronostico() {
        return pronostico;
    }

    public String getEmail() {
        return email;
    }

    public String getRisultato() {
        return risultato;
    }

    public String getQuota() {
        return quota;
    }
}
