/*
 * A seven-column GridView backed by an inner adapter over the static EMOJIS table plus one
 * trailing delete cell. getCellText maps a position to the text a cell stands for. The adapter and
 * the click handler both use it, so what a cell shows and what a tap sends stay in step. A tap
 * goes first to the selected-listener and then to the bound input, and either may be absent.
 */
package com.zallavo.view.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

/**
 * A grid of Unicode emoji with a delete cell at the end. A tap goes to the selected-listener
 * and to the bound input: the emoji's text, or "/DEL" for the delete cell.
 */
public class EmoticonPickerView extends GridView implements AdapterView.OnItemClickListener {

    /**
     * Sent for the delete cell instead of emoji text, so receivers must compare against this
     * value.
     */
    public static final String DELETE = "/DEL";

    /**
     * The order is grid order, seven per row: 9 rows of 7 give 63 emoji, so cell 63 is the delete
     * cell.
     */
    static final String[] EMOJIS = {
            "\uD83D\uDE00", "\uD83D\uDE01", "\uD83D\uDE02", "\uD83D\uDE03", "\uD83D\uDE04", "\uD83D\uDE05", "\uD83D\uDE06",
            "\uD83D\uDE09", "\uD83D\uDE0A", "\uD83D\uDE0B", "\uD83D\uDE0E", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE17",
            "\uD83D\uDE42", "\uD83E\uDD14", "\uD83D\uDE10", "\uD83D\uDE11", "\uD83D\uDE36", "\uD83D\uDE44", "\uD83D\uDE0F",
            "\uD83D\uDE23", "\uD83D\uDE25", "\uD83D\uDE2E", "\uD83D\uDE2A", "\uD83D\uDE2B", "\uD83D\uDE34", "\uD83D\uDE0C",
            "\uD83D\uDE1B", "\uD83D\uDE1C", "\uD83D\uDE1D", "\uD83D\uDE12", "\uD83D\uDE13", "\uD83D\uDE14", "\uD83D\uDE15",
            "\uD83D\uDE32", "\uD83D\uDE16", "\uD83D\uDE1E", "\uD83D\uDE1F", "\uD83D\uDE24", "\uD83D\uDE22", "\uD83D\uDE2D",
            "\uD83D\uDE28", "\uD83D\uDE29", "\uD83D\uDE30", "\uD83D\uDE31", "\uD83D\uDE33", "\uD83D\uDE35", "\uD83D\uDE21",
            "\uD83D\uDE20", "\uD83D\uDE37", "\uD83D\uDC4D", "\uD83D\uDC4E", "\uD83D\uDC4F", "\uD83D\uDE4F", "\uD83D\uDCAA",
            "\u2764\uFE0F", "\uD83C\uDF39", "\uD83C\uDF89", "\uD83C\uDF81", "\u2615", "\uD83C\uDF7A", "\uD83D\uDD25"
    };

    private EmoticonSelectedListener selectedListener;
    private EmojiInput input;
    private boolean withSticker;

    public EmoticonPickerView(Context context) {
        super(context);
        init();
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Shared by both constructors; it fixes the column count, the cells and the click handling.
     */
    private void init() {
        setNumColumns(7);
        setGravity(Gravity.CENTER);
        setAdapter(new EmojiAdapter());
        setOnItemClickListener(this);
    }

    /** Stickers have no pictures in this build, so the picker shows emoji only either way. */
    public void setWithSticker(boolean withSticker) {
        this.withSticker = withSticker;
    }

    public boolean isWithSticker() {
        return withSticker;
    }

    public void setEmoticonSelectedListener(EmoticonSelectedListener listener) {
        this.selectedListener = listener;
    }

    /** Picks from now on also go to this input. */
    public void bindInput(EmojiInput input) {
        this.input = input;
    }

    /** The text a cell stands for: an emoji, or DELETE for the last cell. */
    public static String getCellText(int position) {
        // Any position past the table, not only the last, maps to DELETE; e.g. position 63 gives
        // DELETE.
        return position < EMOJIS.length ? EMOJIS[position] : DELETE;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is called before the input, and both get the same string.
        String text = getCellText(position);
        if (selectedListener != null) {
            selectedListener.onEmojiSelected(text);
        }
        if (input != null) {
            input.insertText(text);
        }
    }

    private class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The extra cell is the delete cell.
            return EMOJIS.length + 1;
        }

        @Override
        public Object getItem(int position) {
            return getCellText(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused when the grid offers one. Only new cells get size and
            // padding, and every cell gets its text reset below.
            TextView cell = (TextView) convertView;
            if (cell == null) {
                cell = new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                // 8 dp of vertical padding in pixels, e.g. 24 px at density 3.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
                cell.setPadding(0, padding, 0, padding);
            }
            // The delete cell shows the erase-to-the-left sign.
            cell.setText(position < EMOJIS.length ? EMOJIS[position] : "\u232B");
            return cell;
        }
    }
}
