/*
 * Drives AddRecipeActivity through Robolectric by filling its EditTexts, pressing upload and
 * reading the chooser Intent that nextStarted returns. The tests cover the dialog that lists
 * missing fields, the layout of the mail body and the attachment of a picked image after it is
 * copied to external storage. The last test also checks the Tips screen's support entry.
 */
package org.bellavex.vegetarianrecipea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;

public class AddRecipeActivityTest extends AppTest {
    private AddRecipeActivity form;

    @Before
    public void openForm() {
        form = Robolectric.buildActivity(AddRecipeActivity.class).setup().get();
    }

    private void fill(int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * Returns the chooser Intent, or null when validation stops the send and only a dialog
     * appears.
     */
    private Intent upload() {
        form.findViewById(R.id.btnUpload).performClick();
        return nextStarted(form);
    }

    @Test
    public void missingFieldsAreListedAndNoMailStarts() {
        fill(R.id.edStuff, "豆腐1塊");
        // Only the ingredients are filled and the sender is empty, yet the dialog names just the
        // recipe name and the method. Each missing field takes one line ending in a newline, so
        // the sender is not a required field.
        assertNull(upload());
        TextView message = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message);
        assertEquals(form.getString(R.string.miss_name) + "\n" + form.getString(R.string.miss_method) + "\n",
                message.getText().toString());
    }

    @Test
    public void filledFormIsMailedWithoutAttachment() {
        fill(R.id.edName, "涼拌豆腐");
        fill(R.id.edStuff, "豆腐1塊");
        fill(R.id.edMethod, "淋上醬油");
        fill(R.id.edSender, "小明");

        // The chooser wraps the actual mail Intent in its EXTRA_INTENT extra.
        Intent mail = upload().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{Globalvar.contact_email}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(form.getString(R.string.add_recipe), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Each section is a label line, then its value, then a blank line. The type section holds
        // Globalvar.TYPE1 because no type was chosen, and the body ends with "sender label: name"
        // and no trailing newline.
        assertEquals(form.getString(R.string.mail_type) + "\n" + Globalvar.TYPE1 + "\n\n"
                        + form.getString(R.string.mail_name) + "\n涼拌豆腐\n\n"
                        + form.getString(R.string.mail_stuff) + "\n豆腐1塊\n\n"
                        + form.getString(R.string.mail_method) + "\n淋上醬油\n\n"
                        + form.getString(R.string.sender) + ": 小明",
                mail.getStringExtra(Intent.EXTRA_TEXT));
        // No image was picked, so the mail carries no EXTRA_STREAM.
        assertNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void pickedImageIsCopiedShownAndAttached() throws Exception {
        // Real asset bytes, so the copy the activity writes can be compared byte for byte.
        byte[] jpeg = Files.readAllBytes(new File("src/main/assets/pic_app/r1.jpg").toPath());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers these bytes as the content behind the picked Uri, so the activity's read of
        // that Uri returns them.
        shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg));

        form.findViewById(R.id.btnImage).performClick();
        Intent pick = nextStarted(form);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with the Uri, as a gallery picker would.
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        // The copy lives in a directory named after the package under external storage, as
        // food_photo.jpg.
        File copy = new File(Environment.getExternalStorageDirectory(), form.getPackageName() + "/food_photo.jpg");
        assertArrayEquals(jpeg, Files.readAllBytes(copy.toPath()));
        assertEquals(View.VISIBLE, form.findViewById(R.id.imgUpload).getVisibility());

        fill(R.id.edName, "涼拌豆腐");
        fill(R.id.edStuff, "豆腐1塊");
        fill(R.id.edMethod, "淋上醬油");
        Intent mail = upload().getParcelableExtra(Intent.EXTRA_INTENT);
        // The attachment is a file Uri for the copy, not the content Uri that was picked.
        assertEquals(Uri.fromFile(copy), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void tipsScreenShowsTipsAndItsSupportEntryOpensTheSupportTab() {
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class).setup().get();
        assertEquals(tips.getString(R.string.tips_text),
                ((TextView) tips.findViewById(R.id.tvTips)).getText().toString());

        tips.findViewById(R.id.btnSupportUs).performClick();
        // The Tips screen starts MoreActivity after setting Globalvar.tab to SUPPORT, and it
        // finishes itself.
        assertEquals(MoreActivity.class.getName(), nextStarted(tips).getComponent().getClassName());
        assertEquals(Globalvar.SUPPORT, Globalvar.tab);
        assertTrue(tips.isFinishing());
    }
}
