package drag;

import androidx.recyclerview.widget.RecyclerView;

/** An adapter whose items can be dragged to another place (see dragsort.ItemTouchHelperCallback). */
public interface ItemTouchCallback {

    /** The dragged item moved one step, from fromPosition to targetPosition. */
    void onItemMove(RecyclerView.ViewHolder holder, int fromPosition, int targetPosition);

    /** The item was picked up. */
    void onItemSelected(RecyclerView.ViewHolder holder);

    /** The item was let go. */
    void onItemClear(RecyclerView.ViewHolder holder);
}
