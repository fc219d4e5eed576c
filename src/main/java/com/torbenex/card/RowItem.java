package com.torbenex.card;

/**
 * Plain data holder for one prediction card.
 */
public class RowItem {
    //Stringa contenente il nome del campionato
    private String campionato;

    //Stringa contenente la descrizione della partita, nel formato "squadra1 - squadra2"
    private String description;

    //Stringa contenente la data e l'ora della partita a cui si riferisce il pronostico
    private String dataBella;

    //Stringa contenente la data
    private String data;

    //Risorsa dell'immagine che rappresenta l'esito del pronostico
    private int esito;

    /**
     * Identifier of the prediction; not used by toString.
     */
    private String IDPronostici;

    //Costruttore
    public RowItem(String campionato, String desc, String dataBella, String data, int esito, String IDPronostici) {
        this.campionato = campionato;
        this.description = desc;
        this.dataBella = dataBella;
        this.data = data;
        this.esito = esito;
        this.IDPronostici = IDPronostici;
    }

    public String getDesc() {
        return description;
    }

    public void setDesc(String desc) {
        this.description = desc;
    }

    public String getCampionato() {
        return campionato;
    }

    public void setCampionato(String title) {
        this.campionato = title;
    }

    public String getDataBella() {
        return dataBella;
    }

    public void setDataBella(String dataBella) {
        this.dataBella = dataBella;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Returns the esito field, a drawable resource id for the outcome icon.
     */
    public int getImage() {
        return esito;
    }

    public void setImage(int esito) {
        this.esito = esito;
    }

    public String getIDPronostici() {
        return IDPronostici;
    }

    public void setIDPronostici(String IDPronostici) {
        this.IDPronostici = IDPronostici;
    }


    @Override
    public String toString() {
        // Only league and description are included; dates and id are left out.
        return campionato + "\n" + description;
    }
}
