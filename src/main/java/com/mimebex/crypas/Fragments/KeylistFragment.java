/*
 * Shows every saved key in a vertical list read from crypastable in ascending _ID order. Each row
 * becomes a Models object carrying the key text, its color, its id, the fragment manager and the
 * context, and an Adapters instance renders them. With no rows the screen is replaced at once by
 * the drawing screen. The new-key button does the same, and the delete-all button opens the
 * question dialog through Functions.
 */
package com.mimebex.crypas.Fragments;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mimebex.crypas.AdapterModel.Adapters;
import com.mimebex.crypas.AdapterModel.Models;
import com.mimebex.crypas.Database.Localdb;
import com.mimebex.crypas.Functions.Functions;
import com.mimebex.crypas.R;

import java.util.ArrayList;

public class KeylistFragment extends Fragment {
    Adapters adapters;
    /**
     * Backing list for the adapter, one entry per table row read in onCreateView.
     */
    ArrayList<Models> modelsArrayList = new ArrayList<>();
    Localdb localdb;
    Functions functions = new Functions();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_keylist, container, false);
        localdb = new Localdb(getContext());
        RecyclerView recyclerView = view.findViewById(R.id.keylistRecyclerView);
        FloatingActionButton fabNewKey = view.findViewById(R.id.fabNewKey);
        fabNewKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction().replace(R.id.mainFragment, new HomeFragment()).commit();
            }
        });
        FloatingActionButton fabDeleteAllKeys = view.findViewById(R.id.fabDeleteAllKeys);
        fabDeleteAllKeys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes key id "0" and delete type 0; what these values mean is decided by the
                // question dialog.
                functions.ShowQuestionsFragment("0",0, getFragmentManager());
            }
        });
        Cursor cursor;
        SQLiteDatabase sqLiteDatabase= localdb.getReadableDatabase();
        cursor=sqLiteDatabase.rawQuery("select * from crypastable ORDER BY _ID ASC",null);
        // moveToFirst is false for an empty table; then there is nothing to list, and the user is
        // sent back to the drawing screen.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // getColumnIndexOrThrow throws if a column name is missing, instead of returning
                // -1 and reading the wrong column.
                String idoncolumn = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                String keymaincolumn = cursor.getString(cursor.getColumnIndexOrThrow("key_main"));
                int keycolorcolumn = cursor.getInt(cursor.getColumnIndexOrThrow("key_color"));
                Models keyModel = new Models(keymaincolumn,keycolorcolumn,idoncolumn,getFragmentManager(),getContext());
                modelsArrayList.add(keyModel);
                cursor.moveToNext();
            }
        }else {
            getFragmentManager().beginTransaction().replace(R.id.mainFragment, new HomeFragment()).commit();
        }
        // Cursor and database are closed before the adapter is built; each model already holds the
        // values read from its row.
        cursor.close();
        sqLiteDatabase.close();
        adapters = new Adapters(getContext(),modelsArrayList);
        recyclerView.setAdapter(adapters);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),RecyclerView.VERTICAL,false));
        return view;
    }

}
