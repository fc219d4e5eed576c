/*
 * Lets the user spend a coin to build a random betting system with two picks per match, drawn from
 * tips on a server, and shows its combinations, payouts and a text to share. The button checks the
 * balance from loadData() and asks for confirmation. It then calls spendCoin() and
 * generaSistema(), which clears the list and starts a GeneraSchedina task. Its doInBackground
 * downloads a JSON array and parses it into Partita objects. Its onPostExecute runs on the UI
 * thread: it draws two different predictions per match as Evento objects, multiplies the odds of
 * each combination returned by ControllaPronostico.generateCombinations, and fills the summary
 * fields and the match rows. The share text in condivisione is rebuilt on every run and sent by
 * the toolbar's share item, and onDestroy cancels a task that is still running.
 */
package com.torbenex.pronosticionline1x2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbenex.classistatiche.Assets;
import com.torbenex.classistatiche.Calendario;
import com.torbenex.classistatiche.ControllaPronostico;
import com.torbenex.classistatiche.IabActivity;
import com.torbenex.classistatiche.LogoCampionato;
import com.torbenex.pronostico.Partita;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The coin balance shown and checked here is read with loadData() and spent with spendCoin(), both
 * inherited from IabActivity.
 */
public class GeneratoreSistema extends IabActivity {

    /**
     * Set in onCreate and set again right after each coin is spent.
     */
    private TextView actual_coins;

	/**
	 * Reset to 1 for each result and multiplied by 1.9 for every match row drawn, so three rows
	 * leave it at 1.9^3, about 6.86.
	 */
	float quota = 1;
	/**
	 * Kept so onDestroy can cancel a task that is still running.
	 */
	private GeneraSchedina generaSchedina;
	private ProgressBar progress;
	private Calendario cal = new Calendario();
	private Spinner spinnerEventi;
	private Spinner spinnerImporto ;
	private LinearLayout parentLayout;
	private LayoutInflater layoutInflater;
	/**
	 * Holds the row inflated most recently; the display loop writes a match's second pick into it,
	 * so it must still be the row of the pick just before.
	 */
	private View view;
	/**
	 * Emptied by generaSistema and filled one line per pick in onPostExecute; the share item sends
	 * whatever it holds at that moment.
	 */
	private String condivisione = "";

