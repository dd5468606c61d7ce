package com.pr.itsolutions.geoaid.helper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Called from an activity's dispatchTouchEvent before normal dispatch: a touch that starts outside
 * the focused text field clears its focus and hides the soft keyboard. The event is not consumed.
 */
public class ActivityTouchTracker {

    public static void track(Activity activity, MotionEvent ev) {
        // Only the start of a gesture is checked, so moves and lifts do nothing.
        if (ev.getAction() != MotionEvent.ACTION_DOWN) {
            return;
        }
        View focused = activity.getCurrentFocus();
        if (!(focused instanceof EditText)) {
            return;
        }
        Rect bounds = new Rect();
        focused.getGlobalVisibleRect(bounds);
        // Raw coordinates are screen-based, like the global visible rect. A touch on the field
        // itself keeps the focus and the keyboard.
        if (!bounds.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            focused.clearFocus();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
    }
}
