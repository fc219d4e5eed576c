/*
 * Shows a community leaderboard and an announcement banner, both loaded from a web service.
 * onCreate starts two AsyncTasks. GetClassifica downloads forecast rows and scores each run of
 * consecutive rows by the same author. Its results go into the shared lists email, rank and
 * username, which must stay index-aligned. It then sorts them in descending order and draws up to
 * 30 rows, each of which opens ProfiloUtente. GetAnnuncio fetches localized banner text, an
 * optional image loaded through LoadProfileImage and an optional link.
 */
package com.torbenex.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbenex.classistatiche.ControllaPronostico;
import com.torbenex.pronosticionline1x2.R;
import com.torbenex.pronostico.GoogleAnalyticsApp;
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
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both tasks deliver results in onPostExecute on the main thread, and that cannot run until
 * onCreate has returned. So the views assigned after execute() (progress, topClassifica) are
 * already set when the results are drawn.
 */
public class ClassificaCommunity extends AppCompatActivity {

    LayoutInflater layoutInflater;
    GetClassifica getClassifica;
    ProgressBar progress;
    LinearLayout topClassifica, classificaCommunity;
    LinearLayout parentLayout;
    /**
     * Sent URL-encoded as the "s" query parameter so the server returns the announcement for this
     * screen.
     */
    private final String sezione = "CLASSIFICACOMMUNITY";

