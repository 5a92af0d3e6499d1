/*
 * Builds an AdMob smart banner inside a caller-supplied LinearLayout and shows or hides that
 * layout to match the ad's load state. Global flags in Globalvar decide whether a banner is made
 * at all and whether the request is sent as a test-device request. When no banner is wanted, the
 * layout is hidden so it takes no space.
 */
package org.bellavex.vegetarianrecipea;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Ad {
	private static String TAG = "Ad";
	public static InterstitialAd mInterstitial;
	
	public static void createAdmobBanner(Context context, LinearLayout layout){
		// beforeads runs before Globalvar.showBanner is read, so that flag is checked only after
		// it.
		GlobalFunction.beforeads(context);
		if(Globalvar.DEBUG)Log.i(TAG, "ad createAdmobBanner");
		if(Globalvar.showBanner){
			AdView adView = new AdView(context);
			adView.setAdUnitId(Globalvar.ADMOB_ID);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						if(Globalvar.DEBUG)Log.d("banner Ads","Admob onAdLoaded");
						// The container is shown once an ad loads and hidden again on load failure
						// or when the ad is closed.
						layout.setVisibility(View.VISIBLE);    
					}					    
				    @Override
				    public void onAdFailedToLoad(int errorCode) {
						if(Globalvar.DEBUG)Log.d("banner Ads","Admob onAdFailedToLoad");
						layout.setVisibility(View.GONE);
				    }
				    @Override
				    public void onAdOpened() {
						if(Globalvar.DEBUG)Log.d("banner Ads","Admob onAdOpened");				    	
				    }
				    @Override
				    public void onAdLeftApplication() {
						if(Globalvar.DEBUG)Log.d("banner Ads","Admob onAdLeftApplication");
				    	// Stores the current time under "last_banner_click" when a banner tap
				    	// leaves the app.
				    	GlobalFunction.setlocalcookie(context ,"last_banner_click", GlobalFunction.now_string());  
				    }
				    @Override
				    public void onAdClosed() {
						if(Globalvar.DEBUG)Log.d("banner Ads","Admob onAdClosed");
				    	layout.setVisibility(View.GONE);
				    }				    
				});
			 layout.addView(adView);	
			 layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			 if(Globalvar.ADMOB_DEBUG){					
				 // Both branches make the layout visible at once, before any load result arrives;
				 // onAdFailedToLoad may hide it again.
				 adView.loadAd(new AdRequest.Builder().addTestDevice(GlobalFunction.getTestDeviceId(context)).build());	
		     	 layout.setVisibility(View.VISIBLE);
		     }else{
					adView.loadAd(new AdRequest.Builder().build());
					layout.setVisibility(View.VISIBLE);
			 }
		}else{layout.setVisibility(View.GONE);}        
	}


}
