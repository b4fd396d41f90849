/*
 * Drives the drawing screen with simulated touches and clicks, and checks what a user would see. A
 * stroke hides the hint and shows the save and clear buttons, and clear wipes every drawn pixel.
 * Save either rejects a tiny drawing, or opens a colour dialog that writes one key row, stores a
 * PNG and moves to the key list. Each test starts a fresh app through Launch.launch() and reads
 * results from views, toasts, the fragment manager and the database.
 */
package com.mimebex.crypas;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;

import com.mimebex.crypas.Fragments.KeylistFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.mimebex.crypas.Screens.click;
import static com.mimebex.crypas.Screens.dialog;
import static com.mimebex.crypas.Screens.recreate;
import static com.mimebex.crypas.Screens.rows;
import static com.mimebex.crypas.Screens.screen;
import static com.mimebex.crypas.Screens.stroke;
import static com.mimebex.crypas.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Tag under which the save button shows the colour dialog; dialog() and view() look the dialog
     * up by this tag.
     */
    private static final String DIALOG = "newKeyAcceptFragment";

    /**
     * Renders the view onto a white bitmap and counts only pixels exactly equal to opaque black,
     * so grey anti-aliased stroke edges are not counted and an untouched surface gives 0.
     */
    private static int blackPixels(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        view.draw(new Canvas(bitmap));
        int black = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                black += bitmap.getPixel(x, y) == Color.BLACK ? 1 : 0;
            }
        }
        return black;
    }

    /**
     * A hidden hint must be INVISIBLE, not GONE, and the save and clear buttons are asserted to
     * share one visibility.
     */
    private static void assertVisible(Activity activity, boolean hint, boolean saveAndClear) {
        assertEquals(hint ? View.VISIBLE : View.INVISIBLE, view(activity, null, R.id.startcenterTextView).getVisibility());
        int buttons = saveAndClear ? View.VISIBLE : View.INVISIBLE;
        assertEquals(buttons, view(activity, null, R.id.fabSaveSurface).getVisibility());
        assertEquals(buttons, view(activity, null, R.id.fabClearSurface).getVisibility());
    }

    @Test
    public void drawingShowsBlackStrokesAndClearWipesThem() throws Exception {
        Activity activity = Launch.launch();
        View surface = view(activity, null, R.id.drawscreen);
        assertVisible(activity, true, false);
        assertEquals(0, blackPixels(surface));

        // Three points give one DOWN, two MOVEs and an UP; the test asks only for more than 100
        // black pixels, not an exact count.
        stroke(activity, 40, 40, 200, 60, 220, 300);
        assertVisible(activity, false, true);
        assertTrue(blackPixels(surface) > 100);

        click(activity, null, R.id.fabClearSurface);
        assertVisible(activity, true, false);
        assertEquals(0, blackPixels(surface));
    }

    @Test
    public void savedDrawingBecomesAKeyWithThePickedColour() throws Exception {
        Activity activity = Launch.launch();
        stroke(activity, 20, 20, 300, 40, 30, 200, 290, 250, 40, 440, 300, 400);
        click(activity, null, R.id.fabSaveSurface);

        // Adding without a colour picked must only show the selectcolor toast and write no row.
        click(activity, DIALOG, R.id.addnewkeyBtn);
        assertEquals(activity.getString(R.string.selectcolor), ShadowToast.getTextOfLatestToast());
        assertTrue(rows(activity).isEmpty());

        // The dialog has to survive recreation, as after a rotation, because the next clicks find
        // it again by tag in the new activity.
        activity = recreate(activity);
        click(activity, DIALOG, R.id.radio_red);
        click(activity, DIALOG, R.id.addnewkeyBtn);
        assertEquals(activity.getString(R.string.keycreated), ShadowToast.getTextOfLatestToast());
        List<String> rows = rows(activity);
        assertEquals(1, rows.size());
        // Expects 15 or 16 groups of two lowercase letters and one to three digits, then colour
        // code 2 for the red radio button.
        assertTrue(rows.get(0), rows.get(0).matches("([a-z]{2}[0-9]{1,3}){15,16} 2"));
        assertTrue(screen(activity) instanceof KeylistFragment);
        // A single saved drawing is expected, so the first listed entry of the app's Pictures
        // folder must be a PNG.
        assertTrue(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).list()[0].endsWith(".png"));
        assertNull(dialog(activity, DIALOG));
    }

    @Test
    public void tinyDrawingGivesNoKey() throws Exception {
        Activity activity = Launch.launch();
        // A stroke spanning only 3 by 1 pixels is too small: save shows the dontbeshy toast and
        // never opens the dialog.
        stroke(activity, 100, 100, 103, 101);
        click(activity, null, R.id.fabSaveSurface);
        assertEquals(activity.getString(R.string.dontbeshy), ShadowToast.getTextOfLatestToast());
        assertNull(dialog(activity, DIALOG));
    }
}
