/*
 * Bottom action sheet built on PopupWindow. Callers set an optional title, add rows with addItems
 * or one of its one-to-three item shortcuts, then call show to place the sheet at the bottom of
 * the activity's decor view. Showing also adds a separate full-screen translucent black view
 * through the WindowManager to dim the screen, and each dismiss removes it again. Item rows carry
 * their index as a tag. A click records in the shared cancelled flag whether an item was chosen,
 * dismisses, and reports that flag to the dismiss listener before the item listener receives the
 * position.
 */
package com.quaralia.ui.widget.popup;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quaralia.core.util.device.DensityUtil;
import com.quaralia.ui.R;

import java.util.Arrays;
import java.util.List;

@SuppressWarnings("deprecation")
public class ActionSheetDialog extends PopupWindow implements View.OnClickListener {

    protected Activity activity;

    private DismissListener dismissListener;
    private OnItemClickListener2 itemClickListener;

    private WindowManager windowManager;
    private View backgroundView;
    private ScrollView scrollView;
    private LinearLayout itemContainer;
    private TextView cancelButton;
    private String title;
    private int itemHeight;
    /**
     * True unless the latest click hit an item row. It is reset to true by showAtLocation, the
     * cancel button and the back key.
     */
    private boolean cancelled = true;

    public ActionSheetDialog(Activity activity) {
        super(activity);

        this.activity = activity;
        this.windowManager = (WindowManager) activity
                .getSystemService(Activity.WINDOW_SERVICE);

        // Fixed pixel height for the title row and each item row: 45dp converted with the device
        // density.
        this.itemHeight = DensityUtil.dp2px(activity, 45);

        configureWindow();
        initView();
    }

    /**
     * Inflates the sheet layout, keeps references to the row container, scroll view and cancel
     * button, and sizes the popup to full width and wrapped height. The transparent background
     * drawable lets outside touches reach the popup so they can close it. Calling this again
     * replaces the content view, so existing rows are lost.
     */
    public View initView() {
        final LayoutInflater inflater = LayoutInflater.from(activity);
        View contentView = inflater.inflate(R.layout.frm_popup_actionsheet_menu, null);
        itemContainer = (LinearLayout) contentView.findViewById(R.id.ll_item);
        scrollView = (ScrollView) contentView.findViewById(R.id.sv);
        cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel_item);
        cancelButton.setOnClickListener(this);
        this.setContentView(contentView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(activity.getResources().getDrawable(
                android.R.color.transparent));
        setAnimationStyle(R.style.Animations_BottomPush);
        return contentView;
    }

    /**
     * Must be called before addItems, because the title row is only built while items are being
     * added.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    private void configureWindow() {
        // On API 23 and above the popup uses the application sub-panel window type; below that the
        // PopupWindow default is kept.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            this.setWindowLayoutType(WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        }
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Adds the dim view under the parent's window token before the popup is shown, then resets
     * cancelled for the new showing.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        addBackgroundView(parent.getWindowToken());
        super.showAtLocation(parent, gravity, x, y);
        cancelled = true;
    }

    /**
     * Dims the screen the same way as showAtLocation, but does not reset cancelled.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        addBackgroundView(anchor.getWindowToken());
        super.showAsDropDown(anchor, xoff, yoff);
    }

    /**
     * Dismissal runs in a fixed order: the dim view is removed immediately, then the popup closes,
     * then the dismiss listener is told whether the sheet was cancelled.
     */
    @Override
    public void dismiss() {
        removeBackgroundView();
        super.dismiss();
        if (dismissListener != null)
            dismissListener.onDismissed(cancelled); // many events may dismiss
        // this window, mark for tracing
    }

    /**
     * Each wrapper replaces every existing row rather than appending to them.
     */
    public void addOneItem(String one) {
        addItems(new String[]{one});
    }

    public void addTwoItems(String one, String two) {
        addItems(new String[]{one, two});
    }

    public void addThreeItems(String one, String two, String three) {
        addItems(new String[]{one, two, three});
    }

    /**
     * Rebuilds the list from scratch. The container is cleared, an optional title row and divider
     * are added, then one centred blue row per string. A null or empty array leaves the container
     * empty, so show displays nothing. The height listener is registered first but only runs on
     * the next layout pass, after these rows exist.
     */
    public void addItems(String[] items) {
        limitListHeight(scrollView);
        itemContainer.removeAllViews();

        if (items == null || items.length == 0) return;
        List<String> data = Arrays.asList(items);

        if (!TextUtils.isEmpty(title)) { // need this row
            addTitleView();
        }

        for (int i = 0; i < data.size(); i++) {
            // Dividers go before every row except the first, so n items get n - 1 dividers here.
            if (i > 0) { // add divider line each item
                LinearLayout divider = new LinearLayout(activity);
                divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
                divider.setBackgroundResource(R.color.line);
                itemContainer.addView(divider);
            }

            TextView itemView; // Set background on EACH item view, to show press & release
            int bgResId; // Drawable Id, not Color Id
            LayoutParams lp;

            // Example with three items and no title: the rows get the top, middle and bottom
            // backgrounds. With a title, the first item gets the middle background because the
            // title row already uses the top one. A single item under a title gets the bottom
            // background.
            if (data.size() == 1 && TextUtils.isEmpty(title)) {
                // only one row, use single state
                bgResId = R.drawable.frm_actionsheet_click_bg;
            } else if (i == 0 && data.size() > 1 && TextUtils.isEmpty(title)) {
                // first row, multi state, no title
                bgResId = R.drawable.frm_click_cardtop_bg;
            } else if (i >= data.size() - 1) {
                // last one
                bgResId = R.drawable.frm_click_cardbottom_bg;
            } else {
                // middle row
                bgResId = R.drawable.frm_click_item_bg;
            }
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
            itemView = new TextView(activity);
            itemView.setGravity(Gravity.CENTER);
            itemView.setLayoutParams(lp);
            itemView.setBackgroundResource(bgResId);
            itemView.setTextSize(16);
            itemView.setText(data.get(i));
            itemView.setTextColor(activity.getResources().getColor(R.color.text_blue));
            // The boxed index is read back in onClick. Only item rows have a tag, which is how
            // they are told apart from the cancel button.
            itemView.setTag(i);
            // set item click listener
            itemView.setOnClickListener(this);
            // add to ViewGroup
            itemContainer.addView(itemView);
        }
    }

