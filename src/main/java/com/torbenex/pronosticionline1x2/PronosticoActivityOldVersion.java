/*
 * Shows one football match: the two teams with coloured ovals, the championship, the date, a live
 * countdown to kickoff and, once downloaded, three predictions with their odds and outcome icons,
 * the final score and the 1/X/2 vote percentages. onCreate reads the intent extras, draws the
 * header and schedules TaskGetData 100 ms later; it also starts a one-second countdown on the
 * field handler. TaskGetData fetches JSON for the team pair and date and builds a Partita from it.
 * Its onPostExecute fills the screen and wires the vote buttons, which send votes through
 * TaskAsincronoInserisciVoto. The field handler also carries download retries, and onDestroy
 * clears it and cancels both tasks.
 */
package com.torbenex.pronosticionline1x2;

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

/**
 * Expects the string extras Squadre, Data, Campionato and d. The ads block runs only when
 * MainActivityOldVersion.pubblicita is true.
 */
public class PronosticoActivityOldVersion extends AppCompatActivity {

    /**
     * Squadr/squadre, DataBella/dataBella and data/datas are each set to the same extra in
     * onCreate and never reassigned. The methods below read whichever copy they name, so a change
     * must keep each pair in step.
     */
    private String Squadr;
    private String campionato;
    private String dataBella;
    private String datas;
    private LinearLayout laRoba;
    /**
     * Kept so onDestroy can cancel a vote request still in flight; it stays null until a vote
     * button is pressed.
     */
    private TaskAsincronoInserisciVoto taskAsincronoInserisciVoto;
    private Button pro1;
    private Button prox;
    private Button pro2;
    /**
     * Set only when ads are enabled, so requestNewInterstitial and displayInterstitial assume that
     * branch of onCreate has run.
     */
    private InterstitialAd interstitial;
    private AdView adView;

    private String DataBella;
    private String data;

    private String squad1;
    private String squad2;
    private String squadre;
    private TaskGetData taskGetData;
    public TextView risultato1;
    public TextView squadra1;
    public TextView risultato2;
    public TextView squadra2;
    public TextView puntini;

    /**
     * Created by countDownStart on the UI thread, so its callbacks run there. The download retry
     * and onDestroy both use it, which makes countDownStart a precondition for both.
     */
    private Handler handler;
    private Runnable runnable;

    private TextView txtTimerDay, txtTimerHour, txtTimerMinute, txtTimerSecond;

