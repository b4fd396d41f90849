/*
 * Collects finger strokes into a single path and turns the drawing into a short key string. Touch
 * events extend the path and repaint the view, and clear() empties it. CreateImage() renders the
 * view onto a white bitmap, saves it as a 100 by 100 PNG, reads it back and builds the key from
 * the red values of the pixels it keeps. A key is produced only when at least 15 such pixels
 * exist; otherwise a toast is shown and an empty string is returned.
 */
package com.mimebex.crypas.Draw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.mimebex.crypas.Functions.Functions;
import com.mimebex.crypas.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;

public class Crypasdraw extends  View{
    Paint paint=new Paint();
    /**
     * Holds every stroke since the last clear(); each ACTION_DOWN starts a new subpath inside it.
     */
    Path path=new Path();
    Bitmap alteredBitmap;
    /**
     * Set by CreateImage to the saved PNG so the file can be decoded again right after writing.
     */
    String currentPhotoPath = null;
    String currentPath = null;
    Functions functions = new Functions();
    public Crypasdraw(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The ink is pure black, so its own pixels have red 0 and are skipped later; only the
        // anti-aliased and scaled gray edges give usable red values.
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5f);
        paint.setAlpha(0xff);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        alteredBitmap = Bitmap.createBitmap(this.getWidth(),this.getHeight(), Bitmap.Config.ARGB_8888);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path,paint);
        canvas.drawBitmap(alteredBitmap, this.getLeft(),this.getTop(), paint);
    }
    //To draw
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x=event.getX();
        float y=event.getY();

        // DOWN starts a subpath at the finger and MOVE adds a straight segment to the newest
        // point; every event then invalidates, so onDraw repaints the path.
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:path.moveTo(x,y);
                break;
            case MotionEvent.ACTION_MOVE: path.lineTo(x,y);
                break;
            case MotionEvent.ACTION_UP: invalidate();
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the view keeps receiving the MOVE and UP events
        // that follow DOWN.
        return true;
    }
    //to reset
    public void clear(){
        path.reset();
        invalidate();
    }
    //to get a key, save a key image for Crypas
    @SuppressLint("WrongThread")
    public String CreateImage(){
            File newimagefileforcrypas = null;
            File picturesFolder = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        try {
            // createTempFile puts a unique part between prefix and suffix, so each save makes a
            // new file; if creation fails, no key is made and the empty string is returned.
            newimagefileforcrypas = File.createTempFile("Crypas_", ".png", picturesFolder);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        currentPhotoPath = newimagefileforcrypas.getAbsolutePath();
        currentPath = newimagefileforcrypas.getParent();
        try {
            //Create bitmap with same hight and width
            Bitmap bmp = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
            //Fill the erased background with white
            bmp.eraseColor(Color.WHITE);
            //Create canvas to draw on this bit map
            Canvas canvas = new Canvas(bmp);
            //Draw said canvas ! on new bitmap
            this.draw(canvas);
            // Scaling to 100 by 100 fixes the scan at 10,000 pixels whatever the view size, and
            // the filtering blends black strokes with white into grays.
            Bitmap smallbitmap = Bitmap.createScaledBitmap(bmp, 100, 100, true);
            //Save the bitmap to new file
            OutputStream out = new FileOutputStream(newimagefileforcrypas);
            smallbitmap.compress(Bitmap.CompressFormat.PNG, 50, out);
            out.close();
            // Get rgb values from pixels
            Bitmap sourceBitmap = BitmapFactory.decodeFile(currentPhotoPath);
            ArrayList<String> listofred=new ArrayList<>();
            // Pixels are read column by column.
            for (int x = 0; x < sourceBitmap.getWidth(); x++ ){
                for (int y = 0; y < sourceBitmap.getHeight(); y++ ){
                    int p = sourceBitmap.getPixel(x,y);
                    int r = Color.red(p);
                    int g = Color.green(p);
                    int b = Color.blue(p);
                    // & binds tighter than |, so this skips pure white or any pixel whose red is
                    // 0, which includes pure black ink.
                    if (!(r==255 & g==255 & b==255 | r == 0 )){
                        //Pixel is neither white nor has a zero red value
                      if (listofred.size() <=15){
                          //if size of list is not more than 15
                          listofred.add(String.valueOf(r));
                      }

                    }
                }
            }
            // Passes only with 15 or 16 values.
            if (!listofred.isEmpty() & listofred.size() > 14){
                //Add letters between key to prevent list to string to double numbers
                int count = listofred.size()*2;
                SecureRandom random = new SecureRandom();
                for (int z = 0; z < count; z+=2){
                    StringBuilder lettercreator = new StringBuilder(2);
                    String alphabet = "abcdefghijklmnopqrstuvwxyz";
                    for (int i = 0; i <2; i++){
                        lettercreator.append(alphabet.charAt(random.nextInt(alphabet.length())));
                    }
                    listofred.add(z,lettercreator.toString());
                }
               // Strips brackets, commas and spaces from the list form, so [qw, 87, ze, 140]
               // becomes qw87ze140.
               return  listofred.toString().replace("[","").replace("]","").replace(",","").replace(" ","");
            }else {
                // Too few qualifying pixels: show the toast and fall through to return the empty
                // string.
                functions.toasteasy(getContext(),R.string.dontbeshy);
            }
        } catch (Exception e) {
            // Any failure while rendering, writing or reading the file is only logged, and the
            // caller gets an empty string.
            Log.v("EXCEPTION", e.toString());
        }
        return  "";
    }
}
