/*
 * Checks how the main activity starts. It covers which screen opens with and without stored keys,
 * the fullscreen window without an action bar, and the storage permission flow. That flow runs
 * from the launch request, through a toast and a dialog on denial and a jump to the app's
 * settings, to the dialog hiding once permission is granted and the activity resumes.
 */
package com.mimebex.crypas;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.mimebex.crypas.Fragments.HomeFragment;
import com.mimebex.crypas.Fragments.KeylistFragment;
import com.mimebex.crypas.Functions.Functions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.mimebex.crypas.Screens.idle;
import static com.mimebex.crypas.Screens.screen;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Order matters, because the permissions requested at launch are compared element by element
     * with this array.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void startOpensDrawingScreenWithoutKeysAndKeyListWithOne() throws Exception {
        // With no stored keys the app opens on the drawing screen, with no support action bar and
        // the window flagged fullscreen.
        Activity activity = Launch.launch();
        assertTrue(screen(activity) instanceof HomeFragment);
        assertNull(((AppCompatActivity) activity).getSupportActionBar());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // One stored row is enough for a fresh launch to open on the key list instead.
        new Functions().NewKey("ab12cd34", 1, activity);
        assertTrue(screen(Launch.launch()) instanceof KeylistFragment);
    }

    @Test
    public void grantedStorageShowsNothing() throws Exception {
        // With both permissions granted before launch, neither a toast nor an alert dialog
        // appears.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Launch.launch();
        assertNull(ShadowToast.getLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void deniedStorageShowsToastAndADialogThatOpensSettingsAndComesBack() throws Exception {
        // Without grants, launch requests both storage permissions but shows no dialog until the
        // result arrives.
        Activity activity = Launch.launch();
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Request code 1 with one of the two permissions denied is enough to show the toast and a
        // dialog that cannot be cancelled.
        activity.onRequestPermissionsResult(1, STORAGE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals("Give me permission !", ShadowToast.getTextOfLatestToast());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());

        // The positive button opens the app details settings for this package, and a new showing
        // dialog replaces the first while permission is still missing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.mimebex.crypas", settings.getDataString());
        assertNotSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Granting and then resuming, as on return from settings, must leave the latest dialog
        // hidden.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
