/*
 * Lets the user spend one credit to build a random betting system. After confirmation it fetches a
 * JSON list of matches off the UI thread and picks two different predictions per match. It then
 * shows each match with both picks, plus the number of combinations, the stake and the minimum,
 * maximum and total winnings. onCreate wires the spinners, the credit label and the buttons, and
 * generaSistema clears the list and starts GeneraSchedina. GeneraSchedina's doInBackground builds
 * Partita objects, and its onPostExecute turns them into Evento pairs, rows of odds and views. The
 * fields view, quota and condivisione are shared state written by onPostExecute, and condivisione
 * is what the share action sends.
 */
package com.torbenex.pronosticionline1x2plus;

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
 * loadData and spendCoin are called here without being declared in this class, so they come from
 * IabActivity.
 */
public class GeneratoreSistema extends IabActivity {
	
	 

	/**
	 * Log tag for the button and dialog messages.
	 */
	static final String TAG = "Pronostici Online +";
	
	/**
	 * Holds one inflated row per match and is emptied by generaSistema before each new run.
	 */
	private LinearLayout parentLayout;
	private ProgressBar progress;
	private Spinner spinnerImporto;
	private Spinner spinnerEventi;
	private LayoutInflater layoutInflater;
	/**
	 * The task most recently started, kept so onDestroy can cancel it if it is still running.
	 */
	private GeneraSchedina generaSchedina;
	
	/**
	 * The most recently inflated match row. On the next loop pass onPostExecute writes the second
	 * pick of the same match into it, so it must still point to that match's row.
	 */
	private View view;
	
 	/**
 	 * Reset to 1 at each onPostExecute and multiplied by 1.90 for every match row shown, so two
 	 * rows leave it at 3.61.
 	 */
 	float quota = 1;
	/**
	 * Used inside doInBackground to turn the server date into the displayed date text.
	 */
	private Calendario cal = new Calendario();
	
	/**
	 * Text sent by the share action. It is emptied when a run starts and gets one line per pick,
	 * so two lines per match.
	 */
	private String condivisione = "";
	
