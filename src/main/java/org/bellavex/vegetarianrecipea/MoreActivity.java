/*
 * Shows one of two panels on a single screen: a support panel with rate, write-to-us and about
 * buttons, and a More panel listing other apps fetched as JSON. onCreate wires the shared menu bar
 * and the panel buttons, then calls showTab with the process-wide Globalvar.tab, so the screen
 * that set that field decides which panel opens. showTab writes the chosen tab back to
 * Globalvar.tab and starts a downloadJson task the first time the More panel appears.
 * onTaskCompleted takes that task's result and either fills mApps and the list adapter or shows
 * tvMoreError.
 */
package org.bellavex.vegetarianrecipea;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Support tab (rate, write to us, about) and More tab (other apps); it opens on the tab that
 * Globalvar.tab names, and the menu bar's support and more entries switch between them.
 */
public class MoreActivity extends Activity implements View.OnClickListener, downloadJson.OnTaskCompleted {

	private String TAG = "MoreActivity";
	Context mContext = this;

	LinearLayout btnMenu, btnAppPromotion, btnSupportUs, btnMore, btnTips;
	LinearLayout layoutSupport, layoutMore;
	ListView listApps;
	TextView tvMoreError;
	/**
	 * Stays null until the More panel first shows; showTab only downloads while it is null.
	 */
	ArrayList<IGT> mApps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);
		if (Globalvar.DEBUG) {
			Log.d(TAG, TAG + " onCreate");
		}

		menubarinit();
		layoutSupport = (LinearLayout) findViewById(R.id.layoutSupport);
		layoutMore = (LinearLayout) findViewById(R.id.layoutMore);
		listApps = (ListView) findViewById(R.id.listApps);
		tvMoreError = (TextView) findViewById(R.id.tvMoreError);
		findViewById(R.id.btnRate).setOnClickListener(this);
		findViewById(R.id.btnWriteUs).setOnClickListener(this);
		findViewById(R.id.btnAbout).setOnClickListener(this);

		// Must come after the findViewById calls above, because showTab changes the visibility of
		// layoutSupport and layoutMore.
		showTab(Globalvar.tab);
	}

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

	/**
	 * The app list is fetched the first time the More tab shows.
	 */
	public void showTab(int tab) {
		Globalvar.tab = tab;
		// Any value other than Globalvar.MORE shows the support panel and hides the app list.
		layoutSupport.setVisibility(tab == Globalvar.MORE ? View.GONE : View.VISIBLE);
		layoutMore.setVisibility(tab == Globalvar.MORE ? View.VISIBLE : View.GONE);
		if (tab == Globalvar.MORE && mApps == null) {
			// The list is made before the task starts so that onTaskCompleted can add to it. A
			// later switch back to MORE then finds it non-null and does not fetch again, whether
			// or not the first download worked.
			mApps = new ArrayList<IGT>();
			new downloadJson(mContext, this, Globalvar.more_apps_url).execute();
		}
	}

	@Override
	public void onTaskCompleted(JSONObject res, Exception error) {
		// On error the list is left empty and only the error text is shown; res is not read on
		// this path.
		if (error != null) {
			Log.d(TAG, "app list error=" + error);
			tvMoreError.setVisibility(View.VISIBLE);
			return;
		}
		// optJSONArray gives null when "apps" is missing or is not an array, and the loop
		// condition then ends at once, so the adapter is built over an empty list.
		JSONArray apps = res.optJSONArray("apps");
		for (int i = 0; apps != null && i < apps.length(); i++) {
			JSONObject app = apps.optJSONObject(i);
			IGT igt = new IGT();
			// Each optString yields an empty string for a missing key rather than throwing.
			igt.download = app.optString("download");
			igt.appname = app.optString("appname");
			igt.appicon = app.optString("appicon");
			igt.appdesc = app.optString("appdesc");
			mApps.add(igt);
		}
		// The base adapter first fills text1 from the item itself; getView then overwrites text1
		// with appname and text2 with appdesc, so those two fields are what a row shows.
		listApps.setAdapter(new ArrayAdapter<IGT>(mContext, android.R.layout.simple_list_item_2, android.R.id.text1, mApps) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).appname);
				((TextView) row.findViewById(android.R.id.text2)).setText(getItem(position).appdesc);
				return row;
			}
		});
		listApps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GlobalFunction.force_redirect_to_download(mContext, mApps.get(position).download);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnMenu:
			// Closes this screen and returns to whichever screen started it.
			finish();
			break;
		case R.id.btnAppPromotion:
			String appItemMessages = getString(R.string.message);
			Intent it = new Intent(Intent.ACTION_SEND);
			it.setType("text/plain");
			it.putExtra(Intent.EXTRA_TEXT, appItemMessages);
			it.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			startActivity(Intent.createChooser(it, getResources().getString(R.string.share)));
			break;
		case R.id.btnSupportUs:
			// Switches panels inside this activity instead of starting a new one.
			showTab(Globalvar.SUPPORT);
			break;
		case R.id.btnMore:
			showTab(Globalvar.MORE);
			break;
		case R.id.btnTips:
			Intent i = new Intent();
			i.setClass(mContext, TipsActivity.class);
			startActivity(i);
			break;
		case R.id.btnRate:
			// Uses the same store redirect as the app list, with this app's own package name.
			GlobalFunction.force_redirect_to_download(mContext, Globalvar.PackageName);
			break;
		case R.id.btnWriteUs:
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			// The message/rfc822 type asks for an email app, and the chooser lets the user pick
			// one.
			emailIntent.setType("message/rfc822");
			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{Globalvar.contact_email});
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.write_to_us)));
			break;
		case R.id.btnAbout:
			Intent i2 = new Intent();
			i2.setClass(mContext, AboutAppActivity.class);
			startActivity(i2);
			break;
		}
	}
}
