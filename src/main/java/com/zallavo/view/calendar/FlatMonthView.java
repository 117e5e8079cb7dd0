/*
 * Draws a six-week month grid of day numbers with stacked event bars (tips), and reports taps on a
 * day. setMonth fills 42 reusable DayCell objects, starting from the Sunday on or before the 1st.
 * setTips must come after it because setMonth clears every cell's tips. setTips maps each tip onto
 * grid indices, sorts the tips and gives each one a vertical slot per day. onDraw reads only the
 * cells' slot lists, and onTouchEvent turns a tap into a grid index, a date and the ids of the
 * tips in that cell.
 */
package com.zallavo.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Duration;

public class FlatMonthView extends View {

    /**
     * Touch state: pressed and the raw down coordinates are set on ACTION_DOWN and compared on
     * MOVE and UP to tell a tap from a drag.
     */
    private boolean pressed;
    private float downX, downY;
    private OnDayClickListener clickListener;
    /**
     * Palettes shared by every instance: the primary pair serves today's number and tips of style
     * 0, the accent pair serves tips of any other style; each pair is a strong text/stripe color
     * plus a light fill.
     */
    private static int colorPrimary = Color.parseColor("#0F82F0"), colorPrimaryLight = Color.parseColor("#ECF6FF");
    private static int colorAccent = Color.parseColor("#FF3D00"), colorAccentLight = Color.parseColor("#FFF4F0");

    private int lineColor, textColor;

    private Paint linePaint, fillPaint;
    private TextPaint tipTextPaint, moreTextPaint;

    /**
     * Index = row * 7 + column, with column 0 being Sunday; setMonth creates the cells once and
     * then reuses them.
     */
    private DayCell[] cells = new DayCell[42];
    private int rowCount;
    private int dayNumberHeight;

    /**
     * The list last passed to setTips, sorted in place there.
     */
    private List<Tip> tips;
    private SparseArray<List<Tip>> tipsByWeek = new SparseArray<>();

    /**
     * Captured once per view; the today highlight uses this value, not the clock at draw time.
     */
    private DateTime today = DateTime.now();

    private int selectionColor = Color.parseColor("#22000000");
    private Rect rect = new Rect();
    private Rect selectionRect = new Rect();
    /**
     * Midnight of the first grid day; tip indices and tapped dates are day offsets from it.
     */
    private DateTime gridStart;
    /**
     * Vertical center of the "88" bounds relative to the baseline, a negative value; subtracting
     * it from a y centers a line of text on that y.
     */
    private float textBaselineOffset;
    /**
     * Height of one bar: digit height plus 6dp.
     */
    private int tipHeight;
    /**
     * Midnight of the day after the last cell, gridStart plus 42 days.
     */
    private DateTime gridEnd;
    private String moreText;
    private int moreTextWidth;

    private DateTime firstDayOfMonth;

    public FlatMonthView(Context context) {
        super(context);
        init();
    }

