/*
 * Exercises the key list with two stored keys. It checks the order and text colour of the cards,
 * switching to and from the drawing screen, and copying a card's key to the clipboard. It also
 * covers the confirm sheet for deleting one key or all of them. Keys are written through Functions
 * before launch, and results are read back from the RecyclerView, the clipboard, toasts and the
 * database rows in _id order.
 */
package com.mimebex.crypas;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mimebex.crypas.Fragments.HomeFragment;
import com.mimebex.crypas.Fragments.KeylistFragment;
import com.mimebex.crypas.Functions.Functions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.mimebex.crypas.Screens.click;
import static com.mimebex.crypas.Screens.idle;
import static com.mimebex.crypas.Screens.recreate;
import static com.mimebex.crypas.Screens.rows;
import static com.mimebex.crypas.Screens.screen;
import static com.mimebex.crypas.Screens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeylistFragmentTest {
    /**
     * Tag of the bottom sheet that asks to confirm a delete, used both for a single card and for
     * delete-all.
     */
    private static final String SHEET = "questionsFragment";

    /** Stores two keys, red then blue, and starts the app on the key list. */
    private static Activity twoKeys() throws Exception {
        // Rows are written before launch, so the app starts on the key list rather than the
        // drawing screen.
        Functions functions = new Functions();
        functions.NewKey("ab12cd34", 2, RuntimeEnvironment.getApplication());
        functions.NewKey("ef56gh78", 3, RuntimeEnvironment.getApplication());
        return Launch.launch();
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so this
     * relies on the cards being bound after launch and idle.
     */
    private static View card(Activity activity, int position) {
        RecyclerView list = (RecyclerView) view(activity, null, R.id.keylistRecyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Clicks a button inside one card rather than on the screen's root view. It then runs pending
     * main-thread work, so toasts, sheets and database changes are visible to the next assertion.
     */
    private static void clickOnCard(Activity activity, int position, int id) {
        card(activity, position).findViewById(id).performClick();
        idle();
    }

    @Test
    public void listShowsKeysInOrderAndColourAndSwitchesWithTheDrawingScreen() throws Exception {
        Activity activity = twoKeys();
        TextView first = card(activity, 0).findViewById(R.id.keyTV);
        TextView second = card(activity, 1).findViewById(R.id.keyTV);
        assertEquals("ab12cd34", first.getText().toString());
        // Colour code 2 is expected to paint the key text rgb(239, 83, 80), and code 3 rgb(41,
        // 121, 255).
        assertEquals(Color.rgb(239, 83, 80), first.getCurrentTextColor());
        assertEquals("ef56gh78", second.getText().toString());
        assertEquals(Color.rgb(41, 121, 255), second.getCurrentTextColor());

        click(activity, null, R.id.fabNewKey);
        assertTrue(screen(activity) instanceof HomeFragment);
        // The button back to the list shows on the drawing screen while keys exist; the delete-all
        // test checks that it is hidden once none remain.
        assertEquals(View.VISIBLE, view(activity, null, R.id.fabKeys).getVisibility());
        click(activity, null, R.id.fabKeys);
        assertTrue(screen(activity) instanceof KeylistFragment);
    }

    @Test
    public void copyPutsTheCardsKeyOnTheClipboard() throws Exception {
        Activity activity = twoKeys();
        // Copies from the second card, so the clipboard text proves the button uses its own card's
        // key and not the first one.
        clickOnCard(activity, 1, R.id.keyCopyBtn);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ef56gh78", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteOneAsksAndDeletesOnlyThatCardsRow() throws Exception {
        Activity activity = twoKeys();
        clickOnCard(activity, 0, R.id.keyDeleteBtn);
        // The sheet must survive recreation and still show the single-delete question in the new
        // activity.
        activity = recreate(activity);
        assertEquals(activity.getString(R.string.wanttodelete),
                ((TextView) view(activity, SHEET, R.id.deletequestinTV)).getText().toString());
        KeylistFragment before = (KeylistFragment) screen(activity);
        click(activity, SHEET, R.id.nodeleteBtn);
        assertEquals(Arrays.asList("ab12cd34 2", "ef56gh78 3"), rows(activity));
        // Declining changes no rows, but the key list is still replaced by a new fragment
        // instance.
        assertNotSame(before, screen(activity));

        clickOnCard(activity, 0, R.id.keyDeleteBtn);
        // Confirming removes only the first card's row, and the list rebinds so that position 0
        // now shows the remaining key.
        click(activity, SHEET, R.id.yesdeleteBtn);
        assertEquals(Collections.singletonList("ef56gh78 3"), rows(activity));
        assertEquals("ef56gh78", ((TextView) card(activity, 0).findViewById(R.id.keyTV)).getText().toString());
    }

    @Test
    public void deleteAllAsksThenEmptiesTheTableAndGoesBackToDrawing() throws Exception {
        Activity activity = twoKeys();
        // Delete-all asks with its own string, wanttodeleteall, rather than the single-delete
        // question.
        click(activity, null, R.id.fabDeleteAllKeys);
        assertEquals(activity.getString(R.string.wanttodeleteall),
                ((TextView) view(activity, SHEET, R.id.deletequestinTV)).getText().toString());
        click(activity, SHEET, R.id.nodeleteBtn);
        assertEquals(2, rows(activity).size());

        click(activity, null, R.id.fabDeleteAllKeys);
        // Confirming empties the table and returns to the drawing screen with the list button
        // hidden, as no keys are left.
        click(activity, SHEET, R.id.yesdeleteBtn);
        assertTrue(rows(activity).isEmpty());
        assertTrue(screen(activity) instanceof HomeFragment);
        assertEquals(View.INVISIBLE, view(activity, null, R.id.fabKeys).getVisibility());
    }
}
