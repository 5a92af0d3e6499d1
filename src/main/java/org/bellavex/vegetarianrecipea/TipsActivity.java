/*
 * Shows the tips screen and wires its five-button menu bar. Each click closes the screen, opens a
 * text share chooser, or opens MoreActivity after setting the shared Globalvar.tab value. For the
 * More button, GlobalFunction.beforeads runs first and Globalvar.showFullPage is then checked.
 * When that flag is set, a full-page interstitial is loaded, and the move to MoreActivity waits
 * for the ad to close or to fail to load. menubarinit has to run after setContentView so the
 * button views exist.
 */
package org.bellavex.vegetarianrecipea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class TipsActivity extends Activity implements View.OnClickListener {
	
	private String TAG="TipsActivity";

	//custom menu bar
	LinearLayout btnMenu;
	LinearLayout btnAppPromotion;
	LinearLayout btnSupportUs;
	LinearLayout btnMore;
	LinearLayout btnTips;
	
	Context mContext=this;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if(Globalvar.DEBUG){
			Log.d(TAG,TAG+" onCreate");
		}
		
		// The layout must be set before menubarinit, since findViewById only finds views in the
		// inflated content. A missing id would return null and the setOnClickListener call would
		// throw.
		setContentView(R.layout.tips_layout);

		menubarinit();
	}

	/**
	 * Looks up the five menu buttons and sends all their clicks to this activity's onClick.
	 */
	public void menubarinit(){
		btnMenu  = (LinearLayout) findViewById(R.id.btnMenu);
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
		// Dispatches on the clicked view's id. Any id other than the five menu buttons falls to
		// default and does nothing.
		switch (v.getId()) {
		case R.id.btnMenu:
			finish();
			break;
		case R.id.btnAppPromotion:
			String appItemMessages = getString(R.string.message);
			// Sends the message string as plain text. createChooser always shows the picker,
			// titled with the share string.
			Intent it = new Intent(Intent.ACTION_SEND);
			it.setType("text/plain");
			it.putExtra(Intent.EXTRA_TEXT, appItemMessages);
			it.putExtra(android.content.Intent.EXTRA_SUBJECT,  getResources().getString(R.string.app_name));     
			startActivity(Intent.createChooser(it, getResources().getString(R.string.share)));
			break;
		case R.id.btnSupportUs:
			// SUPPORT is stored in the shared tab value before MoreActivity starts. This screen
			// then finishes, unlike the More path, which leaves it on the back stack.
			Globalvar.tab=Globalvar.SUPPORT;
			Intent intent1 = new Intent();
			intent1.setClass(mContext, MoreActivity.class);
			startActivity(intent1);
			finish();
			break;
		case R.id.btnTips:
			//Do nothing
			break;
		case R.id.btnMore:
			
			// Check whether it is the ads' turn to show or not
			GlobalFunction.beforeads(mContext);
			// When the flag is set, the move to MoreActivity happens only inside the ad callbacks
			// below. Otherwise the else branch moves there at once.
			if(Globalvar.showFullPage) {
				// Declared final so the anonymous listener can call show on it.
				final InterstitialAd mInterstitial = new InterstitialAd(getApplicationContext());
				mInterstitial.setAdUnitId(Globalvar.Full_page_ADMOB_ID);
				mInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						if(Globalvar.DEBUG){
							Log.d(TAG, "Admob full page Ads onAdLoaded");
						}
						// The ad is shown as soon as it loads, so the user sees it before reaching
						// MoreActivity.
						mInterstitial.show();
					}

					@Override
					public void onAdFailedToLoad(int error) {
						if(Globalvar.DEBUG){
							Log.d(TAG, "Admob full page Ads onAdFailedToLoad");
						}
						// A failed load still opens MoreActivity, so a missing ad never blocks the
						// More button.
						Globalvar.tab=Globalvar.MORE;
						Intent intent = new Intent();
						intent.setClass(mContext, MoreActivity.class);
						startActivity(intent);
						
					}

					@Override
					public void onAdOpened() {
						if(Globalvar.DEBUG){
							Log.d(TAG, "Admob full page Ads onAdOpened");
						}
					}

					@Override
					public void onAdLeftApplication() {
						if(Globalvar.DEBUG){
							Log.d(TAG, "Admob full page Ads onAdLeftApplication");
						}
					}

					@Override
					public void onAdClosed() {
						if(Globalvar.DEBUG){
							Log.d(TAG, "Admob full page Ads onAdClosed");
						}
						// After the user dismisses the shown ad, the tab is set and MoreActivity
						// opens.
						Globalvar.tab=Globalvar.MORE;
						Intent intent = new Intent();
						intent.setClass(mContext, MoreActivity.class);
						startActivity(intent);
					}
				});
				// In ADMOB_DEBUG mode the request adds this device's test id from
				// GlobalFunction.getTestDeviceId.
				if(Globalvar.ADMOB_DEBUG) {
					// Create ad request.
					AdRequest adRequest = new AdRequest.Builder().addTestDevice(GlobalFunction.getTestDeviceId(mContext)).build();
					// Begin loading your interstitial.
					mInterstitial.loadAd(adRequest);
				}else {
					// Create ad request.
					AdRequest adRequest = new AdRequest.Builder().build();
					// Begin loading your interstitial.
					mInterstitial.loadAd(adRequest);
				}
			}else{
				Globalvar.tab=Globalvar.MORE;
				Intent intent = new Intent();
				intent.setClass(mContext, MoreActivity.class);
				startActivity(intent);
			}	
			break;
			
		default:
			break;
		}

	}
}
