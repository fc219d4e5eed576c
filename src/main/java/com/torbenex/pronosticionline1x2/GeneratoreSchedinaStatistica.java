/*
 * Lets the user spend one credit to build a random betting ticket from match statistics fetched
 * online, then shows each chosen match with its odds, the product of those odds and the possible
 * win for the chosen stake. The confirm dialog spends a coin and calls generaSistema, which starts
 * a GeneraSchedina task. Its background step downloads a JSON array and turns it into Partita
 * objects. Its main-thread step picks a random prediction per match, adds the rows, multiplies the
 * odds into the quota field and appends to the share text. aggiornaQuotaTotale reads quota and the
 * stake spinner, so it runs after each generation and on each stake change.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.torbenex.classistatiche.Calendario;
import com.torbenex.classistatiche.ControllaPronostico;
import com.torbenex.classistatiche.IabActivity;
import com.torbenex.classistatiche.LogoCampionato;
import com.torbenex.classistatiche.TraduciCampionato;
import com.torbenex.pronostico.GoogleAnalyticsApp;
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
 * Registered as selection listener on the stake spinner only; the events spinner is read directly
 * when a ticket is built.
 */
public class GeneratoreSchedinaStatistica extends IabActivity implements
		AdapterView.OnItemSelectedListener {
	static final String TAG = "Pronostici Online";
	LayoutInflater layoutInflater;
	LinearLayout parentLayout;

	GeneraSchedina generaSchedina;
	TraduciCampionato tc;
	Spinner spinnerEventi, spinnerImporto;
	View view;

	private TextView actual_coins;

	/**
	 * Product of the odds of the ticket on screen, reset to 1 at each generation; with no events
	 * the total odds read 1 and the possible win equals the stake.
	 */
	float quota = 1;
	ProgressBar progress;
	Calendario cal = new Calendario();

	/**
	 * Share text, one line per generated event; emptied by generaSistema and sent as EXTRA_TEXT by
	 * the share menu item.
	 */
	String condivisione = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedina);
		tc = new TraduciCampionato();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_schedina);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.titoloSchedina));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.inflateMenu(R.menu.menu_generatore_schedina);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                boolean success = true;
                switch (menuItem.getItemId()) {
                    case R.id.action_share:
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
                                getResources().getString(R.string.app_name));

                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, condivisione);
                        startActivity(Intent.createChooser(sharingIntent, "Share"));
                        break;
                    default:
                        success = false;
                }
                return success;
            }
        });

        LinearLayout layout_spinner_difficolta = (LinearLayout)
                findViewById(R.id.layout_spinner_difficolta);
        // The difficulty selector is hidden; each event's prediction level is instead drawn at
        // random in onPostExecute.
        layout_spinner_difficolta.setVisibility(View.GONE);
	
		// Controllo numero di crediti
		actual_coins = (TextView) findViewById(R.id.actual_coins);
		// Shows the balance returned by loadData; the same call is repeated after a coin is spent
		// so the label follows it.
		actual_coins.setText(String.valueOf(loadData()));
	
		parentLayout = (LinearLayout) findViewById(R.id.layoutEventi);
		LayoutInflater.from(getApplicationContext());
		layoutInflater = getLayoutInflater();
		progress = (ProgressBar) findViewById(R.id.progress);
		progress.setVisibility(View.GONE); // nascondo la progress bar
		
		spinnerEventi = (Spinner) findViewById(R.id.spinnerEventi);
		ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
				this, R.array.numero_eventi_pro, R.layout.spinner_item);
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerEventi.setAdapter(adapter1);

		spinnerImporto = (Spinner) findViewById(R.id.spinnerImporto);
		ArrayAdapter<CharSequence> adapter4 = ArrayAdapter
				.createFromResource(this, R.array.importo,
                        R.layout.spinner_item);
		adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerImporto.setAdapter(adapter4);

		// The stake spinner starts on its second entry, and the listener attached next recomputes
		// the possible win whenever the stake changes.
		spinnerImporto.setSelection(1);
		spinnerImporto.setOnItemSelectedListener(this);

		Button button = (Button) findViewById(R.id.button1);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "Genera Sistema button clicked.");
							
				// A zero or negative balance shows an alert and opens BuyCoins, and nothing is
				// generated.
				if (loadData() <= 0) {
					
					alert(getResources().getString(R.string.crediti_insufficienti));	
					Intent i = new Intent(GeneratoreSchedinaStatistica.this,
							BuyCoins.class);
					startActivity(i);
				} else {
					
					AlertDialog.Builder builder = new AlertDialog.Builder(GeneratoreSchedinaStatistica.this);
					builder.setTitle("Alert");
					builder.setMessage(getResources().getString(R.string.sicuro_di_continuare));
					
					builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {}});
					
					builder.setPositiveButton(getResources().getString(R.string.si), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The coin is spent before generation starts and the balance is
							// re-read afterwards. Generation runs asynchronously, so the
							// confirmation alert appears while the ticket is still loading.
							spendCoin();
							generaSistema();
							actual_coins.setText(String.valueOf(loadData()));
							alert(getResources().getString(R.string.credito_speso));
							Log.d(TAG, "Generating Sistema");							
						}});
					builder.show();
				}


			}
		});
		
		Tracker t = ((GoogleAnalyticsApp) getApplication())
				.getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);

		t.setScreenName("Generatore Schedina Statistica");
		t.send(new HitBuilders.AppViewBuilder().build());
	}
	
	public void generaSistema() {
		progress.setVisibility(View.VISIBLE); // visualizzo la progress bar
		// Rows of the previous ticket are cleared before the new task starts.
		parentLayout.removeAllViews();
		// a generation still running is cancelled, so the rows of two tickets never mix
		if (generaSchedina != null)
			generaSchedina.cancel(true);
		generaSchedina = new GeneraSchedina();
		generaSchedina.execute();
		// Although this runs after execute, it still happens before the new task's onPostExecute,
		// which runs later on this same main thread, so the new share text starts empty.
		condivisione = "";
	}

    @Override
       public boolean onOptionsItemSelected(MenuItem item) {
    	boolean success = true;
           switch (item.getItemId()) {
             // The up arrow closes the activity; any other item returns false and is left to
             // default handling.
             case android.R.id.home:
                 finish();
                 break;
             default:
            	 success = false;
           }
        return success;
       }
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Fires for the stake spinner, recomputing the possible win with the current total odds.
		aggiornaQuotaTotale();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parentView) {}

	/**
	 * Fetches and parses the events off the main thread, then builds the ticket rows and totals on
	 * it.
	 */
	public class GeneraSchedina extends
			AsyncTask<Void, Void, List<Partita>> {

		@Override
		protected List<Partita> doInBackground(Void... params) {
			List<Partita> listaEventiGenerati = new ArrayList<Partita>();
			listaEventiGenerati.clear();
			String result = "";
			InputStream isr = null;
			// Variabili per il parsing
			String squadre, campionato, data, facile, medio, difficile, qf, qm, qd, extra1, qe1, extra2, qe2, risultato1, qr1, risultato2, qr2;
			 String url = "http://tips-server.example/schedina.php"; 
			
			try  {
			      HttpClient httpclient = new DefaultHttpClient();
			      HttpGet httppost = new HttpGet(url);
			      HttpResponse response = httpclient.execute(httppost);
			      HttpEntity entity = response.getEntity();
			      isr = entity.getContent();

			      }
			      catch(Exception e){
			    	  // A failed connection opens the network error screen. isr stays null, the read
			    	  // step fails too, result stays empty, and the task returns an empty list.
			    	  Log.e("log_tag", "Error in http connection "+e.toString());
			    	  startActivity(new Intent(GeneratoreSchedinaStatistica.this, NetworkError.class));
			     }
			
			 try (BufferedReader sr = new BufferedReader(new InputStreamReader(isr,"iso-8859-1"),8)) {
			      // The response is decoded as ISO-8859-1. Each line gets a newline appended,
			      // which JSONArray ignores as whitespace. The stream is closed however the read ends.
			      StringBuilder sb = new StringBuilder();
			      String line = null;
			      while ((line = sr.readLine()) != null) {
			        sb.append(line + "\n");
			      }
			      result=sb.toString();
			      }
			      catch(Exception e){
			    	  Log.e("log_tag", "Error  converting result "+e.toString());
			      }
			    
			    //Parsing dei dati ottenuti
			    try{
			    	// Entries are parsed in order; an exception on any entry ends the loop but
			    	// keeps the entries already added. An empty result makes this constructor
			    	// throw, so the list stays empty.
			    	JSONArray jArray = new JSONArray(result);
			    	for(int i=0;i<jArray.length();i++) {
			    		JSONObject json = jArray.getJSONObject(i);
	
	
			    		squadre = json.getString("Squadre");
			    		campionato = json.getString("NomeCampionato");
			    		// The date is formatted by Calendario and followed by the first five
			    		// characters of Ora, so "20:45:00" becomes "20:45". An Ora shorter than
			    		// five characters throws and ends parsing as above.
			    		data = cal.Calendario(json.getString("Data"), getApplicationContext()) +" " + json.getString("Ora").substring(0, 5);
			    		facile = json.getString("Facile");
			    		qf = json.getString("QuotaFacile");
			    		// Decimal commas become dots so Float.parseFloat in onPostExecute can read
			    		// the odds, e.g. "1,85" becomes "1.85".
			    		qf = qf.replaceAll(",", ".");
			    		medio = json.getString("Medio");
			    		qm = json.getString("QuotaMedio");
			    		qm = qm.replaceAll(",", ".");
			    		difficile = json.getString("Difficile");
			    		qd = json.getString("QuotaDifficile");
			    		qd = qd.replaceAll(",", ".");
			    		
			    		// The extra and result fields are optional: isNull is true for both an
			    		// absent key and a JSON null, and each case is stored as Java null.
			    		if(!json.isNull("Extra1")) {
			    			extra1 = json.getString("Extra1");
			    		} else
			    			extra1 = null;
			    			
			    		if(!json.isNull("QuotaExtra1")) {
			    			qe1 = json.getString("QuotaExtra1");
			    		} else
			    			qe1 = null;
			    			
			    		if(!json.isNull("Extra2")) {
			    			extra2 = json.getString("Extra2");
			    		} else
			    			extra2 = null;
			    		
			    		if(!json.isNull("QuotaExtra2")) {
			    			qe2 = json.getString("QuotaExtra2");
			    		} else
			    			qe2 = null;
			    		
			    		if(!json.isNull("Risultato1")) {
			    			risultato1 = json.getString("Risultato1");
			    		} else
			    			risultato1 = null;	  
		
			    		if(!json.isNull("QuotaRisultato1")) {
			    			qr1 = json.getString("QuotaRisultato1");
			    		} else
			    			qr1 = null;	 	    		
			    		
			    		if(!json.isNull("Risultato2")) {
			    			risultato2 = json.getString("Risultato2");
			    		} else
			    			risultato2 = null;
			    		
			    		if(!json.isNull("QuotaRisultato2")) {
			    			qr2 = json.getString("QuotaRisultato2");
			    		} else
			    			qr2 = null;	       		
		    		
			    		listaEventiGenerati.add(new Partita(squadre, campionato,
			    				data, facile, qf, medio, 
			    				qm, difficile, qd, extra1, qe1, extra2, 
			    				qe2, risultato1, qr1, risultato2, qr2));
			    	}
					}
			 
				catch(Exception e) {
			    	Log.e("log_tag", "Error Parsing Data "+e.toString());
			    }

	    return listaEventiGenerati;
	}
	
	@Override
	protected void onPostExecute(List<Partita> listaEventiGenerati) {
		quota = 1;
		int lunghezzaArray;
		
		// Row count is the smaller of the events received and the selected position plus one:
		// position 4 asks for 5 events, but if only 3 arrived, 3 rows are built.
		if (listaEventiGenerati.size() < spinnerEventi
				.getSelectedItemPosition() + 1) {
			lunghezzaArray = listaEventiGenerati.size();
		} else {
			lunghezzaArray = spinnerEventi.getSelectedItemPosition() + 1;
		}

		for (int i = 0; i < lunghezzaArray; i++) {
			// Inflated with parentLayout only for layout parameters and not attached; the view
			// found as R.id.layout is added to parentLayout at the end of the iteration.
			view = layoutInflater.inflate(
					R.layout.adapter_partita_schedina, parentLayout,
					false);
                        
        LinearLayout linearLay = ((LinearLayout) view.findViewById(R.id.layout));       

		TextView partita = (TextView) view.findViewById(R.id.partita);
		partita.setText(listaEventiGenerati.get(i).getSquadre());
		TextView scommessa = (TextView) view
				.findViewById(R.id.scommessa);
		// This local TextView named quota hides the float field, which is why the running product
		// below is reached through GeneratoreSchedinaStatistica.this.quota.
		TextView quota = (TextView) view.findViewById(R.id.quota);

		LogoCampionato lc = new LogoCampionato();
		ImageView imageViewCamp = (ImageView) view
				.findViewById(R.id.imageViewCamp);
		imageViewCamp.setImageResource(lc
				.getLogo(listaEventiGenerati.get(i).getNomeCampionato()));

		ImageView imgEsito = (ImageView) view.findViewById(R.id.esito);
		imgEsito.setImageResource(R.drawable.about);

		String s = "", r = "";
		float q = 0;

		ControllaPronostico cp = new ControllaPronostico();
		
		// Base utilizzata per generare gli eventi
		Random random = new Random();
		// Genero un numero da 0 a 6
		int scelta = random.nextInt(7);

		// Values 0, 1 and 2 (three chances in seven) take the easy, medium or difficult prediction
		// with the odds sent by the server; 3 to 6 (four in seven) fall to the default branch.
		switch (scelta) {
		case 0:
			s = listaEventiGenerati.get(i)
					.getPronosticoFacile();
        	q = Float
					.parseFloat(listaEventiGenerati.get(i)
							.getQuotaFacile());
			break;
		case 1:
			s = listaEventiGenerati.get(i)
					.getPronosticoMedio();
        	q = Float.parseFloat(listaEventiGenerati.get(i)
					.getQuotaMedio());
			break;
		case 2:
			s = listaEventiGenerati.get(i)
					.getPronosticoDifficile();
        	q = Float
					.parseFloat(listaEventiGenerati.get(i)
							.getQuotaDifficile());
			break;
		default:
			// A second draw picks risultato1 or risultato2, falling back to risultato1 when the
			// second is null. The prediction is built by ControllaPronostico from that result, and
			// its odds come from approssima_quota for the prediction text, not from the server.
			scelta = random.nextInt(2);
			String risultato1 = listaEventiGenerati.get(i)
					.getRisultato1();
			String risultato2 = listaEventiGenerati.get(i)
					.getRisultato2();
			if (scelta == 0)
				s = cp.generaPronostico(risultato1);
			else {
				if (risultato2 == null) // Se risultato2 e' null
										// uso risultato1

					s = cp.generaPronostico(risultato1);
				else
					s = cp.generaPronostico(risultato2); // Se risultato2
															// esiste lo
															// considero

			}
        	q = cp.approssima_quota(s);
		}

        // "#.##" keeps at most two decimals and drops trailing zeros: 1.857 shows as "1.86", 2.0
        // as "2".
        DecimalFormat df = new DecimalFormat("#.##");

		scommessa.setText(s);
		
		quota.setText(df.format(q));

		// Multiplies each event's odds into the ticket total, e.g. 1.5, 2.0 and 1.8 give 5.4.
		GeneratoreSchedinaStatistica.this.quota *= q;

        Resources res = getResources();
        // The condivisione_schedina resource is filled with teams, prediction and formatted odds,
        // and the result becomes one line of the share text.
        String text_condivisione = String.format(res.getString(R.string.condivisione_schedina),
				listaEventiGenerati.get(i).getSquadre(),
				s, df.format(q));

		condivisione += text_condivisione + "\n";
		
        parentLayout.addView(linearLay);

		}

		// Totals are refreshed once after all rows are in, then the progress bar is hidden.
		aggiornaQuotaTotale();
		progress.setVisibility(View.GONE);

	}

}
	
void aggiornaQuotaTotale() {
	TextView possibileVincita = (TextView) findViewById(R.id.possWin);
	TextView quotaTot = (TextView) findViewById(R.id.quotaTot);

    DecimalFormat df = new DecimalFormat("#.##");

    String d = df.format(quota);

	quotaTot.setText(d);

	// The selected stake entry is parsed as an integer and multiplied by the total odds: stake 10
	// with odds 5.4 gives 54.0, shown as "54".
	float vincitatotale = Integer.parseInt(spinnerImporto.getSelectedItem()
			.toString()) * quota;

	possibileVincita.setText(df.format(vincitatotale));
}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // The activity's options menu uses menu_visualizza_schedina, separate from
	    // menu_generatore_schedina inflated into the toolbar in onCreate.
	    getMenuInflater().inflate(R.menu.menu_visualizza_schedina, menu);
	    return true;
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		// An unfinished task is cancelled; AsyncTask does not call onPostExecute for a cancelled
		// task, so it adds no rows to this destroyed activity's views.
		if (generaSchedina != null && generaSchedina.getStatus() != AsyncTask.Status.FINISHED)
			generaSchedina.cancel(true);
	}

}
