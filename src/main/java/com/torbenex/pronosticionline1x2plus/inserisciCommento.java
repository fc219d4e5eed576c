/*
 * Builds a GET query from nine named values, each URL-encoded as UTF-8, and hands it to a
 * background task that reads and discards the response. Failures on either side are only logged,
 * so the caller never learns whether the comment arrived.
 */
package com.torbenex.pronosticionline1x2plus;

import android.os.AsyncTask;
import android.util.Log;

import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

//Invia un commento al backend in background; il task parte prima del ricaricamento della lista, sullo stesso esecutore
public class inserisciCommento {

    public void inserisci(String nome, String username, String email, String altro, String avatar, String commento,
                          String dataOra, String ora, String partita) {
        // nomi and valori are paired by index, so both arrays must keep the same order and length.
        String[] nomi = {"nome", "username", "email", "altro", "avatar", "commento", "dataOra", "ora", "partita"};
        String[] valori = {nome, username, email, altro, avatar, commento, dataOra, ora, partita};
        try {
            StringBuilder url = new StringBuilder("http://app-backend.example/inserisciCommento.php?");
            for (int i = 0; i < nomi.length; i++)
                url.append(i == 0 ? "" : "&").append(nomi[i]).append("=").append(URLEncoder.encode(valori[i], "UTF-8"));
            new Invia().execute(url.toString());
        } catch (Exception e) {
            Log.e("log_tag", "Error " + e.toString());
        }
    }

    private static class Invia extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... url) {
            try {
                new DefaultHttpClient().execute(new HttpGet(url[0])).getEntity().consumeContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }
            return null;
        }
    }
}
