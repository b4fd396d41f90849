/*
 * Holds one key row: the key text, its numeric colour code, its id, and the FragmentManager and
 * Context that Adapters uses to open the delete prompt and reach the clipboard. Every field is set
 * once in the constructor and has no setter, only a getter.
 */
package com.mimebex.crypas.AdapterModel;

import android.content.Context;
import android.support.v4.app.FragmentManager;

public class Models {

    private int key_color;
    private String main_key,key_id;
    private FragmentManager fragmentManager;
    private Context context;

    public Models(String main_key, int key_color , String key_id , FragmentManager fragmentManager , Context context) {

        this.main_key = main_key;
        this.key_color = key_color;
        this.key_id = key_id;
        this.fragmentManager = fragmentManager;
        this.context = context;
    }

    public String getMain_key() {
        return main_key;
    }

    public String getKey_id() {
        return key_id;
    }

    public int getKey_color() {
        return key_color;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public Context getContext() {
        return context;
    }
}
