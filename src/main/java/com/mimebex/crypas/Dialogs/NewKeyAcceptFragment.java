/*
 * Dialog that asks the user to pick a colour for a key passed in its arguments, hands the key and
 * the chosen colour code to Functions.NewKey, and then reloads the key list. onCreateView wires
 * the save button, onStart sizes and animates the window, and onDismiss swaps in a fresh
 * KeylistFragment. Touching outside the dialog does not close it.
 */
package com.mimebex.crypas.Dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;

import com.mimebex.crypas.Fragments.KeylistFragment;
import com.mimebex.crypas.Functions.Functions;
import com.mimebex.crypas.R;

public class NewKeyAcceptFragment extends DialogFragment {
    Functions functions = new Functions();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_key_accept, container, false);

        // The background is fully transparent while the dialog is up; onDismiss sets it back to
        // 255.
        view.getBackground().setAlpha(0);

        final RadioButton radio_black = view.findViewById(R.id.radio_black);
        final RadioButton radio_red = view.findViewById(R.id.radio_red);
        final RadioButton radio_blue = view.findViewById(R.id.radio_blue);
        final RadioButton radio_yellow = view.findViewById(R.id.radio_yellow);
        final RadioButton radio_green = view.findViewById(R.id.radio_green);

        // getDialog returns null when the fragment is shown embedded rather than as a dialog,
        // hence the check.
        Dialog dialogGet = getDialog();
        if (dialogGet != null) {
            dialogGet.setCanceledOnTouchOutside(false);
            dialogGet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogGet.getWindow().setGravity(Gravity.CENTER);
        }

        // Callers must supply an arguments Bundle with a "keywithoutcolor" string; with no
        // arguments this line throws.
        final String keywithoutcolor = getArguments().getString("keywithoutcolor");

        Button addnewkeyBtn = view.findViewById(R.id.addnewkeyBtn);
        addnewkeyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first checked button in the order black, red, blue, yellow, green wins,
                // giving codes 1 to 5. For example, a checked blue button saves with code 3. The
                // dialog is dismissed only after a colour was chosen and NewKey was called.
                if (radio_black.isChecked()) {
                    functions.NewKey(keywithoutcolor, 1, getContext());
                    functions.toasteasy(getContext(),R.string.keycreated);
                    dismiss();
                }
                else if (radio_red.isChecked()) {
                    functions.NewKey(keywithoutcolor, 2, getContext());
                    functions.toasteasy(getContext(),R.string.keycreated);
                    dismiss();
                }
                else if (radio_blue.isChecked()) {
                    functions.NewKey(keywithoutcolor, 3, getContext());
                    functions.toasteasy(getContext(),R.string.keycreated);
                    dismiss();
                }
                else if (radio_yellow.isChecked()) {
                    functions.NewKey(keywithoutcolor, 4, getContext());
                    functions.toasteasy(getContext(),R.string.keycreated);
                    dismiss();
                }
                else if (radio_green.isChecked()) {
                    functions.NewKey(keywithoutcolor, 5, getContext());
                    functions.toasteasy(getContext(),R.string.keycreated);
                    dismiss();
                }
                else
                    {
                        // With no colour checked, the dialog stays open and only a prompt toast is
                        // shown.
                        functions.toasteasy(getContext(), R.string.selectcolor);
                }
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This is set in onStart because the dialog's window exists by then. WRAP_CONTENT
            // keeps the window the size of the inflated layout.
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * Replacing the main container with a fresh KeylistFragment reloads the list, so a newly saved
     * key appears. With the view already destroyed, the activity is being recreated and shows this
     * dialog again, so nothing is replaced.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getView() == null) {
            return;
        }
                getView().getBackground().setAlpha(255);
                getFragmentManager().beginTransaction().replace(R.id.mainFragment, new KeylistFragment()).commit();
    }

}
