/*
 * Shows the about screen and appends the version string held in Globalvar.ver to the app_ver label
 * text.
 */
package org.bellavex.vegetarianrecipea;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

public class AboutAppActivity extends Activity {
	private String TAG = "AboutAppActivity";
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	  	setContentView(R.layout.about_app);
    if(Globalvar.DEBUG){
    	Log.d(TAG,TAG);        		
    }	  	
  	TextView tv1 = (TextView) findViewById(R.id.textView2);
  	// The label resource is set first and append adds Globalvar.ver after it, so the view reads
  	// label then version with no separator added here.
  	tv1.setText(R.string.app_ver);
  	tv1.append(Globalvar.ver);
    }

}
