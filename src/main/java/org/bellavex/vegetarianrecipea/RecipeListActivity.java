/*
 * Lists the recipes of the category in Globalvar.type_choose, read from the local database through
 * DataAdapter, and filters them as the user types. onCreate wires the views, menu bar and search
 * bar and reads settings. During the first launches it increments and saves the launch counter
 * Globalvar.ad_time instead of showing a banner. Each onResume reloads the list, and loadData
 * copies the cursor rows into Recipe objects before loadView rebuilds the adapter. Tapping a row
 * stores that Recipe in Globalvar.clicked_food and starts RecipeDeatilsActivity, which reads it.
 * The menu bar and interstitial flow match the details screen, except that ad clicks are not
 * recorded here.
 */
package org.bellavex.vegetarianrecipea;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class RecipeListActivity extends Activity implements OnClickListener {

    private Context mContext = this;
    private String TAG = "RecipeListActivity";

    private ListView mListView;
    EditText edSearch;
    Button btnSearch;
    LinearLayout btnMenu, btnAppPromotion, btnMore, btnSupportUs, btnTips;

    /**
     * Replaced on every loadData; the item click indexes into it, so list positions match the
     * adapter built from this same list.
     */
    ArrayList<Recipe> mFoodList;
    RecipeAdapter mAdapter;

    /**
     * Opened with "read" or "write" around each use and closed straight after, never left open
     * between calls.
     */
    DataAdapter mDbHelper = null;
    private static InterstitialAd mInterstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_layout);

        if (Globalvar.DEBUG)
            Log.i(TAG,TAG + " onCreate");

        mListView = (ListView) findViewById(R.id.listView1);
        edSearch = (EditText) findViewById(R.id.edSearch);
        btnSearch = (Button) findViewById(R.id.btnSearch);

        mDbHelper = new DataAdapter(mContext);
        mDbHelper.createDatabase();

        menubarinit();
        searchBarinit();

        mDbHelper = new DataAdapter(mContext);
        mDbHelper.createDatabase();
        // get setting
        mDbHelper.open("read");
        mDbHelper.getsetting();
        mDbHelper.close();

        LinearLayout layout = (LinearLayout) findViewById(R.id.container);
        // While the counter is under 2, this launch is counted: e.g. 1 becomes 2, is saved, and
        // the banner stays hidden. A details screen opened afterwards already sees 2 and creates
        // its banner.
        if (Globalvar.ad_time < 2) {
            // count this launch; no banner during the first launches
            Globalvar.ad_time += 1;
            mDbHelper.open("write");
            ContentValues initialValues = new ContentValues();
            initialValues.put("numoftimes", Globalvar.ad_time);
            // The condition 1=1 matches every row of tbl_setting, so each row gets the new count.
            mDbHelper.updaterow("tbl_setting", "1=1", initialValues);
            mDbHelper.close();
            if (Globalvar.DEBUG)
                Log.d(TAG,"Globalvar.ad_time=" + Globalvar.ad_time);
            layout.setVisibility(View.GONE);
        } else {
            Ad.createAdmobBanner(mContext,layout);
        }

    }

    @Override
    protected void onResume() {
        Log.d(TAG,"onResume");
        super.onResume();

        // Every return to this screen reloads the list with an empty filter.
        loadData("");
    }

    /**
     * Queries with the current category and the given search text, then copies each row into a
     * Recipe, looking the values up by column name. The cursor is closed before the database, and
     * the view is rebuilt only once the list is complete.
     */
    private void loadData(String search) {
        mDbHelper.open("read");
        Cursor c = mDbHelper.getRecipe(Globalvar.type_choose,search);

        mFoodList = new ArrayList<Recipe>();
        while (c.moveToNext()) {
            Recipe recipe= new Recipe();

            recipe.type = GlobalFunction.GetColumnValue(c, "type");
            recipe.name = GlobalFunction.GetColumnValue(c, "name");
            recipe.img = GlobalFunction.GetColumnValue(c, "img");
            recipe.stuff = GlobalFunction.GetColumnValue(c, "stuff");
            recipe.method = GlobalFunction.GetColumnValue(c, "method");
            recipe.remark = GlobalFunction.GetColumnValue(c, "remark");

            mFoodList.add(recipe);
        }
        c.close();
        mDbHelper.close();

        loadView();
    }

    private void loadView() {

        // A new adapter is built each time rather than updating the old one, so the view always
        // shows the list just loaded.
        mAdapter = new RecipeAdapter(mContext, mFoodList);
        mListView.setAdapter(mAdapter);

        // The listener reads mFoodList when a row is tapped, so it always indexes the newest list.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                // Must be set before the details activity starts, because that screen reads it in
                // onCreate.
                Globalvar.clicked_food = mFoodList.get(position);
                Intent i = new Intent();
                i.setClass(mContext, RecipeDeatilsActivity.class);
                startActivity(i);
            }
        });
    }

    public void searchBarinit() {
        edSearch.clearFocus();


        btnSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // setText fires the text watcher below, which reloads using the now empty text;
                // the explicit call after it loads the list once more.
                edSearch.setText("");
                loadData("");
                edSearch.clearFocus();

            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
                // Each keystroke runs a full query, e.g. typing three letters runs three queries,
                // each opening and closing the database.
                loadData(edSearch.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * Looks up the five menu buttons and routes all their clicks to onClick.
     */
    public void menubarinit() {
        btnMenu = (LinearLayout) findViewById(R.id.btnMenu);
        btnAppPromotion = (LinearLayout) findViewById(R.id.btnAppPromotion);
        btnSupportUs = (LinearLayout) findViewById(R.id.btnSupportUs);
        btnMore = (LinearLayout) findViewById(R.id.btnMore);
        btnTips = (LinearLayout) findViewById(R.id.btnTips);

        btnMenu.setOnClickListener(this);
        btnAppPromotion.setOnClickListener(this);
        btnSupportUs.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnTips.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the cases match those on the details screen.
        switch (v.getId()) {
            case R.id.btnMenu:
                finish();
                break;
            case R.id.btnAppPromotion:
                String sTxt = getString(R.string.message);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, sTxt);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));
                break;
            case R.id.btnSupportUs:
                Globalvar.tab = Globalvar.SUPPORT;
                Intent i2 = new Intent();
                i2.setClass(mContext, MoreActivity.class);
                startActivity(i2);
                break;
            case R.id.btnTips:
                Intent i = new Intent();
                i.setClass(mContext, TipsActivity.class);
                startActivity(i);
                break;
            case R.id.btnMore:
                // beforeads runs before Globalvar.showFullPage is read, and that flag decides
                // whether an interstitial is loaded first.
                GlobalFunction.beforeads(mContext);
                if (Globalvar.showFullPage) {
                    mInterstitial = new InterstitialAd(this.getApplicationContext());
                    mInterstitial.setAdUnitId(Globalvar.Full_page_ADMOB_ID);
                    mInterstitial.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            if (Globalvar.DEBUG)
                                Log.d(TAG, "Admob full page Ads onAdClosed");
                            // Closing the ad and failing to load it both end on MoreActivity with
                            // the MORE tab set.
                            Globalvar.tab = Globalvar.MORE;
                            Intent i2 = new Intent();
                            i2.setClass(mContext, MoreActivity.class);
                            startActivity(i2);
                        }

                        public void onAdFailedToLoad(int errorCode) {
                            if (Globalvar.DEBUG)
                                Log.d(TAG, "Admob full page Ads onAdFailedToLoad");
                            Globalvar.tab = Globalvar.MORE;
                            Intent i2 = new Intent();
                            i2.setClass(mContext, MoreActivity.class);
                            startActivity(i2);

                        }

                        public void onAdLeftApplication() {
                            if (Globalvar.DEBUG)
                                Log.d(TAG, "Admob full page Ads onAdLeftApplication");
                        }

                        public void onAdOpened() {
                            if (Globalvar.DEBUG)
                                Log.d(TAG, "Admob full page Ads onAdOpened");
                        }

                        public void onAdLoaded() {
                            if (Globalvar.DEBUG)
                                Log.d(TAG, "Admob full page Ads onAdLoaded");
                            // Shown only after loading completes.
                            mInterstitial.show();
                        }
                    });
                    if (Globalvar.ADMOB_DEBUG) {
                        AdRequest adRequest = new AdRequest.Builder().addTestDevice(GlobalFunction.getTestDeviceId(mContext)).build();
                        mInterstitial.loadAd(adRequest);
                    } else {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitial.loadAd(adRequest);
                    }
                } else {
                    // With no full-page ad, the more screen opens at once.
                    Globalvar.tab = Globalvar.MORE;
                    Intent i3 = new Intent();
                    i3.setClass(mContext, MoreActivity.class);
                    startActivity(i3);
                }
                break;
        }

    }
}
