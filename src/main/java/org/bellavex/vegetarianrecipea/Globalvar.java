/*
 * Process-wide mutable statics that the activities share in place of intent extras. They hold the
 * ad switches and ids that GlobalFunction.beforeads adjusts, the launch count that MainActivity
 * increments, and the tab and recipe category chosen before the next screen starts.
 */
package org.bellavex.vegetarianrecipea;

public class Globalvar {
    public static boolean DEBUG = false;
    public static boolean ADMOB_DEBUG = false;
    public static final String PackageName = "org.bellavex.vegetarianrecipea";

    public static boolean showBanner = true;
    public static boolean showFullPage = true;
    /**
     * Launch count; beforeads needs at least 3 for full-page ads and at least 1 for banners.
     */
    public static int ad_time = 0;

    public static int tab = 0;
    public static String type_choose;
    public static Recipe clicked_food = null;

    public static final int SHOW_BANNER = 0x02;

    public static final String TYPE1="湯類";
    public static final String TYPE2="豆腐、豆類";
    public static final String TYPE3="\u8340\u985e\u3001\u83c7\u985e";
    public static final String TYPE4="飯麵類";
    public static final String TYPE5="馬鈴薯類";
    public static final String TYPE6="蔬菜類";
    public static final String TYPE7="瓜果類";

    public static final int SUPPORT = 1;
    public static final int MORE = 2;
    public static String contact_email = "support@vegapp.example";
    public static String ver = "104";

    public static String config_url = "https://appconfig.example/i/recipes.json"; // SplashActivity's config
    public static String more_apps_url = "https://appconfig.example/i/more_apps.json"; // More tab's app list

    public static String ADMOB_ID = "YOUR_ADMOB_BANNER_ID"; // Banner
    public static String Full_page_ADMOB_ID = "YOUR_ADMOB_FULLPAGE_ID"; // Full Page

    /**
     * Stays empty until beforeads first records the starting ids.
     */
    public static String original_ADMOB_ID = "";
    public static String original_Full_page_ADMOB_ID = "";

}
