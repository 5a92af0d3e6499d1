/*
 * Shows one recipe taken from the shared Globalvar.clicked_food. onCreate wires the bottom menu
 * bar, looks up the text and image views, fills them through loadData, and then either hides the
 * banner container or passes it to Ad.createAdmobBanner, depending on the shared launch counter
 * Globalvar.ad_time. Menu taps all go through onClick, which tells the buttons apart by view id.
 * The more button may first load a full-page interstitial and only opens MoreActivity once that ad
 * closes or fails to load.
 */
package org.bellavex.vegetarianrecipea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;

public class RecipeDeatilsActivity extends Activity implements OnClickListener {

    /**
     * Holds the activity itself, so code inside the anonymous ad listener, where this would mean
     * the listener, can still reach the activity for intents and local storage.
     */
    private Context mContext = this;
    private String TAG = "RecipeDeatilsActivity";

    LinearLayout btnMenu, btnAppPromotion, btnMore, btnSupportUs, btnTips;
    TextView tvRecipe,tvStuff, tvMethod, tvRemark;
    ImageView imgRecipe;
    /**
     * Static, so it is shared by every instance of this activity; each tap on more replaces it,
     * and onAdLoaded shows whichever ad was created last.
     */
    private static InterstitialAd mInterstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.food_details_layout);
        
        if (Globalvar.DEBUG)
            Log.i(TAG,TAG + " onCreate");
        
        menubarinit();
        
        tvRecipe = (TextView) findViewById(R.id.tvRecipe);
        tvStuff = (TextView) findViewById(R.id.tvStuff);
        tvMethod = (TextView) findViewById(R.id.tvMethod);
        tvRemark = (TextView) findViewById(R.id.tvRemark);
        imgRecipe = (ImageView) findViewById(R.id.imgRecipe);
        
        // Must run after the four text views and the image view are looked up, because loadData
        // writes straight into those fields.
        loadData();
        
        LinearLayout layout = (LinearLayout) findViewById(R.id.container);
        // This activity reads the counter but never changes it: at 0 or 1 the container is hidden,
        // and from 2 on a banner is created inside it.
        if (Globalvar.ad_time < 2) {
            // no banner during the first launches
            layout.setVisibility(View.GONE);
        } else {
            Ad.createAdmobBanner(mContext,layout);
        }

    }

    /**
     * Every value comes from Globalvar.clicked_food, so the caller must set it before starting
     * this screen. The name is shown as is, while method, stuff and remark pass through unescape.
     * When remark is null, that view keeps the text from its layout.
     */
    public void loadData(){
        tvRecipe.setText(Globalvar.clicked_food.name);
        tvMethod.setText(unescape(Globalvar.clicked_food.method));
        tvStuff.setText(unescape(Globalvar.clicked_food.stuff));
        if (Globalvar.clicked_food.remark!=null)
            tvRemark.setText(unescape(Globalvar.clicked_food.remark));

        // Stays false for an empty img name or when opening the asset throws, because the
        // IOException is swallowed; in both cases the fallback below sets the bundled icon.
        Boolean haveimage=false;
        if (!Globalvar.clicked_food.img.equals("")){
            InputStream ims = null;
            Drawable d = null;
            try {
                AssetManager assetManager = mContext.getAssets();
                // The asset name is built from the recipe's img field, e.g. img "abc" opens
                // pic_app/abc.jpg.
                ims = assetManager.open("pic_app/"+Globalvar.clicked_food.img+".jpg");
                d = Drawable.createFromStream(ims, null);
                imgRecipe.setImageDrawable(d);
                haveimage=true;
                // Reached only when open and decoding succeed; if open throws, no stream was
                // opened.
                ims.close();
            } catch (IOException e) {

            }
        }
        if (!haveimage){
            imgRecipe.setImageResource(R.drawable.bg_icon);
        }

    }

    // turns escaped "\n" sequences into blank-line paragraph breaks
    private String unescape(String str) {
        // The pattern is a regex for a literal backslash followed by n, and each backslash in the
        // replacement escapes the line break after it. So the text a, backslash, n, b becomes "a",
        // two line breaks, then "b".
        return str.replaceAll("\\\\n","\\\n\\\n");
    }

    /**
     * Looks up the five menu buttons and points all their clicks at this activity's onClick.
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
        switch (v.getId()) {
            case R.id.btnMenu:
                // Closing this screen returns to whatever activity started it.
                finish();
                break;
            case R.id.btnAppPromotion:
                // Opens a system chooser for sharing plain text, with the app name as subject.
                String sTxt = getString(R.string.message);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, sTxt);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.share)));
                break;
            case R.id.btnSupportUs:
                // The shared tab is set to SUPPORT before MoreActivity starts; the more button
                // path sets MORE instead, so the same screen is opened with a different tab value.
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
                // beforeads is called before Globalvar.showFullPage is read, and that flag chooses
                // between the interstitial and a direct jump.
                GlobalFunction.beforeads(mContext);
                if (Globalvar.showFullPage) {
                    mInterstitial = new InterstitialAd(this.getApplicationContext());
                    mInterstitial.setAdUnitId(Globalvar.Full_page_ADMOB_ID);
                    mInterstitial.setAdListener(new AdListener() {
                        public void onAdClicked() {
                            if (Globalvar.DEBUG)
                                Log.d("fullpage Ads", "Admob full page Ads onAdClicked");
                            // Stores the current time in local storage under last_fullpage_click.
                            GlobalFunction.setlocalcookie(mContext,"last_fullpage_click", GlobalFunction.now_string());
                        }

                        @Override
                        public void onAdClosed() {
                            if (Globalvar.DEBUG)
                                Log.d(TAG, "Admob full page Ads onAdClosed");
                            // Closing the ad and failing to load it both lead to MoreActivity, so
                            // the user reaches the more screen either way.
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
                            // The ad is shown only once loading has finished, not when loadAd is
                            // called.
                            mInterstitial.show();
                        }
                    });
                    // In ad debug mode, the request registers this device as a test device.
                    if (Globalvar.ADMOB_DEBUG) {
                        AdRequest adRequest = new AdRequest.Builder().addTestDevice(GlobalFunction.getTestDeviceId(mContext)).build();
                        mInterstitial.loadAd(adRequest);
                    } else {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        mInterstitial.loadAd(adRequest);
                    }
                } else {
                    // When no full-page ad is wanted, the more screen opens at once.
                    Globalvar.tab = Globalvar.MORE;
                    Intent i3 = new Intent();
                    i3.setClass(mContext, MoreActivity.class);
                    startActivity(i3);
                }
                break;
        }

    }
}