	private TextView actual_coins;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_generatore_sistema);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_schedina);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.title_activity_generatore_sistema));
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);  //provides back navigation for drill-in activities.
		toolbar.inflateMenu(R.menu.menu_generatore_schedina);
        // Share clicks are handled in this listener, which returns false for any other item.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean handled = false;
                switch (item.getItemId()) {
                    case R.id.action_share:
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                        // Sends whatever condivisione holds at click time, which is empty until a
                        // run has finished.
                        shareIntent.putExtra(Intent.EXTRA_TEXT,condivisione);
                        startActivity(Intent.createChooser(shareIntent, "Share"));
                        handled = true;
                        break;
                }
                return handled;
            }
        });
		
	parentLayout = (LinearLayout) findViewById(R.id.layoutEventi);
		
		LayoutInflater.from(getApplicationContext());
		layoutInflater = getLayoutInflater();

		progress = (ProgressBar)findViewById(R.id.progress);
		// Stays hidden until a generation starts, and onPostExecute hides it again.
		progress.setVisibility(View.GONE);
		
		//Scelta del numero di eventi
		spinnerEventi = (Spinner) findViewById(R.id.spinnerEventi);
		// Entries of numero_eventi_sistema are read back with Integer.parseInt in onPostExecute,
		// so each must be a whole number.
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.numero_eventi_sistema, R.layout.spinner_item); 
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerEventi.setAdapter(adapter);
		
		//Scelta dell'importo
		spinnerImporto = (Spinner) findViewById(R.id.spinnerImporto);
		// Entries of importo_sistema are read back with Float.parseFloat in onPostExecute as the
		// stake.
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(
				this, R.array.importo_sistema, R.layout.spinner_item); 
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerImporto.setAdapter(adapter2);
		// Preselects the fourth entry of the stake list.
		spinnerImporto.setSelection(3);
		
		//Crediti Attuali
		actual_coins = (TextView)findViewById(R.id.actual_coins);
		// Shows the credit balance as returned by loadData.
		actual_coins.setText(String.valueOf(loadData()));

		
		Button button = (Button)findViewById(R.id.button1);

		// Listener for the generate button
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Log.d(TAG, "Genera Sistema button clicked.");
		    	// With zero or fewer credits no dialog appears: the user is warned and sent to the
		    	// BuyCoins screen instead.
		    	if(loadData() <= 0){
		        	alert(getResources().getString(R.string.crediti_insufficienti));	
		        	Intent i = new Intent(GeneratoreSistema.this, BuyCoins.class);
					startActivity(i);
		    	}else{
				AlertDialog.Builder builder = new AlertDialog.Builder(GeneratoreSistema.this);
		         		builder.setTitle("Alert");
		         		builder.setMessage(getResources().getString(R.string.sicuro_di_continuare));
		         		builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
		         		    public void onClick(DialogInterface dialog, int which) {

		         		    }
		         		});

		         		builder.setPositiveButton(getResources().getString(R.string.si), new DialogInterface.OnClickListener() {
		         		    public void onClick(DialogInterface dialog, int which) {
		         		    	// The credit is spent first. The label is refreshed from loadData
		         		    	// right after the task starts, without waiting for its result.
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
		
		//Google Analytics
		Tracker t = ((com.torbenex.pronostico.GoogleAnalyticsApp) getApplication()).getTracker(
				com.torbenex.pronostico.GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Generatore Sistema");
		
		// Reports one screen view for this activity to the app tracker.
		t.send(new HitBuilders.AppViewBuilder().build());
	}
	
	/**
	 * Called from the confirmation dialog in onCreate.
	 */
	public void generaSistema() {
		//visibilità progressbar
    	progress.setVisibility(View.VISIBLE);
		// Removes the rows of a previous run so onPostExecute starts from an empty list.
		parentLayout.removeAllViews();
		
        //Esegue il generatore di sistema in background
        generaSchedina = new GeneraSchedina();
        generaSchedina.execute();
        
        // Clearing after execute() is still in time: onPostExecute runs on this UI thread and
        // cannot start before this method returns.
        condivisione = "";     	
	}
	
    /**
	 * Async Task per generare la schedina
	 *
	 */
	public class GeneraSchedina extends AsyncTask<Void, Void, List<Partita>> {
		@Override
		protected List<Partita> doInBackground(Void... params) {
			// Runs off the UI thread. It downloads schedina.php, reads it as ISO-8859-1 text and
			// parses it as a JSON array with one object per match. Each stage catches its own
			// exception and only logs it, so a failure leaves the list empty or holding only the
			// matches added before the error.
			List<Partita> listaEventiGenerati = new ArrayList<Partita>();	
			listaEventiGenerati.clear();
			
			String result = "";
			InputStream is = null;
			String nomeFile = "schedina.php";
			//http get
			try{
				HttpClient httpclient = new DefaultHttpClient();
				 // A plain GET with no query parameters.
				 HttpGet httppost = new HttpGet("https://tips-server.example/"+nomeFile);
				 HttpResponse response = httpclient.execute(httppost);
				 HttpEntity entity = response.getEntity();
				 is = entity.getContent();
			}catch(Exception e){
			        Log.e("log_tag", "Error in http connection "+e.toString());
			        // After a connection failure the NetworkError screen is opened and is stays
			        // null, so the read below throws and is only logged.
			        startActivity(new Intent(GeneratoreSistema.this, NetworkError.class));
			}
			//convert response to string
			try{
			        BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
			        StringBuilder sb = new StringBuilder();
			        String line = null;
			        while ((line = reader.readLine()) != null) {
			                // readLine strips line ends, so each line gets a newline back; the
			                // JSON parser accepts them as whitespace.
			                sb.append(line + "\n");
			        }
			        is.close();
			 
			        result=sb.toString();
			}catch(Exception e){
			        Log.e("log_tag", "Error  converting result "+e.toString());
			}
			 
			//parse json data
			try{
			        // If result is still empty, this constructor throws and the empty list is
			        // returned.
			        JSONArray jArray = new JSONArray(result);
			        // Each array element becomes one Partita, kept in the order the array gives.
			        for(int i=0;i<jArray.length();i++){
			                JSONObject json = jArray.getJSONObject(i);
			                
			                String squadre = json.getString("Squadre");
		                	String nomeCampionato = json.getString("NomeCampionato");
		                	String data = json.getString("Data");
		                   	String ora = json.getString("Ora");
		                   	
		                   	// The date text is the calendar-formatted date followed by the first
		                   	// five characters of Ora, e.g. "20:45:00" becomes "20:45".
		                   	String data_ita = cal.Calendario(data,getApplicationContext()) + " " + ora.substring(0, 5);
		                   	
		                   	String pronosticoFacile = json.getString("Facile");
		                   	String quotaFacile = json.getString("QuotaFacile");
		                   	// Odds may arrive with a decimal comma. Replacing it lets
		                   	// Float.parseFloat in onPostExecute read "1,85" as 1.85.
		                   	quotaFacile = quotaFacile.replaceAll(",", ".");
		                   	
		                   	String pronosticoMedio = json.getString("Medio");
		                   	String quotaMedio = json.getString("QuotaMedio");
		                   	quotaMedio = quotaMedio.replaceAll(",", ".");

		                   	String pronosticoDifficile = json.getString("Difficile");
		                   	String quotaDifficile = json.getString("QuotaDifficile");
		                   	quotaDifficile = quotaDifficile.replaceAll(",", ".");
		                   	
		                   	String pronosticoExtra1;
		                   	// isNull is true both for a missing key and for JSON null. Absent
		                   	// extras are therefore stored as Java null instead of throwing, as
		                   	// getString does on a missing key.
		                   	if(json.isNull("Extra1")){
		                   		pronosticoExtra1 = null;
		                   	}else{
		                   		pronosticoExtra1 = json.getString("Extra1");
		                   	}
		                   	String quotaExtra1;
		                   	if(json.isNull("QuotaExtra1")){
		                   		quotaExtra1 = null;
		                   	}else{
		                   		quotaExtra1 = json.getString("QuotaExtra1");
		                   	}
		                   	
		                   	String pronosticoExtra2;
		                   	if(json.isNull("Extra2")){
		                   		pronosticoExtra2 = null;
		                   	}else{
		                   		pronosticoExtra2 = json.getString("Extra2");
		                   	}
		                   	String quotaExtra2;
		                   	if(json.isNull("QuotaExtra2")){
		                   		quotaExtra2 = null;
		                   	}else{
		                   		quotaExtra2 = json.getString("QuotaExtra2");
		                   	}
		                   	
		                   	String risultato1;
		                   	// Risultato1 is passed on as is, even when null. onPostExecute uses
		                   	// Risultato2 only when it is not null and otherwise falls back to
		                   	// Risultato1.
		                   	if(json.isNull("Risultato1")){
		                   		risultato1 = null;
		                   	}else{
		                   		risultato1 = json.getString("Risultato1");
		                   	}
		                   	String quotaRisultato1;
		                   	if(json.isNull("QuotaRisultato1")){
		                   		quotaRisultato1 = null;
		                   	}else{
		                   		quotaRisultato1 = json.getString("QuotaRisultato1");
		                   	}
		                   	String risultato2;
		                   	if(json.isNull("Risultato2")){
		                   		risultato2 = null;
		                   	}else{
		                   		risultato2 = json.getString("Risultato2");
		                   	}
		                   	String quotaRisultato2;
		                   	if(json.isNull("QuotaRisultato2")){
		                   		quotaRisultato2 = null;
		                   	}else{
		                   		quotaRisultato2 = json.getString("QuotaRisultato2");
		                   	}
		                   	
		                   	listaEventiGenerati.add(new Partita(squadre, nomeCampionato, 
		                   			data_ita, pronosticoFacile, quotaFacile, pronosticoMedio, 
		                   			quotaMedio, pronosticoDifficile, quotaDifficile, pronosticoExtra1, 
		                   			quotaExtra1, pronosticoExtra2, quotaExtra2, 
		                   			risultato1, quotaRisultato1, risultato2, quotaRisultato2));  
			        }
			        
			}catch(Exception e){
			        Log.e("log_tag", "Error Parsing Data " + e.toString());
			}
			
			return listaEventiGenerati; 
		}
		
		@Override
		protected void onPostExecute(List<Partita> listaEventiGenerati) {
			// Starts the row multiplier afresh for this run.
			quota = 1;
			
			//Controlla se il numero di eventi trovati è maggiore o minore del numero di eventi scelti
			int lunghezzaArray;
			// Uses the smaller of the chosen event count and the number of matches received, e.g.
			// 5 received with 8 chosen gives 5 rows. This keeps every get(i) below in range.
			if(listaEventiGenerati.size() < Integer.parseInt(spinnerEventi.getSelectedItem().toString())){
				lunghezzaArray = listaEventiGenerati.size();
			}else{
				lunghezzaArray = Integer.parseInt(spinnerEventi.getSelectedItem().toString());
			}
			
			List<Evento> eventi = new ArrayList<Evento>();

			// One row per match and one column per pick: sets[i][0] and sets[i][1] hold the odds
			// of the two picks for match i.
			float[][] sets = new float[lunghezzaArray][2];
			for(int i = 0; i < lunghezzaArray; i ++){
				//controllo che determina se l'evento che dovrà essere inserito è simile al precendente
				String pronosticoPrecendente = "";
				for(int j = 0; j < 2; j++){
					ControllaPronostico cp = new ControllaPronostico();
					Random random = new Random();
					// Values 0 to 2 choose the easy, medium or hard prediction. Values 3 to 6 all
					// fall to the default branch, so a double chance pick is drawn 4 times in 7.
					int scelta = random.nextInt(7);
					
					//definisco i dati da inserire nel Quadro Eventi
					String squadre = listaEventiGenerati.get(i).getSquadre();
					String campionato = listaEventiGenerati.get(i).getNomeCampionato();
					
					String pronosticoGenerato;
					float quotaPronosticoGenerato;
					
					//scelta casuale del tipo di pronostico da generare
					switch(scelta){
					case 0:
				    	pronosticoGenerato = listaEventiGenerati.get(i).getPronosticoFacile();
				    	// Parsing works on the dotted form that doInBackground produced from the
				    	// feed's odds.
				    	quotaPronosticoGenerato = Float.parseFloat(listaEventiGenerati.get(i).getQuotaFacile());
						break;
					case 1:
						pronosticoGenerato = listaEventiGenerati.get(i).getPronosticoMedio();
				    	quotaPronosticoGenerato = Float.parseFloat(listaEventiGenerati.get(i).getQuotaMedio());
				    	break;
					case 2:
						pronosticoGenerato = listaEventiGenerati.get(i).getPronosticoDifficile();
				    	quotaPronosticoGenerato = Float.parseFloat(listaEventiGenerati.get(i).getQuotaDifficile());
				    	break;
					//a parte generare il pronostico doppia chance
					default:
						// Reuses scelta as a coin flip between Risultato1 and Risultato2, falling
						// back to Risultato1 when Risultato2 is null. The odds then come from
						// approssima_quota, not from the feed.
						scelta = random.nextInt(2);
						String risultato1 = listaEventiGenerati.get(i).getRisultato1();
						String risultato2 = listaEventiGenerati.get(i).getRisultato2();
						if (scelta == 0){
							pronosticoGenerato = cp.generaPronostico(risultato1);
						}else{
							if(risultato2 == null){
								pronosticoGenerato = cp.generaPronostico(risultato1);
							}else{
								pronosticoGenerato = cp.generaPronostico(risultato2);
							}
						}

						quotaPronosticoGenerato = cp.approssima_quota(pronosticoGenerato);
				    
				    break;
					}
					
					//controllo sulla seconda colonna dell'array per vedere se il pronostico da inserire è uguale al precendente
					if(j == 1){
						// This retries only for the second pick, and only through the double
						// chance path, until the pick differs from the first one.
						while(pronosticoPrecendente.equals(pronosticoGenerato)) {
							scelta = random.nextInt(2);
							String risultato1 = listaEventiGenerati.get(i).getRisultato1();
							String risultato2 = listaEventiGenerati.get(i).getRisultato2();
							if (scelta == 0){
								pronosticoGenerato = cp.generaPronostico(risultato1);
							}else{
								if(risultato2 == null){
									pronosticoGenerato = cp.generaPronostico(risultato1);
								}else{
									pronosticoGenerato = cp.generaPronostico(risultato2);
								}
							}

							quotaPronosticoGenerato = cp.approssima_quota(pronosticoGenerato);
							
						}
					}
					// Picks are appended in order, two per match, and the display loop below
					// relies on this to put both in the same row.
					eventi.add(new Evento(squadre, campionato, pronosticoGenerato, quotaPronosticoGenerato));

					//inserisce nella matrice le quote, in una matrice da 2 colonne che conterrano le quote
					sets[i][j] = quotaPronosticoGenerato;		
					
					//imposta la variabile pronosticoPrecendente che verrà usata nel controllo
					pronosticoPrecendente = pronosticoGenerato;
				}
			}
			
			//Crea la matrice per calcolare le combinazioni
			float[][] quote = ControllaPronostico.generateCombinations(sets);
			
			//Calcola tutte le vincite e le mette in un array
			float[] somma = new float[quote.length];			
			// Each combination's payout per unit staked is the product of its odds, e.g. a row
			// {1.50, 2.00} gives 3.00.
			for(int i = 0; i < quote.length; i++){
				somma[i] = 1;
				for(int j = 0; j < quote[i].length; j++){
					somma[i] = somma[i] * quote[i][j];
				}
			}
			
			// Ordina le vincite dalla più alta alla più bassa
			Assets.BubbleSort(somma);
			// Prints every payout to standard output, in the order left by the sort.
			for(int i = 0; i < somma.length; i ++){
				System.out.println(somma[i]);
			}
			
			//Trova la somma delle vincite
			float sommaTotale = 0;
			// Adds up the payouts of all combinations for the total shown below.
			for(int i = 0; i < somma.length; i++){
				sommaTotale += somma[i];
			}
			
			//La schedina permette solo 2 cifre dopo la virgola
			DecimalFormat df = new DecimalFormat("#.##");

			//Trova l'importo scelto
			float importo = Float.parseFloat(spinnerImporto.getSelectedItem().toString());
			
			//Imposta le vincite minima, massima e totale del sistema
			TextView numero_combinazioni = (TextView)findViewById(R.id.numero_combinazioni);
			// The number of combinations is the number of rows generateCombinations returned.
			numero_combinazioni.setText("" + quote.length);
			
			// The last entry is shown as the minimum and somma[0] as the maximum, which relies on
			// the descending order from the sort. Each is scaled by the stake, e.g. 3.00 at stake
			// 2 shows 6.
			TextView vincita_min = (TextView)findViewById(R.id.vincita_min);
			// With zero matches generateCombinations still gives one empty combination, so somma
			// is never empty.
			vincita_min.setText(df.format(somma[somma.length - 1] * importo));
			
			TextView vincita_max = (TextView)findViewById(R.id.vincita_max);
			vincita_max.setText(df.format(somma[0] * importo));
			
			TextView somma_vincite = (TextView)findViewById(R.id.somma_vincite);
			// The total is the stake times the sum of all payouts, i.e. what comes back if every
			// combination wins.
			somma_vincite.setText(df.format(importo * sommaTotale));

			TextView importo_sistema = (TextView)findViewById(R.id.importo_sistema);
			// The system costs one stake per combination, e.g. 4 combinations at 2 shows 8.
			importo_sistema.setText(df.format(importo * quote.length * 1));
			
			String primaPartita = "";
			
			for(int i = 0; i < eventi.size(); i++){
				// A pick whose team text differs from the previous one starts a new row. The next
				// pick of the same match fills the second slot of that row.
				if(!primaPartita.equals(eventi.get(i).getSquadre())){
					primaPartita = eventi.get(i).getSquadre();
					
					view = layoutInflater.inflate(R.layout.adapter_partita_sistema, parentLayout, false); 
					
					LinearLayout linearLay = (LinearLayout)view.findViewById(R.id.layout);
					
					LinearLayout layout_terzo_evento = (LinearLayout)view.findViewById(R.id.layout_terzo_evento);
					// The row layout has room for a third pick, which stays hidden because each
					// match here has two picks.
					layout_terzo_evento.setVisibility(View.GONE);
						
					//Imposta la squadre in partita
					TextView partita = (TextView)view.findViewById(R.id.partita);
					partita.setText(eventi.get(i).getSquadre());

					TextView scommessa = (TextView)view.findViewById(R.id.scommessa);
					TextView quotaTextView = (TextView)view.findViewById(R.id.quota);

					//Imposta il pronostico
					scommessa.setText(eventi.get(i).getPronostico());
					
					//Imposta la quota
					quotaTextView.setText(df.format(eventi.get(i).getQuota()));
					
					//imposta il logo del campionato
					LogoCampionato lc = new LogoCampionato();

					ImageView imageViewCamp = (ImageView)view.findViewById(R.id.imageViewCamp);
					// The league name picks the logo through LogoCampionato.
					imageViewCamp.setImageResource(lc.getLogo(eventi.get(i).getCampionato()));
					
					//Imposta l'esito
					ImageView esito = (ImageView)view.findViewById(R.id.esito);
					// Every row shows the same about icon in the outcome slot.
					esito.setImageResource(R.drawable.about);	
					
					//Moltiplica la quota
					quota = quota * 1.90f;	

					//Aggiungi il layout del pronostico al parentLayout della partita 
					parentLayout.addView(linearLay);
				}else{
					// view still points to the row inflated on the previous pass, which belongs to
					// this same match.
					TextView scommessa2 = (TextView)view.findViewById(R.id.scommessa2);
					TextView quotaTextView2 = (TextView)view.findViewById(R.id.quota2);

					scommessa2.setText(eventi.get(i).getPronostico());
					quotaTextView2.setText(df.format(eventi.get(i).getQuota()));
				}
	        	
	            //imposta il testo condiviso
	        	Resources res = getResources();
		    	// Each pick adds one formatted line to the share text, so a match adds two lines.
		    	String text_condivisione = String.format(res.getString(R.string.condivisione_schedina), 
		    			eventi.get(i).getSquadre(), eventi.get(i).getPronostico(), 
		    			df.format(eventi.get(i).getQuota()));
		    	condivisione = condivisione + text_condivisione + "\n";
			}
			
            //visibilità progressbar
	    	progress.setVisibility(View.GONE);	 
		}	
	}

	//Evento: questa classe serve ad immagazzinare tutti gli elementi di un evento
	private class Evento{
		/**
		 * One generated pick: the match teams, the league name used for the logo, the prediction
		 * text and its odds.
		 */
		private String squadre;
		private String campionato;
		private String pronostico;
		private float quota;
		
		public Evento(String squadre, String campionato, 
				String pronostico, float quota){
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
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflates menu_visualizza_schedina into the options menu, whose clicks arrive in
		// onOptionsItemSelected.
		getMenuInflater().inflate(R.menu.menu_visualizza_schedina, menu);
		return true;
	}

   void aggiornaQuotaTotale() {	
	}
   
   @Override
   public boolean onOptionsItemSelected(MenuItem item){
	   // Only the up arrow is handled, closing this screen; any other item returns false.
	   boolean handled = false;
       switch (item.getItemId()) {
	       // Se il back button della toolbar è cliccato
	       case android.R.id.home:
	           finish();
	           handled = true;
	           break;
	   }
	   return handled;
   }

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Cancelling with interruption stops an unfinished fetch when the screen closes. A
		// cancelled task does not call onPostExecute, so no views are touched afterwards.
		if(generaSchedina != null && generaSchedina.getStatus() != AsyncTask.Status.FINISHED)
			generaSchedina.cancel(true);
	}
}
