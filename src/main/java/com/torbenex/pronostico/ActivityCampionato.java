/*
 * Shows one championship's screen: a colored header that collapses as the body scrolls, with its
 * title shrinking and sliding, then three pie charts with the Facile, Medio and Difficile success
 * rates, then the championship's latest matches. onCreate reads the championship and sport from
 * the launching intent, colors the header, hooks up the scroll callbacks and starts
 * AsyncTaskPronostici. That task fetches four counts over HTTP off the main thread and draws the
 * charts and percentages. Only then does it start AsyncTaskUltimePartie, which fetches up to five
 * matches and inflates one clickable row for each. Both tasks read the campionato field, and the
 * second also reads sport and the layout inflater set up in onCreate.
 */
package com.torbenex.pronostico;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.torbenex.classistatiche.ColoreCampionato;
import com.torbenex.classistatiche.TraduciCampionato;
import com.torbenex.pronosticionline1x2.R;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.nineoldandroids.view.ViewHelper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the scroll callbacks so that the header follows the scroll view; the suppression
 * covers deprecated APIs used below, such as the Apache HTTP client.
 */
@SuppressWarnings("deprecation")
public class ActivityCampionato extends BaseActivity implements ObservableScrollViewCallbacks 
{
    private TextView mTitleView;
    private View mFlexibleSpaceView;
    private View mToolbarView;
    /**
     * Pixel height of the flexible header area, read from resources in onCreate; scroll offsets
     * are clamped to this value when the header is positioned.
     */
    private int mFlexibleSpaceHeight;
    
    private PieChart mChart;
    private PieChart mChart2;
    private PieChart mChart3;

    /**
     * Obtained in onCreate and used by AsyncTaskUltimePartie to inflate each match row.
     */
    LayoutInflater layoutInflater;	
    LinearLayout parentLayout;
    
    /**
     * Holds the most recently inflated match row; each pass of the row loop replaces it.
     */
    View view;
    
    /**
     * Championship key taken from the intent; it is sent to the server and used for the colors,
     * the title and the analytics screen name, and it is passed on to the activities opened from
     * here.
     */
    String campionato;
    String sport;
    
    /**
     * Both colors come from the same ColoreCampionato lookup; color paints the toolbar and
     * flexible space, and colorDarker paints the title background.
     */
    int color;
    int colorDarker;
    
    /**
     * atp is started in onCreate and cancelled in onDestroy; atup is created and started only from
     * atp's onPostExecute.
     */
    AsyncTaskPronostici atp;
    AsyncTaskUltimePartie atup;
    
