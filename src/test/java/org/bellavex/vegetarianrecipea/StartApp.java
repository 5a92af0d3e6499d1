package org.bellavex.vegetarianrecipea;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app here: the launcher activity that the manifest names, then each screen it opens,
 * until the main screen shows. Run it with `mvn -q test -Dtest=StartApp`; `mvn test` leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void startUntilTheMainScreenShows() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        long deadline = System.currentTimeMillis() + 60_000;
        while (next != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            if (screen instanceof MainActivity) break;
            // The splash reads its config off the main thread, then opens the next screen.
            while ((next = shadowOf(screen).getNextStartedActivity()) == null
                    && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                SystemClock.sleep(100);
            }
        }
        System.out.println("Reached: " + (screen == null ? "nothing" : screen.getClass().getSimpleName()));
        assertTrue(screen instanceof MainActivity);
    }
}
