/*
 * Shows a list of stored keys as cards, each with the key text tinted by its colour code, a delete
 * button and a copy button. Models supplies each row's key, id, colour code, and the Context and
 * FragmentManager that the buttons use; the adapter keeps no per-row state of its own. Delete
 * hands the row's id to Functions.ShowQuestionsFragment, and copy puts the key text on the system
 * clipboard and shows a toast.
 */
package com.mimebex.crypas.AdapterModel;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mimebex.crypas.Functions.Functions;
import com.mimebex.crypas.R;

import java.util.ArrayList;

public class Adapters extends RecyclerView.Adapter<Adapters.MyViewHolder> {

    private Handler handler;

    private LayoutInflater inflater;
    private ArrayList<Models> modelsArrayList;

    Functions functions = new Functions();

    /**
     * The fields are set only when ctx is non-null. onCreateViewHolder needs the inflater, and
     * every other method needs the list, which is held by reference rather than copied.
     */
    public Adapters(Context ctx, ArrayList<Models> modelsArrayList) {

        if (ctx != null) {
            //  passing context to our layout.
            inflater = LayoutInflater.from(ctx);
            //  our list to display.
            this.modelsArrayList = modelsArrayList;
            handler = new Handler(ctx.getMainLooper());
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_key_card, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Each click listener captures this row's values as finals, so a recycled holder gets new
        // listeners for its new row on every bind.
        final String mainKey = modelsArrayList.get(position).getMain_key();
        final String keyId =  modelsArrayList.get(position).getKey_id();
        int key_color = modelsArrayList.get(position).getKey_color();
        final Context context = modelsArrayList.get(position).getContext();
        final FragmentManager fragmentManager = modelsArrayList.get(position).getFragmentManager();

        holder.keyDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 1 matches the deletetype value that QuestionFragment treats as deleting a
                // single key rather than all of them.
                functions.ShowQuestionsFragment(keyId , 1 , fragmentManager);
            }
        });

        holder.keyCopyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the Context stored in the row's model, not one taken from the view.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("simple text",mainKey);
                clipboard.setPrimaryClip(clip);

                functions.toasteasy(context,R.string.copied);
            }
        });


        // Codes 1 to 5 follow the radio order in NewKeyAcceptFragment: black, red, blue, yellow,
        // green. Any other code sets no colour here.
        switch (key_color){
            case 1:
                holder.keyTv.setTextColor(Color.rgb(	0,	0,	0));
                break;

            case 2:
                holder.keyTv.setTextColor(Color.rgb(	239,	83,	80));
                break;

            case 3:
                holder.keyTv.setTextColor(Color.rgb(	41,	121	,255));
                break;

            case 4:
                holder.keyTv.setTextColor(Color.rgb(		251,	192,	45));
                break;

            case 5:
                holder.keyTv.setTextColor(Color.rgb(	0,	200,	83));
                break;

            default:
                break;
        }



        holder.keyTv.setText(mainKey);

    }

    @Override
    public int getItemCount() {

        //  our list size.
        return modelsArrayList.size();
    }


    //  to get reference of our items layout.
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView keyTv;
        ImageButton keyDeleteBtn,keyCopyBtn;

        public MyViewHolder(View itemView) {

            super(itemView);
            keyTv = itemView.findViewById(R.id.keyTV);
            keyDeleteBtn = itemView.findViewById(R.id.keyDeleteBtn);
            keyCopyBtn = itemView.findViewById(R.id.keyCopyBtn);
        }
    }

}
