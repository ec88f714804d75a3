package portaltabs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import testing.AppRun;

/** Small helpers for the portal tab tests: views by id name, typing, the activity started next. */
final class Tabs {
    private Tabs() {
    }

    static <T extends View> T view(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        T v = a.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + idName + " in " + a.getClass().getSimpleName());
        }
        return v;
    }

    static void click(Activity a, String idName) {
        freshTap();
        view(a, idName).performClick();
        AppRun.settle();
    }

    /** Types into an edit text and presses the keyboard's search key. */
    static void search(Activity a, String idName, String text) {
        TextView t = view(a, idName);
        t.setText(text);
        t.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
    }

    /** The activity the app asked to start last, without opening it (null if none). */
    static Intent started() {
        return shadowOf(AppRun.app()).getNextStartedActivity();
    }

    static int count(Activity a, String listId) {
        RecyclerView r = view(a, listId);
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    /** Lays a screen out again at the test display's size (lists show what their adapters hold). */
    static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        d.measure(View.MeasureSpec.makeMeasureSpec(d.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(d.getHeight(), View.MeasureSpec.EXACTLY));
        d.layout(0, 0, d.getWidth(), d.getHeight());
    }

    /** Clicks the list row (the item view) that shows the text, under root. */
    static void clickRow(View root, String text) {
        View v = AppRun.find(root, text);
        if (v == null) {
            throw new AssertionError("no row shows \"" + text + "\":\n" + AppRun.text(root));
        }
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        freshTap();
        v.performClick();
        AppRun.settle();
    }

    /** Clicks a view (by id name; the row itself when it has that id) in the list row that shows the text. */
    static void clickIn(View root, String text, String childId) {
        View v = AppRun.find(root, text);
        if (v == null) {
            throw new AssertionError("no row shows \"" + text + "\":\n" + AppRun.text(root));
        }
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        View child = v.findViewById(v.getResources().getIdentifier(childId, "id", v.getContext().getPackageName()));
        freshTap();
        child.performClick();
        AppRun.settle();
    }

    /** Clicks the clickable view that shows the text in the popup window shown last. */
    static void clickPopup(String text) {
        android.widget.PopupWindow p = shadowOf(AppRun.app()).getLatestPopupWindow();
        View v = p == null ? null : AppRun.find(p.getContentView(), text);
        if (v == null) {
            throw new AssertionError("no popup shows \"" + text + "\"" + (p == null ? "" : ":\n" + AppRun.text(p.getContentView())));
        }
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        freshTap();
        v.performClick();
        AppRun.settle();
    }

    /**
     * Lets the next tap through the app's double-tap guard (util.ClickUtils keeps the time of the
     * last tap in a static field, which outlives a test): forgets it and lets 600 ms pass.
     */
    static void freshTap() {
        AppRun.forgetLastTap();
        AppRun.pause();
    }

    /** Clicks a view (by id name) in the list row at a position. */
    static void clickAt(RecyclerView list, int position, String childId) {
        View row = list.getLayoutManager().findViewByPosition(position);
        View child = row.findViewById(row.getResources().getIdentifier(childId, "id", row.getContext().getPackageName()));
        freshTap();
        child.performClick();
        AppRun.settle();
    }
}
