package com.veltalix.sportsradio.widgets.dragdroplist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.veltalix.motorsportsRadio.R;

/**
 * ExpandableListView whose rows can be dragged to another place. A drag starts on touch-down over
 * a row's drag handle, or on a long press, if the adapter allows it for that row. While the finger
 * moves, the row is moved through the adapter one neighbour at a time; a picture of it follows the
 * finger. Lifting the finger ends the drag.
 */
public class DragNDropExpandableListView extends ExpandableListView {
    private boolean dragging;
    private int mobilePosition = INVALID_POSITION;
    private int lastY;
    private int hoverOffset;
    private Bitmap hoverBitmap;

    public DragNDropExpandableListView(Context context) {
        super(context);
        init();
    }

    public DragNDropExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragNDropExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return startDrag(position);
            }
        });
    }

    private DragDropListAdapter getDragAdapter() {
        return getExpandableListAdapter() instanceof DragDropListAdapter ? (DragDropListAdapter) getExpandableListAdapter() : null;
    }

    private boolean isOnHandle(int position, int x, int y) {
        View row = getChildAt(position - getFirstVisiblePosition());
        View handle = row != null ? row.findViewById(R.id.img_draganddrop) : null;
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        Rect rect = new Rect();
        handle.getDrawingRect(rect);
        offsetDescendantRectToMyCoords(handle, rect);
        return rect.contains(x, y);
    }

    private boolean startDrag(int position) {
        DragDropListAdapter adapter = getDragAdapter();
        if (adapter == null || position == INVALID_POSITION || !adapter.isDragEnabled(position)) {
            return false;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        hoverBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(hoverBitmap));
        hoverOffset = lastY - row.getTop();
        mobilePosition = position;
        dragging = true;
        adapter.startDrag(position);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
        return true;
    }

    private int positionForId(DragDropListAdapter adapter, long id) {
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
        for (int step = 0; step < getCount(); step++) {
            int over = pointToPosition(getWidth() / 2, y);
            if (over == INVALID_POSITION || over == mobilePosition) {
                return;
            }
            DragDropListAdapter.DragDirection direction = over < mobilePosition
                    ? DragDropListAdapter.DragDirection.UP : DragDropListAdapter.DragDirection.DOWN;
            int neighbour = mobilePosition + (direction == DragDropListAdapter.DragDirection.UP ? -1 : 1);
            int target = adapter.computeDropPosition(mobilePosition, neighbour, direction);
            if (target == mobilePosition) {
                return;
            }
            mobilePosition = positionForId(adapter, adapter.moveItem(mobilePosition, target));
            layoutChildren();
        }
    }

    private void endDrag() {
        dragging = false;
        hoverBitmap = null;
        mobilePosition = INVALID_POSITION;
        DragDropListAdapter adapter = getDragAdapter();
        if (adapter != null) {
            adapter.clearDragState();
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = (int) ev.getY();
            int position = pointToPosition((int) ev.getX(), lastY);
            if (position != INVALID_POSITION && isOnHandle(position, (int) ev.getX(), lastY) && startDrag(position)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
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
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (hoverBitmap != null) {
            canvas.drawBitmap(hoverBitmap, 0, lastY - hoverOffset, null);
        }
    }
}
