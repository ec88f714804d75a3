package dragsort;

/** The ItemTouchHelper that drags the items of a list or grid by an ItemTouchHelperCallback. */
public class DragSortHelper extends androidx.recyclerview.widget.ItemTouchHelper {

    public DragSortHelper(ItemTouchHelperCallback callback) {
        super(callback);
    }
}
