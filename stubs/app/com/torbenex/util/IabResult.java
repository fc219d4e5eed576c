// Stand-in per Google Play billing (il servizio non c'e'): l'esito di un'operazione del finto IabHelper.
package com.torbenex.util;

public class IabResult {
    private final boolean successo;
    private final String messaggio;

    IabResult(boolean successo, String messaggio) {
        this.successo = successo;
        this.messaggio = messaggio;
    }

    public boolean isSuccess() { return successo; }

    public String toString() { return "IabResult: " + messaggio; }
}
