/*
 * Exercises MoreActivity's two panels by setting Globalvar.tab before building the activity, as
 * the menu bar does. AppTest makes AsyncTasks run at once, so the app-list download finishes
 * inside setup(). With more_apps_url left at NO_SERVER the download fails; with serve it returns
 * the JSON given.
 */
package org.bellavex.vegetarianrecipea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreActivityTest extends AppTest {

    /**
     * The tab must be set first because onCreate reads it to pick the starting panel.
     */
    private static MoreActivity open(int tab) {
        Globalvar.tab = tab;
        return Robolectric.buildActivity(MoreActivity.class).setup().get();
    }

    private static int shown(MoreActivity more, int id) {
        return more.findViewById(id).getVisibility();
    }

    @Test
    public void opensOnTheTabThatTheMenuBarNamesAndSwitchesInPlace() {
        MoreActivity support = open(Globalvar.SUPPORT);
        assertEquals(View.VISIBLE, shown(support, R.id.layoutSupport));
        assertEquals(View.GONE, shown(support, R.id.layoutMore));

        MoreActivity more = open(Globalvar.MORE);
        assertEquals(View.GONE, shown(more, R.id.layoutSupport));
        assertEquals(View.VISIBLE, shown(more, R.id.layoutMore));

        // The menu bar's support entry switches panels in this same instance and records SUPPORT
        // in Globalvar.tab.
        more.findViewById(R.id.btnSupportUs).performClick();
        assertEquals(View.VISIBLE, shown(more, R.id.layoutSupport));
        assertEquals(Globalvar.SUPPORT, Globalvar.tab);
    }

    @Test
    public void supportTabRatesWritesAndShowsTheVersion() {
        MoreActivity support = open(Globalvar.SUPPORT);

        support.findViewById(R.id.btnRate).performClick();
        // Rate opens the store page for this app's own package.
        assertEquals("market://details?id=org.bellavex.vegetarianrecipea", nextStarted(support).getDataString());

        support.findViewById(R.id.btnWriteUs).performClick();
        Intent mail = nextStarted(support).getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{Globalvar.contact_email}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        support.findViewById(R.id.btnAbout).performClick();
        Intent about = nextStarted(support);
        assertEquals(AboutAppActivity.class.getName(), about.getComponent().getClassName());
        // Builds the about screen from the Intent that was started. Its version line is the
        // app_ver text with the version appended directly, with no space.
        AboutAppActivity aboutApp = Robolectric.buildActivity(AboutAppActivity.class, about).setup().get();
        assertEquals(aboutApp.getString(R.string.app_ver) + "104",
                ((TextView) aboutApp.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void moreTabListsTheServedAppsAndOpensTheirStorePages() throws Exception {
        // Two apps with empty icon values are served; their order in the array decides their
        // positions in the list.
        Globalvar.more_apps_url = serve("{\"apps\":["
                + "{\"download\":\"org.example.one\",\"appname\":\"App One\",\"appicon\":\"\",\"appdesc\":\"First\"},"
                + "{\"download\":\"org.example.two\",\"appname\":\"App Two\",\"appicon\":\"\",\"appdesc\":\"Second\"}]}");
        MoreActivity more = open(Globalvar.MORE);
        ListView apps = more.findViewById(R.id.listApps);

        assertEquals(2, apps.getAdapter().getCount());
        // A fresh row for position 1, built with no view to reuse.
        View second = apps.getAdapter().getView(1, null, apps);
        assertEquals("App Two", ((TextView) second.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Second", ((TextView) second.findViewById(android.R.id.text2)).getText().toString());
        // On success the error text stays hidden.
        assertEquals(View.GONE, shown(more, R.id.tvMoreError));

        // Tapping row 1 opens the store page for that app's download value.
        shadowOf(apps).performItemClick(1);
        assertEquals("market://details?id=org.example.two", nextStarted(more).getDataString());
    }

    @Test
    public void moreTabSaysSoWhenTheListCannotBeLoaded() {
        // Nothing listens at NO_SERVER, so the connection is refused, onTaskCompleted gets the
        // error and shows tvMoreError.
        MoreActivity more = open(Globalvar.MORE);
        assertEquals(View.VISIBLE, shown(more, R.id.tvMoreError));
    }
}
