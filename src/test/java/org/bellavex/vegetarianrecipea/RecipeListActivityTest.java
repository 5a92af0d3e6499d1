/*
 * Opens RecipeListActivity for the category named in Globalvar.type_choose and reads its rows
 * through the list adapter's getView. tvFood holds each recipe name, and imgFood holds either the
 * recipe's own image or the img_56 placeholder. The tests cover the category filter, live search
 * on the edSearch text, closing each query cursor, opening the details screen and counting
 * launches in tbl_setting.
 */
package org.bellavex.vegetarianrecipea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class RecipeListActivityTest extends AppTest {

    private static RecipeListActivity open(String type) {
        Globalvar.type_choose = type;
        return Robolectric.buildActivity(RecipeListActivity.class).setup().get();
    }

    /**
     * Builds a new row with no view to reuse, so it reflects the adapter's current data.
     */
    private static View row(RecipeListActivity list, int position) {
        ListView listView = list.findViewById(R.id.listView1);
        return listView.getAdapter().getView(position, null, listView);
    }

    private static List<String> names(RecipeListActivity list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < ((ListView) list.findViewById(R.id.listView1)).getAdapter().getCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tvFood)).getText().toString());
        }
        return names;
    }

    /**
     * The resource id the drawable was made from; an image loaded by other means does not match
     * img_56.
     */
    private static int placeholderOf(ImageView image) {
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void listsExactlyTheChosenCategoryWithImageOrPlaceholder() {
        RecipeListActivity soups = open(Globalvar.TYPE1);
        // The TYPE1 list holds three soups in this order; row 0 has its own picture and row 1
        // falls back to the placeholder.
        assertEquals(List.of("番茄蔬菜湯", "玉米濃湯", "味噌豆腐湯"), names(soups));
        assertNotEquals(R.drawable.img_56, placeholderOf(row(soups, 0).findViewById(R.id.imgFood)));
        assertEquals(R.drawable.img_56, placeholderOf(row(soups, 1).findViewById(R.id.imgFood)));

        // Another category gives a disjoint list, so rows are filtered by type and not only shown
        // in full.
        assertEquals(List.of("三杯杏鮑菇", "奶油蘑菇", "香菇燒麩"), names(open(Globalvar.TYPE3)));
    }

    @Test
    public void searchNarrowsByNameOrIngredientsAndTheButtonClearsIt() {
        RecipeListActivity soups = open(Globalvar.TYPE1);
        EditText search = soups.findViewById(R.id.edSearch);

        // Typing alone narrows the list, with no button press. "豆腐" matches a recipe name, "馬鈴薯"
        // matches only the ingredients of 玉米濃湯, and "咖哩" matches nothing, which leaves the list
        // empty.
        search.setText("豆腐");
        assertEquals(List.of("味噌豆腐湯"), names(soups));
        search.setText("馬鈴薯");
        assertEquals(List.of("玉米濃湯"), names(soups));
        search.setText("咖哩");
        assertEquals(List.of(), names(soups));

        // btnSearch empties the field, and all three soups come back.
        soups.findViewById(R.id.btnSearch).performClick();
        assertEquals("", search.getText().toString());
        assertEquals(3, names(soups).size());
    }

    @Test
    public void everyReloadClosesItsQueryCursor() {
        RecipeListActivity soups = open(Globalvar.TYPE1);
        List<Cursor> cursors = new ArrayList<>();
        // Swaps in a DataAdapter subclass that records each cursor getRecipe returns. Only the one
        // query made by the search below is recorded, and it must be closed once the list has
        // reloaded.
        soups.mDbHelper = new DataAdapter(soups) {
            @Override
            public Cursor getRecipe(String recipe_type, String search_key) {
                Cursor c = super.getRecipe(recipe_type, search_key);
                cursors.add(c);
                return c;
            }
        };

        ((EditText) soups.findViewById(R.id.edSearch)).setText("豆腐");
        assertEquals(List.of("味噌豆腐湯"), names(soups));
        assertEquals(1, cursors.size());
        assertTrue(cursors.get(0).isClosed());
    }

    @Test
    public void tappingARowShowsItsDetails() {
        RecipeListActivity soups = open(Globalvar.TYPE1);
        ListView listView = soups.findViewById(R.id.listView1);

        // Tapping row 0 starts the details screen. It is then built without that Intent, so the
        // chosen recipe reaches it through state the list set before starting it.
        shadowOf(listView).performItemClick(0);
        assertEquals(RecipeDeatilsActivity.class.getName(), nextStarted(soups).getComponent().getClassName());
        RecipeDeatilsActivity details = Robolectric.buildActivity(RecipeDeatilsActivity.class).setup().get();
        assertEquals("番茄蔬菜湯", ((TextView) details.findViewById(R.id.tvRecipe)).getText().toString());
        // Ingredient lines and method steps are shown separated by blank lines.
        assertTrue(((TextView) details.findViewById(R.id.tvStuff)).getText().toString()
                .startsWith("番茄2個\n\n高麗菜1/4個\n\n"));
        assertTrue(((TextView) details.findViewById(R.id.tvMethod)).getText().toString()
                .contains("切塊。\n\n2. "));
        assertEquals("可加入少許胡椒粉提味。", ((TextView) details.findViewById(R.id.tvRemark)).getText().toString());
        assertNotEquals(R.drawable.bg_icon, placeholderOf(details.findViewById(R.id.imgRecipe)));

        shadowOf(listView).performItemClick(2);
        details = Robolectric.buildActivity(RecipeDeatilsActivity.class).setup().get();
        assertEquals("味噌豆腐湯", ((TextView) details.findViewById(R.id.tvRecipe)).getText().toString());
        // A recipe with no remark shows an empty remark and the bg_icon placeholder instead of a
        // picture.
        assertEquals("", ((TextView) details.findViewById(R.id.tvRemark)).getText().toString());
        assertEquals(R.drawable.bg_icon, placeholderOf(details.findViewById(R.id.imgRecipe)));

        // The menu button closes the details screen.
        details.findViewById(R.id.btnMenu).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void screensRaiseTheSavedLaunchCount() {
        // After the main screen opens once and the list opens twice, savedLaunchCount reads 2 from
        // tbl_setting through a new DataAdapter.
        Robolectric.buildActivity(MainActivity.class).setup();
        open(Globalvar.TYPE1);
        open(Globalvar.TYPE1);

        assertEquals(2, savedLaunchCount());
    }
}
