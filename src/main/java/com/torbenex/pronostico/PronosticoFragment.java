/*
 * Shows the detail page for one match: it loads the match's tips and tallies from a server, fills
 * three fixed tiers plus up to four optional rows, lets the user add tips to the shared cart and
 * cast a vote, then loads a promotional block with an optional image. onCreateView inflates the
 * layout with the content hidden and posts a TaskGetData run through the shared handler. That
 * task's onPostExecute fills the views and starts GetAnnuncio, which may in turn start
 * LoadProfileImage. The tasks share rootView, the inseribleToSchedina flag and handler, and they
 * write to MainActivity.cartMap and to static views of PronosticoActivity. onDestroy clears
 * pending handler posts and cancels the load and vote tasks.
 */
package com.torbenex.pronostico;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.torbenex.classistatiche.Assets;
import com.torbenex.classistatiche.BaseFragment;
import com.torbenex.classistatiche.ControllaPronostico;
import com.torbenex.classistatiche.TraduciCampionato;
import com.torbenex.mainactivity.MainActivity;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.pronosticionline1x2.VisualizzaSchedina;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The host activity must be a PronosticoActivity, because onPostExecute casts getActivity() to it
 * for the premium check and the result colour.
 */
public class PronosticoFragment extends BaseFragment {
	
	/**
	 * Both ad views are paused, resumed and destroyed along with the fragment, but only when they
	 * are non-null.
	 */
	AdView adView;
	AdView adViewPronosticoSu; 

	/**
	 * The arguments key holding a vertical scroll offset, which onCreateView applies once the
	 * scroll view has been laid out.
	 */
	public static final String ARG_SCROLL_Y = "ARG_SCROLL_Y";
	
	private View rootView;
	private String data ,dataBella,squadre,campionato;
	private Button pro1,pro2,prox;
	private ProgressBar progress;
	private TextView premium;
	/**
	 * Reassigned on every load attempt, including retries, so onDestroy cancels whichever attempt
	 * is current.
	 */
	private TaskGetData taskGetData;
	//il primo caricamento e i nuovi tentativi; onDestroy toglie quelli in attesa
	private Handler handler = new Handler();
	/**
	 * Holds only the latest vote request; each call to inserisciVoto replaces it.
	 */
	private TaskAsincronoInserisciVoto taskAsincronoInserisciVoto;
	private LinearLayout laRoba;
	private TableRow rowPronosticoExtra1,rowPronosticoExtra2,
	rowPronosticoExtra3,rowPronosticoExtra4;
	public PronosticoActivity pf = new PronosticoActivity();
	/**
	 * These three values are read once, when the fragment object is built. The fetch URL, the
	 * kick-off time check and every cart entry use them, while squadre and data from the arguments
	 * feed only the vote request.
	 */
	private String Squadr = pf.getSquadr();
	private String DataBella = pf.getDataBella();
	private String datas = pf.getDatas();
	
	// ANNUNCIO
	private GetAnnuncio getAnnuncio;
	

	/**
	 * Starts true and is set false only in TaskGetData.onPostExecute, once the match is decided or
	 * already under way. It must be settled before the add buttons are wired, because it decides
	 * whether they get listeners or are hidden.
	 */
	boolean inseribleToSchedina = true;


