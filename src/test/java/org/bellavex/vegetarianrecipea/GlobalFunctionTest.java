/*
 * Checks GlobalFunction.beforeads, which reads Globalvar.ad_time and the settings stored with
 * setlocalcookie, then writes Globalvar.showBanner, showFullPage and the two ad id fields. flagsAt
 * sets both flags to true before each call, so a result shows only what beforeads turned off. The
 * tests cover launch-count thresholds, the "stop" value, hiding for a time after a click and the
 * choice of ad ids by the "ads" setting.
 */
package org.bellavex.vegetarianrecipea;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules in GlobalFunction.beforeads that every ad decision rests on. */
public class GlobalFunctionTest extends AppTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns banner then full page as text, for example "true/false" for 1 launch.
     */
    private String flagsAt(int launches) {
        Globalvar.showBanner = true;
        Globalvar.showFullPage = true;
        Globalvar.ad_time = launches;
        GlobalFunction.beforeads(context);
        return Globalvar.showBanner + "/" + Globalvar.showFullPage;
    }

    @Test
    public void launchCountHoldsBackBannerUntilFirstAndFullPageUntilThird() {
        // Zero launches hides both kinds; 1 and 2 allow only the banner; 3 allows both.
        assertEquals("false/false", flagsAt(0));
        assertEquals("true/false", flagsAt(1));
        assertEquals("true/false", flagsAt(2));
        assertEquals("true/true", flagsAt(3));
    }

    @Test
    public void stopHidesBothKinds() {
        GlobalFunction.setlocalcookie(context, "fullpage", "stop");
        GlobalFunction.setlocalcookie(context, "banner", "stop");
        assertEquals("false/false", flagsAt(10));
    }

    @Test
    public void hideAfterClickHidesOnlyWhileTheLastClickIsRecent() {
        GlobalFunction.setlocalcookie(context, "fullpage", "hide_3days_after_click");
        GlobalFunction.setlocalcookie(context, "banner", "hide_1day_after_click");
        // The last full-page click is 2 days back, inside its 3-day window, and the last banner
        // click is now, inside its 1-day window, so both kinds stay hidden.
        GlobalFunction.setlocalcookie(context, "last_fullpage_click", GlobalFunction.dateAdd("", -2, ""));
        GlobalFunction.setlocalcookie(context, "last_banner_click", GlobalFunction.now_string());
        assertEquals("false/false", flagsAt(10));

        // At 4 days and 2 days back, both clicks fall outside their windows and both kinds show
        // again.
        GlobalFunction.setlocalcookie(context, "last_fullpage_click", GlobalFunction.dateAdd("", -4, ""));
        GlobalFunction.setlocalcookie(context, "last_banner_click", GlobalFunction.dateAdd("", -2, ""));
        assertEquals("true/true", flagsAt(10));
    }

    @Test
    public void adsSettingChoosesTheAdIds() {
        GlobalFunction.setlocalcookie(context, "ads", "123");
        GlobalFunction.setlocalcookie(context, "a2", "banner-2");
        // With "ads" at "123", both ids become the alternate placeholders. With "1234" the banner
        // id instead comes from the "a2" setting, while the full-page id stays the alternate one.
        flagsAt(10);
        assertEquals("YOUR_ALT_ADMOB_BANNER_ID", Globalvar.ADMOB_ID);
        assertEquals("YOUR_ALT_ADMOB_FULLPAGE_ID", Globalvar.Full_page_ADMOB_ID);

        GlobalFunction.setlocalcookie(context, "ads", "1234");
        flagsAt(10);
        assertEquals("banner-2", Globalvar.ADMOB_ID);
        assertEquals("YOUR_ALT_ADMOB_FULLPAGE_ID", Globalvar.Full_page_ADMOB_ID);
    }
}
