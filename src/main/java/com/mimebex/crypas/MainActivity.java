/*
 * Entry screen that chooses the first fragment and keeps asking for storage access until it is
 * granted. onCreate puts KeylistFragment in the main container when Functions.CheckKeys returns 1
 * and HomeFragment otherwise, then runs checkPermissions. Missing permissions are requested. A
 * denial opens a dialog whose only button leads to the app settings, and that dialog reopens on
 * every dismissal until onResume finds both permissions granted.
 */
package com.mimebex.crypas;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.mimebex.crypas.Fragments.HomeFragment;
import com.mimebex.crypas.Fragments.KeylistFragment;
import com.mimebex.crypas.Functions.Functions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends AppCompatActivity {


    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;

    private static final String[] REQUIRED_SDK_PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private AlertDialog neverAskAgainDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);


        Functions functions = new Functions();
        FragmentManager fm = getSupportFragmentManager();

        // Only a return of exactly 1 counts as having keys; any other value shows HomeFragment.
        int hasKeys = functions.CheckKeys(getApplicationContext());

        if (hasKeys == 1)
        {
            fm.beginTransaction().add(R.id.mainFragment, new KeylistFragment()).commit();
        }
        else {
            fm.beginTransaction().add(R.id.mainFragment, new HomeFragment()).commit();
        }


        checkPermissions();


    }

    /**
     * Back from settings with storage granted, the dialog closes without showing again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (neverAskAgainDialog != null
                && ContextCompat.checkSelfPermission(this, REQUIRED_SDK_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, REQUIRED_SDK_PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
            // The listener is cleared first so that this dismiss does not trigger the re-show set
            // up in displayNeverAskAgainDialog.
            neverAskAgainDialog.setOnDismissListener(null);
            neverAskAgainDialog.dismiss();
            // Clearing the field stops later resumes from dismissing a dialog that is already
            // gone.
            neverAskAgainDialog = null;
        }
    }

    /**
     * When both permissions are already granted, this calls onRequestPermissionsResult itself with
     * an all-granted array. Both paths then end in the same handler, which does nothing in that
     * case.
     */
    protected void checkPermissions() {
        final List<String> missingPermissions = new ArrayList<String>();

        for (final String permission : REQUIRED_SDK_PERMISSIONS) {
            final int result = ContextCompat.checkSelfPermission(this, permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        if (!missingPermissions.isEmpty()) {
            final String[] permissions = missingPermissions
                    .toArray(new String[missingPermissions.size()]);
            // Only the missing permissions are requested; the system answers later through
            // onRequestPermissionsResult with the same request code.
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            final int[] grantResults = new int[REQUIRED_SDK_PERMISSIONS.length];
            Arrays.fill(grantResults, PackageManager.PERMISSION_GRANTED);
            onRequestPermissionsResult(REQUEST_CODE_ASK_PERMISSIONS, REQUIRED_SDK_PERMISSIONS,
                    grantResults);
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Walks from the last result to the first and stops at the first denial. For
                // example, with read granted and write denied, it sees write first, shows one
                // toast and one dialog, and returns. If the request was interrupted, the arrays
                // are empty, the loop does nothing and no dialog appears.
                for (int index = permissions.length - 1; index >= 0; --index) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        // ask the user again if one permission is not granted
                        Toast.makeText(this, "Give me permission !", Toast.LENGTH_LONG).show();
                        displayNeverAskAgainDialog();
                        return;
                    }
                }

                break;
            default:
                // Ignore all other requests.

        }
    }

    private void displayNeverAskAgainDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("We need to perrmission to Storage.\n" +
                "Please permit the permission through \n\n" +
                "Permit manually -> Permissions -> Enable Storage permission");

        // Not cancelable, so back presses and outside touches leave the dialog open.
        builder.setCancelable(false);
        builder.setPositiveButton("Permit Manually", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }
        });


        // Any dismissal, the button included, shows a fresh dialog. The dialog is therefore
        // visible again when the user comes back from settings, unless onResume finds storage
        // granted.
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                displayNeverAskAgainDialog();
            }
        });
        // The field keeps the most recent dialog, since each re-show replaces it, so onResume
        // dismisses the one on screen.
        neverAskAgainDialog = builder.show();
    }



}
