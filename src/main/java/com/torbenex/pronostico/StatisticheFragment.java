/*
 * Shows recent-match statistics for two teams as six static bar charts, three per team: goals per
 * match grouped as 0 to 4 and ">4", GOAL against NOGOAL, and UNDER 2,5 against OVER 2,5.
 * onCreateView reads the team pair and the championship from the fragment arguments, splits the
 * pair into two team names, titles both sections and configures every chart, which shows "Loading"
 * until data arrives. The first time the fragment becomes visible, setUserVisibleHint starts one
 * PartiteSquadra1 task that fetches a JSON list per team on a background thread and returns both
 * lists as name/result pairs. onPostExecute tallies those results with ControllaPronostico on the
 * UI thread and passes the counts to the six setData methods, each of which fills exactly one
 * chart. It then sets fragmentCaricato so later visibility changes do not fetch again, and
 * onDestroy cancels a task that is still running.
 */
package com.torbenex.pronostico;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbenex.classistatiche.Assets;
import com.torbenex.classistatiche.ControllaPronostico;
import com.torbenex.pronosticionline1x2.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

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

public class StatisticheFragment extends Fragment{
	
	/**
	 * Raw "Squadre" argument holding both teams; Assets.getSquadra splits it into squadra1 and
	 * squadra2.
	 */
	private String squadre;
	private String squadra1;
	private String squadra2;
	/**
	 * Championship from the arguments, URL-encoded into the "c" query parameter of both requests.
	 */
	private String campionato;
	
	/**
	 * Charts for the first team, filled by setData0, setData1 and setData2 in that order of
	 * fields.
	 */
	private BarChart chartGoalTotali;
	private BarChart chartGoalNogoal;
	private BarChart chartOver1;
	

    /**
     * Charts for the second team, filled by setData20, setData21 and setData22.
     */
    private BarChart chartGoalTotali2;
	private BarChart chartGoalNogoal2;
	private BarChart chartOver12;
	
    /**
     * Set only at the end of onPostExecute, so a cancelled task leaves it false and the next
     * visible hint fetches again.
     */
    private boolean fragmentCaricato=false;
    
    /**
     * The single background task, which fetches both teams; kept so setUserVisibleHint can avoid a
     * second concurrent run and onDestroy can cancel it.
     */
    private PartiteSquadra1 partiteSquadra1;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// The view is inflated without attaching it, because the fragment manager attaches the
			// returned root itself.
			View rootView = inflater.inflate(R.layout.statistiche_fragment_layout, container, false);
	
	        Bundle bundle = this.getArguments();
	        // getArguments is dereferenced directly, so this fragment must be created with a
	        // Bundle holding "Squadre" and "Campionato".
	        squadre=bundle.getString("Squadre");
	        campionato=bundle.getString("Campionato");
	        
	        // Index 1 and 2 select the first and second team; the download task reads these fields
	        // from its background thread, so they must be set before it starts.
	        squadra1=Assets.getSquadra(squadre, 1);
	        squadra2=Assets.getSquadra(squadre, 2);


			TextView ultime1 =(TextView) rootView.findViewById(R.id.ultime1);
	        // Both section titles share one string resource followed by the team name.
	        ultime1.setText(getResources().getString(R.string.titoloStatistiche)+" "+squadra1);

			TextView ultime2 =(TextView) rootView.findViewById(R.id.ultime2);
	        ultime2.setText(getResources().getString(R.string.titoloStatistiche)+" "+squadra2);
	        
	        

	        chartGoalTotali = (BarChart) rootView.findViewById(R.id.chartGoalTotali);
	        
	        
	        
	        /*per bar chart goaltotali*/

	        chartGoalTotali.setDrawValueAboveBar(true);

	        
	        chartGoalTotali.setDescription("");
	        // This text stays on screen until setData0 replaces it, and it remains if that never
	        // happens.
	        chartGoalTotali.setNoDataText("Loading");

	        // if more than 60 entries are displayed in the chart, no values will be
	        // drawn
	        chartGoalTotali.setMaxVisibleValueCount(60);

	        // scaling can now only be done on x- and y-axis separately
	        chartGoalTotali.setPinchZoom(false);
	        
