/*
 * Bottom sheet that confirms a delete, either of the one key named by "keyid" or of every key,
 * depending on "deletetype" in its arguments. Yes calls Functions.DeleteKey or
 * Functions.DeleteAllKeys and dismisses, while no only dismisses. On dismiss, the main container's
 * content is replaced with a fresh KeylistFragment.
 */
package com.mimebex.crypas.Dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mimebex.crypas.Fragments.KeylistFragment;
import com.mimebex.crypas.Functions.Functions;
import com.mimebex.crypas.R;

public class QuestionFragment extends BottomSheetDialogFragment {



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_question, container, false);

        // The background is transparent while the sheet is shown; onDismiss restores full alpha.
        view.getBackground().setAlpha(0);

        TextView deletequestinTV = view.findViewById(R.id.deletequestinTV);

        // Arguments must be present. getInt returns 0 for a missing "deletetype", which selects
        // the delete-all path, and "keyid" is used only when deletetype is 1.
        Bundle bundle = getArguments();
        final String keyid = bundle.getString("keyid");
        final int deletetype = bundle.getInt("deletetype");

        // 1 deletes a single key, anything else deletes all keys
        if (deletetype == 1) {
            deletequestinTV.setText(R.string.wanttodelete);
        } else {
            deletequestinTV.setText(R.string.wanttodeleteall);
        }
        final Functions functions = new Functions();

        Button yesdeleteBtn = view.findViewById(R.id.yesdeleteBtn);
        Button nodeleteBtn = view.findViewById(R.id.nodeleteBtn);

        yesdeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // This repeats the test that chose the prompt text, so the action taken always
                // matches the message shown.
                if (deletetype == 1) {
                    functions.DeleteKey(keyid, getContext());
                    dismiss();
                } else {
                    functions.DeleteAllKeys(getContext());
                    dismiss();
                }

            }
        });

        nodeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return view;

    }


    /**
     * Both buttons dismiss, so the key list is rebuilt even after "no". With the view already
     * destroyed, the activity is being recreated and shows this sheet again, so nothing is rebuilt.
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