    public FlatMonthView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlatMonthView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnDayClickListener(OnDayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Sets up paints and metrics and runs setMonth for the current month, so every cell exists
     * before the first draw or touch.
     */
    private void init() {
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineColor = ContextCompat.getColor(getContext(), R.color.lineGray);
        textColor = ContextCompat.getColor(getContext(), R.color.textColorPrimary);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(1f);
        linePaint.setTextSize(DensityUtils.sp2px(13));
        linePaint.setTextAlign(Paint.Align.CENTER);

        DateTime time = DateTime.now();
        dayNumberHeight = DensityUtils.dp2px(23f);
        setMonth(time.getYear(), time.getMonthOfYear());

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        tipTextPaint.setTextSize(DensityUtils.sp2px(10));
        tipTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        Rect textBounds = new Rect();
        // Measures two bold digits to size the bars and to center text vertically.
        tipTextPaint.getTextBounds("88", 0, 2, textBounds);
        textBaselineOffset = textBounds.exactCenterY();
        tipHeight = textBounds.height() + DensityUtils.dp2px(6);

        moreText = getContext().getString(R.string.kk_more);
        moreTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        moreTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.textColorSecondary));
        moreTextPaint.setTextSize(DensityUtils.sp2px(8));
        moreTextPaint.setTextAlign(Paint.Align.LEFT);
        moreTextPaint.getTextBounds(moreText, 0, moreText.length(), textBounds);
        moreTextWidth = textBounds.width();
    }

    /**
     * Rebuilds the cells for month 1-12 of the year and empties every cell's tips, so tips must be
     * set again afterwards; it does not invalidate the view.
     */
    public void setMonth(int year, int month){
            firstDayOfMonth = new DateTime(year,month,1, 0, 0);
            int startDay = firstDayOfMonth.getDayOfWeek(); // from 1 to 7, 1 for MONDAY
            // Joda numbers Monday 1 to Sunday 7; mapping Sunday to 0 gives the number of leading
            // days in a Sunday-first week, e.g. a month starting on Wednesday (3) shows three days
            // of the previous month.
            if (startDay == 7) {
                startDay = 0;
            }
            gridStart = firstDayOfMonth.minusDays(startDay);
            Duration monthDuration = new Duration(firstDayOfMonth, firstDayOfMonth.plusMonths(1).minusDays(1));
            long monthDays = monthDuration.getStandardDays();
            // Six rows cover any month: a 31-day month starting on Saturday needs 6 + 31 = 37
            // cells.
            rowCount = 6;

            gridEnd = gridStart;
            for (int i = 0; i < cells.length; i++) {
                DayCell cell = cells[i];

                if (cell == null) {
                    cell = new DayCell();
                }

                cell.selected = false;
                int day = gridEnd.getDayOfMonth();
                // Comparing month numbers alone suffices because 42 days span at most three
                // consecutive months.
                cell.inMonth = gridEnd.getMonthOfYear() == firstDayOfMonth.getMonthOfYear();
                gridEnd = gridEnd.plusDays(1);

                cell.day = day;
                cell.month = firstDayOfMonth.getMonthOfYear();

                // Cells are reused, so this drops the tips from the previous setTips call.
                if (cell.dayTips != null) {
                    cell.dayTips.clear();
                }
                cells[i] = cell;
            }
            // Same value the loop reached: one day past the last cell.
            gridEnd = gridStart.plusDays(42);
    }



    /**
     * Fills each cell's dayTips as a list of slots, where the index is the vertical row and null
     * is a gap kept so a multi-day bar can hold its row across days. Then it redraws.
     */
    public void setTips(@NonNull List<Tip> tips) {
        this.tips = tips;
        for (DayCell cell : cells) {
            // Relies on the cells built by setMonth.
            cell.dayTips.clear();
        }
        for (Tip tip : tips) {
            // Counted in calendar days, so a tip starting before gridStart gets a negative index;
            // 3 days before gives -3.
            long startDays = Days.daysBetween(gridStart.toLocalDate(), tip.start.toLocalDate()).getDays();
            // Tips starting after gridEnd get no new indices in this pass.
            if (gridEnd.isBefore(tip.start)) {
                continue;
            }
            // The span is counted on local dates, so a tip from 23:00 to 01:00 the next day covers
            // two cells: tipDays 1, endIndex = startIndex + 1.
            int tipDays = Days.daysBetween(tip.start.toLocalDate(), tip.end.toLocalDate()).getDays();

            tip.startIndex = (int) startDays;
            tip.endIndex = (int) (startDays + tipDays);
        }

        // Sorts by earlier startIndex first. Equal starts put the later end first, then the
        // earlier exact start time. E.g. tips 2..5 and 2..3 compare as 3 - 5 = -2, so the longer
        // one is placed first and takes the lower slot.
        Collections.sort(tips, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareTips((Tip) lhs, (Tip) rhs);
            }

            public int compareTips(Tip lhs, Tip rhs) {
                int sComp = lhs.startIndex - rhs.startIndex;
                if (sComp == 0) {
                    sComp = rhs.endIndex - lhs.endIndex;
                }

                if (sComp == 0) {
                    sComp = (int) (lhs.start.getMillis() - rhs.start.getMillis());
                }

                return sComp;
            }
        });

        for (int tipNumber = 0; tipNumber < tips.size(); tipNumber++) {
            Tip tip = tips.get(tipNumber);

            // Same formula as the first pass; sorting did not change these values.
            long startDays = Days.daysBetween(gridStart.toLocalDate(), tip.start.toLocalDate()).getDays();
            if (gridEnd.isBefore(tip.start)) {
                continue;
            }

            int tipDays = Days.daysBetween(tip.start.toLocalDate(), tip.end.toLocalDate()).getDays();

            tip.startIndex = (int) startDays;
            tip.endIndex = (int) (startDays + tipDays);

            // A tip that ended before the first grid day has no cell to fill.
            if (tip.endIndex < 0) {
                continue;
            }

            // Visits each covered cell clipped to 0..41, e.g. startIndex -3 and endIndex 2 visit
            // cells 0, 1 and 2.
            for (int i = Math.max(tip.startIndex, 0); i < Math.min(tip.endIndex + 1, 42); i++) {
                // At each Sunday a copy replaces the tip, so each week row gets its own Tip object
                // with pos 0 and hasMoreLabel false; the slot used in one row does not bind the
                // next.
                if (isWeekStart(i)) {
                    tip = new Tip(tip.title, tip.start, tip.end, tip.startIndex, tip.endIndex, tip.style, tip.id);
                }

                // True only on the tip's real first day; later days and Sunday copies, which keep
                // the original startIndex, take the else branch.
                if (tip.startIndex == i) {
                    // drawing it for the first time
                    int tipPos = -1;

                    // Reuses the first null gap in this cell, if there is one.
                    for (int tipPosNum = 0; tipPosNum < this.cells[i].dayTips.size(); tipPosNum++) {
                        if (this.cells[i].dayTips.get(tipPosNum) == null) {
                            tipPos = tipPosNum;
                            tip.pos = tipPos;
                            break;
                        }
                    }

                    if (this.cells[i].dayTips.size() > 0 && tipPos != -1) {
                        this.cells[i].dayTips.set(tipPos, tip);
                    } else {
                        // No gap: take the next slot at the bottom.
                        tipPos = cells[i].dayTips.size();
                        tip.pos = tipPos;
                        cells[i].dayTips.add(tip);

                        // When this makes a fourth slot and a later tip in sorted order also
                        // covers this day, the slot becomes a "more" label and the tip is not
                        // extended to further days.
                        if (this.cells[i].dayTips.size() == 4) {
                            boolean shouldBreak = hasLaterTipCovering(i, tipNumber, tips);
                            if (shouldBreak) {
                                tip.hasMoreLabel = true;
                                break;
                            } // else draw 4th one
                        }
                    }
                } else {
                    // already drawn, just continue
                    if (this.cells[i].dayTips.size() < tip.pos) {
                        // Pads with null gaps so the tip can sit at its pos here too; e.g. pos 2
                        // on a day holding one entry adds one null, and the append below then
                        // lands at index 2.
                        if(tipDays > 0){
                            for (int j = this.cells[i].dayTips.size(); j < tip.pos; j++) {
                                this.cells[i].dayTips.add(null);
                            }
                        }
                    }

                    // Keeps the same row if that slot is a free gap; otherwise appends at the
                    // bottom and moves pos there, so the bar may step down on later days.
                    if (tip.pos < this.cells[i].dayTips.size() && this.cells[i].dayTips.get(tip.pos) == null) {
                        this.cells[i].dayTips.set(tip.pos, tip);
                    } else {
                        tip.pos = this.cells[i].dayTips.size();
                        this.cells[i].dayTips.add(tip);
                    }
                }
            }
        }

        invalidate();
    }

    /**
     * Reports whether any tip after tipNumber in the sorted list spans grid index day, using the
     * indices set in the first pass of setTips.
     */
    private boolean hasLaterTipCovering(int day, int tipNumber, List<Tip> tips) {
        for (int i = tipNumber + 1; i < tips.size(); i++) {
            Tip laterTip = tips.get(i);
            if (laterTip.startIndex <= day && laterTip.endIndex >= day) {
                return true;
            }
        }
        return false;
    }

    /**
     * Indices 0, 7, 14 and so on are Sunday cells, the first of each row.
     */
    private boolean isWeekStart(int i) {
        return i % 7 == 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        boolean shouldResetColor = false;
        int rowi = 0;
        // Rows share the height equally; integer division may leave a few pixels unused at the
        // bottom.
        int rowh = getHeight() / rowCount;
        int rowy = 0;
        int w = getWidth();
        int px2 = DensityUtils.dp2px(2f);
        int colw = (int) (w / 7f);

        int textPadding = DensityUtils.dp2px(3f);
        for (rowi = 0; rowi < rowCount; rowi++) {
            rowy = rowi * rowh;
            linePaint.setColor(lineColor);
            canvas.drawLine(0, rowy, w, rowy, linePaint);

            // The day number's center sits half a number band below the row line, plus 3dp
            // padding.
            int y = rowy + dayNumberHeight / 2 + textPadding;
            int thisColoffset = colw;
            for (int coli = 0; coli < 7; coli++) {
                // Column center is (2 * coli + 1) / 14 of the width, e.g. column 3 centers at
                // 7/14, the middle.
                int x = (int) ((coli * 2 + 1f) / 14f * w);
                int currentDay = rowi * 7 + coli;
                DayCell dayDate = cells[currentDay];

                if (dayDate == null || dayDate.day == -1) {
                    continue;
                }

                if (dayDate.selected) {
                    selectionRect.left = (int) (coli / 7f * w);
                    selectionRect.right = (int) ((coli + 1f) / 7f * w);
                    selectionRect.top = rowy;
                    selectionRect.bottom = (rowi + 1) * rowh;
                    shouldResetColor = true;
                }

                boolean dayIsInMonth = dayDate.inMonth;
                // Combined with inMonth below, so the same day number in an adjacent month is not
                // highlighted.
                boolean isToday = dayDate.month == today.getMonthOfYear() && dayDate.day == today.getDayOfMonth();

                if (dayIsInMonth && isToday) {
                    linePaint.setColor(colorPrimary);
                } else {
                    linePaint.setColor(dayIsInMonth ? textColor : lineColor);
                }

                // Subtracting the negative offset moves the baseline down so the digits center on
                // y.
                canvas.drawText(dayDate.day + "", x, y - textBaselineOffset, linePaint);

                List<Tip> tips = dayDate.dayTips;
                if (!tips.isEmpty()) {
                    // Top y of the next slot, starting just under the day number band.
                    int i = dayNumberHeight + rowy;

                    // At most four slots are drawn per day; further slots stay in dayTips and
                    // still count for taps.
                    for (int loop = 0; loop < Math.min(dayDate.dayTips.size(), 4); loop++) {
                        Tip tip = dayDate.dayTips.get(loop);

                        // A null gap still advances y so lower bars stay aligned with their row in
                        // neighbouring cells.
                        if (tip == null) {
                            i += tipHeight + px2;
                            continue;
                        }
                        // Days remaining after this cell; 0 means the tip ends here.
                        int tipLength = tip.endIndex - currentDay;
                        if(tipLength < 0){
                            i += tipHeight + px2;
                            continue;

                        }else{
                            int drawLeft = coli * 2;
                            int pxl = coli == 0 ? 0 : px2;
                            int pxr = coli == 6 ? 0 : px2;
                            rect.left = (int) (drawLeft / 14f * w) + pxl;
                            rect.top = i;
                            rect.bottom = i + tipHeight;

                            // The bar starts at this column's left edge, inset 2dp except at the
                            // view edge, and spans all remaining days: tipLength 2 gives three
                            // column widths minus the right inset, running past Saturday for a tip
                            // that crosses it.
                            rect.right = rect.left + thisColoffset * (tipLength + 1) - pxr;

                            // The fourth slot of a crowded day shows the "more" text centered in
                            // the column instead of a bar.
                            if (loop == 3 && tips.get(loop).hasMoreLabel) {
                                int moreMarginLeft = thisColoffset / 2 - moreTextWidth / 2;
                                canvas.drawText(moreText, rect.left + moreMarginLeft, rect.centerY() - textBaselineOffset, moreTextPaint);
                                i += tipHeight + px2;
                                continue;
                            }

                            boolean needLeftStartIndicator = false;
                            boolean needRightStartIndicator = false;
                            int textColor;
                            int bgColor;
                            // Bars are drawn only from the tip's first day or, for a tip that
                            // began earlier, from the Sunday of a later row; other cells are
                            // already covered by that wide bar.
                            if (tip.startIndex == currentDay) {
                                bgColor = tip.style == 0 ? colorPrimaryLight : colorAccentLight;
                                textColor = tip.style == 0 ? colorPrimary : colorAccent;

                                // A multi-day tip gets a 5px stripe in its text color at the left
                                // end of its first segment.
                                if (tipLength > 0) {
                                    needLeftStartIndicator = true;
                                }
                            } else if (tip.startIndex < currentDay && coli == 0) {
                                bgColor = tip.style == 0 ? colorPrimaryLight : colorAccentLight;
                                textColor = tip.style == 0 ? colorPrimary : colorAccent;

                                // A continuing segment gets the stripe at its right end instead.
                                if (tipLength > 0) {
                                    needRightStartIndicator = true;
                                }
                            } else {
                                i += tipHeight + px2;
                                continue;
                            }

                            rect.right = rect.left + thisColoffset * (tipLength + 1) - pxr;
                            fillPaint.setColor(bgColor);
                            canvas.drawRect(rect, fillPaint);

                            tipTextPaint.setColor(textColor);
                            // The title is cut with an ellipsis to fit the bar less its 10px left
                            // inset.
                            CharSequence header = TextUtils.ellipsize(tip.title, tipTextPaint, rect.width() - 10, TextUtils.TruncateAt.END);
                            canvas.drawText(header.toString(), rect.left + 10, rect.centerY() - textBaselineOffset, tipTextPaint);

                            if (needLeftStartIndicator) {
                                rect.right = rect.left + 5;
                                fillPaint.setColor(textColor);
                                canvas.drawRect(rect, fillPaint);
                            }

                            if (needRightStartIndicator) {
                                // Places the stripe on the last 5px of the bar's full width.
                                rect.right = rect.left + thisColoffset * (tipLength + 1) - pxr;
                                rect.left = rect.right - 5;
                                fillPaint.setColor(textColor);
                                canvas.drawRect(rect, fillPaint);
                            }

                            i += tipHeight + px2;
                        }
                    }
                }
            }
        }

        if (shouldResetColor) {
            linePaint.setColor(selectionColor);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch point to a cell, clamped to the last column and row; e.g. x at 3.5 column
        // widths in row 2 gives 2 * 7 + 3 = 17.
        float wi = getWidth() / 7f;
        int he = getHeight() / rowCount;

        int nx = Math.min((int) (event.getX() / wi), 6);
        int ny = Math.min((int) (event.getY() / he), rowCount - 1);
        final int position = ny * 7 + nx;
        final int SCROLL_THRESHOLD = 30;
        final int MOVE_CANCEL_THRESHOLD = 50;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = event.getRawX();
                downY = event.getRawY();
                // Marks the pressed cell; release and cancel clear the flag on every cell.
                cells[position].selected = true;
                pressed = true;
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                for (DayCell cell : cells) {
                    if (cell != null) {
                        cell.selected = false;
                    }
                }
                pressed = false;
                invalidate();

                // A finger that moved over 30px on either axis between down and up counts as a
                // scroll: no click, and the event is not consumed.
                if (Math.abs(event.getRawX() - downX) > SCROLL_THRESHOLD ||
                        Math.abs(event.getRawY() - downY) > SCROLL_THRESHOLD) {
                    return false;
                }

                // The date comes from the grid position, so taps on leading or trailing days
                // report dates in the adjacent months.
                if (clickListener != null) {
                    DateTime date = gridStart.plusDays(position);
                    List<Tip> tips = cells[position].dayTips;
                    List<Long> tipIds = new ArrayList<>();
                    // Null gaps are skipped; ids come from every slot, including tips beyond the
                    // four drawn.
                    if (tips != null) {
                        for (Tip tip : tips) {
                            if(tip!=null){
                                tipIds.add(tip.id);
                            }
                        }
                    }

                    clickListener.onClick(date, tipIds);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A drag beyond 50px from the down point clears the pressed cell before release.
                if ((pressed && Math.abs(event.getRawX() - downX) > MOVE_CANCEL_THRESHOLD) ||
                        Math.abs(event.getRawY() - downY) > MOVE_CANCEL_THRESHOLD) {
                    for (DayCell cell : cells) {
                        if (cell != null) {
                            cell.selected = false;
                        }
                    }
                    pressed = false;
                    invalidate();
                    return false;
                }
                break;
            }
            default: {
                break;
            }
        }

        // Returning true for ACTION_DOWN keeps the later MOVE and UP events coming to this view.
        return true;
    }

    /**
     * Maps Joda's Sunday (7) to 0 and leaves Monday 1 to Saturday 6 unchanged, the Sunday-first
     * numbering setMonth uses.
     */
    public int normalizeDayOfWeek(int dayOfWeek){
        if(dayOfWeek == 7){
            return 0;
        }
        return dayOfWeek;
    }

    /**
     * Receives the tapped grid day at midnight and the ids of the tips placed in that cell.
     */
    public static interface OnDayClickListener {
        void onClick(DateTime dayDate, List<Long> tipIds);
    }

    /**
     * An event bar whose start and end give its day span; style 0 selects the primary palette and
     * any other value the accent one. startIndex, endIndex, pos and hasMoreLabel are filled by
     * setTips and read by onDraw.
     */
    public static class Tip {
        private DateTime start;
        private DateTime end;
        private String title;
        private int style;
        private long id;//打点事件Id

        /**
         * Day offsets from gridStart; these can fall outside 0..41 for tips crossing the grid
         * edges.
         */
        private int startIndex;
        private int endIndex;
        /**
         * Vertical slot in a cell's dayTips list.
         */
        private int pos;
        /**
         * Set only on a tip that would take a fourth slot while later tips still cover that day.
         */
        private boolean hasMoreLabel;
        public Tip(){}
        /**
         * Used for the per-week copies: indices are passed in, while pos and hasMoreLabel start
         * fresh.
         */
        public Tip(String title, DateTime start, DateTime end, int startIndex, int endIndex, int style, long id){
            this.title = title;
            this.start = start;
            this.end = end;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.style = style;
            this.id = id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        @Override
        public String toString() {
            return "Tip{" +
                    "title='" + title + '\'' +
                    ", start=" + start.toString("MMM dd") +
                    ", end=" + end.toString("MMM dd") +
                    ", startIndex=" + startIndex +
                    ", endIndex=" + endIndex +
                    ", pos=" + pos +
                    '}';
        }

        public DateTime getEnd() {
            return end;
        }

        public void setEnd(DateTime end) {
            this.end = end;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public DateTime getStart() {
            return start;
        }

        public void setStart(DateTime start) {
            this.start = start;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }
    }

    /**
     * One grid square: the day of month, the shown month (also stored for days from adjacent
     * months), whether the day is in that month, its pressed state, and the slot list built by
     * setTips.
     */
    private class DayCell {
        private boolean selected, inMonth;
        private int day;
        private int month;
        private List<Tip> dayTips = new ArrayList<>();
    }
}
