package com.torbenex.classistatiche;

import com.torbenex.pronostico.ActivityCampionato;

//Metodi statici comuni per squadre, risultati, date e ordinamenti
public class Assets {

    //Prende il nome della squadra 1 (casa) o 2 (trasferta) da "Casa - Trasferta"
    public static String getSquadra(String squadre, int numero) {
        // squadre must contain " - ". Any numero other than 1 gives the away side, e.g. "Milan -
        // Inter" with 2 yields "Inter".
        if (numero == 1)
            return squadre.substring(0, squadre.indexOf(" - "));
        return squadre.substring(squadre.indexOf(" - ") + 3);
    }

    //Prende i goal della squadra 1 o 2 da "H-A"; "null" diventa "-"
    public static String getRisultato(String risultato, int numero) {
        // Splits at the first "-", so "2-1" gives "2" for 1 and "1" for any other numero.
        if (risultato.equals("null"))
            return "-";
        if (numero == 1)
            return risultato.substring(0, risultato.indexOf("-"));
        return risultato.substring(risultato.indexOf("-") + 1);
    }

    //Restituisce la parte che precede la prima ",", es. "3 mag, 2015" -> "3 mag"
    public static String getData(String data) {
        return data.substring(0, data.indexOf(","));
    }

    //Restituisce "HH:mm" attorno ai primi ":", es. "3 mag, 2015 20:45 " -> "20:45"
    public static String getOra(String ora) {
        // Needs two characters before the first ":" and two after it, so no other colon may come
        // earlier in the text.
        return ora.substring(ora.indexOf(":") - 2, ora.indexOf(":") + 3);
    }

    //Colore scurito del fattore dato (0.8 = 80%)
    public static int darker(int color, float factor) {
        return ActivityCampionato.darker(color, factor);
    }

    //Ordina l'array in modo decrescente: [0] il massimo, [length-1] il minimo
    public static void BubbleSort(float[] a) {
        // The strict comparison leaves equal values where they are. Empty or one-element arrays
        // skip the loop.
        for (int i = 0; i < a.length - 1; i++)
            for (int j = 0; j < a.length - 1 - i; j++)
                if (a[j] < a[j + 1]) {
                    float t = a[j];
                    a[j] = a[j + 1];
                    a[j + 1] = t;
                }
    }
}
