/*
 * Collects a recipe from form fields, plus an optional photo picked from the gallery, and hands
 * both to a mail app through a chooser addressed to Globalvar.contact_email. onCreate wires the
 * form (init), the menu bar (menubarinit) and the temp photo file (initFile), then shows a banner
 * only when Globalvar.ad_time is at least 2. One onClick dispatches every button by view id.
 * onActivityResult copies the picked photo into mFileTemp, and hv_img tells sendEmail whether that
 * file may be attached.
 */
package org.bellavex.vegetarianrecipea;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AddRecipeActivity extends Activity implements View.OnClickListener {
	/**
	 * Kept so that anonymous listeners can reach the activity, since this inside them is the
	 * listener.
	 */
	private Context mContext = this;
	private String TAG = "AddRecipeActivity";
	LinearLayout btnMenu, btnAppPromotion, btnSupportUs, btnMore, btnTips;
	EditText edSender, edName, edStuff, edMethod;
	Button btnImage, btnUpload;
    Spinner spinnerType;
    ImageView imgUpload;
    /**
     * Fixed file that each picked photo overwrites and that sendEmail attaches.
     */
    private File mFileTemp;
    String path;
    /**
     * Request code that onActivityResult checks, so only the gallery pick is handled there.
     */
    private final int RESULT_LOAD_IMAGE = 1;
    /**
     * True only after a picked image was fully copied into mFileTemp and shown.
     */
    boolean hv_img = false;
	@Override
	 protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_recipe_layout);
       	if(Globalvar.DEBUG){
    		Log.i(TAG, TAG + " onCreate");	
    	}				
       	
       	init();
        menubarinit();
        initFile();
                
        LinearLayout layout = (LinearLayout) findViewById(R.id.container);  
        // Globalvar.ad_time can be filled from the settings table by DataAdapter.getsetting;
        // values 0 or 1 hide the banner container.
        if (Globalvar.ad_time < 2) {
        	layout.setVisibility(View.GONE);        	
        }else{
        	Ad.createAdmobBanner(mContext, layout);  
        }        
	}
	
    public void initFile(){
    	// mkdir below creates only this last directory level, so it fails if the parent path does
    	// not exist; the result is just logged.
    	path = Environment.getExternalStorageDirectory().toString() + File.separator + getPackageName();
		File mFile = new File(path);
		if (!mFile.exists()) {
			   boolean success = mFile.mkdir();
				Log.d(TAG, "path = mkdir:" + success);
		}
    	
        // Only the File object is made here; the file itself is written on the first successful
        // image pick.
        mFileTemp = new File(mFile,"food_photo.jpg");
    }	
            
	public void init(){
	  	edSender=(EditText) findViewById(R.id.edSender);
	  	edName=(EditText) findViewById(R.id.edName);
	  	edStuff=(EditText) findViewById(R.id.edStuff);
	  	edMethod=(EditText) findViewById(R.id.edMethod);
	    spinnerType=(Spinner) findViewById(R.id.spinnerType);
		btnImage = (Button) findViewById(R.id.btnImage);        
	    btnUpload = (Button) findViewById(R.id.btnUpload);
	    imgUpload = (ImageView) findViewById(R.id.imgUpload);
	    btnImage.setOnClickListener(this);
	    btnUpload.setOnClickListener(this);
	  }    
	
	public void menubarinit(){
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
		switch(v.getId()){
			// Shares the promotion message as plain text through a chooser, with the app name as
			// subject.
			case R.id.btnAppPromotion:
				String sClickMessage = getString(R.string.message);
		        Intent intent = new Intent(Intent.ACTION_SEND);
		        intent.setType("text/plain");
		        intent.putExtra(Intent.EXTRA_TEXT, sClickMessage);
		        intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
		        startActivity(Intent.createChooser(intent, getResources().getString(R.string.share))); 	
				break;
			case R.id.btnMenu:
				// Closes this screen and returns to whatever activity started it.
				finish();
				break;

			case R.id.btnSupportUs:
				// Globalvar.tab is set before MoreActivity starts, so the value is in place when
				// that screen opens.
				Globalvar.tab=Globalvar.SUPPORT;
				Intent i2 = new Intent();
				i2.setClass(mContext, MoreActivity.class);   
				startActivity(i2);
				break;
			case R.id.btnMore:
				// beforeads runs before Globalvar.showFullPage is read, so the flag is checked
				// only after that call.
				GlobalFunction.beforeads(mContext); 		        
				if (Globalvar.showFullPage) {
					// A fresh interstitial is made on each tap; it is shown from onAdLoaded, and
					// MoreActivity opens after the ad is closed or fails to load, so the user
					// reaches that screen either way.
					InterstitialAd mInterstitial = new InterstitialAd(getApplicationContext());
					mInterstitial.setAdUnitId(Globalvar.Full_page_ADMOB_ID);
					mInterstitial.setAdListener(new AdListener() {	
						
							@Override
							public void onAdClicked() {
								if(Globalvar.DEBUG)Log.d("fullpage Ads","Admob full page Ads onAdClicked");	
								// Stores the current time under "last_fullpage_click" when the
								// interstitial is tapped.
								GlobalFunction.setlocalcookie(mContext ,"last_fullpage_click", GlobalFunction.now_string());  																
							}							
						    @Override
						    public void onAdLoaded() {
								if(Globalvar.DEBUG)Log.d(TAG,"Admob full page Ads onAdLoaded");			    	
								mInterstitial.show();							
						    }
						    @Override
						    public void onAdFailedToLoad(int errorCode) {
								if(Globalvar.DEBUG)Log.d(TAG,"Admob full page Ads onAdFailedToLoad");			    	
								Globalvar.tab=Globalvar.MORE;
								Intent i = new Intent();
								i.setClass(mContext, MoreActivity.class);   
								startActivity(i);						    					    	
						    }
						    @Override
						    public void onAdOpened() {
								if(Globalvar.DEBUG)Log.d(TAG,"Admob full page Ads onAdOpened");			    	
						    }
						    @Override
						    public void onAdLeftApplication() {
								if(Globalvar.DEBUG)Log.d(TAG,"Admob full page Ads onAdLeftApplication");			    	
						    }
						    @Override
						    public void onAdClosed() {
								if(Globalvar.DEBUG)Log.d(TAG,"Admob full page Ads onAdClosed");			    	
								Globalvar.tab=Globalvar.MORE;
								Intent i = new Intent();
								i.setClass(mContext, MoreActivity.class);   
								startActivity(i);					    							  			
						    }				            
						   });
					if (Globalvar.ADMOB_DEBUG) {	
					    mInterstitial.loadAd(new AdRequest.Builder().addTestDevice(GlobalFunction.getTestDeviceId(mContext)).build());
					}else{
						mInterstitial.loadAd(new AdRequest.Builder().build());
					}	
				}else{					
					// Without a full-page ad the MORE tab of MoreActivity opens directly.
					Globalvar.tab=Globalvar.MORE;
					Intent i3 = new Intent();
					i3.setClass(mContext, MoreActivity.class);   
					startActivity(i3);
					}
				break;
			case R.id.btnTips:
				Intent i4 = new Intent();
				i4.setClass(mContext, TipsActivity.class);   
				startActivity(i4);
				break;
			case R.id.btnImage:
				addImage();
				break;
			case R.id.btnUpload:
				// checkInput returns an empty string when all required fields are filled; any
				// other text is the list of problems shown in the dialog instead of sending.
				String err=checkInput();
				if(err.equals("")){
					sendEmail();
				}else{
				    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			        builder.setTitle(getResources().getString(R.string.add_recipe))
			        .setMessage(err)			            
			        .setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			            @Override
			            public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			                }
			        });
			        builder.create().show();
				}				
				break;
		}
	}
	
	/**
	 * Builds one error line per empty required field, each ending in a newline; the sender field
	 * and spinner are not checked. Example: empty name and method give the miss_name text, a
	 * newline, the miss_method text and a newline, and stuff passes.
	 */
	public String checkInput(){
		String err_message="";
		if(edName.getText().toString().equals("")){
			err_message=err_message+getResources().getString(R.string.miss_name)+'\n';
		}
		if(edStuff.getText().toString().equals("")){
			err_message=err_message+getResources().getString(R.string.miss_stuff)+'\n';
		}
		if(edMethod.getText().toString().equals("")){
			err_message=err_message+getResources().getString(R.string.miss_method)+'\n';
		}
		return err_message;
	}
	
	public void sendEmail(){
	    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    // The wildcard type lets mail apps accept the optional image stream as well as text.
	    emailIntent.setType("*/*");
	    String[] to = {Globalvar.contact_email};
	    String subject = getResources().getString(R.string.add_recipe);
	    String message = getContent();
	    emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
	    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
	    emailIntent.putExtra(Intent.EXTRA_TEXT, message);
	    // The photo is attached only when hv_img is true, so a failed or absent pick sends text
	    // only.
	    if(hv_img){
	    	emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(mFileTemp));
	    }
	    startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.add_recipe))); 
	}
	
	public String getContent(){
		// Each section is a label line, the value, then a blank line; the sender line comes last
		// with no trailing newline.
		String message="";
	    message=message+getResources().getString(R.string.mail_type)+'\n'+spinnerType.getSelectedItem().toString()+'\n'+'\n'; //食譜類型
	    message=message+getResources().getString(R.string.mail_name)+'\n'+edName.getText().toString()+'\n'+'\n';	//食譜名稱
	    message=message+getResources().getString(R.string.mail_stuff)+'\n'+edStuff.getText().toString()+'\n'+'\n';	//材料
	    message=message+getResources().getString(R.string.mail_method)+'\n'+edMethod.getText().toString()+'\n'+'\n';	//做法
	    message=message+getResources().getString(R.string.sender)+": "+edSender.getText().toString();	//投稿者名稱
		return message;
	}
	
	public void addImage(){
		// Opens the gallery picker; its result comes back to onActivityResult under
		// RESULT_LOAD_IMAGE.
		Intent i = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, RESULT_LOAD_IMAGE);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    // Cancelled picks, other request codes and a null data intent are ignored, leaving the
	    // earlier photo state as it was.
	    if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
             // copy the picked image into the temp file that is attached to the mail
             try (InputStream in = getContentResolver().openInputStream(data.getData());
        		FileOutputStream fos_img = new FileOutputStream(mFileTemp)) {
     			// The temp file is now truncated, so an earlier image is no longer attached.
     			hv_img=false;
        		
     			copyStream(in, fos_img);
     			
     			// Closed here, before decodeFile reads the same file; try-with-resources closes
     			// both streams again on exit.
     			fos_img.close();

     			in.close();
            
	        	imgUpload.setVisibility(View.VISIBLE);
	        	imgUpload.setImageBitmap(BitmapFactory.decodeFile(mFileTemp.getAbsolutePath()));  
	        	// The flag is set last, so any exception in the copy or decode leaves it false.
	        	hv_img=true;
             }catch (Exception e) {
     			// Errors are only logged; the form stays usable and hv_img keeps the value set
     			// above.
     			Log.e(TAG, "Error while creating temp file", e);
     		} 	
			}        		    
	    }
	
	/**
	 * Copies until read returns -1 and never closes either stream, so the caller owns both.
	 * Example: a 2500-byte input is written as 1024, 1024 and 452 bytes.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024]; // Adjust if you want
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}
	    
}
