/*
 * Launches SplashActivity with config_url pointing either at NO_SERVER or at a local JSON server
 * from serve. Each test checks the next screen started, the settings saved with setlocalcookie and
 * the launch count that savedLaunchCount reads back from tbl_setting.
 */
package org.bellavex.vegetarianrecipea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTest {

    @Test
    public void launchWithoutConfigServerOpensMainAndCountsTheLaunch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // An unreachable config server still leads to MainActivity, and one launch is counted.
        assertEquals(1, savedLaunchCount());
    }

    @Test
    public void servedConfigSavesItsPairsAndOpensMain() throws Exception {
        // putstring/putstringval and putstring1/putstringval1 pair a setting name with its value,
        // and each pair is saved as a local setting.
        Globalvar.config_url = serve("{\"putstring\":\"banner\",\"putstringval\":\"stop\","
                + "\"putstring1\":\"ads\",\"putstringval1\":\"123\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertEquals("stop", GlobalFunction.getlocalcookie(splash, "banner"));
        assertEquals("123", GlobalFunction.getlocalcookie(splash, "ads"));
    }

    @Test
    public void forcedRedirectOpensTheStoreAndClosesTheSplash() throws Exception {
        // A force_redirect value opens the store page for that package. Nothing else is started,
        // the splash finishes and the launch is not counted, so savedLaunchCount reads 0.
        Globalvar.config_url = serve("{\"force_redirect\":\"some.package\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        Intent store = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=some.package", store.getDataString());
        assertNull(nextStarted(splash));
        assertTrue(splash.isFinishing());
        assertEquals(0, savedLaunchCount());
    }

    @Test
    public void failedFullPageAdStillReachesMain() {
        // Stores 2 in numoftimes in every tbl_setting row, since "1=1" matches all rows, before
        // the splash starts. This makes the splash treat full-page ads as allowed, as the
        // showFullPage assertion confirms. The test then checks that MainActivity is still reached
        // on that path.
        DataAdapter db = new DataAdapter(RuntimeEnvironment.getApplication()).createDatabase();
        db.open("write");
        ContentValues values = new ContentValues();
        values.put("numoftimes", 2);
        db.updaterow("tbl_setting", "1=1", values);
        db.close();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(Globalvar.showFullPage);
        assertEquals(MainActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
