/*
 * Builds a tip view and shows or removes it, by string id, above a root view. Constructing a
 * TipsMessage registers the root in a shared static registry, which wraps the root in a
 * TipsMessageBar the first time that root is seen. show tags the content view with its id and
 * hands it to that bar. The static dismiss finds the bar again from the root alone and returns
 * false when none is registered.
 */
package com.zallavo.view.tipsmessageview;

import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * <p>用法</p>
 * <pre>
 *     TipsMessage.createWithText(rootView, "这是一个提示").show("tips_id");
 * </pre>
 *
 */
public class TipsMessage {

    View rootView;
    View contentView;

    /**
     * Shared by every instance, so all tips for one root go to the same bar, whichever TipsMessage
     * shows them.
     */
    static BarRegistry registry = new BarRegistry();

    public TipsMessage(View root, View contentView) {
        this.rootView = root;
        this.contentView = contentView;
        // Wraps root in a bar the first time; later instances for the same root reuse that bar.
        registry.setView(root);
    }

    /**
     * 直接显示文本
     */
    public static TipsMessage createWithText(View container, String text) {
        TipsView tip = new TipsView(container.getContext());
        tip.setText(text);
        return new TipsMessage(container, tip);

    }

    public static TipsMessage create(View container, View content) {
        return new TipsMessage(container, content);
    }

    public TipsMessage setOnTipsClickListener(final OnTipsClickListener listener) {

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the id that show stored as the view's tag.
                listener.onClick(v, (String) contentView.getTag());
            }
        });
        return this;

    }

    /**
     * Works only when the content is a TipsView, as createWithText makes; content passed to create
     * fails the cast inside.
     */
    public TipsMessage setMessage(String text) {
        ((TipsView) contentView).setText(text);
        return this;
    }

    public void show(final String id) {
        // The tag is the id: the bar ignores untagged views and skips a tip whose id is already
        // showing.
        contentView.setTag(id);
        TipsMessageBar bar = registry.findBar(rootView);
        bar.showTipsView(contentView);
    }

    public static boolean dismiss(View root, String id) {
        TipsMessageBar bar = registry.findBar(root);
        // No bar means no TipsMessage was made for this root, or its weakly held bar has been
        // collected.
        if (bar == null) {
            return false;
        }
        bar.dismissTips(id);
        return true;
    }

    public interface OnTipsClickListener {
        void onClick(View view, String tag);
    }

    private static class BarRegistry {
        /**
         * Keyed by the root view's hashCode; weak references let a bar be collected, after which
         * setView builds a new one.
         */
        SparseArray<WeakReference<TipsMessageBar>> bars;

        public BarRegistry() {
            bars = new SparseArray<>();
        }

        public void setView(View view) {
            if (view == null) {
                throw new RuntimeException("bind view is null, the tipsMessage must be bind a content view ");
            }
            WeakReference<TipsMessageBar> container = bars.get(view.hashCode());

            // A missing entry and a cleared reference both lead to a new bar wrapping the view.
            if (container == null || container.get() == null) {
                TipsMessageBar msgBar = new TipsMessageBar(view.getContext());
                msgBar.attachTo(view);
                container = new WeakReference(msgBar);
                bars.put(view.hashCode(), container);
            }
        }

        public TipsMessageBar findBar(View view) {
            WeakReference<TipsMessageBar> container = bars.get(view.hashCode());
            if (container != null) {
                return container.get();
            }
            return null;
        }

    }
}