    /**
     * Parallel to rank and username: entry n of each list belongs to the same author. They are
     * filled in GetClassifica.doInBackground and reordered together in its onPostExecute.
     */
    List<String> email = new ArrayList<String>();
    List <Float> rank = new ArrayList<Float>();
    List <String> username = new ArrayList<String>();
    View view;
    private GetAnnuncio getAnnuncio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classifica_community);


        // Sends one screen-view hit, labelled with the localized screen title, each time the
        // activity is created.
        Tracker t = ((GoogleAnalyticsApp) this.getApplication()).getTracker(
                GoogleAnalyticsApp.TrackerName.APP_TRACKER);
        t.setScreenName(getResources().getString(R.string.classificacommunity));
        t.send(new HitBuilders.AppViewBuilder().build());

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(getResources().getString(R.string.classificacommunity));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Shows the up arrow, whose android.R.id.home click is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LayoutInflater.from(getApplicationContext());

        layoutInflater = getLayoutInflater();

        classificaCommunity = (LinearLayout) findViewById(R.id.classificaCommunity);

        getClassifica = new GetClassifica();
        getClassifica.execute();

        getAnnuncio = new GetAnnuncio();
        getAnnuncio.execute();

        progress = (ProgressBar)findViewById(R.id.progress);

        topClassifica = (LinearLayout)findViewById(R.id.topClassifica);
        // Stays hidden until GetClassifica.onPostExecute has added the rows, then becomes visible
        // as the progress bar is hidden.
        topClassifica.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_classifica_community, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here, by closing the screen; every other item goes to the
        // superclass and its result is returned.
        boolean ret = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                ret = super.onOptionsItemSelected(item);

        }

        return ret;
    }

    /**
     * Downloads one image off the main thread and puts it into the ImageView given to the
     * constructor.
     */
    private class LoadProfileImage extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public LoadProfileImage(ImageView image) {
            this.imageView = image;

        }

        /**
         * Only urls[0] is read. On any network or decode error the exception is logged and null is
         * returned, so onPostExecute clears the image instead of failing.
         */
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
            imageView.setImageBitmap(result);
        }
    }
    /**
     * Produces a four-element array: Italian text, English text, image URL and link URL, in that
     * order. Every field defaults to "" when the download or parsing fails.
     */
    private class GetAnnuncio extends AsyncTask<Void, Void, String[]> {


        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(final String[] annuncio) {
            // The whole banner is hidden only when both the Italian text and the image URL are
            // under 10 characters. With the defaults from a failed request both are "", so the
            // banner disappears.
            if(annuncio[0].length() < 10 && annuncio[2].length() < 10) {
                LinearLayout layoutAnnuncio = (LinearLayout) findViewById(R.id.annuncio);
                layoutAnnuncio.setVisibility(View.GONE);
            }
            TextView textViewAnnuncio = (TextView) findViewById(R.id.textViewAnnuncio);

            // The link is attached only when the Url field has more than one character, so an
            // empty field leaves the text not clickable.
            if(annuncio[3].length() > 1) {
                textViewAnnuncio.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        String url = annuncio[3];
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);

                    }
                });
            }
            // Any default language starting with "it" gets TestoIT; every other locale gets
            // TestoEN. Both are rendered as HTML markup.
            if(Locale.getDefault().getLanguage().startsWith("it"))
                textViewAnnuncio.setText(Html.fromHtml(annuncio[0]));
            else
                textViewAnnuncio.setText(Html.fromHtml(annuncio[1]));

            ImageView imageViewAnnuncio = (ImageView) findViewById(R.id.imageViewAnnuncio);

            // Same 10-character threshold as above: a short or empty image URL hides the image,
            // otherwise it is downloaded asynchronously.
            if(annuncio[2].length() < 10) {
                imageViewAnnuncio.setVisibility(View.GONE);
            }
            else
                new LoadProfileImage(imageViewAnnuncio).execute(annuncio[2]);

        }

        @Override
        protected String[] doInBackground(Void... params) {
            String[] annuncio = new String[]{"", "", "", ""};
            InputStream is = null;
            String result = "";

            //http get
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpGet httppost = new HttpGet("http://forecast-app.example/getAnnuncio.php?s="+ URLEncoder.encode(sezione,"UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();

            } catch (Exception e) {
                Log.e("log_tag", "Error in http connection " + e.toString());
            }
            //convert response to string
            if (is != null)
                try {
                    // Reads the body as ISO-8859-1, line by line, adding a newline after each
                    // line, then closes the stream.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    is.close();
                    result = sb.toString();
                } catch (Exception e) {
                    Log.e("log_tag", "Error  converting result " + e.toString());
                }

            //// try parse the string to a JSON object
            try {
                // Only the first object of the returned JSON array is used. If a field is missing,
                // fields read before it keep their values and the rest stay "".
                JSONArray jArray = new JSONArray(result);
                JSONObject json = jArray.getJSONObject(0);

                annuncio[0] = json.getString("TestoIT");
                annuncio[1] = json.getString("TestoEN");
                annuncio[2] = json.getString("Img");
                annuncio[3] = json.getString("Url");

            } catch (Exception e) {
                Log.e("log_tag", "Error Parsing Data " + e.toString());
            }

            return annuncio;
        }

    }
    /**
     * Returns the rank list. The matching names and emails are left in the outer username and
     * email lists.
     */
    private class GetClassifica extends AsyncTask<Void, Void, List<Float>> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onPostExecute(List<Float> dati) {

            // Exchange sort into descending score order. Every swap is mirrored in username and
            // email so index i still describes one author. For example [-0.3, 1.5] becomes [1.5,
            // -0.3], and the two names swap too.
            for (int i = 0; i < dati.size(); i++) {
                for (int k = i + 1; k < dati.size(); k++) {
                    if (dati.get(i) < dati.get(k)) {
                        float tmp = dati.get(i);
                        dati.set(i, dati.get(k));
                        dati.set(k, tmp);
                        String tmpUsername = username.get(i);
                        username.set(i, username.get(k));
                        username.set(k, tmpUsername);
                        String tmpEmail = email.get(i);
                        email.set(i, email.get(k));
                        email.set(k, tmpEmail);
                    }
                }

            }

            // The label lets case 30 leave the for loop itself rather than just the switch. So at
            // most 30 rows are drawn, indices 0 to 29.
            outer:
            for (int i = 0; i < dati.size(); i++) {
                // Final copy of i so the click listener below opens the profile for this row's
                // index.
                final int j = i;
                switch (i) {
                    //CHECK SOLO LE PRIME 30 POSIZIONI
                    case 30 :
                        break outer;

                   default:
                        view = layoutInflater.inflate(R.layout.adapter_classifica_community,parentLayout, false);

                        LinearLayout main_layout = (LinearLayout) view.findViewById(R.id.main_layout);

                        TextView posizione = (TextView) view.findViewById(R.id.pos);

                        // Shown position is one-based: index 0 is displayed as "1".
                        posizione.setText("" + (i+1));


                        // Only the leader's row (index 0) gets the darker text colour, here and
                        // for the name and score below.
                        if(i == 0)
                            posizione.setTextColor(Color.parseColor("#333333"));

                        TextView utenteClassifica= (TextView) view.findViewById(R.id.utenteClassifica);

                        utenteClassifica.setText(username.get(i));

                        if (i == 0)
                            utenteClassifica.setTextColor(Color.parseColor("#333333"));

                        utenteClassifica.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                //Start activity
                                Intent profiloUtente = new Intent(getBaseContext(), ProfiloUtente.class);
                                profiloUtente.putExtra("Email", email.get(j));
                                profiloUtente.putExtra("Username", username.get(j));
                                startActivity(profiloUtente);

                            }
                        });

                        float points = dati.get(i);

                        // "#.##" prints up to two decimals and drops trailing zeros, so 1.8 shows
                        // as "1.8" and 12.0 as "12".
                        DecimalFormat df = new DecimalFormat("#.##");

                        // This local TextView hides the rank field, so within this block "rank" is
                        // the view, not the score list.
                        TextView rank = (TextView) view.findViewById(R.id.rank);

                        rank.setText(df.format(points));

                        if (i == 0)
                            rank.setTextColor(Color.parseColor("#333333"));



                        classificaCommunity.addView(main_layout);


                }

            }

            progress.setVisibility(View.GONE);
            topClassifica.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<Float> doInBackground(Void... params) {

            String result="";
            InputStream is = null;
            //http get
            try{
                HttpClient httpclient = new DefaultHttpClient();
                // The request is issued with a GET even though the variable is named httppost.
                HttpGet httppost = new HttpGet("http://forecast-app.example/Classifica.php");
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                is = entity.getContent();

            }
            catch(Exception e){
                Log.e("log_tag", "Error in http connection "+e.toString());
            }
            //convert response to string
            if(is != null)
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8)) {
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    result=sb.toString();
                }catch(Exception e){
                    Log.e("log_tag", "Error  converting result "+e.toString());
                }
            //// try parse the string to a JSON object
            try{
                // An empty array or an unreadable response makes getJSONObject(0) throw before any
                // entry is added. The lists then stay empty and no rows are drawn. A failure
                // partway through keeps the authors already scored.
                JSONArray jArray = new JSONArray(result);
                JSONObject json0 = jArray.getJSONObject(0);
                String tmpAutore = json0.getString("Autore");
                int indice = 0;
                // Seeds entry 0 for the first author. A new entry is added only when the author
                // differs, ignoring case, from the previous row. So rows for one author must
                // arrive next to each other, or that author gets more than one entry.
                rank.add(0.0f);
                username.add("");
                email.add("");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject json = jArray.getJSONObject(i);

                    String autore = json.getString("Autore");

                    if (!(tmpAutore.equalsIgnoreCase(autore))) {
                        tmpAutore = autore;
                        indice++;
                        rank.add(0.0f);
                        username.add("");
                        email.add("");
                    }
                    // Overwritten on every row, so the entry keeps the name spelling and email of
                    // the last row in its group.
                    username.set(indice,autore);
                    email.set(indice,json.getString("Email"));

                    String pronostico = json.getString("Pronostico");
                    String risultato = json.getString("Risultato");
                    ControllaPronostico cp = new ControllaPronostico();
                    String quo = json.getString("Quota");
                    // Accepts a decimal comma. Example: rows A won at "1.80", A lost at "2,10", B
                    // won at "1.5" give A 1.8 - 2.1 ≈ -0.3 and B 1.5.
                    quo = quo.replaceAll(",", ".");
                    if (cp.controlla(risultato, pronostico))
                        rank.set(indice, rank.get(indice) + Float.parseFloat(quo));
                    else
                        rank.set(indice, rank.get(indice) - Float.parseFloat(quo));

                }


            }catch(Exception e){
                Log.e("log_tag", "Error Parsing Data "+e.toString());
            }

            return rank;
        }
    }
}
