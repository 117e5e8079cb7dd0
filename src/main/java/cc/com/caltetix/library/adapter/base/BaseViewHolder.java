/*
 * Wraps one RecyclerView row: child views are looked up by id on first use and kept in a
 * SparseArray, so the chained setters (each returns this) reach a child without a new search.
 * addOnClickListener records child ids in childClickViewIds and attaches click listeners that
 * report to the adapter set through setAdapter. SimpleClickListener reads the same ids when it
 * resolves a tap by touch position. Until setAdapter has been called, child clicks are dropped.
 */
package cc.com.caltetix.library.adapter.base;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Row holder of a {@link BaseQuickAdapter}: finds child views by id once and keeps them, and
 * offers chained setters for the common view properties.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache from view id to the child found under itemView; it holds only ids that were found.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Ids passed to addOnClickListener, kept in insertion order with no duplicates;
     * SimpleClickListener checks them in this order.
     */
    private final Set<Integer> childClickViewIds = new LinkedHashSet<>();
    /**
     * Adapter that child clicks are reported to; null until setAdapter, and while null the click
     * listeners return at once.
     */
    private BaseQuickAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    /**
     * The child view with this id, found once and then kept; null when the row has none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        // A miss is not cached, so an id absent from the row is searched again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                views.put(viewId, view);
            }
        }
        // Unchecked cast: the type is inferred at the call site, so asking for the wrong view
        // class throws ClassCastException there. The setters below call a method on the result, so
        // an id the row lacks gives null and they throw NullPointerException.
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, @StringRes int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, @ColorInt int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setBackgroundColor(@IdRes int viewId, @ColorInt int color) {
        getView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * true shows the view, false takes it out of the layout (GONE).
     */
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * true shows the view, false hides it but keeps its space (INVISIBLE).
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setChecked(@IdRes int viewId, boolean checked) {
        View view = getView(viewId);
        // A view that is not Checkable is left as it is, without an error.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        return this;
    }

    public BaseViewHolder setOnCheckedChangeListener(@IdRes int viewId,
            CompoundButton.OnCheckedChangeListener listener) {
        CompoundButton view = getView(viewId);
        view.setOnCheckedChangeListener(listener);
        return this;
    }

    /**
     * Makes each child view report its clicks to the adapter's OnItemChildClickListener, with the
     * row's data position; a touch-based child click listener on the RecyclerView reads the same
     * ids.
     */
    public BaseViewHolder addOnClickListener(@IdRes int... viewIds) {
        for (int viewId : viewIds) {
            // The id is recorded even when the view is not found, so a later touch lookup still
            // considers it.
            childClickViewIds.add(viewId);
            View view = getView(viewId);
            if (view == null) {
                continue;
            }
            if (!view.isClickable()) {
                view.setClickable(true);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time rather than captured, so one set on the
                    // adapter after binding still applies.
                    if (adapter == null || adapter.getOnItemChildClickListener() == null) {
                        return;
                    }
                    // NO_POSITION comes while the row is being removed or its change is not yet
                    // laid out; such clicks are dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Converts to a data position by subtracting the header rows: with one header,
                    // adapter position 3 reports data position 2.
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v,
                            position - adapter.getHeaderLayoutCount());
                }
            });
        }
        return this;
    }

    public Set<Integer> getChildClickViewIds() {
        // Returns the live set, not a copy.
        return childClickViewIds;
    }

    /**
     * Package-private, so only code in this package links a holder to its adapter.
     */
    void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }
}
