package org.bellavex.vegetarianrecipea;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Shared set-up: Globalvar's process-wide state back to its start values, AsyncTasks run at once,
 * and a JSON server on this machine when a test asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Nothing listens here, so a request is refused at once. */
    static final String NO_SERVER = "http://127.0.0.1:1/";

    HttpServer server;

    @Before
    public void resetGlobals() {
        Globalvar.ad_time = 0;
        Globalvar.showBanner = true;
        Globalvar.showFullPage = true;
        Globalvar.tab = 0;
        Globalvar.ADMOB_ID = "YOUR_ADMOB_BANNER_ID";
        Globalvar.Full_page_ADMOB_ID = "YOUR_ADMOB_FULLPAGE_ID";
        Globalvar.config_url = NO_SERVER;
        Globalvar.more_apps_url = NO_SERVER;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /** Serves body as JSON at every path and returns the server's address. */
    String serve(String body) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/list.json";
    }

    /** The launch count as tbl_setting holds it, read by a new DataAdapter. */
    static int savedLaunchCount() {
        Globalvar.ad_time = -1;
        DataAdapter db = new DataAdapter(RuntimeEnvironment.getApplication()).createDatabase();
        db.open("read");
        db.getsetting();
        db.close();
        return Globalvar.ad_time;
    }

    static Intent nextStarted(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }
}
