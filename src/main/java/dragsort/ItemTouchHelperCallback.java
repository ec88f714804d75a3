/*
 * ItemTouchHelper asks this class which directions a held item may move and reports each step, the
 * pick-up and the let-go; each is passed to the ItemTouchCallback given at construction, since the
 * helper itself moves no data.
 */
package dragsort;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import drag.ItemTouchCallback;

/**
 * Drag-only ItemTouchHelper rules (long press, no swipe) that pass each move and the pick-up and
 * let-go of an item to an ItemTouchCallback. Grids drag in every direction, lists up and down.
 */
public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchCallback callback;

    public ItemTouchHelperCallback(ItemTouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Swipe directions are 0, so no swipe is recognised and onSwiped can stay empty.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        callback.onItemMove(viewHolder, viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // True tells the helper the move took place, so the drag continues from the target's slot;
        // the callback has to move the data and notify the adapter for the list to follow.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The helper calls this with a null holder when a drag ends, hence the check; the end
        // reaches the callback through clearView instead.
        if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            callback.onItemSelected(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The base call resets the view's drag translation and elevation before the callback hears
        // of the let-go.
        super.clearView(recyclerView, viewHolder);
        callback.onItemClear(viewHolder);
    }
}
