/*
 * Shows a community user's profile: it reads the email and username from the launching intent,
 * then downloads that user's predictions as JSON over HTTP in a background task. The task returns
 * a list from doInBackground, and onPostExecute builds one card per prediction on the UI thread.
 * It also tallies wins, losses, a success percentage and a rank score, and starts a second task
 * that loads the avatar image. Each card opens PronosticoActivity with that prediction's data. The
 * download starts at the end of onCreate and is cancelled in onDestroy if it has not finished.
 */
package com.torbenex.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbenex.classistatiche.Calendario;
import com.torbenex.classistatiche.ControllaPronostico;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.pronosticionline1x2plus.NetworkError;
import com.torbenex.pronostico.GoogleAnalyticsApp;
import com.torbenex.pronostico.PronosticoActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class ProfiloUtente extends AppCompatActivity {

	private LinearLayout parentLayout;
	private View view; 
	private LayoutInflater layoutInflater;

	private ScaricaPronostici asinkTaskScaricaPronostici;

	private LinearLayout layoutPronosticiUtente;
	private String email,username,avatar;
	private ImageView avat;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profilo_utente);

		Bundle datipassati = getIntent().getExtras();
		// Email selects whose predictions are downloaded, while Username only labels the title,
		// the user field and the analytics screen name.
		email = datipassati.getString("Email");
		username = datipassati.getString("Username");
		

		
		Tracker t = ((GoogleAnalyticsApp) getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Profilo: "+username);
		t.send(new HitBuilders.AppViewBuilder().build());

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		setTitle(getResources().getString(R.string.profilo)+" "+username);
		Toolbar topToolBar = (Toolbar) findViewById(R.id.toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		avat = (ImageView) findViewById(R.id.avatar);		
		TextView user = (TextView) findViewById(R.id.user);
		user.setText(username);

		layoutPronosticiUtente = (LinearLayout) findViewById(R.id.layoutPronosticiUtente);

		asinkTaskScaricaPronostici = new ScaricaPronostici();
		
		asinkTaskScaricaPronostici.execute();
		
	}

	/**
	 * Splits a "Home - Away" string on the first " - ": i equal to 1 returns the part before it,
	 * and any other i returns the part after it. For "Roma - Lazio", the separator index is 4, so
	 * indexTrattino is 5 and substring(7) gives "Lazio". The input must contain " - ".
	 */
	public String getSquadra(String squadre,int i){
		String squadre1;
		if(i==1)
			squadre1 = squadre.substring(0,squadre.indexOf(" - "));
		else
		{
			int indexTrattino = squadre.indexOf(" - ") + 1;
			squadre1 = squadre.substring((indexTrattino+2),squadre.length());
		}
		return squadre1;
	}
	/**
	 * Returns everything before the first comma, so the input must contain one.
	 */
	public String getData(String data){
		int indexTrattino=data.indexOf(",");
		return data.substring(0,indexTrattino);
	}
	/**
	 * Keeps two characters before the first colon through two after it. For "20:45:00" the colon
	 * is at index 2, so substring(0,5) gives "20:45".
	 */
	public String getOra(String ora){
		int indexTrattino=ora.indexOf(":");
		String oraTagliata=ora.substring((indexTrattino-2),(indexTrattino+3));
		return oraTagliata;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_profilo_utente, menu);
		return true;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel(true) interrupts the download, and a cancelled AsyncTask does not run
		// onPostExecute, so no views are filled after the activity is destroyed.
		if(asinkTaskScaricaPronostici!=null)
			if(asinkTaskScaricaPronostici.getStatus() != AsyncTask.Status.FINISHED) 
			asinkTaskScaricaPronostici.cancel(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The up arrow enabled in onCreate just closes this screen; other items return false so
		// default handling applies.
		if (id == android.R.id.home ) {

			finish();
			return true;

		}
		return false;
	}

	/**
	 * Fetches the user's predictions off the UI thread, then renders them and computes the
	 * statistics shown in the header views.
	 */
	private class ScaricaPronostici extends AsyncTask<Void, Void, List<PronosticoCommunity>> {

		@Override
		protected void onPreExecute() {


		}

		@Override
		protected void onPostExecute(final List<PronosticoCommunity> listPronosticiUtente) {
			LayoutInflater.from(getApplicationContext());

			layoutInflater = getLayoutInflater();

			int vinte = 0,perse=0;
			float rank=0;


			for (int i = 0; i < listPronosticiUtente.size(); i++) {

				final int j=i;

				// attachToRoot is false because the card is added to layoutPronosticiUtente
				// explicitly further down.
				view = layoutInflater.inflate(R.layout.card_layout, parentLayout, false);

				TextView squadra1 = (TextView) view.findViewById(R.id.description);
				squadra1.setText(getSquadra(listPronosticiUtente.get(i).getSquadre(),1));
				TextView squadra2 = (TextView) view.findViewById(R.id.description2);
				squadra2.setText(getSquadra(listPronosticiUtente.get(i).getSquadre(),2));
				TextView giorno = (TextView) view.findViewById(R.id.giorno);
				Calendario cal = new Calendario();
				// The raw date is formatted through Calendario, and getData keeps only the text
				// before its first comma for the day label.
				String datafattabene = cal.Calendario(listPronosticiUtente.get(i).getData(), getApplicationContext());  

				giorno.setText(getData(datafattabene));
				TextView data = (TextView) view.findViewById(R.id.data);
				data.setText(getOra(listPronosticiUtente.get(i).getOra()));
				ImageView esito = (ImageView) view.findViewById(R.id.esito);

				int img;
				String quo = listPronosticiUtente.get(i).getQuota();
				// Commas become dots so Float.parseFloat accepts decimal-comma odds, for example
				// "1,85" becomes 1.85.
				quo = quo.replaceAll(",", ".");				
				// "!" marks a prediction whose match has no result yet
				if(listPronosticiUtente.get(i).getRisultato().equals("!"))
					img = R.drawable.time;
				else
				{
					ControllaPronostico cp = new ControllaPronostico();
					// A won prediction adds its odds to rank and a lost one subtracts them, while
					// pending ones marked "!" change neither. A win at 1.85 plus a loss at 2.10
					// gives a rank of -0.25.
					if (cp.controlla(listPronosticiUtente.get(i).getRisultato(), listPronosticiUtente.get(i).getPronostico()))
					{
						img = R.drawable.preso;
						vinte++;
						rank=rank+Float.parseFloat(quo);

					}
					else
					{
						img = R.drawable.mancato;
						perse++;
						rank=rank-Float.parseFloat(quo);
					}
				}

				esito.setImageResource(img);
				LinearLayout principale = (LinearLayout) view.findViewById(R.id.card);

				// The listener reads index j, a final copy of i, because it runs after the loop
				// has finished.
				View.OnClickListener listnerPrincipale = new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						PronosticoCommunity o = listPronosticiUtente.get(j);
						Intent Pronostico= new Intent(ProfiloUtente.this,PronosticoActivity.class);
						Pronostico.putExtra("d",o.getData());
						Pronostico.putExtra("getto", o.getSquadre());
						Pronostico.putExtra("Campionato",o.getCampionato());
						Calendario cal = new Calendario();
						// The extra date string adds the first five characters of Ora and a
						// trailing space after the Calendario date.
						String datafattabene = cal.Calendario(o.getData(), getApplicationContext())+" "+o.getOra().substring(0,5)+" ";

						Pronostico.putExtra("Data", datafattabene);
						Pronostico.putExtra("IDPronostici",o.getID());
						Pronostico.putExtra("isCommunity", true);
						Pronostico.putExtra("ID",o.getID());
						Pronostico.putExtra("Username",o.getAutore());
						Pronostico.putExtra("Avatar",o.getAvatar());
						Pronostico.putExtra("Email",o.getEmail());
						startActivity(Pronostico);

					}
				};

				LinearLayout dentro = (LinearLayout) view.findViewById(R.id.dentro);
				dentro.setOnClickListener(listnerPrincipale);

				layoutPronosticiUtente.addView(principale);	

			}

			// The avatar URL comes from the first prediction, and the emptiness check avoids
			// calling get(0) on an empty list.
			if (!listPronosticiUtente.isEmpty())
				new LoadProfileImage(avat).execute(listPronosticiUtente.get(0).getAvatar());

			// Only settled predictions count. With 3 wins and 1 loss, somma is 4, passoPerc is 25
			// and perc is 75, shown as "75 %". With none settled, somma becomes 1, which avoids
			// dividing by zero and shows "0 %".
			float somma = vinte + perse;

			if (somma == 0 )
				somma=1;

			float passoPerc = 100 / somma;

			float perc = passoPerc * vinte;

			// "#.##" prints at most two decimals and drops trailing zeros, so 66.666 shows as
			// "66.67".
			DecimalFormat df = new DecimalFormat("#.##");

			TextView success = (TextView)findViewById(R.id.success);

			success.setText(df.format(perc) + " %");

			TextView rankTextView = (TextView)findViewById(R.id.rank);

			rankTextView.setText(df.format(rank));

			TextView win = (TextView)findViewById(R.id.win);

			win.setText(vinte + "");

			TextView lose = (TextView)findViewById(R.id.lose);

			lose.setText(perse + "");

		}

		@Override
		protected List<PronosticoCommunity> doInBackground(Void... params) {
			List<PronosticoCommunity> listPronosticiUtente = new ArrayList<PronosticoCommunity>();
			InputStream isr = null;
			String result = "";

			try {	
				HttpClient httpclient = new DefaultHttpClient();
				// The email is URL-encoded into the e query parameter.
				HttpGet httppost = new HttpGet("http://community-server.example/getPronosticiCommunityUtente.php?e="+ URLEncoder.encode(email, "UTF-8"));
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				isr = entity.getContent();
			} catch (Exception e) {
				// After a connection failure the NetworkError screen is opened and isr stays null.
				// result then stays empty, the JSON parse below fails and is logged, and an empty
				// list is returned.
				Log.e("log_tag", "Error in http connection " + e.toString());
				startActivity(new Intent(ProfiloUtente.this, NetworkError.class));
			}
			if (isr != null) {
				// The response is decoded as ISO-8859-1, and try-with-resources closes the reader
				// and the underlying stream.
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(isr, "iso-8859-1"), 8)) {
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line + "\n");
					}
					result = sb.toString();

				} catch (Exception e) {
					Log.e("log_tag", "Error  converting result " + e.toString());
				}
			}

			try {
				JSONArray jArray = new JSONArray(result);
				 

				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json = jArray.getJSONObject(i);
					
					String risultato;
					
					// A null or empty Risultato is stored as "!" so onPostExecute shows the
					// pending icon and leaves the counters alone.
					if (json.isNull("Risultato") || json.getString("Risultato").equals(""))
						risultato="!";
					else
						risultato =json.getString("Risultato");

					// A missing key throws and ends parsing, but entries already added stay in the
					// returned list.
					listPronosticiUtente.add(new PronosticoCommunity(json.getString("ID"),json.getString("Squadre"),
							json.getString("Data"), json.getString("Ora"),
							json.getString("Campionato"), json.getString("Autore"),json.getString("Avatar"),
							json.getString("Pronostico"), json.getString("Email"),
							risultato, json.getString("Quota")));

				}


			} catch (Exception e) {
				Log.e("log_tag", "Error Parsing Data " + e.toString());
			}

			return listPronosticiUtente;
		}

	}

	/**
	 * Downloads and decodes an image from the given URL. On any failure it returns null, and
	 * setImageBitmap(null) leaves the view without an image.
	 */
	private class LoadProfileImage extends AsyncTask<String, Void, Bitmap> {
		ImageView avat;

		public LoadProfileImage(ImageView image) {
			this.avat = image;
		}

		protected Bitmap doInBackground(String... urls) {
			String url = urls[0];
			Bitmap icon = null;
			try (InputStream in = new URL(url).openStream()) {
				icon = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.toString());
				e.printStackTrace();
			}
			return icon;
		}

		protected void onPostExecute(Bitmap result) {
			avat.setImageBitmap(result);
		}

	}
}
