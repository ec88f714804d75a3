// Stand-in for LetterIndicatorView (com.fxyan.widget): the members this app calls, written from its callers.
package com.fxyan.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of group letters beside a list. Touching a letter scrolls the attached RecyclerView to
 * the first row of that group (group titles are keyed by the adapter position where the group
 * starts); scrolling the list highlights the letter of the group at the top.
 */
public class LetterIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> letters = new ArrayList<>();
    private IndicatorConfig config = new IndicatorConfig.Builder().build();
    private RecyclerView recyclerView;
    private SparseArray<String> groupTitles = new SparseArray<>();
    private int selected = -1;
    private boolean touching;

    public LetterIndicatorView(Context context) {
        this(context, null);
    }

    public LetterIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                getResources().getDisplayMetrics()));
    }

    /** Ties the column to a list; {@code groupTitles} maps each group's first position to its title. */
    public void attach(RecyclerView recyclerView, IndicatorConfig config, SparseArray<String> groupTitles) {
        this.recyclerView = recyclerView;
        this.config = config;
        this.groupTitles = groupTitles;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (!touching) {
                    selectByPosition();
                }
            }
        });
        requestLayout();
        invalidate();
    }

    /** The letters shown, top to bottom, one per group. */
    public void setIndicators(List<String> indicators) {
        letters.clear();
        letters.addAll(indicators);
        selected = letters.isEmpty() ? -1 : 0;
        requestLayout();
        invalidate();
    }

    private float rowHeight() {
        return paint.getTextSize() * 1.6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) (config.paddingStart + rowHeight() + config.paddingEnd) + getPaddingLeft() + getPaddingRight();
        int height = (int) (config.marginTop + rowHeight() * letters.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(config.indicatorColor);
        float row = rowHeight();
        float cx = getPaddingLeft() + config.paddingStart + row / 2;
        float top = getPaddingTop() + config.marginTop;
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.size(); i++) {
            float cy = top + row * i + row / 2;
            if (i == selected && touching) {
                paint.setColor(config.selectedColor);
                canvas.drawCircle(cx, cy, row / 2, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(config.borderColor);
                canvas.drawCircle(cx, cy, row / 2, paint);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(config.textColor);
            } else {
                paint.setColor(i == selected ? config.selectedColor : config.unselectedColor);
            }
            canvas.drawText(letters.get(i), cx, cy - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                int index = (int) ((event.getY() - getPaddingTop() - config.marginTop) / rowHeight());
                index = Math.max(0, Math.min(letters.size() - 1, index));
                if (index != selected || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    selected = index;
                    scrollToGroup(letters.get(index));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void scrollToGroup(String letter) {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < groupTitles.size(); i++) {
            if (letter.equals(groupTitles.valueAt(i))) {
                int position = groupTitles.keyAt(i);
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
                } else {
                    recyclerView.scrollToPosition(position);
                }
                return;
            }
        }
    }

    private void selectByPosition() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (!(lm instanceof LinearLayoutManager) || groupTitles.size() == 0) {
            return;
        }
        int first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        String title = null;
        for (int i = 0; i < groupTitles.size() && groupTitles.keyAt(i) <= first; i++) {
            title = groupTitles.valueAt(i);
        }
        int index = title == null ? 0 : letters.indexOf(title);
        if (index >= 0 && index != selected) {
            selected = index;
            invalidate();
        }
    }
}
