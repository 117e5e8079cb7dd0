/*
 * An index bar. setSections fills the list of TextItem rows, and onDraw splits the padded height
 * evenly among them. onTouchEvent maps the finger's y to a row and reports it through dispatch
 * only when the row changes. touchedIndex is shared by drawing and touch handling: it highlights
 * the touched row and is reset to -1 when the finger lifts.
 */
package com.zallavo.view.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.zallavo.view.sidebar.item.TextItem;
import com.zallavo.view.sidebar.section.CustomSection;
import com.zallavo.view.sidebar.section.LetterSection;

import java.util.ArrayList;
import java.util.List;

/**
 * The index bar beside a list: one row per section, top to bottom; touching or dragging over a
 * row reports that section to the listener.
 */
public class EasyRecyclerViewSidebar extends View {

    public interface OnTouchSectionListener {
        void onTouchLetterSection(int sectionIndex, LetterSection section);

        void onTouchCustomSection(int sectionIndex, CustomSection section);
    }

    private final List<TextItem> sections = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchSectionListener listener;
    private int touchedIndex = -1;

    public EasyRecyclerViewSidebar(Context context) {
        this(context, null);
    }

    public EasyRecyclerViewSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /** Shows the sections in order; a letter already shown is not shown again. */
    public void setSections(List<? extends TextItem> newSections) {
        // Only duplicate letters are dropped, and the first one is kept; other sections are always
        // kept, even duplicates.
        sections.clear();
        List<String> letters = new ArrayList<>();
        for (TextItem section : newSections) {
            if (section instanceof LetterSection) {
                String letter = ((LetterSection) section).letter;
                if (letters.contains(letter)) {
                    continue;
                }
                letters.add(letter);
            }
            sections.add(section);
        }
        invalidate();
    }

    public List<TextItem> getSections() {
        return sections;
    }

    public void setOnTouchSectionListener(OnTouchSectionListener listener) {
        this.listener = listener;
    }

    /** True for the first section shown, which stands for the top of the list. */
    public boolean isTopSection(TextItem section) {
        // Compares identity, so an equal but distinct object is not the top section.
        return !sections.isEmpty() && sections.get(0) == section;
    }

    private float rowHeight() {
        // Rows share the padded height equally. Example: height 600 with padding 20 at top and
        // bottom, and 28 sections, gives 20px rows.
        return sections.isEmpty() ? 0 : (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / sections.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = rowHeight();
        float x = getWidth() / 2f;
        for (int i = 0; i < sections.size(); i++) {
            String text = sections.get(i).text;
            // A section with no text leaves its row blank but keeps its slot, and touching that
            // slot still reports it.
            if (text == null) {
                continue;
            }
            // The row under the finger is drawn in blue.
            paint.setColor(i == touchedIndex ? Color.BLUE : Color.DKGRAY);
            // ascent is negative, so subtracting (descent+ascent)/2 moves the baseline down until
            // the middle of the glyphs sits at the row's center.
            float y = getPaddingTop() + rowHeight * i + rowHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no sections, rowHeight is 0, so touches go to the default handling instead of being
        // mapped to rows.
        if (sections.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Example: y 130, top padding 20, 20px rows give index 5. The clamp keeps drags
                // above or below the bar on the first or last row.
                int index = (int) ((event.getY() - getPaddingTop()) / rowHeight());
                index = Math.max(0, Math.min(sections.size() - 1, index));
                // A section is reported only when the finger enters a new row, not on every move.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    dispatch(index);
                    invalidate();
                }
                // Returning true on ACTION_DOWN keeps the move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting touchedIndex means a new touch on the same row is reported again.
                touchedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void dispatch(int index) {
        if (listener == null) {
            return;
        }
        TextItem section = sections.get(index);
        // TextItems that are neither letter nor custom sections are drawn and highlighted but
        // never reported.
        if (section instanceof LetterSection) {
            listener.onTouchLetterSection(index, (LetterSection) section);
        } else if (section instanceof CustomSection) {
            listener.onTouchCustomSection(index, (CustomSection) section);
        }
    }
}
