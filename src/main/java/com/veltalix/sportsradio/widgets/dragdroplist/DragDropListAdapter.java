package com.veltalix.sportsradio.widgets.dragdroplist;

import android.widget.BaseExpandableListAdapter;

/**
 * Adapter of a DragNDropExpandableListView. Positions are flat list positions, headers included.
 */
public abstract class DragDropListAdapter extends BaseExpandableListAdapter {

    /**
     * The way the dragged row moves.
     */
    public enum DragDirection {
        /**
         * UP means towards smaller flat positions.
         */
        UP,
        DOWN
    }

    /**
     * Whether the row at this flat position may be dragged.
     */
    public abstract boolean isDragEnabled(int position);

    /**
     * A drag of the row at this flat position begins; the adapter hides that row.
     */
    public abstract void startDrag(int position);

    /**
     * The flat position the dragged row goes to when it passes the row at dropIndex.
     */
    public abstract int computeDropPosition(int draggedPosition, int dropIndex, DragDirection direction);

    /**
     * Moves the row and returns the id of the moved row at its new place.
     */
    public abstract long moveItem(int originalPosition, int newPosition);

    /**
     * The list finds the moved row again by comparing this id over every flat position and taking
     * the first match, so rows need distinct ids.
     */
    public abstract long getFlatItemId(int position);

    /**
     * The drag has ended; the adapter shows the row again.
     */
    public abstract void clearDragState();
}
