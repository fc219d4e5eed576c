/*
 * Turns a date string into display text by reading fixed character positions: four year digits,
 * then two month digits from position 5 and two day digits from position 8. Calendario returns the
 * day without a leading zero, the month name from the Context's string resources, and the year.
 * dataRistretta returns only day and month as digits.
 */
package com.torbenex.classistatiche;

import android.content.Context;

import com.torbenex.pronosticionline1x2.R;

//Classe che gestisce la data
public class Calendario {
    public String Calendario(String data, Context c) {
        String anno;
        String mese;
        String giorno;
        int meseInNumero;
        int giornoInNumero;
        String ritorno = null;

        // The separators at positions 4 and 7 are never checked. A string shorter than ten
        // characters throws StringIndexOutOfBoundsException, and a month or day that is not digits
        // makes parseInt throw NumberFormatException.
        anno = data.substring(0, 4);
        mese = data.substring(5, 7);
        giorno = data.substring(8, 10);
        meseInNumero = Integer.parseInt(mese);
        giornoInNumero = Integer.parseInt(giorno);

        //Mi becco il mese, e in base al numero del mese in stringa mi compongo il mese
        switch (meseInNumero) {
            case 1:
                mese = c.getResources().getString(R.string.gen);
                break;
            case 2:
                mese = c.getResources().getString(R.string.feb);
                break;
            case 3:
                mese = c.getResources().getString(R.string.mar);
                break;
            case 4:
                mese = c.getResources().getString(R.string.apr);
                break;
            case 5:
                mese = c.getResources().getString(R.string.mag);
                break;
            case 6:
                mese = c.getResources().getString(R.string.giu);
                break;
            case 7:
                mese = c.getResources().getString(R.string.lug);
                break;
            case 8:
                mese = c.getResources().getString(R.string.ago);
                break;
            case 9:
                mese = c.getResources().getString(R.string.set);
                break;
            case 10:
                mese = c.getResources().getString(R.string.ott);
                break;
            case 11:
                mese = c.getResources().getString(R.string.nov);
                break;
            case 12:
                mese = c.getResources().getString(R.string.dic);
                break;
        }

        // Rebuilding the day from its int drops a leading zero, so "07" becomes "7". A month
        // outside 1 to 12 matches no case and stays as its two digits.
        giorno = String.valueOf(giornoInNumero);

        ritorno = giorno + " " + mese + ", " + anno;

        return ritorno;
    }

    //Prende una data e la restringe e gli ritorna una data in forma 'dd/MM'
    public String dataRistretta(String data){
        String mese;
        String giorno;
        String ritorno;

        mese = data.substring(5, 7);
        giorno = data.substring(8, 10);

        // Here the digits are kept exactly as read, leading zeros included, so "xxxx-03-07" gives
        // "07/03".
        ritorno = giorno + "/" + mese;

        return ritorno;
    }
}