	        chartGoalTotali.setClickable(false);
	        // With touch disabled the chart ignores zoom, drag and tap, so it acts as a fixed
	        // picture.
	        chartGoalTotali.setTouchEnabled(false);
	        
	        chartGoalTotali.setDrawBarShadow(false);
	        
	        // Both value axes hide their labels, so the only numbers shown are the values drawn
	        // above each bar.
	        chartGoalTotali.getAxisLeft().setDrawLabels(false);
	        chartGoalTotali.getAxisRight().setDrawLabels(false);
	        
	        chartGoalTotali.getXAxis().setDrawLabels(true);
	        
	        chartGoalTotali.getLegend().setEnabled(false); // nasconde le "sottoscrizioni"
	        
	        chartGoalTotali.setDrawGridBackground(false);

	        chartGoalTotali.setDrawBorders(false);
	        
	        
	        // A zero-length Y animation makes the bars appear at their final height at once.
	        chartGoalTotali.animateY(0);


	        XAxis xAxis = chartGoalTotali.getXAxis();
	        // Category labels go under the bars, matching the value text drawn above them.
	        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
	        xAxis.setDrawGridLines(false);
	        xAxis.setSpaceBetweenLabels(2);
	        

	        YAxis leftAxis = chartGoalTotali.getAxisLeft();
	        leftAxis.setDrawGridLines(false);
	        leftAxis.setLabelCount(8, false);
	        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
	        // Leaves 15 percent headroom above the tallest bar so its value label, drawn above the
	        // bar, stays inside the chart.
	        leftAxis.setSpaceTop(15f);
	        
	        
	        leftAxis.setDrawAxisLine(false);


	        YAxis rightAxis = chartGoalTotali.getAxisRight();
	        rightAxis.setDrawGridLines(false);
	        rightAxis.setLabelCount(8, false);
	        // The right axis gets the same spacing as the left so both scales agree even though
	        // neither is labelled.
	        rightAxis.setSpaceTop(15f);
	        
	        rightAxis.setDrawAxisLine(false);
        
	        /*per bar chart goal-nogoal*/
	        chartGoalNogoal = (BarChart) rootView.findViewById(R.id.chartGoalNogoal);


	        chartGoalNogoal.setDrawValueAboveBar(true);

	        
	        chartGoalNogoal.setDescription("");
	        chartGoalNogoal.setNoDataText("Loading");

	        // if more than 60 entries are displayed in the chart, no values will be
	        // drawn
	        chartGoalNogoal.setMaxVisibleValueCount(60);

	        // scaling can now only be done on x- and y-axis separately
	        chartGoalNogoal.setPinchZoom(false);

	        chartGoalNogoal.setClickable(false);
	        chartGoalNogoal.setTouchEnabled(false);
	        
	        chartGoalNogoal.setDrawBarShadow(false);
	        
	        chartGoalNogoal.getAxisLeft().setDrawLabels(false);
	        chartGoalNogoal.getAxisRight().setDrawLabels(false);
	        
	        chartGoalNogoal.getXAxis().setDrawLabels(true);
	        
	        chartGoalNogoal.getLegend().setEnabled(false); // nasconde le "sottoscrizioni"
	        
	        chartGoalNogoal.setDrawGridBackground(false);

	        chartGoalNogoal.setDrawBorders(false);


	        XAxis xAxis1 = chartGoalNogoal.getXAxis();
	        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
	        xAxis1.setDrawGridLines(false);
	        xAxis1.setSpaceBetweenLabels(2);
	        

	        YAxis leftAxis1 = chartGoalNogoal.getAxisLeft();
	        leftAxis1.setDrawGridLines(false);
	        leftAxis1.setLabelCount(8, false);
	        leftAxis1.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
	        leftAxis1.setSpaceTop(15f);
	        
	        
	        leftAxis1.setDrawAxisLine(false);


	        YAxis rightAxis1 = chartGoalNogoal.getAxisRight();
	        rightAxis1.setDrawGridLines(false);
	        rightAxis1.setLabelCount(8, false);
	        rightAxis1.setSpaceTop(15f);
	        
	        rightAxis1.setDrawAxisLine(false);
	        
	        /*per bar chart over1*/
	        chartOver1 = (BarChart) rootView.findViewById(R.id.chartOver1);


