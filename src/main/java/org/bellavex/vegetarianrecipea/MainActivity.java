/*
 * Home screen of the app. onCreate connects seven category buttons and five menu-bar entries to
 * this activity as their single click listener, increments and stores the launch count, and sends
 * an analytics screen view. onClick sorts clicks by view id. Category buttons store their category
 * text in Globalvar.type_choose, and the More and Support entries store Globalvar.tab, before the
 * next activity starts, so the choice travels through those statics rather than intent extras.
 * onStart and onStop report the screen's visible span to Google Analytics.
 */
package org.bellavex.vegetarianrecipea;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * The field initializer runs at construction, so this holds the activity itself as the Context
     * used for intents and for the database helper.
     */
    private Context mContext = this;
    private String TAG = "MainActivity";
    private InterstitialAd interstitial;

    LinearLayout btnMenu;
    LinearLayout btnAppPromotion;
    LinearLayout btnSupportUs;
    LinearLayout btnMore;
    LinearLayout btnTips;

    private ImageButton btnMain1, btnMain2, btnMain3, btnMain4,
        btnMain5, btnMain6, btnMain7;

    private DataAdapter mDbHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        if (Globalvar.DEBUG) Log.i(TAG, TAG + " onCreate");

        // The views exist only after setContentView, so these lookups must follow it; otherwise
        // findViewById returns null and setOnClickListener throws.
        initButton();
        menubarinit();

        // Settings are read through a read-mode open that is closed before a separate write-mode
        // open. ad_time is incremented between the two, so numoftimes is saved with this launch
        // included.
        mDbHelper = new DataAdapter(mContext);
        mDbHelper.createDatabase();
        mDbHelper.open("read");
        mDbHelper.getsetting();
        mDbHelper.close();
        Globalvar.ad_time += 1;
        mDbHelper.open("write");
        ContentValues values = new ContentValues();
        values.put("numoftimes", Globalvar.ad_time);
        // The 1=1 condition matches every row of tbl_setting.
        mDbHelper.updaterow("tbl_setting", "1=1", values);
        mDbHelper.close();
        if (Globalvar.DEBUG) Log.d("usage", "Globalvar.ad_time="+Globalvar.ad_time);

        // AdMob
        LinearLayout AdmobGroup = (LinearLayout) findViewById(R.id.container);
        Ad.createAdmobBanner(mContext, AdmobGroup);

        // Get the Google Analytics tracker:
        Tracker t = ((GoogleAnalyticsApp) getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);

        // Use the Google Analytics SDK to send data to the tracker.
        // Set screen name.
        // Where path is a String representing the screen name.
        t.setScreenName("Android "+getResources().getString(R.string.app_name));

        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (Globalvar.DEBUG) Log.d(TAG, TAG + " onStart");
        // Paired with reportActivityStop in onStop so that analytics activity tracking sees when
        // this screen is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (Globalvar.DEBUG) Log.d(TAG, TAG + " onStop");
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
    }

    /**
     * Every button shares this activity's onClick, which tells them apart by view id; a missing id
     * in activity_main gives a null button and a crash here.
     */
    private void initButton() {
        btnMain1 = (ImageButton) findViewById(R.id.btnMain1);
        btnMain2 = (ImageButton) findViewById(R.id.btnMain2);
        btnMain3 = (ImageButton) findViewById(R.id.btnMain3);
        btnMain4 = (ImageButton) findViewById(R.id.btnMain4);
        btnMain5 = (ImageButton) findViewById(R.id.btnMain5);
        btnMain6 = (ImageButton) findViewById(R.id.btnMain6);
        btnMain7 = (ImageButton) findViewById(R.id.btnMain7);

        btnMain1.setOnClickListener(this);
        btnMain2.setOnClickListener(this);
        btnMain3.setOnClickListener(this);
        btnMain4.setOnClickListener(this);
        btnMain5.setOnClickListener(this);
        btnMain6.setOnClickListener(this);
        btnMain7.setOnClickListener(this);

    }

    public void menubarinit(){
        btnMenu = (LinearLayout)findViewById(R.id.btnMenu);
        btnAppPromotion = (LinearLayout)findViewById(R.id.btnAppPromotion);
        btnSupportUs = (LinearLayout)findViewById(R.id.btnSupportUs);
        btnMore = (LinearLayout)findViewById(R.id.btnMore);
        btnTips = (LinearLayout)findViewById(R.id.btnTips);

        btnMenu.setOnClickListener(this);
        btnAppPromotion.setOnClickListener(this);
        btnSupportUs.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnTips.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // btnMore and btnSupportUs open the same MoreActivity and differ only in Globalvar.tab,
        // which must be set before startActivity.
        switch (v.getId()) {
            case R.id.btnMore:
                Globalvar.tab = Globalvar.MORE;
                intent.setClass(mContext, MoreActivity.class);
                startActivity(intent);
                break;
            case R.id.btnSupportUs:
                Globalvar.tab = Globalvar.SUPPORT;
                intent.setClass(mContext, MoreActivity.class);
                startActivity(intent);
                break;
            case R.id.btnAppPromotion:
                // Sends the message string as plain text through a chooser titled with the share
                // string, so the user picks the target app.
                String shareBody = getString(R.string.message);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                startActivity(Intent.createChooser(sharingIntent,
                        getResources().getString(R.string.share)));
                break;

            // The seven category buttons map in order to TYPE1 through TYPE7.
            case R.id.btnMain1:
                toRecipeListActivity(Globalvar.TYPE1);
                break;
            case R.id.btnMain2:
                toRecipeListActivity(Globalvar.TYPE2);
                break;
            case R.id.btnMain3:
                toRecipeListActivity(Globalvar.TYPE3);
                break;
            case R.id.btnMain4:
                toRecipeListActivity(Globalvar.TYPE4);
                break;
            case R.id.btnMain5:
                toRecipeListActivity(Globalvar.TYPE5);
                break;
            case R.id.btnMain6:
                toRecipeListActivity(Globalvar.TYPE6);
                break;
            case R.id.btnMain7:
                toRecipeListActivity(Globalvar.TYPE7);
                break;
            case R.id.btnTips:
                // link to TipsActivity
                intent.setClass(mContext, TipsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Writes the category to Globalvar.type_choose before starting RecipeListActivity; the choice
     * is passed only through that static field, not the intent.
     */
    public void toRecipeListActivity(String type) {
        Globalvar.type_choose = type;
        Intent intent = new Intent();
        intent.setClass(mContext, RecipeListActivity.class);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (Globalvar.DEBUG) Log.d(TAG, TAG + " onOptionsItemSelected " + item.getItemId());

        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if (item.getItemId() == R.id.action_add_recipe) {
            // Starts AddRecipeActivity, then still defers to the base class, whose result is
            // returned for every item.
            Intent intent = new Intent();
            intent.setClass(mContext, AddRecipeActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
}