    /**
     * Builds the grey title row with the top card background, followed by a one-pixel divider.
     * Dividers are LinearLayouts, so limitListHeight does not count them as rows.
     */
    private void addTitleView() {
        TextView titleView;
        LinearLayout.LayoutParams lp;
        // create title item
        lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(lp);
        titleView.setBackgroundResource(R.drawable.frm_click_cardtop_bg);
        titleView.setTextSize(14);
        titleView.setText(title);
        titleView.setTextColor(activity.getResources().getColor(R.color.text_grey));
        // add to container
        itemContainer.addView(titleView);
        LinearLayout divider = new LinearLayout(activity);
        divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        divider.setBackgroundResource(R.color.line);
        itemContainer.addView(divider);
    }

    /**
     * show ActionSheet at bottom of screen
     */
    public void show() {
        // Does nothing until addItems has produced at least one row.
        if (itemContainer.getChildCount() > 0) {
            this.showAtLocation(activity.getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    public void setCancelText(String button) {
        cancelButton.setText(button);
    }

    public void setCancelButtonText(int resId) {
        setCancelText(activity.getString(resId));
    }

    /*
     * Listeners
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setItemClickListener(OnItemClickListener2 listener) {
        this.itemClickListener = listener;
    }

    /*
     * Internal Listener Implements
     */
    @Override
    public void onClick(View view) {
        // Stays -1 for the cancel button, which is never passed to the item listener.
        int position = -1;

        if (view.getTag() != null) {
            // regular item, mark action for onDismiss callback
            position = (Integer) view.getTag();
            cancelled = false;
        } else {
            // cancel button
            cancelled = true;
        }

        // Dismissing first means the dismiss listener runs, with cancelled false for an item,
        // before onItemClick. The item listener therefore sees the sheet already closed.
        dismiss();

        if (itemClickListener != null && view.getTag() != null)
            itemClickListener.onItemClick(position, view);
    }

    /*
     * Internal methods & classes & interfaces
     */
    private void addBackgroundView(IBinder parent) {
        // Returning early while the sheet is showing prevents a second dim view. Only one dim view
        // reference is kept, so a second one could not be removed.
        if (isShowing()) return;
        WindowManager.LayoutParams p = new WindowManager.LayoutParams();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.height = WindowManager.LayoutParams.MATCH_PARENT;
        p.format = PixelFormat.TRANSLUCENT;
        // A panel window tied to the parent token, covering the whole window with translucent
        // pixels and using the toast animation.
        p.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        p.token = parent;
        p.windowAnimations = android.R.style.Animation_Toast;
        backgroundView = new View(activity);
        // Alpha 0x7F is roughly half opacity over black.
        backgroundView.setBackgroundColor(0x7F000000);//半透明黑色
        backgroundView.setFitsSystemWindows(false);
        // When this view receives the back key, the dismissal is marked as cancelled and the sheet
        // is closed.
        backgroundView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_BACK) {
                    cancelled = true; // mark for tracing
                    ActionSheetDialog.this.dismiss();
                    return true;
                }
                return false;
            }
        });
        // add background view
        windowManager.addView(backgroundView, p);
    }

    private void removeBackgroundView() {
        // The null check and reset mean repeated dismiss calls remove the view at most once per
        // showing.
        if (backgroundView != null && windowManager != null) {
            windowManager.removeViewImmediate(backgroundView);
            backgroundView = null;
        }
    }

    /**
     * Sizes the scroll view once, at the next global layout, then unregisters itself. Row height
     * comes from the container's first child, which is the title or the first item. Up to ten
     * rows, the height is rows times row height plus one pixel per row for dividers: three items
     * at 135px give 135 * 3 + 3 = 408. Beyond ten rows the height is capped at ten rows and the
     * rest scroll. With no rows the height is zero.
     */
    private void limitListHeight(final ScrollView scrollView) {
        final ViewTreeObserver observer = scrollView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int totalHeight = 0;
                final int itemCount = itemContainer.getChildCount();
                final int limitItemCount = 10;
                int itemHeight = 0;
                int textViewNum = 0;
                for (int i = 0; i < itemCount; i++) {
                    final View child = itemContainer.getChildAt(i);
                    // Only TextViews are counted, so title and item rows count but dividers do
                    // not.
                    if (child instanceof TextView) {  //寻找控件
                        textViewNum++;
                    }
                }
                if (textViewNum != 0) {
                    itemHeight = itemContainer.getChildAt(0).getHeight();
                    if (textViewNum <= limitItemCount) {
                        totalHeight = itemHeight * textViewNum + textViewNum;
                    } else {
                        totalHeight = itemHeight * limitItemCount;
                    }
                }
                LayoutParams listParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                        totalHeight);
                scrollView.setLayoutParams(listParams);
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * Receives true after the cancel button, the back key, or any other close that did not come
     * from an item click; receives false after an item click.
     */
    public interface DismissListener {
        void onDismissed(boolean cancelled);
    }

    /**
     * Receives the zero-based item index, which excludes the title and dividers, together with the
     * clicked row view.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int position, View v);
    }
}
