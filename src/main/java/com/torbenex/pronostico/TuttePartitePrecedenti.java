/*
 * Reads the option, team and league from the intent, sets the title and starts a background
 * download of played matches. The task picks the endpoint by option and reads the whole response
 * as ISO-8859-1 text. It parses that into a JSON array, returning an empty array on any failure,
 * so the screen then stays blank. onPostExecute adds one row per match and wires each row to open
 * PronosticoActivity with the extras that screen reads.
 */
package com.torbenex.pronostico;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbenex.classistatiche.Assets;
import com.torbenex.classistatiche.Calendario;
import com.torbenex.pronosticionline1x2.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

//Tutte le partite giocate: Opzione 1 di una squadra ("Squadra"), Opzione 2 di un campionato ("Campionato")
public class TuttePartitePrecedenti extends AppCompatActivity {

    private String squadra, campionato;
    private int opzione;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutte_partite_precedenti);
        Bundle extras = getIntent().getExtras();
        squadra = extras.getString("Squadra");
        campionato = extras.getString("Campionato");
        // getInt gives 0 when the key is missing, and any value other than 1 takes the league
        // path, both in the title and in the download.
        opzione = extras.getInt("Opzione");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(opzione == 1 ? squadra : campionato);
        new CaricaPartite().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class CaricaPartite extends AsyncTask<Void, Void, JSONArray> {

        @Override
        protected JSONArray doInBackground(Void... params) {
            try {
                // Option 1 queries by team, adding the league only when one was passed. Every
                // other option queries the league with l=1000, where a null campionato makes
                // URLEncoder.encode throw and the list comes back empty.
                String url = opzione == 1
                        ? "http://sportdata.example/ultime.php?u=" + URLEncoder.encode(squadra, "UTF-8")
                        + (campionato != null ? "&c=" + URLEncoder.encode(campionato, "UTF-8") : "")
                        : "http://partite-server.example/ultimePartiteCampionato.php?c=" + URLEncoder.encode(campionato, "UTF-8") + "&l=1000";
                // Decoded as ISO-8859-1; text sent in another charset comes out with wrong
                // accented letters.
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        new DefaultHttpClient().execute(new HttpGet(url)).getEntity().getContent(), "iso-8859-1"));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null)
                    sb.append(line).append("\n");
                reader.close();
                return new JSONArray(sb.toString());
            } catch (Exception e) {
                Log.e("log_tag", "Error " + e.toString());
                // An empty array makes onPostExecute add no rows, so network and JSON errors show
                // as an empty screen plus a log line.
                return new JSONArray();
            }
        }

        @Override
        protected void onPostExecute(JSONArray partite) {
            LinearLayout tabella = (LinearLayout) findViewById(R.id.tablePartite);
            Calendario cal = new Calendario();
            try {
                // A missing key or bad value throws and ends the loop; rows added before it stay
                // on screen, and the rest are dropped.
                for (int i = 0; i < partite.length(); i++) {
                    JSONObject json = partite.getJSONObject(i);
                    final String squadre = json.getString("Squadre");
                    final String data = json.getString("Data");
                    final String risultato = json.getString("Risultato");
                    final String id = json.getString("IDPronostici");
                    final String lega = json.getString("NomeCampionato");
                    // Joins the formatted day, a space, the first five characters of Ora and a
                    // trailing space; e.g. an Ora of 20:45:00 gives 20:45. getOra cuts that time
                    // back out around its first colon. getData keeps what precedes the first
                    // comma, so it needs a comma in the day text.
                    final String dataBella = cal.Calendario(data, getApplicationContext()) + " " + json.getString("Ora").substring(0, 5) + " ";
                    View view = getLayoutInflater().inflate(R.layout.adapter_ultima_partita, null, false);
                    ((TextView) view.findViewById(R.id.data)).setText(Assets.getOra(dataBella));
                    ((TextView) view.findViewById(R.id.giorno)).setText(Assets.getData(dataBella));
                    ((TextView) view.findViewById(R.id.partita1)).setText(Assets.getSquadra(squadre, 1));
                    ((TextView) view.findViewById(R.id.partita2)).setText(Assets.getSquadra(squadre, 2));
                    ((TextView) view.findViewById(R.id.risultato1)).setText(Assets.getRisultato(risultato, 1));
                    ((TextView) view.findViewById(R.id.risultato2)).setText(Assets.getRisultato(risultato, 2));
                    // Only 0 and 1 set an icon, 1 for a hit and 0 for a miss. Any other value
                    // leaves the image as the layout defines it.
                    String esito = json.getString("EsitoFacile");
                    if (esito.equals("0") || esito.equals("1"))
                        ((ImageView) view.findViewById(R.id.esito)).setImageResource(esito.equals("1") ? R.drawable.preso : R.drawable.mancato);
                    view.findViewById(R.id.dentro).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Extras use the keys PronosticoActivity reads: d for the raw Data
                            // value, getto for the teams, Data for the display text and
                            // IDPronostici for the id.
                            Intent pronostico = new Intent(TuttePartitePrecedenti.this, PronosticoActivity.class);
                            pronostico.putExtra("d", data);
                            pronostico.putExtra("getto", squadre);
                            pronostico.putExtra("Campionato", lega);
                            pronostico.putExtra("Data", dataBella);
                            pronostico.putExtra("IDPronostici", id);
                            startActivity(pronostico);
                        }
                    });
                    tabella.addView(view);
                }
            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }
        }
    }
}
