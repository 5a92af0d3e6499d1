/*
 * Static helpers used across the app: preference storage, date strings, hashing, store links and
 * the ad-display decision. All four preference helpers use one private SharedPreferences file
 * named after the package. beforeads builds on these helpers and on dateAdd. It reads stored
 * strings and click timestamps, compares the timestamps as text against a shifted current time,
 * and then changes the ad flags and ad unit ids held in Globalvar. Text comparison matches time
 * order because the default pattern, yyyy-MM-dd HH:mm:ss, is fixed-width and puts the largest unit
 * first.
 */
package org.bellavex.vegetarianrecipea;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class GlobalFunction {
    public static String TAG = "GlobalFunction";

    /**
     * Reads a column by name from the cursor's current row. A missing column (index -1) or any
     * other exception is caught and yields an empty string, so callers cannot tell a missing
     * column from an empty one.
     */
    public static String GetColumnValue(Cursor c, String field)
    {
        try {
            return c.getString(c.getColumnIndex(field));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns a value in the inclusive range min..max: nextInt(max - min + 1) yields 0..max-min,
     * and min is then added. For (0, 10) that gives 11 possible values. Each call builds a fresh
     * Random, and max must be at least min, because nextInt rejects a bound of zero or less.
     */
    public static int getRandomNumber(int min, int max) {
        Random r = new Random();
        return r.nextInt((max - min) + 1) + min;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the string's bytes in the platform default
     * charset. Any exception, including the NullPointerException from a null input, yields an
     * empty string.
     */
    public static final String md5(final String s)
    {
        try
        {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
            {
                // Masking with 0xFF turns the signed byte into 0..255, so a byte of -1 prints as
                // ff rather than the sign-extended ffffffff.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                // Pads one-digit values so every byte takes exactly two characters; for example,
                // 10 gives a, which becomes 0a.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        }
        catch (Exception e)
        {
            return "";
        }
    }

    /**
     * Hashes the device's ANDROID_ID and uppercases the hex. When the id cannot be read, md5
     * returns an empty string, which stays empty.
     */
    public static String getTestDeviceId(Context context) {
        return md5(Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID)).toUpperCase();
    }

    /**
     * Current local time as 14 digits, year first, formatted in the default locale. On any
     * exception the fixed fallback is returned instead.
     */
    public static String time_string(){
        String current_datetime;

        try{
            Calendar cal = Calendar.getInstance();
            Date now = cal.getTime();

            SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            current_datetime = s.format(now);

        }catch(Exception e){
            current_datetime = "20000101000000";
        }

        return current_datetime;
    }

    /**
     * Current time in the pattern that str2datetime parses and dateAdd uses by default, so its
     * output can be passed back to either.
     */
    public static String now_string(){
        String current_datetime;

        try{
            Date now = new Date();

            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            current_datetime = s.format(now);

        }catch(Exception e){
            current_datetime = "01/01/2000 00:00:00";
        }

        return current_datetime;
    }

    /**
     * Decides from stored preference strings and the in-memory count Globalvar.ad_time whether to
     * suppress the full-page ad and the banner, and which ad unit ids to use.
     */
    public static void beforeads(Context context) {
        String p = getlocalcookie(context, "fullpage");
        String b = getlocalcookie(context, "banner");
        getlocalcookieInt(context, "usage");
        String adsid = getlocalcookie(context, "ads");
        Boolean hidefull = false;
        Boolean hidebanner = false;
        String fpc = getlocalcookie(context, "last_fullpage_click");
        String bc = getlocalcookie(context, "last_banner_click");
        String a2 = "";
        String af2 = "";

        if (Globalvar.DEBUG) Log.d("usage", "last_fullpage_click=" + fpc);
        if (Globalvar.DEBUG) Log.d("usage", "last_banner_click=" + bc);


        // Each hide_Ndays_after_click rule computes now minus N days and hides the full-page ad
        // while the last click is at or after that moment. For example, a click 30 hours ago keeps
        // the ad hidden under the 2-day rule but not under the 1-day rule. With no recorded click
        // nothing is hidden, stop always hides, and any other value leaves the flag false.
        if (p.equals("hide_1day_after_click")) {
            String d = GlobalFunction.dateAdd("", -1, "");
            // For fixed-width timestamps in the same pattern, compareTo follows time order, so d
            // <= fpc means the click falls inside the window.
            if ((!fpc.isEmpty()) && (d.compareTo(fpc) <= 0)) {
                hidefull = true;
            }
        } else if (p.equals("hide_2days_after_click")) {
            String d = GlobalFunction.dateAdd("", -2, "");
            if ((!fpc.isEmpty()) && (d.compareTo(fpc) <= 0)) {
                hidefull = true;
            }
        } else if (p.equals("hide_3days_after_click")) {
            String d = GlobalFunction.dateAdd("", -3, "");
            if ((!fpc.isEmpty()) && (d.compareTo(fpc) <= 0)) {
                hidefull = true;
            }
        } else if (p.equals("hide_4days_after_click")) {
            String d = GlobalFunction.dateAdd("", -4, "");
            if ((!fpc.isEmpty()) && (d.compareTo(fpc) <= 0)) {
                hidefull = true;
            }
        } else if (p.equals("hide_5days_after_click")) {
            String d = GlobalFunction.dateAdd("", -5, "");
            if ((!fpc.isEmpty()) && (d.compareTo(fpc) <= 0)) {
                hidefull = true;
            }
        } else if (p.equals("stop")) {
            hidefull = true;
        }

        // The banner uses the same rules, keyed on the last banner click.
        if (b.equals("hide_1day_after_click")) {
            String d = GlobalFunction.dateAdd("", -1, "");
            if ((!bc.isEmpty()) && (d.compareTo(bc) <= 0)) {
                hidebanner = true;
            }
        } else if (b.equals("hide_2days_after_click")) {
            String d = GlobalFunction.dateAdd("", -2, "");
            if ((!bc.isEmpty()) && (d.compareTo(bc) <= 0)) {
                hidebanner = true;
            }
        } else if (b.equals("hide_3days_after_click")) {
            String d = GlobalFunction.dateAdd("", -3, "");
            if ((!bc.isEmpty()) && (d.compareTo(bc) <= 0)) {
                hidebanner = true;
            }
        } else if (b.equals("hide_4days_after_click")) {
            String d = GlobalFunction.dateAdd("", -4, "");
            if ((!bc.isEmpty()) && (d.compareTo(bc) <= 0)) {
                hidebanner = true;
            }
        } else if (b.equals("hide_5days_after_click")) {
            String d = GlobalFunction.dateAdd("", -5, "");
            if ((!bc.isEmpty()) && (d.compareTo(bc) <= 0)) {
                hidebanner = true;
            }
        } else if (b.equals("stop")) {
            hidebanner = true;
        }


        if (Globalvar.DEBUG) Log.d("usage", "usage="+Globalvar.ad_time);

        // Launch-count gates: the full-page ad needs an ad_time of at least 3 and the banner at
        // least 1, so values 1 and 2 allow only the banner.
        if (Globalvar.ad_time < 3) {
            hidefull = true;
        }

        if (Globalvar.ad_time < 1) {
            hidebanner = true;
        }

        // The flags are only ever cleared here, never set, so a hide decision stays in Globalvar
        // for the rest of the process.
        if (hidefull) Globalvar.showFullPage = false;
        if (hidebanner) Globalvar.showBanner = false;


        // set id

        if (adsid.equals("123")) {
            // The value 123 switches to the fixed alternate ids without reading any stored ones.
            Globalvar.ADMOB_ID = "YOUR_ALT_ADMOB_BANNER_ID";
            Globalvar.Full_page_ADMOB_ID = "YOUR_ALT_ADMOB_FULLPAGE_ID";
        } else if (adsid.equals("1234")) {
            // The value 1234 uses the stored a2 and af2 ids, falling back to the fixed alternates
            // when either one is empty.
            a2 = getlocalcookie(context, "a2");
            af2 = getlocalcookie(context, "af2");

            if (a2.isEmpty()) a2 = "YOUR_ALT_ADMOB_BANNER_ID";
            if (af2.isEmpty()) af2 = "YOUR_ALT_ADMOB_FULLPAGE_ID";
            Globalvar.ADMOB_ID = a2;
            Globalvar.Full_page_ADMOB_ID = af2;
        } else if (adsid.isEmpty()) {

        } else {
            // An empty value keeps the current ids. Any other value loads the stored ids the same
            // way as 1234, and the four ratio values below then choose between them and the
            // originals; any other value leaves the ids as they are.
            a2 = getlocalcookie(context, "a2");
            af2 = getlocalcookie(context, "af2");

            if (a2.isEmpty()) a2 = "YOUR_ALT_ADMOB_BANNER_ID";
            if (af2.isEmpty()) af2 = "YOUR_ALT_ADMOB_FULLPAGE_ID";

            int r;

            // The original ids are saved in original_ADMOB_ID and original_Full_page_ADMOB_ID on
            // first use so a later call can swap back.
            // "1-10" gives the alternate ids a 1 in 11 chance (r==5 among 0..10); "10-1" reverses
            // this. The "20" variants use 1 in 21.
            if (adsid.equals("1-10")) {
                r = getRandomNumber(0,10);

                // The originals are saved only while still empty, so repeated calls keep the first
                // ids seen, never an alternate picked by an earlier call.
                if (Globalvar.original_ADMOB_ID == "") Globalvar.original_ADMOB_ID = Globalvar.ADMOB_ID;
                if (Globalvar.original_Full_page_ADMOB_ID == "") Globalvar.original_Full_page_ADMOB_ID = Globalvar.Full_page_ADMOB_ID;

                if (r==5) {
                    Globalvar.ADMOB_ID = a2;
                    Globalvar.Full_page_ADMOB_ID = af2;
                } else {
                    Globalvar.ADMOB_ID = Globalvar.original_ADMOB_ID;
                    Globalvar.Full_page_ADMOB_ID = Globalvar.original_Full_page_ADMOB_ID;
                }

            } else if (adsid.equals("10-1")) {
                r = getRandomNumber(0,10);

                if (Globalvar.original_ADMOB_ID == "") Globalvar.original_ADMOB_ID = Globalvar.ADMOB_ID;
                if (Globalvar.original_Full_page_ADMOB_ID == "") Globalvar.original_Full_page_ADMOB_ID = Globalvar.Full_page_ADMOB_ID;

                if (r==5) {
                    Globalvar.ADMOB_ID = Globalvar.original_ADMOB_ID;
                    Globalvar.Full_page_ADMOB_ID = Globalvar.original_Full_page_ADMOB_ID;
                } else {
                    Globalvar.ADMOB_ID = a2;
                    Globalvar.Full_page_ADMOB_ID = af2;
                }

            } else if (adsid.equals("1-20")) {
                r = getRandomNumber(0,20);

                if (Globalvar.original_ADMOB_ID == "") Globalvar.original_ADMOB_ID = Globalvar.ADMOB_ID;
                if (Globalvar.original_Full_page_ADMOB_ID == "") Globalvar.original_Full_page_ADMOB_ID = Globalvar.Full_page_ADMOB_ID;

                if (r==5) {
                    Globalvar.ADMOB_ID = a2;
                    Globalvar.Full_page_ADMOB_ID = af2;
                } else {
                    Globalvar.ADMOB_ID = Globalvar.original_ADMOB_ID;
                    Globalvar.Full_page_ADMOB_ID = Globalvar.original_Full_page_ADMOB_ID;
                }

            } else if (adsid.equals("20-1")) {
                r = getRandomNumber(0,20);

                if (Globalvar.original_ADMOB_ID == "") Globalvar.original_ADMOB_ID = Globalvar.ADMOB_ID;
                if (Globalvar.original_Full_page_ADMOB_ID == "") Globalvar.original_Full_page_ADMOB_ID = Globalvar.Full_page_ADMOB_ID;

                if (r==5) {
                    Globalvar.ADMOB_ID = Globalvar.original_ADMOB_ID;
                    Globalvar.Full_page_ADMOB_ID = Globalvar.original_Full_page_ADMOB_ID;
                } else {
                    Globalvar.ADMOB_ID = a2;
                    Globalvar.Full_page_ADMOB_ID = af2;
                }

            }


        }




    }

    /**
     * Parses the yyyy-MM-dd HH:mm:ss pattern in Locale.US and returns null when the text does not
     * match, so callers must check for null.
     */
    public static Date str2datetime(String ds) {
        Date d = null;

        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

            d = formatter.parse(ds);

        }catch(ParseException e){
            d = null;
        }

        return d;
    }

    /**
     * Returns the raw ANDROID_ID; getTestDeviceId hashes the same value instead.
     */
    public static String device_id(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * String and int values share one file, so a key name should hold only one type. apply()
     * updates the in-memory values at once and writes them to disk in the background.
     */
    public static void setlocalcookie(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
        if (Globalvar.DEBUG) Log.d("cookie", "set "+key + "=" + value);
    }

    /**
     * A missing key reads as an empty string, which beforeads treats as no setting or no recorded
     * click.
     */
    public static String getlocalcookie(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        String s = prefs.getString(key, "");
        if (Globalvar.DEBUG) Log.d("cookie", key + "=" + s);
        return s;
    }

    public static void setlocalcookieInt(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
        if (Globalvar.DEBUG) Log.d("cookie", "set int "+key + "=" + value);
    }

    /**
     * A missing key reads as 0.
     */
    public static int getlocalcookieInt(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(), Context.MODE_PRIVATE);
        int i = prefs.getInt(key, 0);
        if (Globalvar.DEBUG) Log.d("cookie", key + "=" + i);
        return i;
    }

    /**
     * Opens the store listing for package pn. It first tries the market: scheme, which an
     * installed store app handles, and falls back to the https page when no activity accepts that
     * intent. An exception thrown by the fallback itself is not caught.
     */
    public static void force_redirect_to_download(Context context, String pn) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+pn)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+pn)));
        } catch (Exception ex) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+pn)));
        }
    }

    /**
     * Adds day days (negative goes back) to ds, or to now when ds is empty or does not parse. An
     * empty format means "yyyy-MM-dd HH:mm:ss". Locale.US keeps the digits ASCII, as in now_string.
     */
    public static String dateAdd(String ds, int day, String format) {
        if (format.equals("")) {
            format = "yyyy-MM-dd HH:mm:ss";
        }

        Calendar c = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
        if (!ds.isEmpty()) {
            try {
                c.setTime(formatter.parse(ds));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Adding to DATE carries across month and year boundaries and keeps the time of day, so
        // going back 1 day from the first of a month gives the last day of the previous month at
        // the same clock time.
        c.add(Calendar.DATE, day);
        ds = formatter.format(new Date(c.getTimeInMillis()));

        return ds;
    }
}
