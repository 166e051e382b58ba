/*
 * Turns raw touches on a RecyclerView into item clicks and long clicks for an ItemClickListener.
 * It feeds a GestureDetector from onInterceptTouchEvent, and the detector's GestureListener
 * reports long presses.
 */
package com.priviro.martialarts_selfdefense;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickListener {

        void onItemClick(View v, int position);
        void onItemLongClick(View v, int position);
    }

    /**
     * Package-visible so GestureListener can call onItemLongClick on it.
     */
    ItemClickListener listener;
    GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, ItemClickListener clickListener) {
        this.listener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureListener(this, recyclerView));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {

        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // Because of short-circuit evaluation, the detector only sees events that land on a row
        // while a listener is set. A true result from the detector marks a completed single tap,
        // and returning true then intercepts the event.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
            return true;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
