/*
 * Startup screen that fetches a remote configuration before moving on. onCreate starts getData,
 * which in the background requests Globalvar.config_url with the device id, version and a time
 * value as query parameters. Back on the main thread, the reply text goes to resultHandler, or to
 * errorHandler if the request threw. resultHandler parses the reply as JSON and either forces a
 * redirect and closes, or stores up to six key/value pairs in local storage and calls next_screen;
 * a parse error also ends in next_screen through errorHandler. next_screen counts this launch in
 * the settings table, then shows a full-page ad or goes straight to MainActivity.
 */
package org.bellavex.vegetarianrecipea;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class SplashActivity extends Activity {

    /**
     * Holds the activity so the inner task and the ad listener can reach it for intents, storage
     * and the database.
     */
    Context mContext = this;
    private String TAG = "SplashActivity";
    private DataAdapter mDbHelper = null;
    private static InterstitialAd mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, TAG + " onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new getData().execute();
    }

    /**
     * Must run on the main thread because it starts activities; it is called only from
     * resultHandler or errorHandler, both reached from onPostExecute.
     */
    private void next_screen() {
        // get setting
        mDbHelper = new DataAdapter(mContext);
        mDbHelper.createDatabase();
        mDbHelper.open("read");
        mDbHelper.getsetting();
        mDbHelper.close();

        // Each pass through the splash counts once, e.g. a stored count of 4 is saved back as 5.
        Globalvar.ad_time += 1;
        mDbHelper.open("write");
        ContentValues initialValues = new ContentValues();
        initialValues.put("numoftimes", Globalvar.ad_time);
        // The condition 1=1 matches every row, so every settings row receives the new count.
        mDbHelper.updaterow("tbl_setting", "1=1", initialValues);
        mDbHelper.close();
        if (Globalvar.DEBUG)
            Log.d("usage", "Globalvar.ad_time=" + Globalvar.ad_time);

        // beforeads runs before Globalvar.showFullPage is read, and that flag decides between the
        // ad and a direct start.
        GlobalFunction.beforeads(mContext);
        if (Globalvar.showFullPage){
            mInterstitial = new InterstitialAd(this.getApplicationContext());
            mInterstitial.setAdUnitId(Globalvar.Full_page_ADMOB_ID);
            mInterstitial.setAdListener(new AdListener() {
                public void onAdClicked() {
                    if (Globalvar.DEBUG)
                        Log.d("fullpage Ads", "Admob full page Ads onAdClicked");
                    GlobalFunction.setlocalcookie(mContext,"last_fullpage_click", GlobalFunction.now_string());
                }
                @Override
                public void onAdLoaded(){
                    if(Globalvar.DEBUG) Log.d(TAG,"Admob full page Ads onAdLoaded");
                    // The ad is shown as soon as it finishes loading.
                    mInterstitial.show();
                }
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if(Globalvar.DEBUG) Log.d(TAG,"Admob full page Ads onAdFailedToLoad");
                    // A failed ad still leads into the app; finish keeps the splash off the back
                    // stack.
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                }
                @Override
                public void onAdOpened(){
                    if(Globalvar.DEBUG) Log.d(TAG,"Admob full page Ads onAdOpened");
                }
                @Override
                public void onAdLeftApplication(){
                    if(Globalvar.DEBUG) Log.d(TAG,"Admob full page Ads onAdLeftApplication");
                }
                @Override
                public void onAdClosed() {
                    if(Globalvar.DEBUG) Log.d(TAG,"Admob full page Ads onAdClosed");
                    // After the ad is closed, the app moves to MainActivity and the splash
                    // finishes.
                    startActivity(new Intent(mContext, MainActivity.class));
                    finish();
                }

            });
            if (Globalvar.ADMOB_DEBUG) {
                AdRequest adRequest = new AdRequest.Builder().addTestDevice(GlobalFunction.getTestDeviceId(mContext)).build();
                mInterstitial.loadAd(adRequest);
            }else{
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitial.loadAd(adRequest);
            }
        }else{
            // With no full-page ad, the main screen opens at once.
            startActivity(new Intent(mContext, MainActivity.class));
            finish();
        }


    }

    public class getData extends AsyncTask<String, String, String> {

        /**
         * Reset to empty at the start of every fetch and set to the exception text on any failure,
         * which lets onPostExecute tell a failed request from a reply.
         */
        String errorString;
        HttpURLConnection urlConnection;

        /**
         * Even on error, startup carries on through next_screen without the remote settings.
         */
        protected void errorHandler(String err) {
            if (Globalvar.DEBUG)
                Log.d("initaljson", "errorHandler Error: " + err);
            next_screen();
        }

        protected void resultHandler(String result) {
            if (Globalvar.DEBUG)
                Log.d("initaljson", "result=" + result);

            JSONObject json;
            try {

                json = new JSONObject(result);
                Boolean success = true;
                // The success flag gates every later step: once a redirect is handled, nothing is
                // stored and next_screen is skipped.
                if (success && json.has("force_redirect")) {
                    String redirect = json.getString("force_redirect");
                    GlobalFunction.force_redirect_to_download(mContext, redirect);
                    SplashActivity.this.finish();
                    success = false;
                }
                // Each pair is stored only when both its key and value fields are present, e.g.
                // putstring2 without putstringval2 is ignored.
                if (success && json.has("putstring") && json.has("putstringval"))
                    GlobalFunction.setlocalcookie(mContext, json.getString("putstring"), json.getString("putstringval"));
                if (success && json.has("putstring1") && json.has("putstringval1"))
                    GlobalFunction.setlocalcookie(mContext, json.getString("putstring1"), json.getString("putstringval1"));
                if (success && json.has("putstring2") && json.has("putstringval2"))
                    GlobalFunction.setlocalcookie(mContext, json.getString("putstring2"), json.getString("putstringval2"));
                if (success && json.has("putstring3") && json.has("putstringval3"))
                    GlobalFunction.setlocalcookie(mContext, json.getString("putstring3"), json.getString("putstringval3"));
                if (success && json.has("putstring4") && json.has("putstringval4"))
                    GlobalFunction.setlocalcookie(mContext, json.getString("putstring4"), json.getString("putstringval4"));
                if (success && json.has("putstring5") && json.has("putstringval5"))
                    GlobalFunction.setlocalcookie(mContext, json.getString("putstring5"), json.getString("putstringval5"));
                if (success)
                    next_screen();


            } catch (Exception e) {
                if (Globalvar.DEBUG)
                    Log.d("initaljson", "Json Error: " + e.toString()
                            + " result=" + result);
                // A reply that is not valid JSON, or any other exception here, is passed to
                // errorHandler, which still continues to next_screen.
                errorHandler(e.toString());
            }

        }

        protected void startLoading() {

        }

        @Override
        protected void onPreExecute() {
            // startLoading has an empty body, so nothing happens before the request begins.
            startLoading();
        }

        @Override
        protected String doInBackground(String... params) {
            errorString = "";
            StringBuilder sb = new StringBuilder();
            try {
                String jPath = Globalvar.config_url
                        +
                        "?deviceid="
                        + GlobalFunction.device_id(mContext)
                        + "&ver="
                        + Globalvar.ver + "&n=" + GlobalFunction.time_string();
                if (Globalvar.DEBUG)
                    Log.d("initaljson", "Jpath: " + jPath);

                URL url = new URL(jPath);

                urlConnection = (HttpURLConnection) url.openConnection();

                InputStream in = new BufferedInputStream(
                        urlConnection.getInputStream());
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(in));
                String line;
                // readLine drops line breaks, so the reply is joined into one string without
                // separators.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } catch (Exception e) {
                errorString = e.toString();
            } finally {
                urlConnection.disconnect();
            }
            return sb.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            // An empty error string means the request finished without an exception.
            if (errorString.isEmpty()) {
                resultHandler(result);
            } else {
                errorHandler(errorString);
            }
        }
    }
}
