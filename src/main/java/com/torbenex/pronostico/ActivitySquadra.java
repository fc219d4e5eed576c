/*
 * Builds a detail screen for the name passed in the "Squadra" extra. Its title and bar colours
 * come from ColoreSquadra, and a collapsing header scales and moves the title as the
 * ObservableScrollView scrolls. onCreate starts three AsyncTasks. Each one downloads JSON for
 * squadra over HTTP on a background thread, then fills its own part of the layout in onPostExecute
 * on the UI thread: three pie charts with percentages, up to five recent rows that open
 * PronosticoActivity, and a list of entries that open ActivityCampionato. The tasks share the
 * squadra, campionato, layoutInflater and view fields but do not use each other's results, and
 * onDestroy cancels any task that has not finished.
 */
package com.torbenex.pronostico;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbenex.classistatiche.Assets;
import com.torbenex.classistatiche.Calendario;
import com.torbenex.classistatiche.ColoreSquadra;
import com.torbenex.classistatiche.LogoCampionato;
import com.torbenex.classistatiche.TraduciCampionato;
import com.torbenex.pronosticionline1x2.R;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nineoldandroids.view.ViewHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the scroll callbacks so that updateFlexibleSpaceText runs on every scroll change; the
 * two motion callbacks do nothing.
 */
public class ActivitySquadra extends BaseActivity implements ObservableScrollViewCallbacks {

    /**
     * The header view is moved up by the scroll offset, and the title view is scaled and shifted
     * over it.
     */
    private View mFlexibleSpaceView;
    private TextView mTitleView;
    private View mToolbarView;

    /**
     * Filled by AsyncTaskPronostici, one chart for each of the first three counts it downloads,
     * each measured against the fourth.
     */
    private PieChart mChart, mChart2, mChart3;

    /**
     * Pixel height read from R.dimen.flexible_space_height in onCreate, before any scroll callback
     * can run; it is the scroll range over which the title collapses.
     */
    private int mFlexibleSpaceHeight;
    /**
     * colorDarker is set equal to color in onCreate, so the title background matches the toolbar.
     */
    int color, colorDarker;

    /**
     * squadra is read from the extras, loses one trailing space, and is then used in every request
     * URL and forwarded in extras; campionato is only forwarded to PronosticoActivity.
     */
    String squadra, campionato;

    /**
     * Rows are inflated with attachToRoot false, so each must be added to a container explicitly;
     * view is shared by two tasks and holds whichever row was inflated last.
     */
    LinearLayout parentLayout;
    LayoutInflater layoutInflater;
    View view;

