/*
 * Shows a list of text rows above a cancel button in a dialog whose settings all live in a
 * Builder. The Builder gathers the items, per-row text colours, divider colour, background and
 * listeners. create hands that same Builder object to the fragment, which reads it while building
 * views and handling clicks. onCreate applies the theme and closes any instance without a Builder,
 * onCreateView adds one row per item, and onViewCreated paints the window background. A row click
 * reports its index and text and can close the dialog, and a cancel goes to the cancel listener.
 */
package com.zallavo.view.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallavo.view.R;

public class BottomPopUpDialog extends DialogFragment {
    private TextView cancelButton;
    private LinearLayout contentLayout;

    /**
     * Shared with the Builder that created this fragment, not copied, so Builder setters called
     * after create but before the views are built still take effect.
     */
    private Builder builder;

    /**
     * Only Builder.create reaches this, so every instance it makes gets a builder before its views
     * are built.
     */
    private static BottomPopUpDialog newInstance(Builder builder) {
        BottomPopUpDialog dialog = new BottomPopUpDialog();
        dialog.builder = builder;
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            // The resource id comes from the Builder, which starts it at R.color.transparent_70
            // unless setBackgroundRes changed it.
            window.setBackgroundDrawableResource(builder.backgroundRes);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the theme is in place before the dialog window is created.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Holo_Light_NoActionBar);
        // One the system recreates has no builder (no bundle holds its items and listeners): it
        // closes before its views are built.
        if (builder == null) {
            dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.bottom_pop_up_dialog, null);
        initView(view);
        setupDismissListeners(view);
        setCancelable(true);
        return view;
    }

    private void initView(View view) {
        contentLayout = (LinearLayout) view.findViewById(R.id.pop_dialog_content_layout);
        cancelButton = (TextView) view.findViewById(R.id.cancel);
        addItems();
    }

    private void setupDismissListeners(View view) {
        // The root's listener only sees touches that no row or button handled, so pressing empty
        // space closes the dialog. Returning false leaves the event unconsumed.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dismiss();
                }
                return false;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a real cancel, such as the back key, reaches here. Closing through dismiss from the
        // cancel button, a row or the background does not call onCancel.
        if (builder.cancelListener != null) {
            builder.cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception from showing is printed and dropped, for example a commit after the host
        // saved its state. The caller gets no sign that the dialog failed to appear.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addItems() {
        // setItems must have been called before the views are built, since items.length is read
        // here. Each index becomes one row, in array order.
        for (int i = 0; i < builder.items.length; i++) {
            final PopupDialogItem itemView = new PopupDialogItem(getContext());
            itemView.setItem(i, builder.items[i]);
            // Only the final row loses its divider line.
            if (i == builder.items.length - 1) {
                itemView.hideLine();
            }
            // SparseIntArray.get returns 0 for an index never set, so 0 means keep the row's own
            // colour. With a colour set only for index 2 of four items, only the third row
            // changes.
            if (builder.textColors.size() != 0 && builder.textColors.get(i) != 0) {
                itemView.setTextColor(builder.textColors.get(i));
            }
            // Zero likewise means keep the row's default divider colour.
            if (builder.lineColor != 0) {
                itemView.setLineColor(builder.lineColor);
            }
            contentLayout.addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (builder.itemClickListener != null) {
                        builder.itemClickListener.onItemClick(itemView.getItemIndex(), itemView.getItemContent());
                    }
                    // Unless setDismissOnItemClick(true) was called, the dialog stays open after a
                    // row click.
                    if (builder.dismissOnItemClick) {
                        dismiss();
                    }
                }
            });
        }
    }

    public interface OnItemClickListener2 {
        void onItemClick(int position, String item);
    }

    /**
     * Fluent configuration. Each setter returns this, and only create or show produce a dialog.
     */
    public static class Builder {

        private String[] items;
        private OnItemClickListener2 itemClickListener;
        /**
         * Keyed by row index, so an index past the end of items is never read.
         */
        private SparseIntArray textColors = new SparseIntArray();
        private boolean dismissOnItemClick = false;
        private int backgroundRes = R.color.transparent_70;
        private int lineColor;
        private DialogInterface.OnCancelListener cancelListener;

        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener2 listener) {
            itemClickListener = listener;
            return this;
        }

        /**
         * @param index item index, from top to bottom
         * @param color text color for that item
         */
        public Builder setTextColor(int index, int color) {
            textColors.put(index, color);
            return this;
        }

        public Builder setLineColor(int color) {
            this.lineColor = color;
            return this;
        }

        public Builder setDismissOnItemClick(boolean dismissOnItemClick) {
            this.dismissOnItemClick = dismissOnItemClick;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public BottomPopUpDialog create() {
            return BottomPopUpDialog.newInstance(this);
        }

        /**
         * Creates and shows in one step and returns the dialog so the caller can dismiss it later.
         */
        public BottomPopUpDialog show(FragmentManager fragmentManager, String tag) {
            BottomPopUpDialog dialog = create();
            dialog.show(fragmentManager, tag);
            return dialog;
        }

    }

}