	static final String TAG = "Pronostici Online";

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generatore_sistema);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_schedina);
		setSupportActionBar(toolbar);

		setTitle(getResources().getString(R.string.title_activity_generatore_sistema));

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		toolbar.inflateMenu(R.menu.menu_generatore_schedina);

		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// Only the share item is handled here; any other item returns false and is left to
				// other handlers.
				switch (item.getItemId()) {

					case R.id.action_share:
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
						sharingIntent.putExtra(Intent.EXTRA_TEXT, condivisione);
						startActivity(Intent.createChooser(sharingIntent, "Share"));
						return true;
				}
				return false;
			}
		});


		parentLayout = (LinearLayout) findViewById(R.id.layoutEventi);
        LayoutInflater.from(getApplicationContext());
        layoutInflater = getLayoutInflater();

        progress = (ProgressBar) findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        
        // Every entry of numero_eventi_sistema must be an integer string, because onPostExecute
        // reads the selection with Integer.parseInt to cap the number of matches.
        spinnerEventi = (Spinner) findViewById(R.id.spinnerEventi);
        ArrayAdapter<CharSequence> adapterEv = ArrayAdapter.createFromResource(
                this, R.array.numero_eventi_sistema, R.layout.spinner_item);
        adapterEv
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerEventi.setAdapter(adapterEv);
        
        // Entries of importo_sistema must parse as a float, because the selection is the stake
        // that every payout below is multiplied by.
        spinnerImporto = (Spinner) findViewById(R.id.spinnerImporto);
        ArrayAdapter<CharSequence> adapterIm = ArrayAdapter.createFromResource(
                this, R.array.importo_sistema, R.layout.spinner_item);
        adapterIm
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerImporto.setAdapter(adapterIm);
        // Index 3 preselects the fourth stake in the list.
        spinnerImporto.setSelection(3);



		// update the actual user's coins:
		actual_coins = (TextView) findViewById(R.id.actual_coins);
		actual_coins.setText(String.valueOf(loadData()));

        Button btn = (Button)findViewById(R.id.button1);
        btn.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View v) {
                Log.d(TAG, "Genera Sistema button clicked.");
				// With a zero or negative balance the user is sent to BuyCoins after the alert,
				// and no system is generated.
				if(loadData()<=0){


					alert(getResources().getString(R.string.crediti_insufficienti));
					Intent i = new Intent(GeneratoreSistema.this, BuyCoins.class);
					startActivity(i);
				}else{

					AlertDialog.Builder builder = new AlertDialog.Builder(GeneratoreSistema.this);
					builder.setTitle("Alert");
					builder.setMessage(getResources().getString(R.string.sicuro_di_continuare));
					// No: the dialog closes and nothing is spent.
					builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
						}
					});
					builder.setPositiveButton(getResources().getString(R.string.si), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
											int which) {
							// The coin is spent before the task starts. The label is refreshed
							// right away because generaSistema only starts the download and
							// returns.
							spendCoin();
							generaSistema();

							actual_coins.setText(String.valueOf(loadData()));
							alert(getResources().getString(R.string.credito_speso));

							Log.d(TAG, "Generating Sistema");

						}
					});
					builder.show();
				}

            }
        });
		// Track screen accesses
		// Obtain the shared Tracker instance.
		Tracker t = ((com.torbenex.pronostico.GoogleAnalyticsApp)getApplication()).getTracker(com.torbenex.pronostico.GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Generatore Sistema");
		t.send(new HitBuilders.AppViewBuilder().build());
		
    }

	/**
	 * Touches views and starts an AsyncTask, so it must be called on the UI thread.
	 */
	public void generaSistema(){
		progress.setVisibility(View.VISIBLE);

		// Rows from the previous run are removed before the new result adds its own.
		parentLayout.removeAllViews();
		generaSchedina = new GeneraSchedina();
		generaSchedina.execute();

		// Clearing after execute() still happens before any append, because onPostExecute is
		// delivered to the UI thread only after this method has returned.
		condivisione="";

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return false;
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates menu_visualizza_schedina into the options menu, separately from the menu
		// inflated directly on the toolbar.
		getMenuInflater().inflate(R.menu.menu_visualizza_schedina, menu);
		return true;
	}

	void aggiornaQuotaTotale() {
	}

	/**
	 * One drawn pick: the teams, league, prediction and odds. onPostExecute adds two in a row for
	 * each match.
	 */
	private class Evento {
		
		private String squadre;
		private String campionato; 
		private String pronostico;
		private float quota;
		
		
		
		public Evento(String squadre, String campionato, String pronostico,
				float quota) {
			super();
			this.squadre = squadre;
			this.campionato = campionato;
			this.pronostico = pronostico;
			this.quota = quota;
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
		public String getPronostico() {
			return pronostico;
		}
		public void setPronostico(String pronostico) {
			this.pronostico = pronostico;
		}
		public float getQuota() {
			return quota;
		}
		public void setQuota(float quota) {
			this.quota = quota;
		}
		
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the background work. A cancelled task skips onPostExecute, so it
		// does not touch the views of a destroyed activity.
		if (generaSchedina != null
				&& generaSchedina.getStatus() != AsyncTask.Status.FINISHED) {
			generaSchedina.cancel(true);
		}

	}

	/**
	 * doInBackground fetches and parses on a worker thread; onPostExecute draws picks and builds
	 * every view on the UI thread.
	 */
	public class GeneraSchedina extends AsyncTask<Void, Void, List<Partita>> {


		@Override
		protected List<Partita> doInBackground(Void... params) {

			List<Partita> listaEventiGenerati;
			listaEventiGenerati = new ArrayList<Partita>();
			listaEventiGenerati.clear();

			// Stays empty when the download or the read fails, so the JSONArray parse below throws
			// and an empty list is returned.
			String result = "";
			InputStream is = null;
			StringBuilder sb = null;

			// http get
			try {
				HttpClient httpclient = new DefaultHttpClient();
				// A plain GET; the whole response body is read in the next step.
				HttpGet httppost = new HttpGet(
						"http://tips-server.example/schedina.php");
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				is = entity.getContent();

			} catch (Exception e) {
				// Even after a failed request the method goes on and ends up returning an empty
				// list.
				Log.e("log_tag", "Error in http connection " + e.toString());
				// the user is told that the download failed
				startActivity(new Intent(GeneratoreSistema.this, NetworkError.class));
			}
			// convert response to string
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(is, "iso-8859-1"), 8)) {
				// The response is read as ISO-8859-1, one line at a time, with the newline put
				// back after each line. If the request failed, "is" is null, this step fails, and
				// result stays empty. The stream is closed however the read ends.
				sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				result = sb.toString();
			} catch (Exception e) {
				Log.e("log_tag", "Error  converting result " + e.toString());
			}

			// parse json data
			try {
				// The body must be a top-level JSON array with one object per match.
				JSONArray jArray = new JSONArray(result);
				String squadre;
				String nomeCampionato;
				String data;
				String pronosticoFacile;
				String quotaFacile;
				String pronosticoMedio;
				String quotaMedio;
				String pronosticoDifficile;
				String quotaDifficile;

				for (int i = 0; i < jArray.length(); i++) {

					// Reset for each element, so an optional field that is missing stays null
					// instead of keeping the previous match's value.
					String pronosticoExtra1 = null;
					String quotaExtra1 = null;
					String pronosticoExtra2 = null;
					String quotaExtra2 = null;
					String pronosticoRisultato1 = null;
					String quotaRisultato1 = null;
					String pronosticoRisultato2 = null;
					String quotaRisultato2 = null;
					
					JSONObject json = jArray.getJSONObject(i);
					squadre = json.getString("Squadre");
					nomeCampionato = json.getString("NomeCampionato");

					data = json.getString("Data");
					// Only the first five characters of Ora are kept, for example "20:45:00" gives
					// "20:45". A shorter value throws and ends parsing at this element.
					data = cal.Calendario(data, GeneratoreSistema.this.getApplicationContext())
							+ " " + json.getString("Ora").substring(0, 5);

					
					pronosticoFacile = json.getString("Facile");
					quotaFacile = json.getString("QuotaFacile");
					
					// A decimal comma becomes a dot, for example "1,85" gives "1.85", so that
					// Float.parseFloat in onPostExecute accepts it.
					quotaFacile = quotaFacile.replaceAll(",", ".");

					pronosticoMedio = json.getString("Medio");
					quotaMedio = json.getString("QuotaMedio");

					quotaMedio = quotaMedio.replaceAll(",", ".");

					pronosticoDifficile = json.getString("Difficile");
					quotaDifficile = json.getString("QuotaDifficile");

					quotaDifficile = quotaDifficile.replaceAll(",", ".");


					// isNull is true both for a missing key and for a JSON null, and either leaves
					// the extra as null.
					if (!json.isNull("Extra1"))
						pronosticoExtra1 = json.getString("Extra1");

					if (!json.isNull("QuotaExtra1")) {
						quotaExtra1 = json.getString("QuotaExtra1");


					}

					if (!json.isNull("Extra2"))
						pronosticoExtra2 = json.getString("Extra2");

					if (!json.isNull("QuotaExtra2")) {
						quotaExtra2 = json.getString("QuotaExtra2");


					}

					if (!json.isNull("Risultato1"))
						pronosticoRisultato1 = json.getString("Risultato1");

					if (!json.isNull("QuotaRisultato1")) {
						quotaRisultato1 = json.getString("QuotaRisultato1");


					}

					if (!json.isNull("Risultato2"))
						pronosticoRisultato2 = json.getString("Risultato2");

					if (!json.isNull("QuotaRisultato2")) {
						quotaRisultato2 = json.getString("QuotaRisultato2");


					}

					Partita pt = new Partita(squadre, nomeCampionato, data, pronosticoFacile
							, quotaFacile, pronosticoMedio, quotaMedio,
							pronosticoDifficile, quotaDifficile, pronosticoExtra1,
							quotaExtra1, pronosticoExtra2, quotaExtra2,
							pronosticoRisultato1, quotaRisultato1, pronosticoRisultato2, quotaRisultato2);

					listaEventiGenerati.add(pt);

				}

			

			} catch (Exception e) {
				// One bad element stops the loop, but the matches parsed before it stay in the
				// returned list.
				Log.e("log_tag", "Error Parsing Data " + e.toString());
			}
			return listaEventiGenerati;
		}

		protected void onPostExecute(List<Partita> listaEventiGenerati) {
			quota = 1;
            int lunghezzaArray;

            // Uses the smaller of the matches received and the count chosen: 12 received with "5"
            // chosen gives 5, and 3 received with "5" chosen gives 3.
            if (listaEventiGenerati.size() < Integer.parseInt(spinnerEventi.getSelectedItem()
					.toString()) ) {
				lunghezzaArray = listaEventiGenerati.size();
			} else {
				lunghezzaArray = Integer.parseInt(spinnerEventi.getSelectedItem()
						.toString());
			}


			ControllaPronostico cp;
			List<Evento> eventi = new ArrayList<Evento>();

			float quotaEvento = 1;

            // One row per match and one column per pick; this array is the input to
            // generateCombinations.
            float[][] sets = new float[lunghezzaArray][2];

            String pronosticoGenerato;
			String pronosticoPrecendente = "";
			for (int i = 0; i < lunghezzaArray; i++) {

				pronosticoPrecendente = "";

                for (int j=0;j<2;j++) {

                    cp = new ControllaPronostico();

                    Random random = new Random();

                    // A value from 0 to 6: 0, 1 and 2 take the server's easy, medium and hard
                    // tips, and 3 to 6 (four chances in seven) go to the default branch.
                    int livello = random.nextInt(7);


                    String partita = listaEventiGenerati.get(i).getSquadre();
                    String campionato = listaEventiGenerati.get(i).getNomeCampionato();

                    switch (livello) {
                        case 0:
                            pronosticoGenerato = listaEventiGenerati.get(i).getPronosticoFacile();
                            quotaEvento = Float
                                    .parseFloat(listaEventiGenerati.get(i).getQuotaFacile());
                            break;
                        case 1:
                            pronosticoGenerato = listaEventiGenerati.get(i).getPronosticoMedio();
                            quotaEvento = Float
                                    .parseFloat(listaEventiGenerati.get(i).getQuotaMedio());
                            break;
                        case 2:
                            pronosticoGenerato = listaEventiGenerati.get(i).getPronosticoDifficile();
                            quotaEvento = Float
                                    .parseFloat(listaEventiGenerati.get(i).getQuotaDifficile());
                            break;
                        default:
                            // Picks one of the two results at even odds, and falls back to
                            // risultato1 when risultato2 is null.
                            livello = random.nextInt(2);
                            //QuotaEvento variabile col controllo pronostico generato//
                            String risultato1 = listaEventiGenerati.get(i).getRisultato1();
                            String risultato2 = listaEventiGenerati.get(i).getRisultato2();
                            if (livello == 0)
                                pronosticoGenerato = cp.generaPronostico(risultato1);
                            else if (risultato2 == null)
                                pronosticoGenerato = cp.generaPronostico(risultato1);
                            else {
                                pronosticoGenerato = cp.generaPronostico(risultato2);

                            }
                            // Here the odds come from approssima_quota for the generated
                            // prediction, not from the server.
                            quotaEvento = cp.approssima_quota(pronosticoGenerato);
                            break;
                    }

                    // The second pick is redrawn through the result branch until its prediction
                    // differs from the first pick's.
                    if (j == 1){

                        while (pronosticoPrecendente.equals(pronosticoGenerato)) {
                            livello = random.nextInt(2);
                            //QuotaEvento variabile col controllo pronostico generato//

                            String risultato1 = listaEventiGenerati.get(i).getRisultato1();

                            String risultato2 = listaEventiGenerati.get(i).getRisultato2();

                            if (livello == 0)
                                pronosticoGenerato = cp.generaPronostico(risultato1);
                            else if (risultato2 == null)
                                pronosticoGenerato = cp.generaPronostico(risultato1);
                            else {
                                pronosticoGenerato = cp.generaPronostico(risultato2);

                            }
                            quotaEvento = cp.approssima_quota(pronosticoGenerato);

                        }

                    }//end if
                    eventi.add(new Evento(partita, campionato, pronosticoGenerato, quotaEvento));

                    // The odds that were drawn are stored at the same place as the Evento just
                    // added, so the summary and the rows agree.
                    sets[i][j] = quotaEvento;
                    pronosticoPrecendente = pronosticoGenerato;


                }

			}


            //////////////////////////////////////////////////////////////////////////////////////
            // COMBINAZIONI SISTEMA //

            float[][] quote = ControllaPronostico.generateCombinations(sets);

            // Each combination's odds are multiplied together, for example {1.5, 1.8} gives 2.7.
            float array[] = new float[quote.length];

            for (int i=0;i<quote.length;i++){
                array[i] = 1;
                for(int j=0;j<quote[i].length;j++){

                    array[i]= array[i] * quote[i][j];

                }
            }

            // The payouts below read the first element as the maximum and the last as the minimum,
            // so they depend on the order this sort leaves.
            Assets.BubbleSort(array);
            for( int i=0;i<array.length;i++){
                System.out.println(array[i]);
            }

            // Total odds if every combination wins; times the stake it gives the sum of the
            // payouts.
            float sommaVincite = 0;
            for( int i=0;i<array.length;i++){
                sommaVincite = sommaVincite + array[i];
            }

            //CREA DECIMALFORMAT PER ARROTONDARE QUOTA A DUE CIFRE DECIMALI//
            DecimalFormat df = new DecimalFormat("#.##");
            // The stake for each single combination.
            float importoSistema = Float.parseFloat(spinnerImporto.getSelectedItem().toString());


            //Numero combinazioni
            //INIZIALIZZA TEXTVIEW//
            TextView numero_combinazioni = (TextView) findViewById(R.id.numero_combinazioni);
            numero_combinazioni.setText("" + quote.length);

            //Vincita Min
            //INIZIALIZZA TEXTVIEW//
            TextView vincita_min = (TextView) findViewById(R.id.vincita_min);
            // DecimalFormat "#.##" keeps at most two decimals and drops trailing zeros, for
            // example 2.7 × 2 = 5.4 shows "5.4" and 12.0 shows "12".
            vincita_min.setText(df.format(array[array.length-1]*importoSistema));

            //Vincita Max
            //INIZIALIZZA TEXTVIEW//
            TextView vincita_max = (TextView) findViewById(R.id.vincita_max);
            vincita_max.setText(df.format(array[0]*importoSistema));

            //Somma vincite
            TextView somma_vincite = (TextView) findViewById(R.id.somma_vincite);
            somma_vincite.setText(df.format(sommaVincite*importoSistema));

            //Importo:
            //INIZIALIZZA TEXTVIEW//
            TextView importo_sistema = (TextView) findViewById(R.id.importo_sistema);
            // The total stake is the stake per combination times the number of combinations, for
            // example 2 × 4 = 8.
            importo_sistema.setText(df.format(importoSistema*1*quote.length));

			// Holds the teams of the pick before, so that the two picks of a match end up in one
			// row.
			String primaPartita = "";


			LinearLayout linearLay;
			for (int i = 0; i < eventi.size(); i++) {
				// Same teams as the pick before: this is the second pick, which goes into the slot
				// of the row inflated for the first.
				if (primaPartita.equals(eventi.get(i).getSquadre())) {
					TextView scommessa2 = (TextView)view.findViewById(R.id.scommessa2);
					TextView quota2 = (TextView) view.findViewById(R.id.quota2);

					scommessa2.setText(eventi.get(i).getPronostico());
					quota2.setText(df.format(eventi.get(i).getQuota()));
					
		            
				} else {
					primaPartita = eventi.get(i).getSquadre();
					// The parent is passed only for layout parameters; the row is attached to
					// parentLayout at the end of this branch.
					view = layoutInflater.inflate(R.layout.adapter_partita_sistema, parentLayout, false);
					 linearLay = (LinearLayout) view
							.findViewById(R.id.layout);
					 LinearLayout layout_terzo_evento = (LinearLayout)view.findViewById(R.id.layout_terzo_evento);
					// The third slot is hidden because each match has exactly two picks here.
					layout_terzo_evento.setVisibility(View.GONE);
					
					TextView partita = (TextView) view
							.findViewById(R.id.partita);
					partita.setText(eventi.get(i).getSquadre());
					TextView scommessa = (TextView) view
							.findViewById(R.id.scommessa);
					TextView quotaTextView = (TextView) view
							.findViewById(R.id.quota);
                    scommessa.setText(eventi.get(i).getPronostico());
					quotaTextView.setText(df.format(eventi.get(i).getQuota()));
					LogoCampionato lc = new LogoCampionato();
					ImageView imageViewCamp = (ImageView) view
							.findViewById(R.id.imageViewCamp);
					imageViewCamp.setImageResource(lc.getLogo(eventi.get(i)
							.getCampionato()));
					ImageView esito = (ImageView) view
							.findViewById(R.id.esito);
					esito.setImageResource(R.drawable.about);
					
					
					// Runs once per new row, which is why quota is 1.9 raised to the number of
					// rows.
					quota = quota * 1.9f;
					parentLayout.addView(linearLay);
				}

				Resources res = getResources();
				// Adds one formatted line per pick, so each match contributes two lines to the
				// shared text.
				String text_condivisione = String.format(res.getString(R.string.condivisione_schedina),eventi.get(i).getSquadre(),eventi.get(i)
						.getPronostico(),(df.format(eventi.get(i).getQuota())));
				condivisione = condivisione + text_condivisione+"\n";
			}
			// Hidden only once every row has been added.
			progress.setVisibility(View.GONE);

		}
	}
}
