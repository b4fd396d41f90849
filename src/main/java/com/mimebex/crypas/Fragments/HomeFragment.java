/*
 * Sets up the drawing screen: a hint text, the drawing view and three buttons whose visibility
 * follows the user's progress. Touching the hint hides it and reveals the save and clear buttons,
 * while clear empties the drawing and brings the hint back. Save asks the drawing view for a key
 * and, when one is returned, hands it to a NewKeyAcceptFragment dialog. The key-list button is
 * shown only while the key table holds at least one row.
 */
package com.mimebex.crypas.Fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimebex.crypas.Dialogs.NewKeyAcceptFragment;
import com.mimebex.crypas.Draw.Crypasdraw;
import com.mimebex.crypas.Functions.Functions;
import com.mimebex.crypas.R;

public class HomeFragment extends Fragment {
    Functions functions = new Functions();
    private Crypasdraw crypasdraw;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint({"ClickableViewAccessibility", "RestrictedApi"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        TextView startcenterTextView = view.findViewById(R.id.startcenterTextView);
        FloatingActionButton fabClearSurface = view.findViewById(R.id.fabClearSurface);
        FloatingActionButton fabSaveSurface = view.findViewById(R.id.fabSaveSurface);
        FloatingActionButton fabKeys = view.findViewById(R.id.fabKeys);
        // CheckKeys returns 1 when the table has any row, so the key-list button appears only when
        // there is something to list.
        if (functions.CheckKeys(getContext()) == 1){
            fabKeys.setVisibility(View.VISIBLE);
        }else{
            fabKeys.setVisibility(View.INVISIBLE);
        }
        crypasdraw = view.findViewById(R.id.drawscreen);
        fabKeys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Swaps this screen for the key list in the mainFragment container.
               getFragmentManager().beginTransaction().replace(R.id.mainFragment, new KeylistFragment()).commit();
            }
        });
        fabClearSurface.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View v) {
                // Clearing returns the screen to its first state: the hint is visible, and save
                // and clear stay hidden until the hint is touched again.
                crypasdraw.clear();
                startcenterTextView.setVisibility(View.VISIBLE);
                fabSaveSurface.setVisibility(View.INVISIBLE);
                fabClearSurface.setVisibility(View.INVISIBLE);
            }
        });
        fabSaveSurface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CreateImage returns an empty string on failure or when too few pixels qualify,
                // so only a non-empty key opens the dialog.
                String newkeyforadd = crypasdraw.CreateImage();
                if (newkeyforadd.isEmpty()){
                    System.out.println("DOLMAAAAAA bosssssssssss");
                } else {
                    NewKeyAcceptFragment newKeyAcceptFragment = new NewKeyAcceptFragment();
                    Bundle bundle = new Bundle();
                    // The key reaches the dialog as an argument under the name keywithoutcolor.
                    bundle.putString("keywithoutcolor", newkeyforadd);
                    newKeyAcceptFragment.setArguments(bundle);
                    newKeyAcceptFragment.show(getFragmentManager(), "newKeyAcceptFragment");
                }
                // Re-checks the table after the save attempt so the key-list button matches the
                // rows present at that moment.
                if (functions.CheckKeys(getContext()) == 1){
                    fabKeys.setVisibility(View.VISIBLE);
                }else{
                    fabKeys.setVisibility(View.INVISIBLE);
                }
            }
        });
        startcenterTextView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                startcenterTextView.setVisibility(View.INVISIBLE);
                fabSaveSurface.setVisibility(View.VISIBLE);
                fabClearSurface.setVisibility(View.VISIBLE);
                // Returning false leaves the touch unconsumed, so the hint's listener does not
                // swallow it.
                return false;
            }
        });
        return view;
    }
}
