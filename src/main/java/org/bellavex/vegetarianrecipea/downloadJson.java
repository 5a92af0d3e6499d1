/*
 * Fetches JSON from a URL off the main thread through JSONParser and reports it to an
 * OnTaskCompleted callback. doInBackground stores the parsed object in the json field. It returns
 * null on success or the exception text on failure. onPostExecute turns that into either (json,
 * null) or (null, Exception). The URL comes from the constructor; the execute parameters are not
 * read.
 */
package org.bellavex.vegetarianrecipea;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

public class downloadJson extends AsyncTask<String, String, String> {

	private String TAG="downloadJson";
	Dialog mLoadingDialog;
	private Context mContext;
	private OnTaskCompleted listener;
	private JSONObject json;
	private String url;
	// By default show loading effect
	private boolean mShowLoadingEffect=true;

	public static interface OnTaskCompleted {
		void onTaskCompleted(JSONObject res, Exception error);
	}

	public downloadJson(Context context, OnTaskCompleted listener,String url) {
		if(Globalvar.DEBUG){
			Log.d(TAG, TAG +"downloadJson constructor,fire by:" +context.toString());
		}
		this.listener = listener;
		this.url=url;
		this.mContext=context;
	}

	public downloadJson(Context context, OnTaskCompleted listener,String url, boolean mShowLoadingEffect) {
		if(Globalvar.DEBUG){
			Log.d(TAG, TAG +"downloadJson constructor,fire by:" +context.toString());
		}
		this.listener = listener;
		this.url=url;
		this.mContext=context;
		this.mShowLoadingEffect=mShowLoadingEffect;
	}

	@Override
	protected void onPreExecute() {

		if(Globalvar.DEBUG){
			Log.d(TAG, TAG+"onPreExecute");
		}
		super.onPreExecute();
		if (mShowLoadingEffect) 
		{
		}
	}

	@Override
	protected String doInBackground(String... params) {
		// Stays null on success. A non-null value means the fetch threw, and it holds the
		// exception text.
		String data = null;
		if(Globalvar.DEBUG){
			Log.d(TAG, " downloadJson URL="+url+"&igt_debug=show_sql");
		}

		JSONParser jParser = new JSONParser(mContext);
		try{ 
			// The result goes to a field rather than the return value, so onPostExecute reads it
			// from this instance.
			json = jParser.getJSONFromUrl(url);
		}catch (Exception e) {
			e.printStackTrace();
			data=e.toString();
		}
		return data;
	}

	@Override
	protected void onPostExecute(String data) {
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss(); 
		}
		// Without a listener the result is dropped.
		if (listener == null) {
			return;
		}
		// Check Exception Existence
		if (data != null) {
			// The error text is wrapped in a new Exception for the callback.
			listener.onTaskCompleted(null, new Exception(data));
		} else {
			// A fetch that returns null without throwing is still reported as an error. So exactly
			// one callback argument is non-null.
			if (json == null) {
				listener.onTaskCompleted(null, new Exception("JSON return null"));
			}else{
				listener.onTaskCompleted(json, null);
			}
		}
	}
}
