/*
 * Exercises BaseRecyclerAdapter through a small subclass that fills its protected header, footer
 * and empty-view fields directly, then reads back item counts, view types, span sizes and the
 * positions reaching bind and click. Each test builds its own adapter on the Robolectric
 * application context. The types helper turns the adapter into one view-type array per position,
 * so a single assertion checks the whole row order. Data goes straight into getDataList() with no
 * notify call, so the assertions rely on counts and types being worked out from the list when they
 * are asked for.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.adapter.BaseRecyclerAdapter;

/** ui.adapter.BaseRecyclerAdapter: positions, view types, spans and item clicks. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecyclerAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Subclass used by every test: header and footer views are keyed by the view type their
     * position reports, and bindItem records data@position so a test can see which data index a
     * bind reached.
     */
    static class Adapter extends BaseRecyclerAdapter<String, Holder> {
        final List<String> bound = new ArrayList<>();

        Adapter(Context context) {
            super(context, 0);
        }

        void header(int key, View view) {
            headerViews.put(key, view);
        }

        void footer(int key, View view) {
            footerViews.put(key, view);
        }

        /**
         * With showHeaders false only the empty view is listed while the data is empty; with true
         * the headers and footers stay around it, as the second test shows.
         */
        void empty(View view, boolean showHeaders) {
            headerView = view;
            showHeaderWhenEmpty = showHeaders;
        }

        @Override
        protected void bindItem(Holder holder, String data, int position) {
            bound.add(data + "@" + position);
        }

        @Override
        protected Holder createItemViewHolder(View itemView, int viewType) {
            return new Holder(itemView);
        }
    }

    /**
     * Calls getItemViewType for positions 0 to getItemCount()-1, so an adapter with nothing to
     * show gives an empty array.
     */
    private int[] types(Adapter adapter) {
        int[] types = new int[adapter.getItemCount()];
        for (int i = 0; i < types.length; i++) types[i] = adapter.getItemViewType(i);
        return types;
    }

    @Test
    public void headersThenDataThenFootersWithGridSpans() {
        Adapter adapter = new Adapter(context);
        View header = new View(context);
        adapter.header(1000, header);
        adapter.header(1001, new View(context));
        adapter.footer(2000, new View(context));
        adapter.footer(2001, new View(context));
        adapter.getDataList().addAll(Arrays.asList("a", "b", "c"));

        assertEquals(2, adapter.getHeaderCount());
        assertEquals(7, adapter.getItemCount());
        // Two headers, three data rows and two footers: positions 0-1 report their header keys,
        // 2-4 the data type 0, and 5-6 the footer keys.
        assertEquals(Arrays.toString(new int[]{1000, 1001, 0, 0, 0, 2000, 2001}), Arrays.toString(types(adapter)));
        // A header's view type builds a holder around that very header view rather than a newly
        // created one.
        assertSame(header, adapter.onCreateViewHolder(new FrameLayout(context), 1000).itemView);

        RecyclerView recyclerView = new RecyclerView(context);
        GridLayoutManager grid = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(grid);
        // Attaching to a RecyclerView with a 3-column GridLayoutManager installs a span lookup:
        // header position 0 and footer position 6 take all 3 spans, and data position 3 takes one.
        adapter.onAttachedToRecyclerView(recyclerView);
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(3));
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(6));
    }

    @Test
    public void emptyViewAloneOrBetweenHeadersAndFooters() {
        Adapter adapter = new Adapter(context);
        adapter.header(1000, new View(context));
        adapter.footer(2000, new View(context));
        assertEquals(Arrays.toString(new int[]{1000, 2000}), Arrays.toString(types(adapter)));

        View empty = new View(context);
        adapter.empty(empty, false);
        // With no data and showHeaders false the only row is the empty view, type 99, and the
        // header and footer are not listed.
        assertEquals(Arrays.toString(new int[]{99}), Arrays.toString(types(adapter)));
        assertSame(empty, adapter.onCreateViewHolder(new FrameLayout(context), 99).itemView);

        adapter.empty(empty, true);
        assertEquals(Arrays.toString(new int[]{1000, 99, 2000}), Arrays.toString(types(adapter)));

        // Once there is data the empty view is dropped, even though it is still set.
        adapter.getDataList().add("a");
        assertEquals(Arrays.toString(new int[]{1000, 0, 2000}), Arrays.toString(types(adapter)));
    }

    @Test
    public void itemClickAndBindGetTheDataPosition() {
        Adapter adapter = new Adapter(context);
        adapter.header(1000, new View(context));
        adapter.header(1001, new View(context));
        adapter.getDataList().addAll(Arrays.asList("a", "b", "c"));
        List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener((data, position) -> clicks.add(data + "@" + position));

        Holder holder = new Holder(new View(context));
        // Adapter position 3, after two headers, is data index 1 ("b"), so both bindItem and the
        // click listener get 1, giving b@1.
        adapter.onBindViewHolder(holder, 3);
        holder.itemView.performClick();
        Holder headerHolder = new Holder(new View(context));
        // Binding a header position adds nothing to bound, so each list holds only the one entry.
        adapter.onBindViewHolder(headerHolder, 0);

        assertEquals(Arrays.asList("b@1"), adapter.bound);
        assertEquals(Arrays.asList("b@1"), clicks);
    }
}
