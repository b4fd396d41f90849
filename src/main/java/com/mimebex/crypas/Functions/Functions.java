/*
 * Groups small helpers for the key table crypastable and for simple UI actions. Each database
 * helper builds a new Localdb, opens the database, runs one insert, delete or query, and closes it
 * before returning, so no connection is kept between calls. The other two show a long toast and a
 * QuestionFragment dialog carrying a key id and a delete type.
 */
package com.mimebex.crypas.Functions;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import com.mimebex.crypas.Database.Localdb;
import com.mimebex.crypas.Dialogs.QuestionFragment;

public class Functions extends FragmentActivity {
    private Localdb localdb;
    //Save new key to database
    public void NewKey(String key, int color, Context context){
        localdb = new Localdb(context);
        SQLiteDatabase sqLiteDatabase = localdb.getWritableDatabase();
        ContentValues values=new ContentValues();
        // key_main holds the key text and key_color the chosen color; the row id is left to the
        // database.
        values.put("key_main",key);
        values.put("key_color",color);
        sqLiteDatabase.insert("crypastable",null,values);
        sqLiteDatabase.close();
    }
    //Delete a key from database
    public void DeleteKey(String key, Context context){
        localdb = new Localdb(context);
        SQLiteDatabase sqLiteDatabase = localdb.getReadableDatabase();
        // The value is matched against the _id column; an id with no matching row deletes nothing.
        sqLiteDatabase.delete("crypastable","_id = ?",new String[]{key});
        sqLiteDatabase.close();
    }
    //Delete all keys
    public void DeleteAllKeys(Context context){
        localdb = new Localdb(context);
        SQLiteDatabase sqLiteDatabase = localdb.getReadableDatabase();
        // A null where clause deletes every row in the table.
        sqLiteDatabase.delete("crypastable",null,null);
        sqLiteDatabase.close();
    }
    //Check if there are any existing keys
    //RETURN 1 = there is keys on database
    //RETURN 0 = database is empty
    public int CheckKeys(Context context){
        localdb = new Localdb(context);
        SQLiteDatabase sqLiteDatabase = localdb.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from crypastable",null);
        // Only the presence of a first row matters; the number of rows is never read.
        if (cursor.moveToFirst()){
            cursor.close();
            sqLiteDatabase.close();
            return  1;
        }else {
            cursor.close();
            sqLiteDatabase.close();
            return 0;
        }
    }
    //Show Toast easy to show toasts
    public void toasteasy(Context context, int idstring){
        // idstring is a string resource id, shown with Toast.LENGTH_LONG.
        Toast.makeText(context, idstring,Toast.LENGTH_LONG).show();
    }
    //Show boolean questions
    public void ShowQuestionsFragment(String keyid, int deletetype, FragmentManager fragmentManager){
        Bundle bundle = new Bundle();
        // Both values travel to the dialog as arguments under these names.
        bundle.putString("keyid",keyid);
        bundle.putInt("deletetype",deletetype);
        QuestionFragment questionFragment = new QuestionFragment();
        questionFragment.setArguments(bundle);
        questionFragment.show(fragmentManager,"questionsFragment");
    }
}
