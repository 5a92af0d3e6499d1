/*
 * Opens MainActivity with Robolectric before each test and checks what each tap starts, using
 * nextStarted. It covers the seven category buttons, the options menu, the menu bar's share, tips,
 * support and more entries, and the screen-view line that the tracker logs.
 */
package org.bellavex.vegetarianrecipea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTest {
    private MainActivity main;

    @Before
    public void openMainScreen() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent click(int id) {
        main.findViewById(id).performClick();
        return nextStarted(main);
    }

    @Test
    public void eachCategoryButtonOpensTheListOfItsType() {
        // The two arrays run in parallel: button i must set Globalvar.type_choose to types[i]
        // before starting RecipeListActivity.
        int[] buttons = {R.id.btnMain1, R.id.btnMain2, R.id.btnMain3, R.id.btnMain4, R.id.btnMain5,
                R.id.btnMain6, R.id.btnMain7};
        String[] types = {Globalvar.TYPE1, Globalvar.TYPE2, Globalvar.TYPE3, Globalvar.TYPE4,
                Globalvar.TYPE5, Globalvar.TYPE6, Globalvar.TYPE7};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(RecipeListActivity.class.getName(), click(buttons[i]).getComponent().getClassName());
            // type_choose is process-wide state, which RecipeListActivityTest also sets directly
            // before opening the list.
            assertEquals(types[i], Globalvar.type_choose);
        }
    }

    @Test
    public void optionsMenuOpensAddRecipe() {
        shadowOf(main).clickMenuItem(R.id.action_add_recipe);
        assertEquals(AddRecipeActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void mainScreenViewIsSentToTheTracker() {
        // The screen view appears as a log line under the "Tracker" tag that ends with "screen:
        // Android " and the app name.
        assertTrue(ShadowLog.getLogsForTag("Tracker").stream()
                .anyMatch(log -> log.msg.endsWith("screen: Android " + main.getString(R.string.app_name))));
    }

    @Test
    public void menuBarSharesAndOpensTipsSupportAndMore() {
        // Share goes through a chooser whose inner Intent carries R.string.message as its text.
        Intent chooser = click(R.id.btnAppPromotion);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.message), share.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals(TipsActivity.class.getName(), click(R.id.btnTips).getComponent().getClassName());

        // Both entries start MoreActivity and differ only in the Globalvar.tab value set
        // beforehand, which MoreActivity reads in onCreate to pick its panel.
        assertEquals(MoreActivity.class.getName(), click(R.id.btnSupportUs).getComponent().getClassName());
        assertEquals(Globalvar.SUPPORT, Globalvar.tab);
        assertEquals(MoreActivity.class.getName(), click(R.id.btnMore).getComponent().getClassName());
        assertEquals(Globalvar.MORE, Globalvar.tab);
    }
}
