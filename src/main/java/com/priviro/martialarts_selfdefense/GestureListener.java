/*
 * Supplies the gesture callbacks behind RecyclerTouchListener. A completed single tap is reported
 * as handled, and a long press becomes an onItemLongClick on the row under the finger.
 */
package com.priviro.martialarts_selfdefense;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final RecyclerTouchListener touchListener;
    final RecyclerView recyclerView;

    GestureListener(RecyclerTouchListener touchListener, RecyclerView recyclerView) {
        this.touchListener = touchListener;
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Returning true makes GestureDetector.onTouchEvent return true for the tap's up event,
        // which is the signal RecyclerTouchListener uses to fire onItemClick.
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && touchListener.listener != null) {
            touchListener.listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
        }
    }
}
