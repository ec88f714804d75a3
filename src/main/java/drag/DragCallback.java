package drag;

/** Told by a DragGridView when the user picks up an item and when it is dropped. */
public interface DragCallback {

    /** The item at {@code position} was picked up. */
    void onDragStart(int position);

    /** The dragged item was dropped at {@code position}. */
    void onDrop(int position);
}
