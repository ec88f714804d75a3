/*
 * Titles are drawn in two steps that must agree. getItemOffsets pushes each titled row down by
 * titleHeight, leaving a gap above it. onDraw paints a grey band with the title text into exactly
 * that gap, from the child's top upward. Both steps look rows up by adapter position in the shared
 * titles map, and rows without a title get neither gap nor band. Sizes are fixed in the
 * constructor: a 28 dp band, a 16 dp text inset and 13 sp text.
 */
package section;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.panwen.portal.prd.R;

/**
 * Draws a group title (the letter of a section) above every row whose adapter position is a key
 * of {@code titles}. The caller keeps filling the same SparseArray, so new groups show on the
 * next layout.
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {

    private final SparseArray<String> titles;
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int titleHeight;
    private final int textStart;
    private final float baselineOffset;

    public SectionItemDecoration(Context context, SparseArray<String> titles) {
        this.titles = titles;
        titleHeight = dp(context, 28);
        textStart = dp(context, 16);
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.gray_f5f6fa));
        textPaint.setColor(ContextCompat.getColor(context, R.color.gray_999999));
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                context.getResources().getDisplayMetrics()));
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the text vertically in the band. Font top is negative and bottom positive, so
        // (height - bottom - top) / 2 puts the text's middle at height / 2. For example, height
        // 84, top -30 and bottom 8 give (84 - 8 + 30) / 2 = 53, and the middle is 53 - 11 = 42.
        baselineOffset = (titleHeight - metrics.bottom - metrics.top) / 2f;
    }

    private static int dp(Context context, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Top inset only; a row with no adapter position, e.g. one being removed, gets no gap.
        outRect.set(0, position != RecyclerView.NO_POSITION && titles.get(position) != null ? titleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The band spans the list's width inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Rows leaving the adapter have NO_POSITION and get no title.
            String title = position == RecyclerView.NO_POSITION ? null : titles.get(position);
            if (title == null) {
                continue;
            }
            // The band ends at the child's top and reaches titleHeight above it, filling the
            // offset left by getItemOffsets.
            int bottom = child.getTop();
            int top = bottom - titleHeight;
            c.drawRect(left, top, right, bottom, backgroundPaint);
            float baseline = top + baselineOffset;
            c.drawText(title, left + textStart, baseline, textPaint);
        }
    }
}
