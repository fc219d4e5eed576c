/*
 * Shows one football match: coloured team badges, league, date, a live countdown to kick-off,
 * three predictions with odds and outcome icons, and 1/X/2 vote buttons that reveal the vote
 * percentages. onCreate reads the extras, fills the header, starts the countdown and schedules
 * TaskGetData 100 ms later. TaskGetData downloads JSON, builds a Partita from it and, on a parse
 * failure, posts a retry through the shared handler field. Its onPostExecute fills the prediction
 * views, decides whether voting is already closed and wires the buttons, whose clicks send the
 * vote through TaskAsincronoInserisciVoto. onDestroy clears the shared handler and cancels both
 * tasks.
 */
package com.torbenex.pronosticionline1x2plus;

import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbenex.classistatiche.Assets;
import com.torbenex.classistatiche.ColoreSquadra;
import com.torbenex.classistatiche.TraduciCampionato;
import com.torbenex.pronostico.Partita;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class PronosticoActivityOldVersion extends AppCompatActivity
{
	/**
	 * Container for the predictions and vote buttons; it stays hidden until TaskGetData has
	 * delivered a Partita.
	 */
	private LinearLayout laRoba;

        /**
         * Cleared in onPostExecute once the outcome is known or the match has started.
         */
        boolean inseribleToSchedina = true;

        public TextView squadra1, squadra2, risultato1, risultato2, puntini;
        private Button pro1, prox, pro2;
        /**
         * squad1 and squad2 hold the display names, which may be shortened; datas and data both
         * hold the "d" extra, with datas used for the download and countdown and data for the vote
         * URL.
         */
        private String squadre, dataBella, campionato, squad1, squad2, datas, data;

    //Google admob
    private InterstitialAd interstitial;
    private AdView adView;

    private TaskAsincronoInserisciVoto taskAsincronoInserisciVoto;
    private TaskGetData taskGetData;

    /* Timer */
    private TextView txtTimerDay;
    private TextView txtTimerHour;
    private TextView txtTimerMinute;
    private TextView txtTimerSecond;

    /**
     * Shared between the countdown, the download retries and onDestroy, so countDownStart must
     * have assigned it before either of the others runs.
     */
    private Handler handler;
    private Runnable runnable;
    /**
     * Copies of dataBella and squadre read by the timer and the background task.
     */
    private String DataBella;
    private String Squadr;

    /****************************************************** ON CREATE ************************************************************/


    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pronostico_old_version);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().build();
        StrictMode.setThreadPolicy(policy);

        Bundle bundle = this.getIntent().getExtras();

        squadre = bundle.getString("Squadre");
        dataBella = bundle.getString("Data");
        campionato = bundle.getString("Campionato");

        Squadr = squadre;
        DataBella = dataBella;

        datas = bundle.getString("d");
        data = datas;


        // Both names come from the single "Squadre" string; Assets.getSquadra picks side 1 or 2.
        squad1 = Assets.getSquadra(Squadr, 1);
        squad2 = Assets.getSquadra(Squadr, 2);

        ColoreSquadra cs = new ColoreSquadra(this);

        View rounded1 = findViewById(R.id.rounded1);
        // The colours are looked up with the full names, before the names are shortened below.
        GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, cs.getColor(squad1));
        g.setShape(GradientDrawable.OVAL);
        rounded1.setBackgroundDrawable(g);

        View rounded2 = findViewById(R.id.rounded2);
        GradientDrawable g2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, cs.getColor(squad2));
        g2.setShape(GradientDrawable.OVAL);
        rounded2.setBackgroundDrawable(g2);


        // A name of 20 or more characters is cut to its first 16 plus "...", so a 22-character
        // name shows as 19 characters.
        if (squad1.length() >= 20)
        {
            squad1 = squad1.substring(0,16) + "...";
        }

        if (squad2.length() >= 20)
        {
            squad2 = squad2.substring(0,16) + "...";
        }

        squadra1=(TextView)findViewById(R.id.squadra1);
        squadra1.setText(squad1);

        squadra2=(TextView)findViewById(R.id.squadra2);
        squadra2.setText(squad2);

        risultato1 = (TextView)findViewById(R.id.risultato1);
        risultato1.setText("-");

        puntini = (TextView)findViewById(R.id.puntini);

        risultato2 = (TextView)findViewById(R.id.risultato2);
        risultato2.setText("-");

        // The score area starts hidden; the countdown shows it once kick-off has passed.
        LinearLayout layout_risultato =(LinearLayout) findViewById(R.id.layout_risultato);
        layout_risultato.setVisibility(View.GONE);


        TextView campionatoPartita = (TextView)findViewById(R.id.campionatoPartita);
        TraduciCampionato tc = new TraduciCampionato();
        campionatoPartita.setText(tc.traduci(campionato));


        TextView dataPartita = (TextView) findViewById(R.id.dataPartita);
        dataPartita.setText(dataBella);

		laRoba = (LinearLayout)findViewById(R.id.laRoba);
		laRoba.setVisibility(View.GONE);

        pro1 = (Button)findViewById(R.id.pro1);
        prox = (Button)findViewById(R.id.prox);
        pro2 = (Button)findViewById(R.id.pro2);

        // This local Handler is a different object from the handler field, so onDestroy's
        // removeCallbacksAndMessages does not reach this first delayed start.
        Handler handler = new Handler();

        final Runnable runnable = new Runnable() {
            public void run() {

                taskGetData = new TaskGetData();
                taskGetData.execute();

            }
        };
        // The 100 ms delay means countDownStart below runs first and assigns the handler field
        // that TaskGetData needs for its retries.
        handler.postDelayed(runnable, 100);


        txtTimerDay = (TextView) findViewById(R.id.txtTimerDay);
        txtTimerHour = (TextView) findViewById(R.id.txtTimerHour);
        txtTimerMinute = (TextView) findViewById(R.id.txtTimerMinute);
        txtTimerSecond = (TextView) findViewById(R.id.txtTimerSecond);

        countDownStart();


        // The ads are created only when the static pubblicita flag is set; otherwise interstitial
        // and adView stay null.
        if (MainActivityOldVersion.pubblicita == true)
        {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId("YOUR_AD_UNIT_ID");

            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // A fresh interstitial is requested each time one is closed, so the next
                    // displayInterstitial call can find a loaded ad.
                    requestNewInterstitial();
                }
            });



            adView = (AdView)this.findViewById(R.id.adView);
            AdRequest adRequest1 = new AdRequest.Builder().build();
            adView.loadAd(adRequest1);
        }



    }


    /****************************************************** END ON CREATE *******************************************************************/

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        interstitial.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only when it has finished loading; it relies on interstitial having
     * been created in onCreate, which happens only when ads are on.
     */
    public void displayInterstitial() {


        if (interstitial.isLoaded()) {
            interstitial.show();
        }


    }


    /**
     * This ticks once a second until onDestroy removes the callback.
     */
    public void countDownStart() {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The next tick is posted before any work is done, so a parse exception below does
                // not stop the timer.
                handler.postDelayed(this, 1000);
                try {

                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd, HH:mm");

                    // Joins the match day from datas with the hour taken from DataBella by
                    // Assets.getOra, in the "yyyy-MM-dd, HH:mm" pattern.
                    Date futureDate = dateFormat.parse(datas+", "+Assets.getOra(DataBella));

                    Date currentDate = new Date();
                    if (!currentDate.after(futureDate)) {
                        long diff = futureDate.getTime()
                                - currentDate.getTime();
                        // The millisecond gap is split greedily: 90061000 ms gives 1 day, which
                        // leaves 3661000, then 1 hour, which leaves 61000, then 1 minute and 1
                        // second.
                        long days = diff / (24 * 60 * 60 * 1000);
                        diff -= days * (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000);
                        diff -= hours * (60 * 60 * 1000);
                        long minutes = diff / (60 * 1000);
                        diff -= minutes * (60 * 1000);
                        long seconds = diff / 1000;

                        if (days > 0)
                            txtTimerDay.setText(""+String.format("%02d", days));
                        else
                        {
                            // With less than a day left, the day block is hidden and only hours,
                            // minutes and seconds are shown.
                            TextView txt_day =(TextView) findViewById(R.id.txt_TimerDay  );
                            txt_day.setVisibility(View.GONE);

                        }

                            txtTimerHour.setText("" + String.format("%02d", hours));
                        txtTimerMinute.setText("" + String.format("%02d", minutes));
                        txtTimerSecond.setText("" + String.format("%02d", seconds));

                    } else   {

                        // After kick-off every tick hides the countdown and shows the score area
                        // again.
                        LinearLayout layout_countdown =(LinearLayout) findViewById(R.id.layout_countdown);
                        layout_countdown.setVisibility(View.GONE);


                        LinearLayout layout_risultato =(LinearLayout) findViewById(R.id.layout_risultato);
                        layout_risultato.setVisibility(View.VISIBLE);


                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        handler.postDelayed(runnable, 0);
    }


    /**
     * Starts a fresh download; the retry posted from TaskGetData's catch block calls this, since
     * an AsyncTask instance can run only once.
     */
    public void startThread()
    {

        taskGetData = new TaskGetData();
        taskGetData.execute();
    }

	public void calcolaVoto(int P1, int PX, int P2)
    {
        // Disabling all three buttons lets a single vote be cast per showing of the activity; this
        // method also runs without a click when voting is already closed.
        pro1.setEnabled(false);
        prox.setEnabled(false);
        pro2.setEnabled(false);

        // tot is the percentage worth of one vote. Votes of 3, 1 and 1 give tot = 20, which shows
        // as 60%, 20% and 20%. With no votes at all every share is 0%.
        float tot = (P1 + PX + P2) == 0 ? 0 : (float)100 / (float)(P1 + PX + P2);

        int votiTotali = (P1 + PX + P2);
        TextView votiTot=(TextView)findViewById(R.id.votiTot);
        votiTot.setText(votiTotali+" "+getResources().getString(R.string.voti));


        int i = (int) (2 * getResources().getDisplayMetrics().density);

        // Each share is the per-vote worth times that option's count, so shares add up to 100
        // unless there are no votes.
        float size1 = tot*P1;
        float sizex = tot*PX;
        float size2 = tot*P2;


        // At most one decimal is kept and a trailing zero is dropped, so 33.333 shows as "33.3"
        // and 20.0 as "20".
        DecimalFormat df = new DecimalFormat("#.#");

        TextView percentuale1 = (TextView)findViewById(R.id.percentuale1);
        percentuale1.setText(df.format(size1)+"%");

        TextView percentualex = (TextView)findViewById(R.id.percentualex);
        percentualex.setText(df.format(sizex)+"%");

        TextView percentuale2 = (TextView)findViewById(R.id.percentuale2);
        percentuale2.setText(df.format(size2)+"%");

    }



    /**
     * voto is 1 for the home button, 2 for the draw and 3 for the away button.
     */
    public void inserisciVoto(int voto)
    {
        try
        {
            taskAsincronoInserisciVoto = new TaskAsincronoInserisciVoto();
            // Only the team string is URL-encoded; data is appended as it is. The encoding
            // exception can occur only if the runtime lacks UTF-8.
            taskAsincronoInserisciVoto.execute("http://pronostici.example/inserisciPronostico.php?p=" + URLEncoder.encode(squadre, "UTF-8") + "&d=" + data + "&e=" + voto);
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


    }


    /**
     * Sends a vote with one GET request; nothing is done with the response on the UI thread.
     */
    public class TaskAsincronoInserisciVoto extends AsyncTask<String, Void, Boolean>
    {

        protected void onPreExecute()
        {
        }

        @Override
        protected Boolean doInBackground(String... urls)
        {
            /************ Make GET Call To Web Server ************/
            InputStream is = null;
            String result = "";

            // Only the first URL passed to execute is used.
            String URL = urls[0];

            //http get
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet(URL);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();

            } catch (Exception e) {
                // If the connection fails, is stays null, and the read below then throws into its
                // own catch.
                Log.e("log_tag", "Error in http connection " + e.toString());
            }

            //convert response to string
            try {

                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();

                result = sb.toString();

                // The body is read to its end and the stream closed; true is returned whether or
                // not the read succeeded.
                return true;

            } catch (Exception e) {
                Log.e("log_tag", "Error  converting result " + e.toString());

                return true;
            }

        }

        protected void onProgressUpdate(Void... urls) {

        }

        protected void onPostExecute(Boolean bo)
        {

        }
    }



    /**
     * Downloads the match record for Squadr on datas and turns the first JSON object into a
     * Partita for the UI.
     */
    private class TaskGetData extends AsyncTask<Void, Void, Partita>
	{
        protected void onPreExecute()
        {
        }

        @Override
        protected void onPostExecute(Partita partita) {

            // no data: a retry has already been started, or nothing was found
            if (partita == null)
            {
                return;
            }

            // These counts are captured once; the button listeners below pass the same values to
            // calcolaVoto, so a vote just sent is not added to the shown percentages.
            final int P1 = partita.getP1();
            final int PX = partita.getPX();
            final int P2 = partita.getP2();


            TraduciCampionato tc = new TraduciCampionato();

            TextView campionatoPartita = (TextView)findViewById(R.id.campionatoPartita);
            campionatoPartita.setText(tc.traduci(partita.getNomeCampionato()));


            try{

                DateFormat datasF = new SimpleDateFormat("yyyy-MM-dd");
                // The match day is parsed at midnight.
                Date datasFormatted = datasF.parse(datas);


                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Formatting today and parsing it back drops the time of day, so cdt and
                // datasFormatted can be compared by date alone.
                String currentDateandTime = sdf.format(new Date());
                Date cdt = sdf.parse(currentDateandTime);


                SimpleDateFormat ora = new java.text.SimpleDateFormat("HH:mm:ss");
                String currentOra = ora.format(new Date());

                // The current time becomes a four-digit HHmm number: 14:05:33 gives "140533" and
                // then "1405".
                currentOra = currentOra.replaceAll("[:]", "");
                currentOra =currentOra.substring(0,4);


                int indexVirgola =DataBella.indexOf(",");

                // Takes the text from seven characters past the first comma of DataBella and
                // strips colons and spaces, so " 15:30" becomes "1530" to compare with currentOra.
                String oraBuona = DataBella.substring(indexVirgola+7);

                oraBuona =oraBuona.replaceAll("[:]", "");
                oraBuona =oraBuona.replaceAll("\\s", "");

                if (partita.getEsitoFacile() == 3)
                {}
                // Voting is closed, and the percentages are shown at once, when the easy outcome
                // is already settled (0 or 1), when the match day has passed, or when it is today
                // and the current HHmm is at or past the kick-off HHmm. For example, 1405 against
                // 1530 leaves voting open.
                if (partita.getEsitoFacile() == 1 || partita.getEsitoFacile() == 0)
                {
                    calcolaVoto(P1, PX, P2);
                    inseribleToSchedina = false;
                }
                else if (cdt.after(datasFormatted))
                {
                    calcolaVoto(P1, PX, P2);
                    inseribleToSchedina = false;
                }else if (cdt.equals(datasFormatted) && Integer.parseInt(currentOra) >= Integer.parseInt(oraBuona))
                {
                    calcolaVoto(P1, PX, P2);
                    inseribleToSchedina = false;
                }

            }
            catch (ParseException e) {
                e.printStackTrace();
            }


            // "!" is the marker doInBackground stores for a missing or empty result, so neither it
            // nor "SOSP" is split into two scores.
            if (!partita.getRisultato().equals("!") && !partita.getRisultato().equals("SOSP"))
            {
                risultato1.setText( Assets.getRisultato(partita.getRisultato(), 1));
                risultato2.setText( Assets.getRisultato(partita.getRisultato(), 2));
            }

            // For a suspended match the word fills the first score slot, and the second slot and
            // the separator are hidden.
            if (partita.getRisultato().equals("SOSP"))
            {
                risultato1.setText("SOSP");
                risultato2.setVisibility(View.GONE);
                puntini.setVisibility(View.GONE);
            }


            TextView QuotaFacile=(TextView)findViewById(R.id.b);
            QuotaFacile.setText(partita.getQuotaFacile());

            TextView PronosticoFacile=(TextView)findViewById(R.id.c);
            PronosticoFacile.setText(partita.getPronosticoFacile());

            ImageView imgFacile=(ImageView)findViewById(R.id.d);

            // Outcome 0 shows the missed icon, 1 the hit icon and 3 the pending icon; any other
            // value leaves the image as the layout set it.
            switch(partita.getEsitoFacile())
            {
                case 0: imgFacile.setImageResource(R.drawable.mancato); break;
                case 1: imgFacile.setImageResource(R.drawable.preso); break;
                case 3: imgFacile.setImageResource(R.drawable.time); break;
            }


            TextView QuotaMedio=(TextView)findViewById(R.id.f);
            QuotaMedio.setText(partita.getQuotamedio());

            TextView PronosticoMedio=(TextView)findViewById(R.id.g);
            PronosticoMedio.setText(partita.getPronosticoMedio());

            ImageView imgMedio=(ImageView)findViewById(R.id.h);

            switch(partita.getEsitoMedio())
            {
                case 0: imgMedio.setImageResource(R.drawable.mancato); break;
                case 1: imgMedio.setImageResource(R.drawable.preso); break;
                case 3: imgMedio.setImageResource(R.drawable.time); break;
            }


            TextView QuotaDifficile=(TextView)findViewById(R.id.j);
            QuotaDifficile.setText(partita.getQuotaDifficile());

            TextView PronosticoDifficile=(TextView)findViewById(R.id.k);
            PronosticoDifficile.setText(partita.getPronosticoDifficile());

            ImageView imgDifficile=(ImageView)findViewById(R.id.l);

            switch(partita.getEsitoDifficile())
            {
                case 0: imgDifficile.setImageResource(R.drawable.mancato); break;
                case 1: imgDifficile.setImageResource(R.drawable.preso); break;
                case 3: imgDifficile.setImageResource(R.drawable.time); break;
            }


            // The listeners are attached only after data arrives, so taps before that do nothing.
            pro1.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v) {

                    pro1.setBackgroundResource(R.drawable.button_grafico_clicked);

                    inserisciVoto(1);

                    calcolaVoto(P1, PX, P2);


                }
            });

            prox.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v) {

                    prox.setBackgroundResource(R.drawable.button_grafico_clicked);
                    inserisciVoto(2);


                    calcolaVoto(P1, PX, P2);


                }
            });

            pro2.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v) {

                    pro2.setBackgroundResource(R.drawable.button_grafico_clicked);
                    inserisciVoto(3);
                    calcolaVoto(P1, PX, P2);


                }
            });


            // The prediction block appears only now that every field above is filled.
            laRoba.setVisibility(View.VISIBLE);



        }


        @Override
		protected Partita doInBackground(Void... params)
		{
	        /************ Make GET Call To Web Server ************/
	        InputStream is = null;
	        String result = "";
	        
	        //http get
	        try
	        {
	        	HttpClient httpclient = new DefaultHttpClient();
				// Only the team string is encoded; datas goes into the query as it is.
				String URL = "http://pronostici.example/p.php?p=" + URLEncoder.encode(Squadr, "UTF-8") + "&d=" + datas;


				HttpGet httppost = new HttpGet(URL);
	        	HttpResponse response = httpclient.execute(httppost);
	        	HttpEntity entity = response.getEntity();
				is = entity.getContent();
	        }
	        catch(Exception e){
	        	// A failed connection leaves is null, so the read below throws, result stays "",
	        	// and new JSONArray("") then fails and triggers the retry.
	        	Log.e("log_tag", "Error in http connection "+e.toString());
	        }

	        //convert response to string
	    	try{
		        
		        BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"),8);
		        StringBuilder sb = new StringBuilder();
		        String line = null;
		        while ((line = reader.readLine()) != null) 
		        {
		                sb.append(line + "\n");
		        }
		        is.close();
		 
		        result=sb.toString();
	        }
	        catch(Exception e){
	                Log.e("log_tag", "Error  converting result "+e.toString());
	        }
	        
	        //parse json data
	        try{
	                // Only the first element is turned into a Partita; an empty array skips the
	                // loop and returns null without a retry.
	                JSONArray jArray = new JSONArray(result);
	                for(int i=0; i<jArray.length(); i++)
	                {

	                        JSONObject json = jArray.getJSONObject(i);
	                        
	                        String risultato;

	                        // A null or empty result is stored as "!", which onPostExecute takes
	                        // as no score to show.
	                        if(json.isNull("Risultato") || json.getString("Risultato").equals(""))
	                        	risultato="!";
	                        else
	                        {
	                        	risultato = json.getString("Risultato");
	                    
	                        }
	                        
	                        String nomeCampionato = json.getString("NomeCampionato");

	                        
	                        String quotaFacile = json.getString("QuotaFacile");
	                        String facile = json.getString("Facile");
	                        int esitoFacile = json.getInt("EsitoFacile");

	                        
	                        String quotaMedio = json.getString("QuotaMedio");
	                        String medio = json.getString("Medio");
	                        int esitoMedio = json.getInt("EsitoMedio");

	                        
	                        String quotaDifficile = json.getString("QuotaDifficile");
	                        String difficile = json.getString("Difficile");
	                        int esitoDifficile = json.getInt("EsitoDifficile");


	                        
	                        // The extra and exact-score fields are optional and come through as
	                        // null when absent or null in the JSON.
	                        String extra1 = json.isNull("Extra1")?null:json.getString("Extra1");
	                        String quotaExtra1 = json.isNull("QuotaExtra1")?null:json.getString("QuotaExtra1");

	                        
	                        String extra2 = json.isNull("Extra2")?null:json.getString("Extra2");
	                        String quotaExtra2 = json.isNull("QuotaExtra2")?null:json.getString("QuotaExtra2");

	                        
	                        String risultato1 = json.isNull("Risultato1") ? null : json.getString("Risultato1");
	                        String quotaRisultato1 = json.isNull("QuotaRisultato1") ? null : json.getString("QuotaRisultato1");

	                        String risultato2 = json.isNull("Risultato2") ? null : json.getString("Risultato2");
	                        String quotaRisultato2 = json.isNull("QuotaRisultato2") ? null : json.getString("QuotaRisultato2");

	                        
	                        // A missing or non-integer vote count throws here and is handled like
	                        // any other parse failure.
	                        int P1 = json.getInt("P1");
	                        int PX = json.getInt("PX");
	                        int P2 = json.getInt("P2");

	                        return new Partita(nomeCampionato, risultato , facile, quotaFacile, esitoFacile, medio, quotaMedio, esitoMedio, difficile, quotaDifficile, esitoDifficile, extra1, quotaExtra1, extra2, quotaExtra2, risultato1, quotaRisultato1, risultato2, quotaRisultato2, P1, PX, P2);
	                       
	                }

	    			}

	                
	        catch(Exception e)
	        {
			 			 
				// Any parse failure starts another download one second later on the UI thread,
				// unless onDestroy cancelled this task. This call still returns null, so its own
				// onPostExecute does nothing.
				Log.e("log_tag", "Error Parsing Data "+e.toString());
				// retry the download
				if (!isCancelled()) {
					// The handler was created on the UI thread, so the retry and the new task it
					// starts are posted back to that thread.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							startThread();
						}
					}, 1000);
				}
	        }
	    	return null;      
      }
   }


    //onDestroy
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Pending downloads and vote requests are cancelled so they do not finish after the
        // activity has gone; the countdown and a pending retry are removed.
        handler.removeCallbacksAndMessages(null);
        // Only tasks that have not finished are cancelled; a null field means that task was never
        // started.
        if (taskGetData != null && taskGetData.getStatus() != AsyncTask.Status.FINISHED)
        {
            taskGetData.cancel(true);
        }

        if (taskAsincronoInserisciVoto != null && taskAsincronoInserisciVoto.getStatus() != AsyncTask.Status.FINISHED)
        {
            taskAsincronoInserisciVoto.cancel(true);
        }
    }



   @Override
   public boolean onOptionsItemSelected(MenuItem item)
   {
      switch (item.getItemId()) {
         // The action-bar home arrow closes this screen.
         case android.R.id.home:

                    finish();

                    return true;

         default:
            // Returning false lets any other item go to the default handling.
            return false;

     }
	}
}