    LinearLayout layoutSquadre;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_campionato);
        
        // The launching intent must carry extras, because getExtras returns null when it has none
        // and the next line would then throw.
        Bundle datipassati= getIntent().getExtras();
    	campionato=datipassati.getString("Campionato");
    	sport=datipassati.getString("Sport");
        
       	Tracker t = ((GoogleAnalyticsApp) getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        // Each championship is reported as its own analytics screen, named with the raw campionato
        // key.
        t.setScreenName("Campionato: "+campionato);
		t.send(new HitBuilders.AppViewBuilder().build());
		
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        mFlexibleSpaceView = findViewById(R.id.flexible_space);
        mTitleView = (TextView) findViewById(android.support.design.R.id.title);
        TraduciCampionato tc=new TraduciCampionato();
        mTitleView.setText(tc.traduci(campionato));
        // Clears the action bar's own title, because the translated name is drawn in mTitleView,
        // which scales and moves with the scroll.
        setTitle(null);
        mToolbarView = findViewById(R.id.toolbar);
        
        ColoreCampionato cc=new ColoreCampionato(this);
        color=cc.getColor(campionato);
        colorDarker=cc.getColor(campionato);
        
        mToolbarView.setBackgroundColor(color);
        mTitleView.setBackgroundColor(colorDarker);
        mFlexibleSpaceView.setBackgroundColor(color);
        
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar gets the championship color at 80% brightness; for example, a channel
            // of 200 becomes 160.
            getWindow().setStatusBarColor(ActivityCampionato.darker((cc.getColor(campionato)), 0.8f));
         }
        
        final ObservableScrollView scrollView = (ObservableScrollView) findViewById(android.support.design.R.id.scroll);
        scrollView.setScrollViewCallbacks(this);

        // The body is padded by the header plus toolbar height, so its content starts below the
        // expanded header, and the flexible view is made that tall so it fills that gap.
        mFlexibleSpaceHeight = getResources().getDimensionPixelSize(R.dimen.flexible_space_height);
        int flexibleSpaceAndToolbarHeight = mFlexibleSpaceHeight + getActionBarSize();
        findViewById(R.id.body).setPadding(0, flexibleSpaceAndToolbarHeight, 0, 0);
        mFlexibleSpaceView.getLayoutParams().height = flexibleSpaceAndToolbarHeight;

        // Runs after layout, so the first positioning uses the measured toolbar and title heights,
        // which read as 0 before layout.
        ScrollUtils.addOnGlobalLayoutListener(mTitleView, new Runnable() {
            @Override
            public void run() {
                updateFlexibleSpaceText(scrollView.getCurrentScrollY());
            }
        });
        
      	LayoutInflater.from(this);
      	layoutInflater = getLayoutInflater();
        
      	// Starts the chain of loads; the recent-matches task is started later from this task's
      	// onPostExecute.
      	atp=new AsyncTaskPronostici();
		atp.execute();
    }
    
    /**
     * Scales each RGB channel by factor and keeps alpha, truncating toward zero; with factor 0.8 a
     * channel of 255 becomes 204. Only the lower bound is clamped, so a factor between 0 and 1
     * keeps every channel in range.
     */
    public static int darker (int color, float factor) 
    {
        int a = Color.alpha( color );
        int r = Color.red( color );
        int g = Color.green( color );
        int b = Color.blue( color );

        return Color.argb( a,
                Math.max( (int)(r * factor), 0 ),
                Math.max( (int)(g * factor), 0 ),
                Math.max( (int)(b * factor), 0 ) );
    }
    
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // Repositions the header on every scroll change, so it tracks the content continuously.
        updateFlexibleSpaceText(scrollY);
    }

    /**
     * Empty because the header depends only on the scroll offset, not on touch events; the
     * callbacks interface still requires this method.
     */
    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Derives the header layout from the scroll offset alone. With a 240 px flexible space, a 56
     * px toolbar and a 40 px title, maxScale is 184*0.3/56, about 0.986. At scrollY 0 the title is
     * drawn about 1.99 times its size and pushed down 296-79=217 px. At scrollY 120 both values
     * are about half as large, and from 240 onward the title has normal size and no offset.
     */
    private void updateFlexibleSpaceText(final int scrollY) {
        // Moves the colored background up one pixel for each pixel scrolled, without clamping, so
        // it scrolls off together with the content.
        ViewHelper.setTranslationY(mFlexibleSpaceView, -scrollY);
        // Clamped to the range 0..mFlexibleSpaceHeight, so scrolling beyond the header height no
        // longer changes the title.
        int adjustedScrollY = (int) ScrollUtils.getFloat(scrollY, 0, mFlexibleSpaceHeight);
        float maxScale =
                (float) (mFlexibleSpaceHeight - mToolbarView.getHeight()) * 0.3f / (float) mToolbarView.getHeight();
        float scale = maxScale * ((float) mFlexibleSpaceHeight - (float) adjustedScrollY) / (float) mFlexibleSpaceHeight;
        // A top-left pivot makes the title grow to the right and downward, so its left edge stays
        // aligned while it scales.
        ViewHelper.setPivotX(mTitleView, 0);
        ViewHelper.setPivotY(mTitleView, 0);
        ViewHelper.setScaleX(mTitleView, 1 + scale);
        ViewHelper.setScaleY(mTitleView, 1 + scale);

        // Lowest position for the scaled title: the toolbar plus header height minus the title's
        // scaled height, so its bottom touches the bottom of the header.
        int maxTitleTranslationY = mToolbarView.getHeight() + mFlexibleSpaceHeight - (int) (mTitleView.getHeight() * (1 + scale));
        // Interpolates linearly from that offset at scroll 0 down to 0 once the whole header has
        // been scrolled away.
        int titleTranslationY = (int) (maxTitleTranslationY * (float) (mFlexibleSpaceHeight - adjustedScrollY) / (float) mFlexibleSpaceHeight);
        ViewHelper.setTranslationY(mTitleView, titleTranslationY);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_campionato, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_info) {
            // Consumes the info item and takes no other action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops atp's onPostExecute from running, so the recent-matches task is never
        // started after the activity is gone.
        if (atp != null && atp.getStatus() != AsyncTask.Status.FINISHED) {
            atp.cancel(true);
  
        };
    }
        
    /*************************************** AsyncTaskUltimePartie ********************************/
	
	private class AsyncTaskUltimePartie extends AsyncTask<Void,Void,String[][]>
	{
		
		@Override
		protected void onPreExecute() {
			return;
		}
		
		@Override
		protected void onPostExecute(final String[][] result) {
			
			// Made visible only once the match data has arrived.
			LinearLayout tableUltimeCampionato=(LinearLayout)findViewById(R.id.tableUltimeCampionato);
			tableUltimeCampionato.setVisibility(View.VISIBLE);
			
	       	// At most five rows, one per slot filled by doInBackground; the loop stops at the
	       	// first slot whose team field is blank, so an empty or failed response adds no rows.
	       	for(int j=0;j<5;j++)
	       	{
	       		// A final copy of the index, because the click listener created below captures it.
	       		final int i=j;
	       		view = layoutInflater.inflate(R.layout.adapter_ultima_partita, parentLayout, false);
	       		
	       		
	       		if (result[i][0].equals("")) {
	       			break;
	       		}
	       		
	       		Calendario cal=new Calendario();
	       		
	        	TextView txtOra=(TextView)view.findViewById(R.id.data);
	        	// Column 3 holds the time and column 2 the date, which is passed through
	        	// Calendario before formatting.
	        	txtOra.setText(Assets.getOra(result[i][3]));

	        	TextView txtGiorno=(TextView)view.findViewById(R.id.giorno);
	        	txtGiorno.setText(Assets.getData(cal.Calendario(result[i][2],getApplicationContext())));

	        	
	        	TextView txtRisultato1=(TextView)view.findViewById(R.id.risultato1);
	        	// A result of "SOSP" shows a dash in place of each score and underlines both team
	        	// names below.
	        	if (!result[i][4].equals("SOSP")) {
	        		txtRisultato1.setText(Assets.getRisultato(result[i][4], 1));
	        	}
	        	else {
	        		txtRisultato1.setText("-");
	        	}
	        	
	        	
	        	TextView txtPartita1=(TextView)view.findViewById(R.id.partita1);
	        	txtPartita1.setText(Assets.getSquadra(result[i][0],1));
	        	if (result[i][4].equals("SOSP")) {
	        		txtPartita1.setPaintFlags(txtPartita1.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	        	}
	        	
	        	TextView txtRisultato2=(TextView)view.findViewById(R.id.risultato2);
				if (!result[i][4].equals("SOSP")) {
	        		txtRisultato2.setText(Assets.getRisultato(result[i][4], 2));
	        	}
	        	else {
	        		txtRisultato2.setText("-");
	        	}
	        	
	        	TextView txtPartita2=(TextView)view.findViewById(R.id.partita2);
	        	txtPartita2.setText(Assets.getSquadra(result[i][0],2));
	        	if (result[i][4].equals("SOSP")) {
	        		txtPartita2.setPaintFlags(txtPartita2.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	        	}
	        	
	        	ImageView imgEsito=(ImageView)view.findViewById(R.id.esito);
	        	
	        	// An outcome of "0" or "1" picks the missed or hit icon; any other value leaves
	        	// the layout's default image.
	        	if(result[i][5].equals("0"))
	            {
	        		imgEsito.setImageResource(R.drawable.mancato);
	            }
	            
	            if(result[i][5].equals("1"))
	            {
	                imgEsito.setImageResource(R.drawable.preso);
	            }
	        	
	            // Shows the team with more goals in black; a draw leaves both colors unchanged,
	            // and "null" or "SOSP" results are skipped before the numeric parse.
	            if (!result[i][4].equals("null") && !result[i][4].equals("SOSP")) {
				
				if (Integer.parseInt(Assets.getRisultato(result[i][4], 1)) > Integer.parseInt(Assets.getRisultato(result[i][4], 2))) {
					txtPartita1.setTextColor(Color.parseColor("#000000"));
					txtRisultato1.setTextColor(Color.parseColor("#000000"));
				}
				if (Integer.parseInt(Assets.getRisultato(result[i][4], 1)) < Integer.parseInt(Assets.getRisultato(result[i][4], 2))) {
					txtPartita2.setTextColor(Color.parseColor("#000000"));
					txtRisultato2.setTextColor(Color.parseColor("#000000"));
					
					
				}
	            }
				
				LinearLayout principale = (LinearLayout) view.findViewById(R.id.principale);
				
				// ActionListener
			    View.OnClickListener listnerPrincipale = new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 Calendario cal=new Calendario();
					 // Label passed on as Data: the Calendario date, a space, the first five
					 // characters of the time and a trailing space; for example, "20:45:00" gives
					 // "20:45", so the time must have at least five characters.
					 String datafattabene = cal.Calendario(result[i][2],getApplicationContext())+" "+result[i][3].substring(0,5)+" ";
					 Intent Pronostico=new Intent(ActivityCampionato.this,PronosticoActivity.class);
					 Pronostico.putExtra("d", result[i][2]);
					 Pronostico.putExtra("getto", result[i][0]);
					 Pronostico.putExtra("Campionato", campionato);
					 Pronostico.putExtra("Data", datafattabene);
					 // Column 1 carries the prediction id, column 0 the teams and column 2 the raw
					 // date, so the detail screen can reload this match.
					 Pronostico.putExtra("IDPronostici", result[i][1]);
					 Pronostico.putExtra("Sport", sport);
					 startActivity(Pronostico);
				 }
			 	};
			 	
			 	LinearLayout dentro = (LinearLayout) view.findViewById(R.id.dentro);
				// Only the inner "dentro" area reacts to taps; the row is added to the table
				// through its "principale" layout.
				dentro.setOnClickListener(listnerPrincipale);
				tableUltimeCampionato.addView(principale);
	       	}
	       	// The show-all link is wired even when no rows were added.
	       	TextView mostraTuttiUltimeCampionato=(TextView)findViewById(R.id.mostraTuttiUltimeCampionato);
	       	// ActionListener
		    View.OnClickListener listnerMostraTutti = new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 Intent i1=new Intent(ActivityCampionato.this,TuttePartitePrecedenti.class);
					i1.putExtra("Campionato", campionato);
					// Opzione 2 selects the championship listing in TuttePartitePrecedenti.
					i1.putExtra("Opzione", 2);
					startActivity(i1);
			 }
		 	};
			mostraTuttiUltimeCampionato.setOnClickListener(listnerMostraTutti);
		}
	
		@Override
		protected String[][] doInBackground(Void... params) {
		// Five slots of six blank columns; slots the response does not fill stay blank, and those
		// blanks end the row loop in onPostExecute.
		String[][] partite={{"","","","","",""},{"","","","","",""},{"","","","","",""},{"","","","","",""},{"","","","","",""}};
	 	String result = "";
	    InputStream is = null;
	    
	    try{
	            HttpClient httpclient = new DefaultHttpClient();
	            // The championship and the limit of 5 are URL-encoded into the query as c and l.
	            HttpGet httppost = new HttpGet("http://partite-server.example/ultimePartiteCampionato.php?c="+URLEncoder.encode(campionato, "UTF-8")+"&l="+URLEncoder.encode("5", "UTF-8"));
	            HttpResponse response = httpclient.execute(httppost);
	            HttpEntity entity = response.getEntity();
	            
	            is = entity.getContent();
		} catch (Exception e) {
		        // When the request fails, is stays null and reading is skipped, so result stays ""
		        // and parsing fails into the catch below.
		        Log.e("log_tag", "Error in http connection "+e.toString());
		}
		    
	    //convert response to string
	    if (is!=null){
		    // Reads the whole body as ISO-8859-1, line by line; try-with-resources closes the
		    // reader, and with it the stream, on every path.
		    try (BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8)) {
	                StringBuilder sb = new StringBuilder();
	                String line = null;
	                while ((line = reader.readLine()) != null) {
	                        sb.append(line + "\n");
	                }
	                result = sb.toString();
		    }catch(Exception e){
		            Log.e("log_tag", "Error  converting result "+e.toString());
		    }
	    }
	    
	 
	    try{
	            // Fills the slots in array order with columns Squadre, IDPronostici, Data, Ora,
	            // Risultato and EsitoFacile. A sixth entry would index past the array and be
	            // caught below, leaving the first five filled.
	            JSONArray jArray = new JSONArray(result);
	            for(int i=0;i<jArray.length();i++){
	                    JSONObject json = jArray.getJSONObject(i);
	                    partite[i][0]=(json.getString("Squadre"));
	                    partite[i][1]=(json.getString("IDPronostici"));
	                    partite[i][2]=(json.getString("Data"));
	                    partite[i][3]=(json.getString("Ora"));
	                    partite[i][4]=(json.getString("Risultato"));
	                    partite[i][5]=(json.getString("EsitoFacile"));
	            }
	    }
	    catch(Exception e){
	            Log.e("log_tag", "Error Parsing Data "+e.toString());
	    }
	 
			return partite;
		}
	}
	
	/*************************************** AsyncTaskPronostici *********************************/
	
	public class AsyncTaskPronostici extends AsyncTask<Void,Void,int[]>
	{
		@Override
		protected int[] doInBackground(Void... params) 
		{
	        // Defaults of 1 make each pie show a full correct slice and 100 % whenever the fetch
	        // or parse fails.
	        int[] dati={1,1,1,1};
			
	    	String result = "";
	        InputStream is = null;
	        
	        try{
	                HttpClient httpclient = new DefaultHttpClient();
	                // Only the championship is sent, URL-encoded as c.
	                HttpGet httppost = new HttpGet("http://partite-server.example/FacileMedioDifficileCampionato.php?c="+URLEncoder.encode(campionato, "UTF-8"));
	                HttpResponse response = httpclient.execute(httppost);
	                HttpEntity entity = response.getEntity();
	                
	                is = entity.getContent();
	        }catch(Exception e){
	                Log.e("log_tag", "Error in http connection "+e.toString());
	        }
	        
	        //convert response to string
	        try{
	                // When the connection failed, is is null, the reader construction throws, and
	                // the catch leaves result as "".
	                BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
	                StringBuilder sb = new StringBuilder();
	                String line = null;
	                while ((line = reader.readLine()) != null) {
	                        sb.append(line + "\n");
	                }
	                is.close();
	                result = sb.toString();
	        }catch(Exception e){
	                Log.e("log_tag", "Error  converting result "+e.toString());
	        }

	        //parse json data
	        try{
	                // Expects an array of at least four objects in a fixed order: EsitoFacile,
	                // EsitoMedio, EsitoDifficile, then Totali. If parsing stops partway, the
	                // values read before the failure stay, and the rest keep their default of 1.
	                JSONArray jArray = new JSONArray(result);
	                JSONObject json = jArray.getJSONObject(0);
	                dati[0]=(json.getInt("EsitoFacile"));
	                json = jArray.getJSONObject(1);
	                dati[1]=(json.getInt("EsitoMedio"));
	                json = jArray.getJSONObject(2);
	                dati[2]=(json.getInt("EsitoDifficile"));
	                dati[3]=(jArray.getJSONObject(3).getInt("Totali"));
	        }catch(Exception e){
	                Log.e("log_tag", "Error Parsing Data "+e.toString());
	        }
			
			return dati;
		}
		
		@Override
		protected void onPostExecute(final int[] result) 
		{
			// The wrong count for each category is the total minus that category's correct count,
			// so a category's two slices always add up to the total.
			int pronosticiFaciliSbagliati=result[3]-result[0];
			int pronosticiMediSbagliati=result[3]-result[1];
			int pronosticiDifficiliSbagliati=result[3]-result[2];
			int pronosticiFaciliEsatti=result[0];
			int pronosticiMediEsatti=result[1];
			int pronosticiDifficiliEsatti=result[2];
			int pronosticiTotali=result[3];
			
			// Percentage points per prediction; with 12 predictions each one is worth about 8.33,
			// so 7 correct and 5 wrong give slices of about 58.3 and 41.7.
			float passo=100.0f/pronosticiTotali;
			
			// Display only: no description or legend, touch disabled, no animation, and no slice
			// labels.
			mChart = (PieChart) findViewById(R.id.chartCampionato1);
			mChart.setDescription("");
			mChart.getLegend().setEnabled(false);
			mChart.setTouchEnabled(false);
			mChart.animateY(0);
			mChart.setDrawSliceText(false);

			// colorSi paints the correct slice, and the lighter colorNo paints the wrong slice.
			int colorSi=Color.parseColor("#cccccc");
	    	int colorNo=Color.parseColor("#f0f0f0");
	    	
			mChart.setDrawHoleEnabled(false);
			
			ArrayList<Entry> yVals1= new ArrayList<Entry>();
			
			// Entry index 0 is the correct slice and index 1 the wrong one, matching the order of
			// the colors.
			Entry c1e1 = new Entry(pronosticiFaciliEsatti*passo, 0); 
			yVals1.add(c1e1);
			Entry c1e2 = new Entry(pronosticiFaciliSbagliati*passo, 1);
			yVals1.add(c1e2);
			
			// One empty x label for each entry, so the slices show no text.
			ArrayList<String> xVals = new ArrayList<String>();
			xVals.add("");
			xVals.add("");
			
			PieDataSet set1 = new PieDataSet(yVals1, null);
			// A text size of 0 hides the numeric values drawn on the slices.
			set1.setValueTextSize(0);
			set1.setColors(new int[] { colorSi, colorNo });
			
			PieData data = new PieData(xVals, set1);
			mChart.setData(data);
			
			// Configured like the first chart, except that slice-text drawing is left at its
			// default.
			mChart2 = (PieChart) findViewById(R.id.chartCampionato2);
			mChart2.setDescription("");
			mChart2.getLegend().setEnabled(false);
			mChart2.setTouchEnabled(false);
			mChart2.animateY(0);
			mChart2.setDrawHoleEnabled(false);
			
			ArrayList<Entry> yVals12= new ArrayList<Entry>();
			
			Entry c1e12 = new Entry(pronosticiMediEsatti*passo, 0); 
			yVals12.add(c1e12);
			Entry c1e22 = new Entry(pronosticiMediSbagliati*passo, 1);
			yVals12.add(c1e22);
			
			ArrayList<String> xVals2 = new ArrayList<String>();
			xVals2.add("");
			xVals2.add("");
			
			PieDataSet set12 = new PieDataSet(yVals12, null);
			set12.setColors(new int[] { colorSi, colorNo });
			set12.setValueTextSize(0);
			
			PieData data2 = new PieData(xVals2, set12);
			mChart2.setData(data2);
			
			mChart3 = (PieChart) findViewById(R.id.chartCampionato3);
			mChart3.setDescription("");
			mChart3.getLegend().setEnabled(false);
			mChart3.setTouchEnabled(false);
			mChart3.animateY(0);
			mChart3.setDrawHoleEnabled(false);
			
			ArrayList<Entry> yVals13= new ArrayList<Entry>();
			
			Entry c1e13 = new Entry(pronosticiDifficiliEsatti*passo, 0); 
			yVals13.add(c1e13);
			Entry c1e23 = new Entry(pronosticiDifficiliSbagliati*passo, 1);
			yVals13.add(c1e23);
			
			ArrayList<String> xVals3 = new ArrayList<String>();
			xVals3.add("");
			xVals3.add("");
			
			PieDataSet set13 = new PieDataSet(yVals13, null);
			set13.setColors(new int[] { colorSi, colorNo });
			set13.setValueTextSize(0);
			
			PieData data3 = new PieData(xVals3, set13);
			mChart3.setData(data3);

			
			// The same step as the pies, so the shown percentage matches the slice: 14 correct
			// out of 20 gives 70.
			float statFacile=passo*result[0];
			float statMedio=passo*result[1];
			float statDifficile=passo*result[2];
			
			// Truncates to at most one decimal; 58.333 prints as "58.3", and the default 100
			// prints as "100".
			DecimalFormat df = new DecimalFormat("##.#");
            df.setRoundingMode(RoundingMode.DOWN);
            
            TextView percFacileCampionato=(TextView)findViewById(R.id.percFacileCampionato);
            percFacileCampionato.setText(df.format(statFacile)+" %");
            
            TextView percMedioCampionato=(TextView)findViewById(R.id.percMedioCampionato);
            percMedioCampionato.setText(df.format(statMedio)+" %");
            
            TextView percDifficileCampionato=(TextView)findViewById(R.id.percDifficileCampionato);
            percDifficileCampionato.setText(df.format(statDifficile)+" %");
            
            // DOMANDARE ULTIME PARTITE
            atup=new AsyncTaskUltimePartie();
            
        	// Started only after the statistics are shown, so the two requests run one after the
        	// other rather than in parallel.
        	atup.execute();
		}
	}

}
