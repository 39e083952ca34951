/*
 * Turns a completed single tap on a RecyclerView child into an ItemClickListener callback. The
 * GestureDetector decides whether the touch sequence is a tap, and onInterceptTouchEvent finds the
 * child under the touch and passes it on with its adapter position.
 */
package com.example.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports a single tap on an item of a RecyclerView, with the tapped view and its position.
 */
public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private ItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, ItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true on the up event of
                // a tap, which is the signal checked below.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // The position comes from the adapter and can be RecyclerView.NO_POSITION while the
            // child's data is changing; it is passed on as is.
            listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Never intercepts, so the RecyclerView still scrolls and its children still receive the
        // touch events.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