    /**
     * Starts true and is set to false by TaskGetData.onPostExecute whenever voting is closed: the
     * easy prediction is settled, the match day is past, or kickoff time has been reached today.
     */
    boolean inseribleToSchedina = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pronostico_old_version);


        // The builder sets no detections, so the policy installed here replaces the thread policy
        // with one that checks nothing.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().build();
        StrictMode.setThreadPolicy(policy);

        // d is the match date in yyyy-MM-dd form; the countdown, the kickoff check and both
        // request URLs all parse or send it as such.
        Bundle bundle = this.getIntent().getExtras();
        squadre = bundle.getString("Squadre");
        dataBella = bundle.getString("Data");
        campionato = bundle.getString("Campionato");

        Squadr=squadre;
        DataBella = dataBella;

        datas=bundle.getString("d");
        data = datas;

        // Both names come from the single Squadre string, picked out by index 1 and 2.
        squad1 = Assets.getSquadra(Squadr, 1);
        squad2 = Assets.getSquadra(Squadr, 2);

        ColoreSquadra cs = new ColoreSquadra(this);
        View rounded1 = findViewById(R.id.rounded1);

        // The colour is looked up with the full team name, before the truncation below shortens it
        // for display.
        GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, cs.getColor(squad1));
        g.setShape(GradientDrawable.OVAL);
        rounded1.setBackgroundDrawable(g);



        View rounded2 = findViewById(R.id.rounded2);


        GradientDrawable g2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,cs.getColor(squad2));
        g2.setShape(GradientDrawable.OVAL);
        rounded2.setBackgroundDrawable(g2);


        // Names of 20 or more characters keep their first 16 plus "...". A 22-character name
        // becomes 19 characters, while a 19-character name is shown unchanged.
        if (squad1.length() >= 20) {
            squad1 = squad1.substring(0, 16) + "...";
        }
        if (squad2.length() >= 20) {
            squad2 = squad2.substring(0, 16) + "...";
        }


        squadra1 = (TextView) findViewById(R.id.squadra1);
        squadra1.setText(squad1);
        squadra2 = (TextView) findViewById(R.id.squadra2);
        squadra2.setText(squad2);
        risultato1 = (TextView) findViewById(R.id.risultato1);
        // The dashes are placeholders until onPostExecute sets a real score.
        risultato1.setText("-");
        puntini = (TextView) findViewById(R.id.puntini);
        risultato2 = (TextView) findViewById(R.id.risultato2);
        risultato2.setText("-");
        LinearLayout layout_risultato = (LinearLayout) findViewById(R.id.layout_risultato);
        // Hidden until the countdown runnable finds the kickoff time has passed and swaps it in
        // for the countdown.
        layout_risultato.setVisibility(View.GONE);



        TextView campionatoPartita = (TextView) findViewById(R.id.campionatoPartita);
        TraduciCampionato tc = new TraduciCampionato();
        // This uses the championship from the intent; onPostExecute later replaces it with the
        // name returned by the server.
        campionatoPartita.setText(tc.traduci(campionato));


        TextView dataPartita = (TextView) findViewById(R.id.dataPartita);
        dataPartita.setText(dataBella);


        laRoba=(LinearLayout) findViewById(R.id.laRoba);
        // The predictions block stays hidden until onPostExecute has filled it and attached the
        // vote listeners.
        laRoba.setVisibility(View.GONE);

        pro1 = (Button) findViewById(R.id.pro1);
        prox = (Button) findViewById(R.id.prox);

        pro2 = (Button) findViewById(R.id.pro2);
        // This local Handler shadows the field of the same name, so this first delayed start is
        // posted on a separate Handler from the one countDownStart creates.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                taskGetData = new TaskGetData();
                taskGetData.execute();

            }
        }, 100);
        //ora per countdown
        txtTimerDay     = (TextView)findViewById(R.id.txtTimerDay);
        txtTimerHour    = (TextView)findViewById(R.id.txtTimerHour);
        txtTimerMinute  = (TextView)findViewById(R.id.txtTimerMinute);
        txtTimerSecond  = (TextView)findViewById(R.id.txtTimerSecond);

        // Start Count Down
        countDownStart();
        // Both the interstitial and the banner are loaded only behind this flag; with it false,
        // interstitial and adView stay null.
        if(MainActivityOldVersion.pubblicita) {


            interstitial = new InterstitialAd(this);
            // Insert the Ad Unit ID
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            // Create ad request

            AdRequest adRequest = new AdRequest.Builder().build();

            // Begin loading your interstitial

            interstitial.loadAd(adRequest);

            // Set Ad Listener to use the callbacks below

            interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    // Each time the interstitial is closed, the next one is requested, so a later
                    // displayInterstitial call can find one already loaded.
                    requestNewInterstitial();

                }

            });

        /** ADMOB STANDARD **/


            adView = (AdView) findViewById(R.id.adView);

            // The banner uses its own request object, separate from the one passed to the
            // interstitial.
            AdRequest adRequest1 = new AdRequest.Builder().build();
            adView.loadAd(adRequest1);


        }
    }

    /**
     * This is reached only from the ad listener set in onCreate, so interstitial is non-null here.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = null;

        adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.

        interstitial.loadAd(adRequest);

    }

    public void displayInterstitial() {

        // If no ad has finished loading yet, the call does nothing and nothing is queued for
        // later.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }

    }
    public void countDownStart() {

        // Assigning the field here is what gives the download retry and onDestroy a Handler.
        // onCreate calls this method before the delayed first download can fail.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                // The runnable reschedules itself before doing any work, so it keeps ticking every
                // second even after kickoff or an exception, until onDestroy removes the callback.
                handler.postDelayed(this, 1000);
                try {
                    // Set your date
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyy-MM-dd, HH:mm");


                    // The kickoff instant is the yyyy-MM-dd date from the extras plus the HH:mm
                    // time that Assets.getOra extracts from the display date. A parse failure
                    // jumps to the catch and skips this tick.
                    Date futureDate = dateFormat.parse(datas + ", " + Assets.getOra(DataBella));

                    // Get current date
                    Date currentDate = new Date();
                    // At exactly kickoff, after() is false, so one last tick shows all zeros
                    // before the result view takes over.
                    if (!currentDate.after(futureDate)) {
                        // Difference in milliseconds
                        long diff = futureDate.getTime()
                                - currentDate.getTime();

                        // Integer division peels off whole units in turn. For example, a diff of
                        // 93,784,000 ms gives 1 day, leaving 7,384,000 ms. That gives 2 hours,
                        // leaving 184,000 ms, then 3 minutes, leaving 4,000 ms, and finally 4
                        // seconds.
                        long days = diff / (24 * 60 * 60 * 1000);
                        diff -= days * (24 * 60 * 60 * 1000);
                        long hours = diff / (60 * 60 * 1000);
                        diff -= hours * (60 * 60 * 1000);
                        long minutes = diff / (60 * 1000);
                        diff -= minutes * (60 * 1000);
                        long seconds = diff / 1000;


                        // Once fewer than 24 hours remain, only the txt_TimerDay label is hidden;
                        // txtTimerDay keeps whatever text it last had.
                        if(days>0) {
                            txtTimerDay.setText("" + String.format("%02d",
                                    days));
                        }
                        else{
                            TextView labelDay = (TextView) findViewById(R.id.txt_TimerDay);
                            labelDay.setVisibility(View.GONE);
                        }
                        txtTimerHour.setText("" + String.format("%02d", hours));
                        txtTimerMinute
                                .setText("" + String.format("%02d", minutes));
                        txtTimerSecond
                                .setText("" + String.format("%02d", seconds));

                    } else {

                        // After kickoff every tick repeats this swap: the countdown is hidden and
                        // the score row is shown.
                        LinearLayout layout_countdown = (LinearLayout) findViewById(R.id.layout_countdown);
                        layout_countdown.setVisibility(View.GONE);

                        LinearLayout layout_risultato = (LinearLayout) findViewById(R.id.layout_risultato);
                        layout_risultato.setVisibility(View.VISIBLE);

                    }
                } catch (Exception e) {
                    // Errors are only printed. The runnable has already rescheduled itself, so
                    // ticking goes on.
                    e.printStackTrace();
                }
            }
        };
        // A zero delay makes the first tick run as soon as the UI thread is free, so the timer
        // fills without waiting a second.
        handler.postDelayed(runnable, 0);

    }


    /**
     * Used by the retry in TaskGetData.doInBackground. An AsyncTask can run only once, so a new
     * instance is created each time.
     */
    public void startThread() {

        taskGetData = new TaskGetData();

        taskGetData.execute();

    }

    /**
     * Shows each choice's share of the total votes. tot is the percentage worth of one vote; for
     * example, P1=3, PX=1, P2=1 gives 20 per vote, so 60%, 20% and 20%; with no votes all are 0%. All three buttons are
     * disabled, so only one vote can be cast from this screen.
     */
    public void calcolaVoto(final int P1, final int PX, final int P2) {

        pro1.setEnabled(false);
        prox.setEnabled(false);
        pro2.setEnabled(false);

        // Guarding a zero total keeps every percentage at 0 instead of dividing by zero. For
        // example, 7 votes give tot = 100/7 ≈ 14.29.
        float tot=(P1+PX+P2)==0 ? 0 : (float)100/((float)(P1+PX+P2));
        int votiTotali=(P1+PX+P2);
        TextView votiTot=(TextView) findViewById(R.id.votiTot);
        votiTot.setText(votiTotali+" "+getResources().getString(R.string.voti));
        int i = (int) (2 * getResources().getDisplayMetrics().density);
            float size1 ;
            float sizex;
                float size2 ;
                size1 = tot * (P1);
                 sizex = tot * (PX);
                      size2 = tot * (P2);

                // "#.#" keeps at most one decimal. Continuing the example with P1=3 of 7, 3 ×
                // 14.2857 = 42.857 is shown as "42.9%", and a whole value such as 20.0 is shown as
                // "20%".
                DecimalFormat df = new DecimalFormat("#.#");
                TextView percentuale1=(TextView) findViewById(R.id.percentuale1);
                percentuale1.setText(df.format(size1)+"%");
                TextView percentualex=(TextView) findViewById(R.id.percentualex);
                percentualex.setText(df.format(sizex)+"%");
                TextView percentuale2=(TextView) findViewById(R.id.percentuale2);
                percentuale2.setText(df.format(size2)+"%");


    }

       /**
        * The vote is sent as 1, 2 or 3 for the 1, X and 2 buttons. The request runs in the
        * background, and its reply is not used by this screen.
        */
       public void inserisciVoto(final int voto) { // UNO PER SCEGLIERE PRONOSTICO

        try{

            taskAsincronoInserisciVoto = new TaskAsincronoInserisciVoto();
            // Only the team pair is URL-encoded; the date and vote are appended as they are.
            // URLEncoder supports UTF-8 on every Java platform, so the catch does not fire in
            // practice.
            taskAsincronoInserisciVoto.execute("http://api.example/inserisciPronostico.php?p="+ URLEncoder.encode(squadre, "UTF-8")+ "&d="+ data+"&e="+voto);
        }
        catch (UnsupportedEncodingException e1) {

            e1.printStackTrace();

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Match the item's id to the correct passage below
        switch (item.getItemId()) {

            // The action-bar home arrow simply closes this screen.
            case android.R.id.home:
                finish();



                return true;






            // Returning false leaves any other item to default handling.
            default:
                return false;
        }
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        // Cancels any task still running so that neither one keeps working for a finished
        // activity. cancel(true) also interrupts the thread, and onPostExecute is then not called.
        // The countdown and a pending retry of the download are removed with them.
        handler.removeCallbacksAndMessages(null);
        // taskGetData is null until the delayed first start has run, and the vote task stays null
        // if no vote was cast, so both are checked before use.
        if(taskGetData!=null){
            if(taskGetData.getStatus()!= AsyncTask.Status.FINISHED){
                taskGetData.cancel(true);
            }
        }
        if(taskAsincronoInserisciVoto!=null){
            if(taskAsincronoInserisciVoto.getStatus()!=AsyncTask.Status.FINISHED){
                taskAsincronoInserisciVoto.cancel(true);
            }
        }

    }
    /**
     * Sends a single GET request and reads the reply. Nothing is shown before, during or after the
     * request.
     */
    public class TaskAsincronoInserisciVoto extends AsyncTask<String, Void, Boolean> {




        protected void onPreExecute() {



        }

        protected void onProgressUpdate(Void... values) {


        }

        /**
         * The reply is read into a local string that nothing uses. Only the request itself matters
         * to this screen.
         */
        protected Boolean doInBackground(String... urls) {

            String url = urls[0];


            InputStream isr = null;

            try {
                HttpClient httpclient = new DefaultHttpClient();

                HttpGet httppost = new HttpGet(url);
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();
            } catch (Exception e) {
                // On a connection failure isr stays null. The reader below then throws, and that
                // error is logged by the second catch.
                Log.e("log_tag", "Error in http connection " + e.toString());

            }
            //convert response to string

            try {

                // The body is decoded as ISO-8859-1, with an 8-character buffer.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(isr, "iso-8859-1"), 8);
                StringBuilder sb = new StringBuilder();

                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }
                isr.close();

                String result = sb.toString();

            } catch (Exception e) {

                Log.e("log_tag", "Error  converting result " + e.toString());

            }
            // The result is true whether the request succeeded or not.
            return true;

        }

        /**
         * The outcome is ignored; the vote percentages are already drawn by the click listener.
         */
        protected void onPostExecute(Boolean success) {



        }


    }

    /**
     * Downloads the match data for the team pair and date, turns it into a Partita and fills the
     * screen. A failed parse is retried from doInBackground.
     */
    private class TaskGetData extends AsyncTask<Void, Void, Partita> {

        protected void onPreExecute() {

        }



        protected void onPostExecute(Partita partita) {
            // a failed download returns null and is retried by doInBackground
            if (partita == null) {
                return;
            }
            int P1 = partita.getP1();
            int PX = partita.getPX();
            int P2 = partita.getP2();

            TraduciCampionato tc = new TraduciCampionato();
            TextView campionatoPartita = (TextView) findViewById(R.id.campionatoPartita);
            // The championship name from the server replaces the one taken from the intent in
            // onCreate.
            campionatoPartita.setText(tc.traduci(partita.getNomeCampionato()));



            try {
                DateFormat datasF;
                Date datasFormatted;

                datasF = new SimpleDateFormat("yyyy-MM-dd");
                // The match date from the extras, at midnight.
                datasFormatted = datasF.parse(datas);


                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String currentDateandTime = sdf.format(new Date());


                // Formatting today's date and parsing it back drops the time of day, so cdt can be
                // compared with datasFormatted by day using after and equals.
                Date cdt = sdf.parse(currentDateandTime);
                SimpleDateFormat ora = new SimpleDateFormat("HH:mm:ss");
                String currentOra = ora.format(new Date());

                // The current time is reduced to HHmm digits. For example, 14:05:33 becomes
                // "140533", then "1405", which parses to 1405.
                currentOra = currentOra.replaceAll("[:]", "");

                currentOra = currentOra.substring(0, 4);

                int indexVirgola = DataBella.indexOf(",");

                // Takes the text from seven characters after the first comma of the display date
                // and strips colons and whitespace. A tail of "20:45" therefore becomes "2045",
                // which can be compared with currentOra as a number.
                String oraBuona = DataBella.substring(indexVirgola + 7);
                oraBuona = oraBuona.replaceAll("[:]", "");
                oraBuona = oraBuona.replaceAll("\\s", "");
                if (partita.getEsitoFacile() != 3) {
                }
                // When the easy prediction already has an outcome (0 or 1), voting is closed at
                // once: calcolaVoto shows the percentages and disables the buttons.
                if (partita.getEsitoFacile() == 1 ||partita.getEsitoFacile() ==0) {

                    calcolaVoto(P1, PX, P2);
                    inseribleToSchedina = false;
                } else {
                    // If the match day is before today, voting is also closed.
                    if (cdt.after(datasFormatted)) {
                        calcolaVoto(P1, PX, P2);
                        inseribleToSchedina = false;
                    }
                    if (cdt.equals(datasFormatted)) {
                        // On the match day itself, voting closes once the clock reaches kickoff.
                        // With kickoff 2045, it closes at 2045 and stays open at 2044.
                        if (Integer.parseInt(currentOra) >= Integer.parseInt(oraBuona)) {
                            calcolaVoto(P1, PX, P2);
                            inseribleToSchedina = false;
                        }
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // "!" is what doInBackground stores for a missing or empty score. For any other value
            // except "SOSP", the score is split into the two sides by Assets.getRisultato.
            if (!partita.getRisultato().equals("!") && !partita.getRisultato().equals("SOSP")) {
                risultato1.setText(Assets.getRisultato(partita.getRisultato(), 1));
                risultato2.setText(Assets.getRisultato(partita.getRisultato(), 2));
            }
            // For "SOSP", the text fills the first slot, and the second score and the separator
            // are hidden.
            if (partita.getRisultato().equals("SOSP")) {
                risultato1.setText("SOSP");
                risultato2.setVisibility(View.GONE);
                puntini.setVisibility(View.GONE);
            }

            TextView QuotaFacile = (TextView) findViewById(R.id.b);
            QuotaFacile.setText(partita.getQuotaFacile());
            TextView PronosticoFacile = (TextView) findViewById(R.id.c);
            PronosticoFacile.setText(partita.getPronosticoFacile());
            ImageView imgFacile = (ImageView) findViewById(R.id.d);
            // Outcome codes 0, 1 and 3 choose the mancato, preso and time icons. Any other value
            // leaves the layout's image as it is; the medium and difficult tiers below follow the
            // same rule.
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
            }
            TextView QuotaMedio = (TextView) findViewById(R.id.f);
            QuotaMedio.setText(partita.getQuotamedio());
            TextView PronosticoMedio = (TextView) findViewById(R.id.g);
            PronosticoMedio.setText(partita.getPronosticoMedio());
            ImageView imgMedio = (ImageView) findViewById(R.id.h);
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
            }
            TextView QuotaDifficile = (TextView) findViewById(R.id.j);
            QuotaDifficile.setText(partita.getQuotaDifficile());
            TextView PronosticoDifficile = (TextView) findViewById(R.id.k);
            PronosticoDifficile.setText(partita.getPronosticoDifficile());
            ImageView imgDifficile = (ImageView) findViewById(R.id.l);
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
            }

            // Listeners are attached only here, so the vote buttons do nothing until data has
            // arrived.
            pro1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    pro1.setBackgroundResource(R.drawable.button_grafico_clicked);
                    inserisciVoto(1);
                    // The percentages use the counts from the download. The vote just sent is not
                    // added to them.
                    calcolaVoto(P1, PX, P2);

                }
            });




            prox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    prox.setBackgroundResource(R.drawable.button_grafico_clicked);

                    inserisciVoto(2);

                    calcolaVoto(P1, PX, P2);
                }
            });

            pro2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    pro2.setBackgroundResource(R.drawable.button_grafico_clicked);

                    inserisciVoto(3);
                    calcolaVoto(P1, PX, P2);

                }
            });
            // Revealed last, after every field and listener is set.
            laRoba.setVisibility(View.VISIBLE);


        }

        @Override
        protected Partita doInBackground(Void... params) {

            InputStream isr = null;
            String result = "";
            try {

                HttpClient httpclient = new DefaultHttpClient();

                // The team pair is URL-encoded, and the yyyy-MM-dd date is appended as it is.
                String URL="http://api.example/p.php?p=" + URLEncoder.encode(Squadr, "UTF-8") + "&d=" + datas;

                HttpGet httppost = new HttpGet(URL);






                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();
            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());

            }
            //convert response to string

            try {

                // If the connection failed, isr is null and reading throws. result then stays "",
                // which fails the JSON parse below and leads to a retry.
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(isr, "iso-8859-1"), 8);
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
            // parsing data

            try {
                // A missing required key such as P1 or EsitoFacile throws a JSONException, which
                // takes the same retry path as a bad download.
                JSONArray jArray = new JSONArray(result);
                JSONObject json;
                // The return inside the loop means only the first array element is used; any
                // further elements are ignored.
                for (int i = 0; i < jArray.length(); i++) {
                    String Risultato, nomeCampionato, quotaFacile, facile, quotaMedio, medio, quotaDifficile, difficile, extra1, quotaExtra1, extra2, quotaExtra2, risultato1, quotaRisultato1, risultato2, quotaRisultato2;
                    int esitoFacile, esitoMedio, esitoDifficile;
                    int p1, px, p2;

                    json = jArray.getJSONObject(i);
                    // Both a JSON null and an empty string become "!", which onPostExecute treats
                    // as no score yet.
                    if (json.isNull("Risultato")) {
                        Risultato = "!";
                    } else if (json.getString("Risultato").equals("")) {
                        Risultato = "!";
                    } else {
                        Risultato = json.getString("Risultato");
                    }
                    nomeCampionato = json.getString("NomeCampionato");
                    quotaFacile = json.getString("QuotaFacile");
                    facile = json.getString("Facile");
                    esitoFacile = json.getInt("EsitoFacile");
                    quotaMedio = json.getString("QuotaMedio");
                    medio = json.getString("Medio");
                    esitoMedio = json.getInt("EsitoMedio");
                    quotaDifficile = json.getString("QuotaDifficile");
                    difficile = json.getString("Difficile");
                    esitoDifficile = json.getInt("EsitoDifficile");

                    // The extra and result-line fields are optional: a JSON null is kept as a Java
                    // null rather than the text "null".
                    if (json.isNull("Extra1")) {
                        extra1 = null;
                    } else {
                        extra1 = json.getString("Extra1");
                    }
                    if (json.isNull("QuotaExtra1")) {
                        quotaExtra1 = null;
                    } else {
                        quotaExtra1 = json.getString("QuotaExtra1");
                    }
                    if (json.isNull("Extra2")) {
                        extra2 = null;
                    } else {
                        extra2 = json.getString("Extra2");
                    }
                    if (json.isNull("QuotaExtra2")) {
                        quotaExtra2 = null;
                    } else {
                        quotaExtra2 = json.getString("QuotaExtra2");
                    }

                    if (json.isNull("Risultato1")) {
                        risultato1 = null;
                    } else {
                        risultato1 = json.getString("Risultato1");
                    }
                    if (json.isNull("QuotaRisultato1")) {
                        quotaRisultato1 = null;
                    } else {
                        quotaRisultato1 = json.getString("QuotaRisultato1");
                    }
                    if (json.isNull("Risultato2")) {
                        risultato2 = null;
                    } else {
                        risultato2 = json.getString("Risultato2");
                    }
                    if (json.isNull("QuotaRisultato2")) {
                        quotaRisultato2 = null;
                    } else {
                        quotaRisultato2 = json.getString("QuotaRisultato2");
                    }

                    // The vote counts for 1, X and 2, later passed to calcolaVoto.
                    p1 = json.getInt("P1");
                    px = json.getInt("PX");
                    p2 = json.getInt("P2");
                    return new Partita(nomeCampionato, Risultato, facile, quotaFacile, esitoFacile, medio, quotaMedio, esitoMedio, difficile, quotaDifficile, esitoDifficile, extra1, quotaExtra1, extra2, quotaExtra2, risultato1, quotaRisultato1, risultato2, quotaRisultato2, p1, px, p2);
                }
            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data " + e.toString());
                // Parsing failures (a failed download too) start a fresh TaskGetData one second
                // later on the UI thread, unless the activity cancelled this task when it was
                // destroyed. An empty array skips the loop and returns null without retrying.
                if (!isCancelled()) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startThread();
                        }
                    }, 1000);
                }
            }
            // Reached after an empty array, after an error, or after a cancelled task;
            // onPostExecute ignores a null Partita.
            return null;
        }
    }

}
