package com.mimebex.crypas;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.mimebex.crypas.Database.Localdb;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: a user's touches and clicks, and where their results show. */
final class Screens {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the activity shows in R.id.mainFragment. */
    static Fragment screen(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.mainFragment);
    }

    /** The dialog fragment shown under the tag, or null. */
    static Fragment dialog(Activity activity, String tag) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A view of the shown screen, or of the dialog fragment shown under the tag. */
    static View view(Activity activity, String dialogTag, int id) {
        Fragment fragment = dialogTag == null ? screen(activity) : dialog(activity, dialogTag);
        return fragment.getView().findViewById(id);
    }

    static void click(Activity activity, String dialogTag, int id) {
        view(activity, dialogTag, id).performClick();
        idle();
    }

    /** Recreates the activity, as a rotation does, and returns the new one. */
    static Activity recreate(Activity activity) {
        activity.recreate();
        idle();
        return ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).iterator().next();
    }

    /** One stroke through the points {x0, y0, x1, y1, ...}, on the screen's container. */
    static void stroke(Activity activity, float... points) {
        View container = activity.findViewById(R.id.mainFragment);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            container.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, points[i], points[i + 1], 0));
        }
        container.dispatchTouchEvent(MotionEvent.obtain(time, time + points.length, MotionEvent.ACTION_UP,
                points[points.length - 2], points[points.length - 1], 0));
        idle();
    }

    /** The rows of crypastable in _id order, as "key_main color". */
    static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        Cursor cursor = new Localdb(activity).getReadableDatabase()
                .rawQuery("select key_main, key_color from crypastable order by _id", null);
        while (cursor.moveToNext()) {
            rows.add(cursor.getString(0) + " " + cursor.getString(1));
        }
        cursor.close();
        return rows;
    }
}