	/**
	 * The arguments bundle must be present, since its strings are read without a null check. The
	 * content stays hidden until the first successful load.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(
				R.layout.android_fragment, container, false);
		
		
		// recupero i dati-pronostico dagli argomenti
		Bundle bundle = getArguments();
		// The keys Squadre, Data, DataBella and Campionato must match the ones the caller puts in
		// the bundle; a missing key yields null.
		squadre  = bundle.getString("Squadre");
		data  = bundle.getString("Data");
		dataBella  = bundle.getString("DataBella"); // e' usata in PronosticoFragment
		campionato = bundle.getString("Campionato");
		
		progress = (ProgressBar) rootView.findViewById(R.id.progress);
		
		TextView campionatoPartita = (TextView) rootView
				.findViewById(R.id.campionatoPartita);
		
		final TraduciCampionato tc = new TraduciCampionato();
		// This shows the league from the arguments straight away; onPostExecute later overwrites
		// it with the name the server returns.
		campionatoPartita.setText(tc.traduci(campionato));
		
		final TextView dataPartita = (TextView) rootView.findViewById(R.id.dataPartita);
		dataPartita.setText(dataBella);
		 premium = (TextView) rootView
					.findViewById(R.id.premium);

		 premium.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent a = new Intent(getActivity().getBaseContext(),BuyPremiumSubscription.class);
					startActivity(a);
				}

			});
		
		laRoba = (LinearLayout) rootView.findViewById(R.id.laRoba);
		// laRoba holds the match content and stays gone while the progress bar shows, until
		// onPostExecute swaps them.
		laRoba.setVisibility(View.GONE);
		
		rowPronosticoExtra1 = (TableRow) rootView.findViewById(R.id.rowPronosticoExtra1);
		// The four optional rows start hidden, and each is shown only in the premium branch of
		// onPostExecute when its tip is non-null.
		rowPronosticoExtra1.setVisibility(View.GONE);
		rowPronosticoExtra2 = (TableRow) rootView.findViewById(R.id.rowPronosticoExtra2);
		rowPronosticoExtra2.setVisibility(View.GONE);
		rowPronosticoExtra3 = (TableRow) rootView.findViewById(R.id.rowPronosticoExtra3);
		rowPronosticoExtra3.setVisibility(View.GONE);
		rowPronosticoExtra4 = (TableRow) rootView.findViewById(R.id.rowPronosticoExtra4);
		rowPronosticoExtra4.setVisibility(View.GONE);
		
		premium = (TextView) rootView.findViewById(R.id.premium);
		
        LinearLayout layoutCampionato = (LinearLayout) rootView.findViewById(R.id.layoutCampionato);
		   
		OnClickListener listnerCampionato = new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
					Intent activityCampionato = new Intent(getActivity(), ActivityCampionato.class);
					
					activityCampionato.putExtra("Campionato", campionato);
							
					startActivity(activityCampionato);
            } 
        };		
        layoutCampionato.setOnClickListener(listnerCampionato);

		
		// cliccare bottone va a schedina
		Button bottoneSchedina = (Button) rootView.findViewById(R.id.schedina);
		 bottoneSchedina.setOnClickListener(new OnClickListener() {

		 	@Override
		 	public void onClick(View v) {
		 		Intent visualizzaSchedina = new Intent(getActivity().getBaseContext(),VisualizzaSchedina.class);
		 		startActivity(visualizzaSchedina);
		 	}

		 });

		pro1 = (Button)rootView.findViewById(R.id.pro1) ;
		prox = (Button)rootView.findViewById(R.id.prox) ;
		pro2 = (Button)rootView.findViewById(R.id.pro2) ;

		
				// Posting through handler with a 100 ms delay, rather than executing directly,
				// lets onDestroy's removeCallbacksAndMessages drop the first load if the fragment
				// is destroyed before it starts.
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						taskGetData = new TaskGetData();
						taskGetData.execute();
						
					}
				}, 100);
				
		  final ObservableScrollView scrollView = (ObservableScrollView) rootView.findViewById(R.id.scroll);
	        final Activity parentActivity = getActivity();
	        // The scroll offset is restored only when the host implements the scroll callbacks and
	        // the arguments carry ARG_SCROLL_Y.
	        if (parentActivity instanceof ObservableScrollViewCallbacks) {
	            // Scroll to the specified offset after layout
	            final Bundle args = getArguments();
	            if (args != null && args.containsKey(ARG_SCROLL_Y)) {
	                final int scrollY = args.getInt(ARG_SCROLL_Y, 0);
	                // scrollTo runs after the global layout, because before layout the scroll view
	                // has no content height and the offset would be clamped to zero.
	                ScrollUtils.addOnGlobalLayoutListener(scrollView, new Runnable() {
	                    @Override
	                    public void run() {
	                        scrollView.scrollTo(0, scrollY);
	                       
	                    }
	                });
	            }
	        }
	        
		return rootView;
		
		
	}
	
	/**
	 * This is the retry entry point. It must run on the main thread, which it does, because the
	 * retry is posted through handler, a Handler built on the main thread together with the
	 * fragment.
	 */
	public void startThread()
	{
		taskGetData = new TaskGetData();
		taskGetData.execute();
			
	}
	
	
	/**
	 * Disables all three vote buttons, so only one vote is possible per view. It then shows the
	 * total, each share as a percentage with at most one decimal, and animates each button's
	 * height in proportion to its share.
	 */
	public void calcolaVoto(int P1,int PX,int P2)
	{

		pro1.setEnabled(false);
		prox.setEnabled(false);
		pro2.setEnabled(false);
		// calcolare in percentuale e moltiplicare ad ogni bottone, dividere in 3 parti dinamiche
		// e poi moltiplicare la percentuale
		
		float tot = (P1+PX+P2) == 0 ? 0 : 100 / (float)(P1+PX+P2);
		int votiTotali = P1 + PX + P2;
		TextView votiTot = (TextView)rootView.findViewById(R.id.votiTot);
		votiTot.setText( votiTotali + " " + getResources().getString(R.string.voti));
		
		// This is 2 dp in pixels. At density 2.0 it is 4, so each whole percent becomes 4 px of
		// bar height.
		final int padding = (int)(2 *  getResources().getDisplayMetrics().density);
        
        // Calcoliamo la percentuale
        float size1 = tot * P1;
        float sizex = tot * PX;
        float size2 = tot * P2;
        
        // The pattern gives at most one decimal place and no trailing zero. For example, with
        // counts 1, 1 and 1, each share of 33.333 shows as 33.3, and 50.0 shows as 50.
        DecimalFormat df = new DecimalFormat("#.#"); 
        

		TextView percentuale1 = (TextView)rootView.findViewById(R.id.percentuale1);
		percentuale1.setText(df.format(size1) + "%");
		TextView percentualex = (TextView)rootView.findViewById(R.id.percentualex);
		percentualex.setText(df.format(sizex) + "%");
		TextView percentuale2 = (TextView)rootView.findViewById(R.id.percentuale2);
		percentuale2.setText(df.format(size2) + "%");
		
		// The cast applies to size1 alone, before the multiplication, so the fraction is dropped
		// first. With counts 3, 1 and 1, the factor is 20 and the shares are 60, 20 and 20, so at
		// density 2 the heights become 240, 80 and 80 px.
		ResizeAnimation a1 = new ResizeAnimation(pro1, (int)size1 * padding);
		a1.setDuration(1000);
		pro1.startAnimation(a1);
		ResizeAnimation a2 = new ResizeAnimation(prox, (int)sizex * padding);
		a2.setDuration(1000);
		prox.startAnimation(a2);
		ResizeAnimation a3 = new ResizeAnimation(pro2, (int)size2 * padding);
		a3.setDuration(1000);
		pro2.startAnimation(a3);
		

	}
	
