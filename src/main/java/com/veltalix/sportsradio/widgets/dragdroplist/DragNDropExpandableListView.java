/*
 * A list view that lets the user drag a row to a new place, with the adapter deciding which rows
 * may move and where they land. dispatchTouchEvent records the down point and times a long press;
 * onInterceptTouchEvent starts a drag at once if the down lands on a visible drag handle, and the
 * timer starts one otherwise. During a drag, onTouchEvent takes every event: moves call moveTo,
 * which moves the row one step at a time through the adapter, and up or cancel call endDrag.
 * dispatchDraw paints the snapshot of the row at the finger.
 */
package com.veltalix.sportsradio.widgets.dragdroplist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.veltalix.motorsportsRadio.R;

/**
 * ExpandableListView whose rows can be dragged to another place. A drag starts on touch-down over
 * a row's drag handle, or on a long press, if the adapter allows it for that row. While the finger
 * moves, the row is moved through the adapter one neighbour at a time; a picture of it follows the
 * finger. Lifting the finger ends the drag.
 */
public class DragNDropExpandableListView extends ExpandableListView {
    /**
     * True from startDrag until endDrag; while it is set, this view intercepts and consumes every
     * touch event.
     */
    private boolean dragging;
    /**
     * The current flat position of the dragged row, updated after each adapter move;
     * INVALID_POSITION when no drag is running.
     */
    private int mobilePosition = INVALID_POSITION;
    private int downX;
    /**
     * Before a drag this holds the down point's y, because move events do not update it; during a
     * drag it follows the finger.
     */
    private int lastY;
    /**
     * The distance from the row's top to the finger, so the picture keeps the grab point under the
     * finger.
     */
    private int hoverOffset;
    /**
     * A snapshot of the dragged row; when it is non-null, dispatchDraw paints it.
     */
    private Bitmap hoverBitmap;

    public DragNDropExpandableListView(Context context) {
        super(context);
    }

    public DragNDropExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragNDropExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // A long press is timed here, as the list's own item long click never fires on rows that hold
    // a focusable button.
    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            // Uses the down point, since lastY changes only after the drag has begun; a position
            // that is invalid or not draggable makes startDrag return false.
            startDrag(pointToPosition(downX, lastY));
        }
    };

    private DragDropListAdapter getDragAdapter() {
        return getExpandableListAdapter() instanceof DragDropListAdapter ? (DragDropListAdapter) getExpandableListAdapter() : null;
    }

    private boolean isOnHandle(int position, int x, int y) {
        // Flat positions turn into child indexes by subtracting the first visible position; a row
        // that is off screen has no child and gives null.
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row != null ? row.findViewById(R.id.img_draganddrop) : null;
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        handle.getDrawingRect(rect);
        // getDrawingRect is in the handle's own coordinates; this shifts it into the list's
        // coordinates so it can be compared with the touch point.
        offsetDescendantRectToMyCoords(handle, rect);
        return rect.contains(x, y);
    }

    private boolean startDrag(int position) {
        DragDropListAdapter adapter = getDragAdapter();
        if (adapter == null || position == INVALID_POSITION || !adapter.isDragEnabled(position)) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        // The position comes from pointToPosition, so the row is on screen and getChildAt returns
        // it.
        hoverBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(hoverBitmap));
        // Example: down at y 130 on a row whose top is at 100 gives an offset of 30; with the
        // finger later at 400, the picture is drawn with its top at 370.
        hoverOffset = lastY - row.getTop();
        // Needed when a drag starts from the handle; without it the pending timer would call
        // startDrag again for the same touch.
        removeCallbacks(longPress);
        // The list's own press, click and long-press handling of this touch ends here.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        mobilePosition = position;
        dragging = true;
        adapter.startDrag(position);
        if (getParent() != null) {
            // Stops parent views from taking over the gesture, for example a parent that scrolls
            // on vertical moves.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
        return true;
    }

    private int positionForId(DragDropListAdapter adapter, long id) {
        // Linear search over all flat positions; gives INVALID_POSITION if the adapter reports an
        // id that no position has.
        for (int i = 0; i < getCount(); i++) {
            if (adapter.getFlatItemId(i) == id) {
                return i;
            }
        }
        return INVALID_POSITION;
    }

    // Moves the row one neighbour at a time until it sits under the finger.
    private void moveTo(int y) {
        DragDropListAdapter adapter = getDragAdapter();
        // The step limit bounds the loop even if the adapter never brings the row under the
        // finger.
        for (int step = 0; step < getCount(); step++) {
            // The x is the middle of the list, so only the finger's height decides which row it is
            // over.
            int over = pointToPosition(getWidth() / 2, y);
            if (over == INVALID_POSITION || over == mobilePosition) {
                return;
            }
            DragDropListAdapter.DragDirection direction = over < mobilePosition
                    ? DragDropListAdapter.DragDirection.UP : DragDropListAdapter.DragDirection.DOWN;
            int neighbour = mobilePosition + (direction == DragDropListAdapter.DragDirection.UP ? -1 : 1);
            int target = adapter.computeDropPosition(mobilePosition, neighbour, direction);
            // The adapter returned the same place, so the row cannot pass this neighbour (for
            // example a boundary it may not cross) and the loop stops.
            if (target == mobilePosition) {
                return;
            }
            // The new position is looked up by the returned id instead of assumed to be target,
            // because the adapter may place the row elsewhere.
            mobilePosition = positionForId(adapter, adapter.moveItem(mobilePosition, target));
            // Lays the rows out again right away, so the next pointToPosition sees the row in its
            // new place. Example: row 3, finger over 6, moves DOWN to 4, 5, 6, then stops.
            layoutChildren();
        }
    }

    private void endDrag() {
        dragging = false;
        hoverBitmap = null;
        // Clearing the bitmap here stops dispatchDraw painting the picture; invalidate then
        // redraws the list without it.
        mobilePosition = INVALID_POSITION;
        DragDropListAdapter adapter = getDragAdapter();
        if (adapter != null) {
            adapter.clearDragState();
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                lastY = (int) ev.getY();
                // Cancelled by the up, the cancel, a vertical move beyond the touch slop, or the
                // start of a drag; a sideways move alone does not cancel it.
                postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // lastY still holds the down y at this point, so the slop is measured from where
                // the finger first touched.
                if (Math.abs(ev.getY() - lastY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    removeCallbacks(longPress);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPress);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragging) {
            return true;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The down point was recorded by dispatchTouchEvent, which runs before this method, so
            // downX and lastY already describe this touch.
            int position = pointToPosition(downX, lastY);
            if (position != INVALID_POSITION && isOnHandle(position, downX, lastY) && startDrag(position)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // Outside a drag, the list scrolls, clicks and expands groups as usual.
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                lastY = (int) ev.getY();
                moveTo(lastY);
                // Near the top or bottom edge the list scrolls on with the drag.
                int edge = getHeight() / 8;
                if (lastY < edge) {
                    smoothScrollBy(-edge, 0);
                } else if (lastY > getHeight() - edge) {
                    smoothScrollBy(edge, 0);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        // Every event in a drag is consumed, so the list does not scroll or click on its own while
        // a row is carried.
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hoverBitmap != null) {
            // Drawn after the children so the picture lies on top of them; it stays at x 0 and
            // follows only vertically.
            canvas.drawBitmap(hoverBitmap, 0, lastY - hoverOffset, null);
        }
    }
}