	        chartOver1.setDrawValueAboveBar(true);

	        
	        chartOver1.setDescription("");
	        chartOver1.setNoDataText("Loading");

	        // if more than 60 entries are displayed in the chart, no values will be
	        // drawn
	        chartOver1.setMaxVisibleValueCount(60);

	        // scaling can now only be done on x- and y-axis separately
	        chartOver1.setPinchZoom(false);

	        chartOver1.setClickable(false);
	        chartOver1.setTouchEnabled(false);
	        
	        chartOver1.setDrawBarShadow(false);
	        
	        chartOver1.getAxisLeft().setDrawLabels(false);
	        chartOver1.getAxisRight().setDrawLabels(false);
	        
	        chartOver1.getXAxis().setDrawLabels(true);
	        
	        chartOver1.getLegend().setEnabled(false); // nasconde le "sottoscrizioni"
	        
	        chartOver1.setDrawGridBackground(false);

	        chartOver1.setDrawBorders(false);


	        XAxis xAxis2 = chartOver1.getXAxis();
	        xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
	        xAxis2.setDrawGridLines(false);
	        xAxis2.setSpaceBetweenLabels(2);
	        

	        YAxis leftAxis2 = chartOver1.getAxisLeft();
	        leftAxis2.setDrawGridLines(false);
	        leftAxis2.setLabelCount(8, false);
	        leftAxis2.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
	        leftAxis2.setSpaceTop(15f);
	        
	        
	        leftAxis2.setDrawAxisLine(false);


	        YAxis rightAxis2 = chartOver1.getAxisRight();
	        rightAxis2.setDrawGridLines(false);
	        rightAxis2.setLabelCount(8, false);
	        rightAxis2.setSpaceTop(15f);
	        
	        rightAxis2.setDrawAxisLine(false);


	        /*PER SQUADRA 2*/
	        /*per bar chart goaltotali*/
	        chartGoalTotali2 = (BarChart) rootView.findViewById(R.id.chartGoalTotali2);


	        chartGoalTotali2.setDrawValueAboveBar(true);

	        
	        chartGoalTotali2.setDescription("");
	        chartGoalTotali2.setNoDataText("Loading");

	        // if more than 60 entries are displayed in the chart, no values will be
	        // drawn
	        chartGoalTotali2.setMaxVisibleValueCount(60);

	        // scaling can now only be done on x- and y-axis separately
	        chartGoalTotali2.setPinchZoom(false);
	        
	        chartGoalTotali2.setClickable(false);
	        chartGoalTotali2.setTouchEnabled(false);
	        
	        chartGoalTotali2.setDrawBarShadow(false);
	        
	        chartGoalTotali2.getAxisLeft().setDrawLabels(false);
	        chartGoalTotali2.getAxisRight().setDrawLabels(false);
	        
	        chartGoalTotali2.getXAxis().setDrawLabels(true);
	        
	        chartGoalTotali2.getLegend().setEnabled(false); // nasconde le "sottoscrizioni"
	        
	        chartGoalTotali2.setDrawGridBackground(false);

	        chartGoalTotali2.setDrawBorders(false);


	        XAxis xAxis21 = chartGoalTotali2.getXAxis();
	        xAxis21.setPosition(XAxis.XAxisPosition.BOTTOM);
	        xAxis21.setDrawGridLines(false);
	        xAxis21.setSpaceBetweenLabels(2);
	        

	        YAxis leftAxis21 = chartGoalTotali2.getAxisLeft();
	        leftAxis21.setDrawGridLines(false);
	        leftAxis21.setLabelCount(8, false);
	        leftAxis21.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
	        leftAxis21.setSpaceTop(15f);
	        
	        
	        leftAxis21.setDrawAxisLine(false);


	        YAxis rightAxis21 = chartGoalTotali2.getAxisRight();
	        rightAxis21.setDrawGridLines(false);
	        rightAxis21.setLabelCount(8, false);
	        rightAxis21.setSpaceTop(15f);
	        
	        rightAxis21.setDrawAxisLine(false);
        
	        /*per bar chart goal-nogoal*/
	        chartGoalNogoal2 = (BarChart) rootView.findViewById(R.id.chartGoalNogoal2);