	 /**
	  * Animates a view's layout height from its current height to a target height, writing the new
	  * height into the layout params on every frame.
	  */
	 public class ResizeAnimation extends Animation
	    {
	        final int targetHeight;
	        View view;
	        final int startHeight;

	        public ResizeAnimation(View view, int targetHeight) {
	            this.view = view;
	            this.targetHeight = targetHeight;
	            // The start height is captured when the animation is built, not when it starts. A
	            // view not yet laid out reports 0 here, so its bar grows from nothing.
	            startHeight = view.getHeight();
	        }

	        @Override
	        protected void applyTransformation(float interpolatedTime, Transformation t) {
	            // The height is a linear blend of start and target. From 0 to 240, an interpolated
	            // time of 0.5 gives 120, and time 1 gives exactly 240.
	            int newHeight = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
	            view.getLayoutParams().height = newHeight;
	            view.requestLayout();
	        }

	        @Override
	        public void initialize(int width, int height, int parentWidth, int parentHeight) {
	            super.initialize(width, height, parentWidth, parentHeight);
	        }

	        @Override
	        public boolean willChangeBounds() {
	            // Returning true tells the animation system that the view's bounds change, since
	            // the height is rewritten on each frame.
	            return true;
	        }
	    }
	
	/**
	 * Sends the chosen vote (1, 2 or 3 from the three buttons) in the background and ignores the
	 * server's reply. The UTF-8 encoding exception is declared but is not expected for UTF-8.
	 */
	public void inserisciVoto(int voto){
		
		
		
		try {
			taskAsincronoInserisciVoto = new TaskAsincronoInserisciVoto();
			// Only squadre is URL-encoded; data and the vote number are appended as they stand.
			taskAsincronoInserisciVoto.execute("http://tips-server.example/inserisciPronostico.php?p="+ URLEncoder.encode(squadre, "UTF-8") +"&d=" + data + "&e=" + voto);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
	}

	/**
	 * Fetches the match for Squadr and datas off the main thread and builds a Partita from the
	 * first JSON element. onPostExecute then fills every view.
	 */
	private class TaskGetData extends AsyncTask<Void,Void,Partita>
	{

		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			
			
		}

		@Override
		protected void onPostExecute(Partita partita) {
			super.onPostExecute(partita);
			
			// A null result leaves the progress bar showing. Failed parses schedule their own
			// retry in doInBackground, but an empty array ends the load here.
			if (partita == null)
				return;
			
			 int P1 = partita.getP1();
			 int PX = partita.getPX();
			 int P2 = partita.getP2();
			 
			final TraduciCampionato tc = new TraduciCampionato();	 
			TextView campionatoPartita = (TextView) rootView
						.findViewById(R.id.campionatoPartita);
			campionatoPartita.setText(tc.traduci(partita.getNomeCampionato()));
			
			
			// CONTROLLARE SE IL GIOCO E' VALIDO
			
			// controlla che la partita sia valida e la data
			
	        Date datasFormatted;
			try {
				DateFormat datasF = new SimpleDateFormat("yyyy-MM-dd");
				// Both dates are parsed as yyyy-MM-dd with no time part. A ParseException skips
				// this whole decision, which leaves inseribleToSchedina true and the vote shares
				// hidden.
				datasFormatted = datasF.parse(datas);
				
				DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		        String currentDateandTime = sdf.format(new Date());
				// Formatting today and parsing it back strips the time of day, so cdt and
				// datasFormatted are both local midnights and can be compared with after and
				// equals.
				Date cdt = sdf.parse(currentDateandTime);
				
				SimpleDateFormat ora = new SimpleDateFormat("HH:mm:ss");
		        String currentOra = ora.format(new Date());
		        currentOra = currentOra.replaceAll("[:]","");
		        // The time HH:mm:ss loses its colons and keeps the first four digits. For example,
		        // 14:30:05 becomes 143005 and then 1430.
		        currentOra = currentOra.substring(0, 4);
		        
		        int indexVirgola = DataBella.indexOf(",");
		        // The kick-off time is taken from seven characters past the first comma of
		        // DataBella, with colons and whitespace removed. A trailing 20:45 therefore
		        // becomes 2045, for an integer comparison with the current HHmm.
		        String oraBuona = DataBella.substring(indexVirgola + 7);
		        oraBuona = oraBuona.replaceAll("[:]", "");
		        oraBuona = oraBuona.replaceAll("\\s", "");
		        
				// Any easy-tier outcome other than 3 marks the match as ended in the static
				// PronosticoActivity.terminata.
				if((partita.getEsitoFacile() != 3)) 
					PronosticoActivity.terminata = 1;
				
				// An easy-tier outcome of 0 or 1 means the match is already graded. The shares are
				// then revealed and adding to the cart is blocked, whatever the date says.
				if(((partita.getEsitoFacile() == 1) || (partita.getEsitoFacile() == 0))){
					calcolaVoto(P1,PX,P2);
					inseribleToSchedina = false;
				}
						
				else
				{
					// For a later day, or the same day at or after kick-off, the shares are shown
					// and cart adding is blocked. For example, at 2050 against a kick-off of 2045
					// the tip is closed, while at 2040 it stays open.
					if(cdt.after(datasFormatted))
						{	
						calcolaVoto(P1,PX,P2);
						inseribleToSchedina = false;
						}
					
					if(cdt.equals(datasFormatted))
						{		
						
						if(Integer.parseInt(currentOra) >= Integer.parseInt(oraBuona))
						{	
							calcolaVoto(P1,PX,P2);
							inseribleToSchedina = false;}
						
						}
				}

			} catch (ParseException e) {
				
				e.printStackTrace();
			}
			
			
			
			
			// The marker "!" means the server sent no result, and "SOSP" gets its own display
			// below. Any other value is split into its two parts for the activity's static score
			// views before the header colour changes.
			if((!partita.getRisultato().equals("!")) && (!partita.getRisultato().equals("SOSP")))
			{

				PronosticoActivity.risultato1.setText(Assets.getRisultato(partita.getRisultato(), 1));
				PronosticoActivity.risultato2.setText(Assets.getRisultato(partita.getRisultato(), 2));
				
				((PronosticoActivity)getActivity()).changeLayerColor();
			  
			}
			
			// For SOSP, the first score view shows the word, and the second score and the
			// separator are hidden.
			if(partita.getRisultato().equals("SOSP")){
				PronosticoActivity.risultato1.setText("SOSP");
				PronosticoActivity.risultato2.setVisibility(View.GONE);
				PronosticoActivity.puntini.setVisibility(View.GONE);
			}
			
			final TextView QuotaFacile = (TextView) rootView.findViewById(R.id.b);

			QuotaFacile.setText(partita.getQuotaFacile());
			final TextView PronosticoFacile = (TextView) rootView
					.findViewById(R.id.c);
			PronosticoFacile.setText(partita.getPronosticoFacile());
			
			Button addFacile = (Button) rootView
					.findViewById(R.id.AddFacile);
			
			// When adding is closed, the button is hidden instead of being given a listener. The
			// same choice repeats for every tier and extra row below.
			if(inseribleToSchedina)
			{
			
			
			addFacile.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Add to shopping card
					Toast.makeText(
							getActivity()
									.getApplicationContext(),
							PronosticoFacile.getText() + " - " + QuotaFacile.getText() + " " + Squadr + getString(R.string.aggiuntoASchedina),
							Toast.LENGTH_SHORT).show();
					// Each click adds another entry to the shared static cart, built from the
					// shown quota and tip plus Squadr, DataBella and campionato.
					MainActivity.cartMap.add(new Partita(Squadr,
							DataBella, QuotaFacile.getText()
									.toString(), PronosticoFacile
									.getText().toString(),campionato));
				}

			});
			}
			else
			{
				addFacile.setEnabled(false);
				addFacile.setVisibility(View.GONE);
			}

			ImageView imgFacile = (ImageView) rootView.findViewById(R.id.d);
			
			
			// Outcome codes map to icons: 0 to missed, 1 to hit and 3 to pending. Any other code
			// leaves the layout's default image in place.
			switch (partita.getEsitoFacile()) {
			case 0:
				imgFacile.setImageResource(R.drawable.mancato);
				break;
			case 1:
				imgFacile.setImageResource(R.drawable.preso);
				break;
			case 3:
				imgFacile.setImageResource(R.drawable.time);
				break;
			default:
				break;

			}
			
			final TextView QuotaMedio = (TextView) rootView.findViewById(R.id.f);

			QuotaMedio.setText(partita.getQuotamedio());
			final TextView PronosticoMedio = (TextView) rootView
					.findViewById(R.id.g);
			PronosticoMedio.setText(partita.getPronosticoMedio());
			
			Button addMedio = (Button) rootView
					.findViewById(R.id.AddMedio);
			if(inseribleToSchedina)
			{
			addMedio.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Add to shopping card
					Toast.makeText(
							getActivity()
									.getApplicationContext(),
							PronosticoMedio.getText() + " - Quota : "
									+ QuotaMedio.getText() + " " + Squadr
									+ " aggiunto a schedina",
							Toast.LENGTH_SHORT).show();
					MainActivity.cartMap.add(new Partita(Squadr,
							DataBella, QuotaMedio.getText()
									.toString(), PronosticoMedio
									.getText().toString(),campionato));
				}

			});
			}
			else
			{
				addMedio.setEnabled(false);
				addMedio.setVisibility(View.GONE);
			}

			ImageView imgMedio = (ImageView) rootView.findViewById(R.id.h);
			switch (partita.getEsitoMedio()) {
			case 0:
				imgMedio.setImageResource(R.drawable.mancato);
				break;
			case 1:
				imgMedio.setImageResource(R.drawable.preso);
				break;
			case 3:
				imgMedio.setImageResource(R.drawable.time);
				break;
			default:
				break;

			}
			
			
			final TextView QuotaDifficile = (TextView) rootView.findViewById(R.id.j);

			QuotaDifficile.setText(partita.getQuotaDifficile());
			final TextView PronosticoDifficile = (TextView) rootView
					.findViewById(R.id.k);
			PronosticoDifficile.setText(partita.getPronosticoDifficile());
			
			Button addDifficile = (Button) rootView
					.findViewById(R.id.AddDifficile);
			if(inseribleToSchedina)
			{
			addDifficile.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Add to shopping card
					Toast.makeText(
							getActivity()
									.getApplicationContext(),
									PronosticoDifficile.getText() + " - Quota : " + QuotaDifficile.getText() + " " + Squadr + " aggiunto a schedina",
							Toast.LENGTH_SHORT).show();
					MainActivity.cartMap.add(new Partita(Squadr,
							DataBella, QuotaDifficile.getText()
									.toString(), PronosticoDifficile
									.getText().toString(),campionato));
				}

			});
			}
			else
			{
				addDifficile.setEnabled(false);
				addDifficile.setVisibility(View.GONE);
			}


			ImageView imgDifficile = (ImageView) rootView.findViewById(R.id.l);
			
			switch (partita.getEsitoDifficile()) {
			case 0:
				imgDifficile.setImageResource(R.drawable.mancato);
				break;
			case 1:
				imgDifficile.setImageResource(R.drawable.preso);
				break;
			case 3:
				imgDifficile.setImageResource(R.drawable.time);
				break;
			default:
				break;

			}
		
			
			// se e' premium oppure la partita ha un risultato
			if(((PronosticoActivity)getActivity()).ismSubscribedToInPremiumPrediction() || partita.getRisultato().length() > 2)
			{
			premium.setVisibility(View.GONE);	
			
			
			if(partita.getPronosticoExtra1() != null)
			{	
			rowPronosticoExtra1.setVisibility(View.VISIBLE);
		    final TextView PronosticoExtra1B = (TextView) rootView.findViewById(R.id.PronosticoExtra1B);
		    PronosticoExtra1B.setText(partita.getQuotaExtra1());
		    final TextView PronosticoExtra1C = (TextView) rootView.findViewById(R.id.PronosticoExtra1C);
		    PronosticoExtra1C.setText(partita.getPronosticoExtra1());
		    
		    
		    Button AddPronosticoExtra1 = (Button)rootView.findViewById(R.id.AddPronosticoExtra1);

		    if(inseribleToSchedina)
		    {
		    AddPronosticoExtra1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(getActivity().getApplicationContext(), "Added", Toast.LENGTH_SHORT).show();
					MainActivity.cartMap.add(new Partita(Squadr,
							DataBella,partita.getQuotaExtra1(),partita.getPronosticoExtra1(),campionato));
					
				}
			});
		    }
		    else
				AddPronosticoExtra1.setVisibility(View.GONE);
		    
		    ImageView PronosticoExtra1D = (ImageView) rootView.findViewById(R.id.PronosticoExtra1D);
		    int image;
		    // Without a result the icon is pending. Otherwise ControllaPronostico compares the
		    // result with this row's tip to choose hit or missed, and in either case the easy
		    // tier's add button is hidden.
		    if(partita.getRisultato().equals("!"))
		    	image = R.drawable.time;
		    else
		    {
		    	// controlla se e' stata presa o mancata
		    	 ControllaPronostico cp = new ControllaPronostico();	
		    	 if(cp.controlla(partita.getRisultato(), partita.getPronosticoExtra1()))
		    	 { image = R.drawable.preso; addFacile.setVisibility(View.GONE);}
		    	 else
		    	 { image = R.drawable.mancato; addFacile.setVisibility(View.GONE);}
		   
		    }
		    
			PronosticoExtra1D.setImageResource(image);
			}
		    
		  //-------2-----------//  
		    
		    if(partita.getPronosticoExtra2() != null)
			{	
			rowPronosticoExtra2.setVisibility(View.VISIBLE);
		    final TextView PronosticoExtra2B = (TextView) rootView.findViewById(R.id.PronosticoExtra2B);
		    PronosticoExtra2B.setText(partita.getQuotaExtra2());
		    final TextView PronosticoExtra2C = (TextView) rootView.findViewById(R.id.PronosticoExtra2C);
		    PronosticoExtra2C.setText(partita.getPronosticoExtra2());
		    
		    Button AddPronosticoExtra2 = (Button)rootView.findViewById(R.id.AddPronosticoExtra2);
		    if(inseribleToSchedina)
		    {
		    AddPronosticoExtra2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(getActivity().getApplicationContext(), "Added", Toast.LENGTH_SHORT).show();
					MainActivity.cartMap.add(new Partita(Squadr,
							DataBella,partita.getQuotaExtra2(),partita.getPronosticoExtra2(),campionato));
					
				}
			});
		    }
		    else
		    	AddPronosticoExtra2.setVisibility(View.GONE);
		    
		    
		    ImageView PronosticoExtra2D = (ImageView) rootView.findViewById(R.id.PronosticoExtra2D);
		    int image;
		    if(partita.getRisultato().equals("!"))
		    	image = R.drawable.time;
		    else
		    {
		    	// controlla se e' stata presa o mancata
		    	 ControllaPronostico cp = new ControllaPronostico();	
		    	 if(cp.controlla(partita.getRisultato(), partita.getPronosticoExtra2()))
		    	 { image = R.drawable.preso; addFacile.setVisibility(View.GONE);}
		    	 else
		    	 { image = R.drawable.mancato; addFacile.setVisibility(View.GONE);}
		   
		    }
			PronosticoExtra2D.setImageResource(image);
			}
		    
		    //------3-----------//
		    if(partita.getRisultato1() != null)
			{	
			rowPronosticoExtra3.setVisibility(View.VISIBLE);
		    final TextView PronosticoExtra3B = (TextView) rootView.findViewById(R.id.PronosticoExtra3B);
		    PronosticoExtra3B.setText(partita.getQuotaRisultato1());
		    final TextView PronosticoExtra3C = (TextView) rootView.findViewById(R.id.PronosticoExtra3C);
		    PronosticoExtra3C.setText(partita.getRisultato1());
		    
		    Button AddPronosticoExtra3 = (Button)rootView.findViewById(R.id.AddPronosticoExtra3);
		    if(inseribleToSchedina)
		    {
		    AddPronosticoExtra3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(getActivity().getApplicationContext(), "Added", Toast.LENGTH_SHORT).show();
					MainActivity.cartMap.add(new Partita(Squadr,
							DataBella,partita.getQuotaRisultato1(),partita.getRisultato1(),campionato));
					
				}
			});
		    }
		    else
		    	AddPronosticoExtra3.setVisibility(View.GONE);
		    
		    
		    ImageView PronosticoExtra3D = (ImageView) rootView.findViewById(R.id.PronosticoExtra3D);
		    int image;
		    if(partita.getRisultato().equals("!"))
		    	image = R.drawable.time;
		    else
		    {
		    	// controlla se e' stata presa o mancata
		    	 ControllaPronostico cp = new ControllaPronostico();	
		    	 if(cp.controlla(partita.getRisultato(), partita.getRisultato1()))
		    	 { image = R.drawable.preso; addFacile.setVisibility(View.GONE);}
		    	 else
		    	 { image = R.drawable.mancato; addFacile.setVisibility(View.GONE);}
		   
		    }
			PronosticoExtra3D.setImageResource(image);
			}
		    
		    //------4-----------//
		    if(partita.getRisultato2() != null)
			{	
			rowPronosticoExtra4.setVisibility(View.VISIBLE);
		    final TextView PronosticoExtra4B = (TextView) rootView.findViewById(R.id.PronosticoExtra4B);
		    PronosticoExtra4B.setText(partita.getQuotaRisultato2());
		    final TextView PronosticoExtra4C = (TextView) rootView.findViewById(R.id.PronosticoExtra4C);
		    PronosticoExtra4C.setText(partita.getRisultato2());
		    
		    Button AddPronosticoExtra4 = (Button)rootView.findViewById(R.id.AddPronosticoExtra4);
		    if(inseribleToSchedina)
		    {
		    AddPronosticoExtra4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Toast.makeText(getActivity().getApplicationContext(), "Added", Toast.LENGTH_SHORT).show();
					MainActivity.cartMap.add(new Partita(Squadr,
							DataBella,partita.getQuotaRisultato2(),partita.getRisultato2(),campionato));
					
				}
			});
		    }
		    else
		    	AddPronosticoExtra4.setVisibility(View.GONE);
		    
		    
		    ImageView PronosticoExtra4D = (ImageView) rootView.findViewById(R.id.PronosticoExtra4D);
		    int image;
		    if(partita.getRisultato().equals("!"))
		    	image = R.drawable.time;
		    else
		    {
		    	// controlla se e' stata presa o mancata
		    	 ControllaPronostico cp = new ControllaPronostico();	
		    	 if(cp.controlla(partita.getRisultato(), partita.getRisultato2()))
		    	 { image = R.drawable.preso; addFacile.setVisibility(View.GONE);}
		    	 else
		    	 { image = R.drawable.mancato; addFacile.setVisibility(View.GONE);}
		   
		    }
			PronosticoExtra4D.setImageResource(image);
			}
		    
			}
			
			
			
			// The vote listeners capture the counts from this load, so the revealed shares do not
			// include the vote just sent.
			pro1.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					
					pro1.setBackgroundResource(R.drawable.button_grafico_clicked);
	
					inserisciVoto(1);
					calcolaVoto(P1,PX,P2);
					
					
				}	});
			
			prox.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					
					prox.setBackgroundResource(R.drawable.button_grafico_clicked);
					
					inserisciVoto(2);
					
					calcolaVoto(P1,PX,P2);

				}	});
			
			pro2.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					
					pro2.setBackgroundResource(R.drawable.button_grafico_clicked);

					inserisciVoto(3);
					
					calcolaVoto(P1,PX,P2);
				
				}	});

			
			
			// Only now, after every view has been filled, does the progress bar go away and the
			// content appear.
			progress.setVisibility(View.GONE);
			laRoba.setVisibility(View.VISIBLE);
			
			
			

			
			//annuncio
			getAnnuncio = new GetAnnuncio();
			// The promotional block is requested only after a successful match load.
			getAnnuncio.execute();
			
		}

		/**
		 * A failure at any stage falls through to the JSON parse, which then throws. That reaches
		 * the retry path.
		 */
		@Override
		protected Partita doInBackground(Void... params) {
			InputStream isr = null;
			String result = "";
		      //esegui ricerca 
			try {
				HttpClient httpclient = new DefaultHttpClient();
				// The request uses Squadr and datas, the values taken from PronosticoActivity, not
				// the strings from the arguments.
				String URL = ("http://tips-server.example/p.php?p="+ URLEncoder.encode(Squadr, "UTF-8") +"&d=" + datas);
				HttpGet httppost = new HttpGet(URL);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				isr = entity.getContent();
			} catch (Exception e) {
				Log.e("log_tag", "Error in http connection " + e.toString());
			}

			try {
				// If the connection failed, isr is still null here. The reader then throws, the
				// exception is caught, and result stays empty, which makes the JSON parse fail.
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						isr, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				isr.close();
				result = sb.toString();
			} catch (Exception e) {
				Log.e("log_tag", "Error  converting result " + e.toString());
			}
			try {
				JSONArray jArray = new JSONArray(result);

				for (int i = 0; i < jArray.length(); i++) {
					JSONObject json = jArray.getJSONObject(i);
					String risultato;
					// A null or empty Risultato becomes "!". onPostExecute reads that marker as
					// "no result yet".
					if(json.isNull("Risultato") || (json.getString("Risultato").equals(""))){
						risultato = "!";
					}
					else
						risultato = json.getString("Risultato"); // risultatoreale
					
					String nomeCampionato = json.getString("NomeCampionato"); // nome campionato
					
					String quotaFacile = json.getString("QuotaFacile"); //quota
					String facile = json.getString("Facile");//pronostico
					int esitoFacile = json.getInt("EsitoFacile");//esito
					// MEDIO
					String quotaMedio = json.getString("QuotaMedio"); //quota
					String medio = json.getString("Medio");//pronostico
					int esitoMedio = json.getInt("EsitoMedio");//esito
					//DIFFICILE
					String quotaDifficile = json.getString("QuotaDifficile"); //quota
					String difficile = json.getString("Difficile");//pronostico
					int esitoDifficile = json.getInt("EsitoDifficile");//esito
					
					
					String extra1;
					// JSONObject.isNull is also true when the key is missing, so an absent
					// optional field becomes null and its row stays hidden.
					if(json.isNull("Extra1"))
						extra1 = null;
					else
						extra1 = json.getString("Extra1"); 
					String quotaExtra1;
					if(json.isNull("QuotaExtra1"))
						quotaExtra1 = null;
					else
						quotaExtra1 = json.getString("QuotaExtra1"); 
					String extra2;
					if(json.isNull("Extra2"))
						extra2 = null;
					else
						extra2 = json.getString("Extra2"); 
					String quotaExtra2;
					if(json.isNull("QuotaExtra2"))
						quotaExtra2 = null;
					else
						quotaExtra2 = json.getString("QuotaExtra2"); 
					String risultato1;
					if(json.isNull("Risultato1"))
						risultato1 = null;
					else
						risultato1 = json.getString("Risultato1"); 
					String quotaRisultato1;
					if(json.isNull("QuotaRisultato1"))
						quotaRisultato1 = null;
					else
						quotaRisultato1 = json.getString("QuotaRisultato1"); 
					String risultato2;
					if(json.isNull("Risultato2"))
						risultato2 = null;
					else
						risultato2 = json.getString("Risultato2"); 
					String quotaRisultato2;
					if(json.isNull("QuotaRisultato2"))
						quotaRisultato2 = null;
					else
						quotaRisultato2 = json.getString("QuotaRisultato2");
					
					int P1 = json.getInt("P1");
					int PX = json.getInt("PX");
					int P2 = json.getInt("P2");
					
					// The return sits inside the loop, so only the first element is ever used.
					return new Partita(nomeCampionato, risultato, facile, quotaFacile, esitoFacile, medio,
							quotaMedio, esitoMedio, difficile, quotaDifficile, esitoDifficile, 
							extra1,quotaExtra1,extra2,quotaExtra2,risultato1,quotaRisultato1, 
							risultato2,quotaRisultato2,
							P1,PX,P2);

				}
		    	
				
			} catch (Exception e) {
				Log.e("log_tag", "Error Parsing Data " + e.toString());
				
				// ERRORE, RICONNETTI dopo un secondo, se la scheda non e' stata chiusa
				if (!isCancelled()) {
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							startThread();
						}
					}, 1000);
				}
			}
			// This is reached only when the array parses but is empty, or after an exception;
			// neither case carries data to display.
			return null;// se non trova niente torna null
		}
		
	}
	
	/**
	 * Fetches one promotional entry and shows it with its Italian or English text, an optional
	 * link and an optional image.
	 */
	private class GetAnnuncio extends AsyncTask<Void, Void, String[]> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(final String[] annuncio) {
			
			LinearLayout layoutAnnuncio = (LinearLayout) rootView.findViewById(R.id.annuncio);
			TextView textViewAnnuncio = (TextView) rootView
					.findViewById(R.id.textViewAnnuncio);
			
			// The block is made visible only when both texts exceed ten characters, so the empty
			// defaults left by a failed fetch keep it hidden.
			if(annuncio[0].length() > 10 && annuncio[1].length() > 10 )
			layoutAnnuncio.setVisibility(View.VISIBLE);
			
			// A Url longer than one character makes the whole block open that address in a viewing
			// app.
			if(annuncio[3].length() > 1 )
			{
				layoutAnnuncio.setOnClickListener(new OnClickListener()
	            {
					@Override
					public void onClick(View v) {
						
						
					String url = annuncio[3];
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);

					
					}
					
	            });
			}
			
			// The Italian text is used when the device language starts with "it"; every other
			// locale gets the English text.
			if(Locale.getDefault().getLanguage().startsWith("it")) { 
				textViewAnnuncio.setText(Html.fromHtml(annuncio[0]));
				
				
			} else { 
				textViewAnnuncio.setText(Html.fromHtml(annuncio[1]));
			
			}
			
			ImageView imageViewAnnuncio = (ImageView) rootView.findViewById(R.id.imageViewAnnuncio);
			// An Img value shorter than ten characters hides the image. Otherwise the image is
			// loaded into the view in the background.
			if(annuncio[2].length() < 10)
				imageViewAnnuncio.setVisibility(View.GONE);
			else
			{
				imageViewAnnuncio.setVisibility(View.VISIBLE);
				new LoadProfileImage(imageViewAnnuncio).execute(annuncio[2]);
			}
			
			
		
		}

		@Override
		protected String[] doInBackground(Void... params) {
			
			// Four slots hold the Italian text, English text, image address and link. They start
			// empty, so onPostExecute can read all four even when the fetch or the parse fails.
			String[] annuncio = {"","","",""};
			InputStream isr = null;
			String result = "";
		      //esegui ricerca 
			try {
				HttpClient httpclient = new DefaultHttpClient();
				String URL = ("http://tips-server.example/getAnnuncio.php?s="+ URLEncoder.encode("PRONOSTICO", "UTF-8") );
				HttpGet httppost = new HttpGet(URL);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				isr = entity.getContent();
			} catch (Exception e) {
				Log.e("log_tag", "Error in http connection " + e.toString());
			}

			if (isr != null) {
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(
							isr, "iso-8859-1"), 8);
					StringBuilder sb = new StringBuilder();
					String line = null;
					while ((line = reader.readLine()) != null) {
						sb.append(line + "\n");
					}
					isr.close();
					result = sb.toString();
				} catch (Exception e) {
					Log.e("log_tag", "Error  converting result " + e.toString());
				}
			}
			try {
				JSONArray jArray = new JSONArray(result);
				// Only the first element of the returned array is read. An empty array throws, and
				// the slots then stay empty.
				JSONObject json = jArray.getJSONObject(0);
				
				annuncio[0] = json.getString("TestoIT");
				annuncio[1] =json.getString("TestoEN");
		    	annuncio[2] =json.getString("Img");
		    	annuncio[3] =json.getString("Url");

				
			
			} catch (Exception e) {
				Log.e("log_tag", "Error Parsing Data " + e.toString());
			}
			
			return annuncio;
		}
	}
	
	
	/**
	 * Downloads and decodes an image from the address passed to execute, and sets it on the view
	 * supplied to the constructor.
	 */
	private class LoadProfileImage extends AsyncTask<String, Void, Bitmap> {

		ImageView  annuncio;

		public LoadProfileImage(ImageView image) {
			this.annuncio = image;
		}

		protected Bitmap doInBackground(String... urls) {
			String url = urls[0];
			Bitmap icon = null;
			try {
				InputStream in = new java.net.URL(url).openStream();
				icon = BitmapFactory.decodeStream(in);
			} catch (Exception e) {
				Log.e("Error", e.toString());
				e.printStackTrace();
			}
			// The result is null when opening or decoding fails. onPostExecute passes that null
			// on, which leaves the view with no bitmap.
			return icon;

		}

		protected void onPostExecute(Bitmap result) {

			
			annuncio.setImageBitmap(result);

		}

	}
	

    /**
     * Stops the background work tied to this fragment so that nothing it starts keeps running
     * after the fragment is destroyed. GetAnnuncio and LoadProfileImage are not cancelled here.
     */
    public void onDestroy() { 
        super.onDestroy();
        
     // Passing null removes every pending post, which covers both the delayed first load and any
     // scheduled retry.
     handler.removeCallbacksAndMessages(null);
     // cancel(true) also makes isCancelled true inside doInBackground, which stops a failing load
     // from scheduling another retry.
     if((taskGetData != null) && (taskGetData.getStatus() != AsyncTask.Status.FINISHED))
        taskGetData.cancel(true);
     if((taskAsincronoInserisciVoto != null) && (taskAsincronoInserisciVoto.getStatus() != AsyncTask.Status.FINISHED))
     	taskAsincronoInserisciVoto.cancel(true);
     
     if(adViewPronosticoSu != null) adViewPronosticoSu.destroy();
     if(adView != null) adView.destroy();
    }
    
    /**
     * The ads are paused before the superclass call and resumed after it, so they are inactive
     * whenever the fragment is not in the foreground.
     */
    public void onPause() { 
      if(adViewPronosticoSu != null) adViewPronosticoSu.pause();
      if(adView != null) adView.pause();
      super.onPause();
    }
    
    public void onResume() { 
        super.onResume();
        if(adViewPronosticoSu != null) adViewPronosticoSu.resume();
        if(adView != null)  adView.resume();
      }
	
	
	/**
	 * Sends one GET request to the address it receives and reads the body, which is then
	 * discarded. It returns true whatever happens, and onPostExecute does nothing with it.
	 */
	public class TaskAsincronoInserisciVoto extends AsyncTask<String,Void,Boolean>
	{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}
		@Override
		protected void onProgressUpdate(Void... values) {
		}
		@Override
		protected Boolean doInBackground(String... URL) {
			
			
			String url = URL[0];
			InputStream isr = null;
			String result = "";
		      //esegui ricerca 
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpGet httppost = new HttpGet(url);
				HttpResponse response = httpclient.execute(httppost);
				HttpEntity entity = response.getEntity();
				isr = entity.getContent();
			} catch (Exception e) {
				Log.e("log_tag", "Error in http connection " + e.toString());
			}

			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						isr, "iso-8859-1"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					sb.append(line + "\n");
				}
				isr.close();
				result = sb.toString();
			} catch (Exception e) {
				Log.e("log_tag", "Error  converting result " + e.toString());
			}

			// Connection and read errors are only logged, so the caller never learns whether the
			// vote reached the server.
			return true;
		}
		@Override
		protected void onPostExecute(Boolean ris) {
			super.onPostExecute(ris);

			
		}
	}
	
	/**
	 * The Up/Home item closes the host activity and reports the event as handled. Any other item
	 * returns false so that other handlers can process it.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			getActivity().finish();
			ret = true;
			break;
		default:
			break;
		}
		return ret;

	}
	
}