    /**
     * Kept as fields so onDestroy can cancel whichever tasks are still running.
     */
    AsyncTaskPronostici atp;
    AsyncTaskUltimePartie atup;
    AsyncTaskGareggiaIn atgi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_squadra);

        // The launching Intent must carry a non-empty "Squadra" string, because charAt below reads
        // its last character.
        Bundle datipassati = getIntent().getExtras();
        squadra = datipassati.getString("Squadra");
        campionato = datipassati.getString("Campionato");

        // The analytics screen hit is sent before the trailing space is removed, so the screen
        // name keeps it.
        Tracker t = ((GoogleAnalyticsApp) getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        t.setScreenName("Squadra: " + squadra);
        t.send(new HitBuilders.AppViewBuilder().build());

        // Only one trailing space is removed: "A  " with two spaces becomes "A ".
        if(squadra.charAt(squadra.length() - 1) == ' ') {
            squadra = squadra.substring(0, squadra.length()-1);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        mFlexibleSpaceView = findViewById(R.id.flexible_space);
        mTitleView = (TextView) findViewById(R.id.title);
        mTitleView.setText(squadra);
        // Clears the toolbar title, because mTitleView draws the title itself and is scaled on
        // scroll.
        setTitle(null);
        mToolbarView = findViewById(R.id.toolbar);

        ColoreSquadra cs = new ColoreSquadra(ActivitySquadra.this);
        // Only the first element of the returned array is used.
        int[] colors = cs.getColor(squadra);

        color = colors[0];
        colorDarker = color;

        // ARGB ints of opaque colours are negative, so this holds only for values from 0xFFFFFF00
        // to 0xFFFFFFFF, i.e. opaque with red and green both 0xFF (white or yellow for any blue
        // value), and the title text turns black there for contrast.
        if(color >= 0xFFFFFF00) mTitleView.setTextColor(Color.parseColor("#000000"));

        mToolbarView.setBackgroundColor(color);
        mTitleView.setBackgroundColor(colorDarker);
        mFlexibleSpaceView.setBackgroundColor(color);

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Assets.darker(color, 0.8f));
        }

        final ObservableScrollView scrollView = (ObservableScrollView) findViewById(R.id.scroll);
        scrollView.setScrollViewCallbacks(this);
        // The body padding and the header height are both set to header plus toolbar height, so
        // the content starts just below the expanded header.
        mFlexibleSpaceHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_height);
        int flexibleSpaceAndToolbarHeight = mFlexibleSpaceHeight + getActionBarSize();
        final View body = findViewById(R.id.body);
        body.setPadding(0, flexibleSpaceAndToolbarHeight, 0, 0);
        mFlexibleSpaceView.getLayoutParams().height = flexibleSpaceAndToolbarHeight;

        // Runs after layout, when mTitleView and the toolbar have real heights; before layout they
        // are 0, and the scale in updateFlexibleSpaceText divides by the toolbar height.
        ScrollUtils.addOnGlobalLayoutListener(mTitleView, new Runnable() {
            public void run() {
                updateFlexibleSpaceText(scrollView.getCurrentScrollY());
            }
        });

        LayoutInflater.from(this);
        layoutInflater=getLayoutInflater();

        // Each task fills a separate section, so they can finish in any order.
        atp = new AsyncTaskPronostici();
        atp.execute();

        atup = new AsyncTaskUltimePartie();
        atup.execute();

        atgi = new AsyncTaskGareggiaIn();
        atgi.execute();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_squadra, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Returns true so the info item counts as handled without doing anything; other items go
        // to the superclass.
        if (id == R.id.action_info) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        updateFlexibleSpaceText(scrollY);
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * The header moves up by scrollY, while the title (pivoted at its top-left) shrinks from 1 +
     * maxScale down to 1 and slides from the bottom of the header to the top as adjustedScrollY
     * goes from 0 to mFlexibleSpaceHeight.
     */
    private void updateFlexibleSpaceText(final int scrollY) {
        ViewHelper.setTranslationY(mFlexibleSpaceView, -scrollY);
        // Clamps scrollY into [0, mFlexibleSpaceHeight], so scrolling past the header keeps the
        // title at scale 1 and translation 0.
        int adjustedScrollY = (int) ScrollUtils.getFloat(scrollY, 0, mFlexibleSpaceHeight);

        // With a header of 240 px and a toolbar of 56 px, maxScale = 0.3 * 184 / 56 ≈ 0.986; at
        // scrollY 120 the scale is 0.986 * 120 / 240 ≈ 0.493, and from 240 on it is 0.
        float maxScale = 0.3f * (mFlexibleSpaceHeight-mToolbarView.getHeight())/mToolbarView.getHeight();
        float scale = maxScale * (mFlexibleSpaceHeight - adjustedScrollY) / mFlexibleSpaceHeight;
        ViewHelper.setPivotX(mTitleView, 0f);
        ViewHelper.setPivotY(mTitleView, 0f);
        ViewHelper.setScaleX(mTitleView, 1 + scale);
        ViewHelper.setScaleY(mTitleView, 1 + scale);

        // Places the scaled title's bottom at the bottom of the header: with toolbar 56, header
        // 240, title 56 and scale 0.986, this is 296 - (int) 111.2 = 185 at scroll 0, falling
        // linearly to 0 at full scroll.
        int maxTitleTranslationY = mToolbarView.getHeight() + mFlexibleSpaceHeight - (int) (mTitleView.getHeight() * (1 + scale));
        int titleTranslationY = (int) (maxTitleTranslationY * ((float) mFlexibleSpaceHeight - adjustedScrollY) / mFlexibleSpaceHeight);
        ViewHelper.setTranslationY(mTitleView, titleTranslationY);
    }
    @Override
    public void onDestroy() {
        // cancel(true) interrupts the background thread, and a cancelled AsyncTask gets
        // onCancelled instead of onPostExecute, so no views are touched after destroy.
        super.onDestroy();

        if(atp!= null){
            if(atp.getStatus() != AsyncTask.Status.FINISHED){
                atp.cancel(true);
            }
        }

        if(atup!= null){
            if(atup.getStatus() != AsyncTask.Status.FINISHED){
                atup.cancel(true);
            }
        }

        if(atgi!= null){
            if(atgi.getStatus() != AsyncTask.Status.FINISHED){
                atgi.cancel(true);
            }
        }

    }


    /**
     * Returns the "NomeCampionato" value of each JSON object, or null when the request, the read
     * or the parse fails before the array is allocated.
     */
    private class AsyncTaskGareggiaIn extends AsyncTask<Void, Void, String[]> {

        @Override
        protected void onPreExecute() {}

        @Override
        protected void onPostExecute(final String result[]) {

            final LinearLayout layoutCampionatiGareggia = (LinearLayout) findViewById(R.id.layoutCampionatiGareggia);

            // result is null when the download or parsing failed
            for(int i=0; result != null && i<result.length; i++){

                // Copied into a final local so each click listener keeps its own index.
                final int j=i;
                view = layoutInflater.inflate(R.layout.adapter_gareggia_in, parentLayout, false);

                // Only the cardCampionato view from each inflated row is added to the list below.
                LinearLayout cardCampionato = (LinearLayout) view.findViewById(R.id.cardCampionato);

                LogoCampionato lc = new LogoCampionato();
                ImageView bandiera=(ImageView) view.findViewById(R.id.bandiera);
                // The logo and label are looked up from the raw value, and that raw value, not the
                // translated label, is what the click passes on.
                bandiera.setImageResource(lc.getLogo(result[i]));

                TraduciCampionato tc=new TraduciCampionato();
                TextView nomeCampionato=(TextView) view.findViewById(R.id.nomeCampionato);
                nomeCampionato.setText(tc.traduci(result[i]));

                View.OnClickListener listnerCampionato = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent activityCampionato = new Intent(ActivitySquadra.this, ActivityCampionato.class);
                        activityCampionato.putExtra("Campionato", result[j]);
                        // The "Sport" extra is always 0 from this screen.
                        activityCampionato.putExtra("Sport", 0);
                        startActivity(activityCampionato);

                    }
                };

                cardCampionato.setOnClickListener(listnerCampionato);
                layoutCampionatiGareggia.addView(cardCampionato);

            }

            // Runs even when result is null. AsyncTaskUltimePartie sets an identical listener on
            // the same view, so whichever task finishes last wins, with the same effect.
            TextView mostraTuttiUltimeCampionato=(TextView) findViewById(R.id.mostraTuttiUltimeCampionato);

            View.OnClickListener listnerMostraTutti1 = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent i1 = new Intent(ActivitySquadra.this, TuttePartitePrecedenti.class);
                    i1.putExtra("Squadra", squadra);
                    i1.putExtra("Opzione", 1);
                    startActivity(i1);

                }
            };

            mostraTuttiUltimeCampionato.setOnClickListener(listnerMostraTutti1);

        }

        /**
         * Three stages each catch their own errors: a failed request leaves isr null and skips
         * reading, and an empty result then fails the JSON parse.
         */
        protected String[] doInBackground(Void... params) {

            String[] campionati=null;
            String result="";
            InputStream isr=null;

            try{
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet("http://sportdata.example/getGareggiaIn.php?s="+ URLEncoder.encode(squadra, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();
            }
            catch(Exception e){
                Log.e("log_tag", "Error in http connection "+e.toString());
            }

            //convert response to string
            if(isr!=null){
                // Decodes the body as ISO-8859-1 through an 8-character buffer, adding "\n" after
                // each line; try-with-resources closes the reader and the stream.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(isr,"iso-8859-1"),8)) {

                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }

                    result=sb.toString();
                }
                catch(Exception e){
                    Log.e("log_tag", "Error  converting result "+e.toString());
                }
            }

            //parse json data
            try{

                JSONArray jArray = new JSONArray(result);
                // If getString fails partway, the array already exists, so it is returned with
                // null in every slot not yet reached.
                campionati = new String[jArray.length()];

                for(int i=0; i<jArray.length(); i++){

                    JSONObject json = jArray.getJSONObject(i);
                    campionati[i] = json.getString("NomeCampionato");

                }

            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data "+e.toString());
            }

            return campionati;

        }
    }

    /**
     * Returns five rows of six strings: [0] Squadre, [1] IDPronostici, [2] Data, [3] Ora, [4]
     * Risultato, [5] EsitoFacile.
     */
    private class AsyncTaskUltimePartie extends AsyncTask<Void, Void, String[][]> {

        @Override
        protected void onPreExecute() {}

        @Override
        protected void onPostExecute(final String result[][]) {

            final LinearLayout tableUltimeCampionato = (LinearLayout) findViewById(R.id.tableUltimeCampionato);
            // The table becomes visible as soon as the task finishes, even when no rows follow.
            tableUltimeCampionato.setVisibility(View.VISIBLE);

            // Shows at most five rows and stops at the first row whose [0] is still the empty
            // default: with three JSON objects, rows 0 to 2 are shown and the loop breaks at 3.
            for(int i=0; i<5; i++){

                final int j=i;

                // The row is inflated before the empty check, so the break discards one unused
                // inflated row.
                view = layoutInflater.inflate(R.layout.adapter_ultima_partita, parentLayout, false);

                if(result[i][0].equals("")){
                    break;
                }

                Calendario cal=new Calendario();

                TextView dataBella=(TextView) view.findViewById(R.id.data);
                dataBella.setText(Assets.getOra(result[i][3]));

                TextView giorno=(TextView) view.findViewById(R.id.giorno);
                // The date text comes from Calendario applied to Data, then formatted by
                // Assets.getData; the time above is Assets.getOra of Ora.
                giorno.setText(Assets.getData(cal.Calendario(result[i][2],getApplicationContext())));

                TextView risultato1=(TextView) view.findViewById(R.id.risultato1);
                // The same Risultato and Squadre strings are passed to Assets with index 1 and
                // with index 2 to fill the two sides of the row.
                risultato1.setText(Assets.getRisultato(result[i][4],1));

                TextView partita1=(TextView) view.findViewById(R.id.partita1);
                partita1.setText(Assets.getSquadra(result[i][0],1));

                TextView risultato2=(TextView) view.findViewById(R.id.risultato2);
                risultato2.setText(Assets.getRisultato(result[i][4],2));

                TextView partita2=(TextView) view.findViewById(R.id.partita2);
                partita2.setText(Assets.getSquadra(result[i][0], 2));

                ImageView esito=(ImageView) view.findViewById(R.id.esito);

                // "0" shows the mancato icon and "1" the preso icon; any other value leaves the
                // layout's default.
                if(result[i][5].equals("0")){
                    esito.setImageResource(R.drawable.mancato);
                }

                if(result[i][5].equals("1")){
                    esito.setImageResource(R.drawable.preso);
                }

                // org.json's getString returns the text "null" for a JSON null, so rows without a
                // result skip the colouring.
                if(!result[i][4].equals("null")) {

                    // Only the side with the higher number turns black: "2" against "1" darkens
                    // side 1, and a draw changes neither side.
                    if (Integer.parseInt(Assets.getRisultato(result[i][4], 1)) > Integer.parseInt(Assets.getRisultato(result[i][4], 2))) {
                        partita1.setTextColor(Color.parseColor("#000000"));
                        risultato1.setTextColor(Color.parseColor("#000000"));

                    }
                    if (Integer.parseInt(Assets.getRisultato(result[i][4], 1)) < Integer.parseInt(Assets.getRisultato(result[i][4], 2))) {
                        partita2.setTextColor(Color.parseColor("#000000"));
                        risultato2.setTextColor(Color.parseColor("#000000"));
                    }

                }

                // The whole principale view is added to the table, but only the inner dentro view
                // gets the click listener.
                LinearLayout principale=(LinearLayout) view.findViewById(R.id.principale);
                //diventa l'intent del click sul singolo elemento
                View.OnClickListener listnerPrincipale = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Calendario cal=new Calendario();

                        String datafattabene;
                        // Joins Calendario's text for Data, a space, the first five characters of
                        // Ora (the hh:mm part of an hh:mm:ss value) and a trailing space.
                        datafattabene=cal.Calendario(result[j][2], getApplicationContext()) + " " + result[j][3].substring(0,5)+ " ";
                        Intent Pronostico = new Intent(ActivitySquadra.this, PronosticoActivity.class);
                        Pronostico.putExtra("d", (result[j][2]));
                        Pronostico.putExtra("getto", (result[j][0]));
                        // campionato comes from this activity's own extras, not from the clicked
                        // row.
                        Pronostico.putExtra("Campionato", campionato);
                        Pronostico.putExtra("Data", datafattabene);
                        Pronostico.putExtra("IDPronostici", (result[j][1]));
                        startActivity(Pronostico);

                    }
                };

                LinearLayout dentro=(LinearLayout) view.findViewById(R.id.dentro);
                dentro.setOnClickListener(listnerPrincipale);

                tableUltimeCampionato.addView(principale);

            }

            TextView mostraTuttiUltimeCampionato=(TextView) findViewById(R.id.mostraTuttiUltimeCampionato);
            View.OnClickListener listnerMostraTutti1 = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent i1 = new Intent(ActivitySquadra.this, TuttePartitePrecedenti.class);
                    i1.putExtra("Squadra", squadra);
                    i1.putExtra("Opzione", 1);
                    startActivity(i1);

                }
            };

            mostraTuttiUltimeCampionato.setOnClickListener(listnerMostraTutti1);

        }

        protected String[][] doInBackground(Void... params) {

            // Pre-filled with empty strings so onPostExecute can detect unfilled rows; with more
            // than five JSON objects, writing row 5 throws inside the parse try, so rows 0 to 4
            // are kept.
            String[][] partite = {{"","","","","",""},{"","","","","",""},{"","","","","",""},{"","","","","",""},{"","","","","",""}};
            String result="";
            InputStream isr=null;

            try{
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet("http://sportdata.example/ultime.php?u="+ URLEncoder.encode(squadra, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();
            }
            catch(Exception e){
                Log.e("log_tag", "Error in http connection "+e.toString());
            }

            //convert response to string
            if(isr!=null){
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(isr,"iso-8859-1"),8)) {

                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }

                    result=sb.toString();
                }
                catch(Exception e){
                    Log.e("log_tag", "Error  converting result "+e.toString());
                }
            }

            //parse json data
            try{

                JSONArray jArray = new JSONArray(result);

                for(int i=0; i<jArray.length(); i++){

                    JSONObject json = jArray.getJSONObject(i);
                    partite[i][0] = json.getString("Squadre");
                    partite[i][1] = json.getString("IDPronostici");
                    partite[i][2] = json.getString("Data");
                    partite[i][3] = json.getString("Ora");
                    partite[i][4] = json.getString("Risultato");
                    partite[i][5] = json.getString("EsitoFacile");

                }

            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data "+e.toString());
            }

            return partite;

        }
    }

    /**
     * Downloads four counts (three outcome counts and a total) and draws each of the first three
     * as a share of the total.
     */
    public class AsyncTaskPronostici extends AsyncTask<Void, Void, int[]> {

        @Override
        protected void onPostExecute(final int[] result) {

            // When all four counts are 0, all are set to 1, so the divisions below do not divide
            // by zero and each chart shows 100%.
            if(result[0]==0 && result[1]==0 && result[2]==0 && result[3]==0){
                result[0]=result[1]=result[2]=result[3]=1;
            }

            // Integer division truncates: with 7 of 9, the share is 700 / 9 = 77 and the rest is
            // 200 / 9 = 22, so a chart's two slices can sum to less than 100.
            int percentualeFacile=(100*result[0])/result[3];
            int parcentualeMedio=(100*result[1])/result[3];
            int percentualeDifficile=(100*result[2])/result[3];

            int percentualeFacileErrati=(100*(result[3]-result[0]))/result[3];
            int percentualeMedioErrati=(100*(result[3]-result[1]))/result[3];
            int percentualeDifficileErrati=(100*(result[3]-result[2]))/result[3];

            // Slice 0 (the share) is drawn in the darker grey, and slice 1 (the rest of the total)
            // in the lighter one.
            int colorSi=Color.parseColor("#dbdbdb");
            int colorNo=Color.parseColor("#f0f0f0");

            mChart = (PieChart) findViewById(R.id.chart1);
            mChart.setDescription("");

            Legend l = mChart.getLegend();
            l.setEnabled(false);
            mChart.setTouchEnabled(false);
            // animateY(0) makes the chart appear at once, without animation.
            mChart.animateY(0);
            mChart.setDrawSliceText(false);
            mChart.setDrawHoleEnabled(false);

            ArrayList<Entry> yVals1 = new ArrayList<>();

            Entry c1e1 = new Entry(percentualeFacile, 0);
            yVals1.add(c1e1);

            Entry c1e2 = new Entry(percentualeFacileErrati, 1);
            yVals1.add(c1e2);

            ArrayList<String> xVals = new ArrayList<>();
            xVals.add("");
            xVals.add("");

            PieDataSet set1 = new PieDataSet(yVals1, null);
            // Text size 0 hides the slice values, and the x labels are empty strings, so only the
            // coloured slices and the TextViews below show numbers.
            set1.setValueTextSize(0);

            set1.setColors(new int[]{colorSi, colorNo});

            PieData data = new PieData(xVals, set1);
            mChart.setData(data);


            mChart2 = (PieChart) findViewById(R.id.chart2);
            mChart2.setDescription("");

            Legend l2 = mChart2.getLegend();
            l2.setEnabled(false);
            mChart2.setTouchEnabled(false);
            mChart2.animateY(0);
            mChart2.setDrawSliceText(false);
            mChart2.setDrawHoleEnabled(false);

            ArrayList<Entry> yVals12 = new ArrayList<>();

            Entry c1e12 = new Entry(parcentualeMedio, 0);
            yVals12.add(c1e12);

            Entry c1e22 = new Entry(percentualeMedioErrati, 1);
            yVals12.add(c1e22);

            ArrayList<String> xVals2 = new ArrayList<>();
            xVals2.add("");
            xVals2.add("");

            PieDataSet set12 = new PieDataSet(yVals12, null);
            set12.setValueTextSize(0);

            set12.setColors(new int[]{colorSi, colorNo});

            PieData data2 = new PieData(xVals2, set12);
            mChart2.setData(data2);


            mChart3 = (PieChart) findViewById(R.id.chart3);
            mChart3.setDescription("");

            Legend l3 = mChart3.getLegend();
            l3.setEnabled(false);
            mChart3.setTouchEnabled(false);
            mChart3.animateY(0);
            mChart3.setDrawSliceText(false);
            mChart3.setDrawHoleEnabled(false);

            ArrayList<Entry> yVals13 = new ArrayList<>();

            Entry c1e13 = new Entry(percentualeDifficile, 0);
            yVals13.add(c1e13);

            Entry c1e23 = new Entry(percentualeDifficileErrati, 1);
            yVals13.add(c1e23);

            ArrayList<String> xVals3 = new ArrayList<>();
            xVals3.add("");
            xVals3.add("");

            PieDataSet set13 = new PieDataSet(yVals13, null);
            set13.setValueTextSize(0);

            set13.setColors(new int[]{colorSi, colorNo});

            PieData data3 = new PieData(xVals3, set13);
            mChart3.setData(data3);

            TextView percFacile=(TextView) findViewById(R.id.percFacile);
            percFacile.setText(String.valueOf(percentualeFacile) + " %");

            TextView percMedio=(TextView) findViewById(R.id.percMedio);
            percMedio.setText(String.valueOf(parcentualeMedio) + " %");

            TextView percDifficile=(TextView) findViewById(R.id.percDifficile);
            percDifficile.setText(String.valueOf(percentualeDifficile) + " %");

        }

        protected int[] doInBackground(Void... params) {

            // These defaults are returned when any stage fails, which makes each chart show 100%.
            int[] dati={1,1,1,1};
            String result="";
            InputStream isr=null;

            try{
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet("http://sportdata.example/FacileMedioDifficileSquadra.php?s="+ URLEncoder.encode(squadra, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                isr = entity.getContent();
            }
            catch(Exception e){
                Log.e("log_tag", "Error in http connection "+e.toString());
            }

            //convert response to string
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(isr,"iso-8859-1"),8)) {

                // If the connection failed, isr is null here. The reader then fails, the catch
                // block logs the error, and result stays "". Parsing "" then fails too, so dati
                // keeps its default.
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line + "\n");
                }

                result=sb.toString();
            }
            catch(Exception e){
                Log.e("log_tag", "Error  converting result "+e.toString());
            }

            //parse json data
            try{
                // The response is read as an array of four objects in fixed order, keyed
                // EsitoFacile, EsitoMedio, EsitoDifficile and Totali; if a later one fails, the
                // earlier values are kept and the rest stay 1.
                JSONArray jArray = new JSONArray(result);

                JSONObject json = jArray.getJSONObject(0);
                dati[0]=json.getInt("EsitoFacile");

                json = jArray.getJSONObject(1);
                dati[1]=json.getInt("EsitoMedio");

                json = jArray.getJSONObject(2);
                dati[2]=json.getInt("EsitoDifficile");

                json = jArray.getJSONObject(3);
                dati[3]=json.getInt("Totali");

            } catch (Exception e){
                Log.e("log_tag", "Error Parsing Data "+e.toString());

            }

            return dati;

        }

    }

}