	        chartGoalNogoal2.setDrawValueAboveBar(true);

	        
	        chartGoalNogoal2.setDescription("");
	        chartGoalNogoal2.setNoDataText("Loading");

	        // if more than 60 entries are displayed in the chart, no values will be
	        // drawn
	        chartGoalNogoal2.setMaxVisibleValueCount(60);

	        // scaling can now only be done on x- and y-axis separately
	        chartGoalNogoal2.setPinchZoom(false);

	        chartGoalNogoal2.setClickable(false);
	        chartGoalNogoal2.setTouchEnabled(false);
	        
	        chartGoalNogoal2.setDrawBarShadow(false);
	        
	        chartGoalNogoal2.getAxisLeft().setDrawLabels(false);
	        chartGoalNogoal2.getAxisRight().setDrawLabels(false);
	        
	        chartGoalNogoal2.getXAxis().setDrawLabels(true);
	        
	        chartGoalNogoal2.getLegend().setEnabled(false); // nasconde le "sottoscrizioni"
	        
	        chartGoalNogoal2.setDrawGridBackground(false);

	        chartGoalNogoal2.setDrawBorders(false);


	        XAxis xAxis12 = chartGoalNogoal2.getXAxis();
	        xAxis12.setPosition(XAxis.XAxisPosition.BOTTOM);
	        xAxis12.setDrawGridLines(false);
	        xAxis12.setSpaceBetweenLabels(2);
	        

	        YAxis leftAxis12 = chartGoalNogoal2.getAxisLeft();
	        leftAxis12.setDrawGridLines(false);
	        leftAxis12.setLabelCount(8, false);
	        leftAxis12.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
	        leftAxis12.setSpaceTop(15f);
	        
	        
	        leftAxis12.setDrawAxisLine(false);


	        YAxis rightAxis12 = chartGoalNogoal2.getAxisRight();
	        rightAxis12.setDrawGridLines(false);
	        rightAxis12.setLabelCount(8, false);
	        rightAxis12.setSpaceTop(15f);
	        
	        rightAxis12.setDrawAxisLine(false);
	        
	        /*per bar chart over2*/
	        chartOver12 = (BarChart) rootView.findViewById(R.id.chartOver2);


	        chartOver12.setDrawValueAboveBar(true);

	        
	        chartOver12.setDescription("");
	        chartOver12.setNoDataText("Loading");

	        // if more than 60 entries are displayed in the chart, no values will be
	        // drawn
	        chartOver12.setMaxVisibleValueCount(60);

	        // scaling can now only be done on x- and y-axis separately
	        chartOver12.setPinchZoom(false);

	        chartOver12.setClickable(false);
	        chartOver12.setTouchEnabled(false);
	        
	        chartOver12.setDrawBarShadow(false);
	        
	        chartOver12.getAxisLeft().setDrawLabels(false);
	        chartOver12.getAxisRight().setDrawLabels(false);
	        
	        chartOver12.getXAxis().setDrawLabels(true);
	        
	        chartOver12.getLegend().setEnabled(false); // nasconde le "sottoscrizioni"
	        
	        chartOver12.setDrawGridBackground(false);

	        chartOver12.setDrawBorders(false);


	        XAxis xAxis22 = chartOver12.getXAxis();
	        xAxis22.setPosition(XAxis.XAxisPosition.BOTTOM);
	        xAxis22.setDrawGridLines(false);
	        xAxis22.setSpaceBetweenLabels(2);
	        

	        YAxis leftAxis22 = chartOver12.getAxisLeft();
	        leftAxis22.setDrawGridLines(false);
	        leftAxis22.setLabelCount(8, false);
	        leftAxis22.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
	        leftAxis22.setSpaceTop(15f);
	        
	        
	        leftAxis22.setDrawAxisLine(false);


	        YAxis rightAxis22 = chartOver12.getAxisRight();
	        rightAxis22.setDrawGridLines(false);
	        rightAxis22.setLabelCount(8, false);
	        rightAxis22.setSpaceTop(15f);
	        
	        rightAxis22.setDrawAxisLine(false);

        // Charts stay empty here; data arrives only through onPostExecute after the fragment
        // becomes visible.
        return rootView;
	}

	
	/*bar chart*/
	private void setData0(int count, int[] value) {

		// Builds the first team's goals-per-match chart from six counts; value[i] becomes the bar
		// at x index i, so value must have at most six entries, in the label order below.
		ArrayList<String> xVals = new ArrayList<String>();
		xVals.add("0");
		xVals.add("1");
		xVals.add("2");
		xVals.add("3");
		xVals.add("4");
		xVals.add(">4");

		
		// Each BarEntry pairs a count with its x index; for value {2,1,0,1,0,1} the "0" bar has
		// height 2 and the ">4" bar height 1.
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		

		
		for(int i=0; i<value.length;i++){
			
			yVals1.add(new BarEntry( value[i], i));
		}
		
		
		BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
		
		
		// Gap between bars as 35 percent of the bar slot, keeping six bars readable in a narrow
		// chart.
		set1.setBarSpacePercent(35f);

		// siz of values , over or under the bar
	    set1.setValueTextSize(10);

		set1.setColor(Color.parseColor("#798189"));
		
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		// Labels and entries are matched by index, so a seventh value would have no label.
		BarData data = new BarData(xVals, dataSets);

		chartGoalTotali.setData(data);
		// invalidate forces a redraw because setData alone does not repaint the view.
		chartGoalTotali.invalidate();

	}
	
	
	/**
	 * Fills the first team's GOAL/NOGOAL chart; value[0] is the GOAL count and value[1] the NOGOAL
	 * count.
	 */
	private void setData1(int count, int[] value) {

		ArrayList<String> xVals = new ArrayList<String>();
		xVals.add("GOAL");
		xVals.add("NOGOAL");
		
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		

		
		for(int i=0; i<value.length;i++){
			
			yVals1.add(new BarEntry( value[i], i));
		}
		
		
		BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
		
		
		set1.setBarSpacePercent(35f);

		// siz of values , over or under the bar
	    set1.setValueTextSize(10);

		set1.setColor(Color.parseColor("#798189"));
		
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);

		chartGoalNogoal.setData(data);
		chartGoalNogoal.invalidate();

	}
	
	/**
	 * Fills the first team's UNDER/OVER chart; value[0] is the UNDER 2,5 count and value[1] the
	 * OVER 2,5 count, matching the label order.
	 */
	private void setData2(int count, int[] value) {

		ArrayList<String> xVals = new ArrayList<String>();
		xVals.add("UNDER 2,5");
		xVals.add("OVER 2,5");
		
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		

		
		for(int i=0; i<value.length;i++){
			
			yVals1.add(new BarEntry( value[i], i));
		}
		
		
		BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
		
		
		set1.setBarSpacePercent(35f);

		// siz of values , over or under the bar
	    set1.setValueTextSize(10);

		set1.setColor(Color.parseColor("#798189"));
		
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);

		chartOver1.setData(data);
		chartOver1.invalidate();

	}
	
	
	/*per squadra 2*/
	private void setData20(int count, int[] value) {

		// Same as setData0 but for the second team, writing to chartGoalTotali2.
		ArrayList<String> xVals = new ArrayList<String>();
		xVals.add("0");
		xVals.add("1");
		xVals.add("2");
		xVals.add("3");
		xVals.add("4");
		xVals.add(">4");

		
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		

		
		for(int i=0; i<value.length;i++){
			
			yVals1.add(new BarEntry( value[i], i));
		}
		
		
		BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
		
		
		set1.setBarSpacePercent(35f);

		// siz of values , over or under the bar
	    set1.setValueTextSize(10);

		set1.setColor(Color.parseColor("#798189"));
		
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);

		chartGoalTotali2.setData(data);
		chartGoalTotali2.invalidate();

	}
	
	
	/**
	 * Same as setData1 for the second team, writing to chartGoalNogoal2.
	 */
	private void setData21(int count, int[] value) {

		ArrayList<String> xVals = new ArrayList<String>();
		xVals.add("GOAL");
		xVals.add("NOGOAL");
		
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		

		
		for(int i=0; i<value.length;i++){
			
			yVals1.add(new BarEntry( value[i], i));
		}
		
		
		BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
		
		
		set1.setBarSpacePercent(35f);

		// siz of values , over or under the bar
	    set1.setValueTextSize(10);

		set1.setColor(Color.parseColor("#798189"));
		
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);

		chartGoalNogoal2.setData(data);
		chartGoalNogoal2.invalidate();

	}
	
	/**
	 * Same as setData2 for the second team, writing to chartOver12.
	 */
	private void setData22(int count, int[] value) {

		ArrayList<String> xVals = new ArrayList<String>();
		xVals.add("UNDER 2,5");
		xVals.add("OVER 2,5");
		
		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		

		
		for(int i=0; i<value.length;i++){
			
			yVals1.add(new BarEntry( value[i], i));
		}
		
		
		BarDataSet set1 = new BarDataSet(yVals1, "DataSet");
		
		
		set1.setBarSpacePercent(35f);

		// siz of values , over or under the bar
	    set1.setValueTextSize(10);

		set1.setColor(Color.parseColor("#798189"));
		
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1);

		BarData data = new BarData(xVals, dataSets);

		chartOver12.setData(data);
		chartOver12.invalidate();

	}
	

	/**
	 * setUserVisibleHint is called by pager adapters, so loading waits until the user pages to
	 * this tab.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The download starts the first time the fragment becomes visible to the user, not when
		// the view is created. Until then the charts show their "Loading" placeholder. A download
		// still running is not started twice.
		if(isVisibleToUser && !fragmentCaricato
				&& (partiteSquadra1 == null || partiteSquadra1.getStatus() == AsyncTask.Status.FINISHED)){
			// A new AsyncTask is created for each run because one instance can be executed only
			// once.
			partiteSquadra1=new PartiteSquadra1();
			partiteSquadra1.execute();
		}
	}
	
	
	
	/**
	 * Returns a String[2][10]: row 0 for squadra1 and row 1 for squadra2, each holding up to five
	 * pairs of match name at even index and result at the next odd index, with the text "null" for
	 * empty slots.
	 */
	private class PartiteSquadra1 extends AsyncTask<Void, Void, String[][]>{
		@Override
		protected void onPreExecute() {
		}

		/**
		 * Runs on the UI thread after doInBackground, so it may touch the charts; each team's row
		 * is tallied three times, once per chart, and any slot whose result is "null" is left out
		 * of every tally.
		 */
		@Override
		protected void onPostExecute(String[][] result) {
			
			ControllaPronostico cp= new ControllaPronostico();
			
			// Rows are created with ten slots, so this check passes whenever doInBackground
			// returns normally, even after a failed download; in that case every result is "null"
			// and the charts get zero counts.
			if(result[0].length>1){
				int numGOAL=0;
				int numNOGOAL=0;
				// Steps through pairs; for a row filled from a three-item JSON list, i runs 0 to
				// 4, slots 1, 3 and 5 are counted and slots 7 and 9 hold "null" and are skipped,
				// so GOAL plus NOGOAL equals 3.
				for(int i=0; i<result[0].length/2;i++){
					if(!result[0][i*2+1].equals("null")){
						
						// Each counted result falls in exactly one of the two bars, so the two
						// bars always add up to the number of non-"null" results.
						if(cp.checkGoal(result[0][i*2+1])){
							numGOAL++;
						}else{
							numNOGOAL++;
						}
					}
				}
				int[] valGOALNOGOAL={numGOAL,numNOGOAL};
				
				
				setData1(2, valGOALNOGOAL);
				
				
				/*per calcolare UNDER 2.5 e OVER 2.5*/
					
					int numUNDER25=0;
					int numOVER25=0;
					for(int i=0; i<result[0].length/2;i++){
						if(!result[0][i*2+1].equals("null")){
							
							// Same pass over the results, split by cp.checkOver25 into OVER when
							// true and UNDER otherwise.
							if(cp.checkOver25(result[0][i*2+1])){
								numOVER25++;
							}else{
								numUNDER25++;
							}
						}
					}
					int[] valUNDEROVER25 = new int[2];
					valUNDEROVER25[0]=numUNDER25;
					valUNDEROVER25[1]=numOVER25;
					
					
					setData2(2, valUNDEROVER25);

				

				/*conta i goal per partita*/
				
					int zero=0;
					int uno=0;
					int due=0;
					int tre=0;
					int quattro=0;
					int more=0;
					for(int i=0; i<result[0].length/2;i++){
						if(!result[0][i*2+1].equals("null")){
							
							// The goal count from cp.contaGoalPartita picks the bar; 0 to 4 have
							// their own bars and any other value, including a negative one, lands
							// in the ">4" bar.
							int numGoal = cp.contaGoalPartita(result[0][i*2+1]);
							switch (numGoal) {
							case 0:
								zero++;
								break;
							case 1:
								uno++;
								break;
							case 2:
								due++;
								break;
							case 3:
								tre++;
								break;
							case 4:
								quattro++;
								break;

							default:
								more++;
								break;
							}
						}
					}
					// The order here must match setData0's labels, so index 5 is the ">4" bucket.
					int [] valNumGoal = new int[6];
					valNumGoal[0]=zero;
					valNumGoal[1]=uno;
					valNumGoal[2]=due;
					valNumGoal[3]=tre;
					valNumGoal[4]=quattro;
					valNumGoal[5]=more;
				
					setData0(6, valNumGoal);
			}
			
			// Second team's tallies, identical to the first team's but reading row 1 and filling
			// the charts with suffix 2.
			if(result[1].length>1){
				int numGOAL=0;
				int numNOGOAL=0;
				for(int i=0; i<result[1].length/2;i++){
					if(!result[1][i*2+1].equals("null")){
						// Prints each counted result of the second team to standard output.
						System.out.println("ECCO:"+result[1][i*2+1]);
						if(cp.checkGoal(result[1][i*2+1])){
							numGOAL++;
						}else{
							numNOGOAL++;
						}
					}
				}
				int[] valGOALNOGOAL1 = new int[2];
				valGOALNOGOAL1[0]=numGOAL;
				valGOALNOGOAL1[1]=numNOGOAL;
				
				setData21(2, valGOALNOGOAL1);
				
				
				/*per calcolare UNDER 2.5 e OVER 2.5*/
					
					int numUNDER25=0;
					int numOVER25=0;
					for(int i=0; i<result[1].length/2;i++){
						if(!result[1][i*2+1].equals("null")){
							
							if(cp.checkOver25(result[1][i*2+1])){
								numOVER25++;
							}else{
								numUNDER25++;
							}
						}
					}
					int[] valUNDEROVER251 = new int[2];
					valUNDEROVER251[0]=numUNDER25;
					valUNDEROVER251[1]=numOVER25;
					
					
					setData22(2, valUNDEROVER251);

				

				/*conta i goal per partita*/
					int zero=0;
					int uno=0;
					int due=0;
					int tre=0;
					int quattro=0;
					int more=0;
					for(int i=0; i<result[1].length/2;i++){
						if(!result[1][i*2+1].equals("null")){
							
							int numGoal = cp.contaGoalPartita(result[1][i*2+1]);
							switch (numGoal) {
							case 0:
								zero++;
								break;
							case 1:
								uno++;
								break;
							case 2:
								due++;
								break;
							case 3:
								tre++;
								break;
							case 4:
								quattro++;
								break;

							default:
								more++;
								break;
							}
						}
					}
					int [] valNumGoal1 = new int[6];
					valNumGoal1[0]=zero;
					valNumGoal1[1]=uno;
					valNumGoal1[2]=due;
					valNumGoal1[3]=tre;
					valNumGoal1[4]=quattro;
					valNumGoal1[5]=more;
				
					setData20(6, valNumGoal1);
			
			}
			
			
			// Set even when some or all downloads failed, because failures are logged rather than
			// thrown; the fragment then shows zero bars and will not retry on later visibility.
			fragmentCaricato=true;
			
		}

		/**
		 * Runs both requests one after the other on the background thread and always returns the
		 * array; any stage that throws is logged and the row keeps whatever it had.
		 */
		@Override
		protected String[][] doInBackground(Void... params) {
			// Every slot starts as the text "null", the marker onPostExecute uses to skip a slot,
			// so slots the JSON does not reach are ignored.
			String[][] partite = new String[2][10];
			for(int i=0; i<partite.length; i++){   
				for(int j=0;j<partite[0].length;j++){
					partite[i][j]="null";
				}
			}
			
			String result="";
			InputStream is = null; 
			
			try{
				HttpClient httpclient = new DefaultHttpClient();

				// Team and championship are URL-encoded as UTF-8 query parameters; any exception
				// here, from encoding or the network, is logged and leaves is null.
				HttpGet httppost = new HttpGet("http://pronostici.example/ultime.php?u="+URLEncoder.encode(squadra1, "UTF-8")+"&c="+URLEncoder.encode(campionato, "UTF-8"));
				HttpResponse response = httpclient.execute(httppost); 
				HttpEntity entity = response.getEntity();

				is = entity.getContent();
				
				}catch(Exception e){
				Log.e("log_tag", "Error in http connection "+e.toString());

			}
		
			// If the request failed, is stays null, result stays empty, and the JSON step below
			// throws and is logged, so row 0 keeps only "null" values.
			if(is!=null){
				// The body is decoded as ISO-8859-1 and the try-with-resources closes the reader
				// and with it the response stream.
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8)) {
					StringBuilder sb = new StringBuilder();
					
					String line=null;
					while((line=reader.readLine())!=null){
						// readLine drops line breaks, so each is added back; JSON parsing does not
						// depend on them.
						sb.append(line+"\n");
					}
					
					result = sb.toString();
				}catch(Exception e){
					Log.e("log_tag", "Error  converting result "+e.toString());
				}
			}
				
			try{	
				
				// Expects a top-level JSON array of objects with "Squadre" and "Risultato"; a
				// missing or JSON-null field becomes the text "null".
				JSONArray jArray = new JSONArray(result);
				JSONObject json ;
				for(int i=0; i<jArray.length(); i++){
					json = jArray.getJSONObject(i);
					// Item i is written to slots 2i and 2i+1, so the ten-slot row holds five
					// items; a sixth item throws here and is logged, keeping the five pairs
					// already written.
					partite[0][i*2]=json.isNull("Squadre") ? "null" : json.getString("Squadre");

					partite[0][i*2+1]=json.isNull("Risultato") ? "null" : json.getString("Risultato");
					}

			}catch(Exception e){
				Log.e("log_tag", "Error Parsing Data "+e.toString());
			} 
			
			
			
			// query successiva
			is = null;
			result = "";
			
			try{
				HttpClient httpclient = new DefaultHttpClient();

				// Same request as above with squadra2, filling row 1 instead of row 0.
				HttpGet httppost = new HttpGet("http://pronostici.example/ultime.php?u="+URLEncoder.encode(squadra2, "UTF-8")+"&c="+URLEncoder.encode(campionato, "UTF-8"));
				HttpResponse response = httpclient.execute(httppost); 
				HttpEntity entity = response.getEntity();

				is = entity.getContent();
				
				}catch(Exception e){
				Log.e("log_tag", "Error in http connection "+e.toString());
			}
		
			if(is!=null){
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8)) {
					StringBuilder sb = new StringBuilder();
					
					String line=null;
					while((line=reader.readLine())!=null){
						sb.append(line+"\n");
					}
					
					result = sb.toString();
				}catch(Exception e){
					Log.e("log_tag", "Error  converting result "+e.toString());
				}
			}
				
			try{	
				
				JSONArray jArray = new JSONArray(result);
				JSONObject json ;
				for(int i=0; i<jArray.length(); i++){
					json = jArray.getJSONObject(i);
					// Same layout as row 0: name at even slot, result at the following odd slot.
					partite[1][i*2]=json.isNull("Squadre") ? "null" : json.getString("Squadre");

					partite[1][i*2+1]=json.isNull("Risultato") ? "null" : json.getString("Risultato");
				}

			}catch(Exception e){
				Log.e("log_tag", "Error Parsing Data "+e.toString());
			} 
			
			// Prints all twenty slots, including the "null" ones, to standard output.
			for(int i=0; i<partite.length; i++){   
				for(int j=0;j<partite[0].length;j++){
					System.out.println("ENTRATO:"+partite[i][j]);
				}
			}
			
			return partite;
		}
		
	}
	/**
	 * Cancels a task still running so that onPostExecute, which AsyncTask skips after
	 * cancellation, does not try to fill charts of a destroyed fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// A finished or never-started task needs no cancellation; cancel(true) also interrupts the
		// background thread if it is blocked.
		if(partiteSquadra1!=null && partiteSquadra1.getStatus() != AsyncTask.Status.FINISHED){
			partiteSquadra1.cancel(true);
		}
	}

}
