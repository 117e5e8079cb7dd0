/*
 * Maps a list of items onto RecyclerView rows framed by special rows: getItemCount and
 * getItemViewType derive the row order from the data size, the header and footer containers, the
 * empty view and the load-more state, and onCreateViewHolder and onBindViewHolder act on the
 * resulting view type. Data rows are made by onCreateDefViewHolder and bound through bindRow to
 * convert, with the holder class found by reflection from the subclass's K. Load-more is a small
 * state machine held in the LoadMoreView: binding a row near the end moves it from default to
 * loading and asks the listener, and loadMoreComplete, loadMoreEnd and loadMoreFail move it on.
 * Each public method that changes this row state issues the matching notify call itself.
 */
package cc.com.caltetix.library.adapter.base;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cc.com.caltetix.library.adapter.base.entity.IExpandable;
import cc.com.caltetix.library.adapter.base.loadmore.LoadMoreView;
import cc.com.caltetix.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of data items: subclasses bind one item to its row in
 * {@link #convert}. Around the data it shows optional header and footer views (each group in one
 * row), an empty view while the data is empty, and a load-more row that asks its listener for the
 * next page.
 * <p>
 * Rows, by adapter position: the header row (if any header view), the data rows, the load-more
 * row, the footer row (if any footer view). While the data is empty and an empty view is set, the
 * empty row replaces them all (headers and footers stay only if asked to with
 * setHeaderFooterEmpty). Positions given to listeners and taken by the data methods are data
 * positions: the header row is not counted.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * View types of the non-data rows. getItemViewType returns them alongside getDefItemViewType's
     * values, so a data row type equal to one of them would be created and bound as that special
     * row.
     */
    public static final int HEADER_VIEW = 0x10000111;
    public static final int LOADING_VIEW = 0x10000222;
    public static final int FOOTER_VIEW = 0x10000333;
    public static final int EMPTY_VIEW = 0x10000555;

    /**
     * The live list the adapter shows, never null; getData hands it out as is, so callers who
     * change it need their own notify call.
     */
    protected List<T> mData;
    /**
     * Layout for data rows in the default onCreateDefViewHolder; 0 when built from data only, as
     * subclasses that choose layouts per type are.
     */
    private final int mLayoutResId;
    /**
     * Taken from the parent of each new holder, or lazily in getItemView, so inflation uses the
     * RecyclerView's context.
     */
    private LayoutInflater mLayoutInflater;

    /**
     * Known from onAttachedToRecyclerView or setOnLoadMoreListener; used to post load requests and
     * to inflate an empty layout at once.
     */
    private RecyclerView mRecyclerView;

    /**
     * Each container is the single itemView of its row, shared by every holder made for that row
     * type.
     */
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mEmptyLayout;
    /**
     * A layout id still to be inflated when the empty row is first created; a nonzero id already
     * counts as having an empty view.
     */
    private int mEmptyLayoutResId;
    private boolean mHeadAndEmptyEnable;
    private boolean mFootAndEmptyEnable;

    /**
     * Span sizes by data position, read by the lookup installed in onAttachedToRecyclerView.
     */
    private SpanSizeLookup mSpanSizeLookup;
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private RequestLoadMoreListener mRequestLoadMoreListener;
    private LoadMoreView mLoadMoreView = new SimpleLoadMoreView();
    /** The switch of setEnableLoadMore. */
    private boolean mLoadMoreEnable = false;
    /** false once loadMoreEnd said there is no more. */
    private boolean mNextLoadEnable = false;
    /**
     * How many rows from the end, the load-more row counting as 1, trigger a request when bound.
     */
    private int mPreLoadNumber = 1;

    public BaseQuickAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        // A null list becomes a fresh empty ArrayList, so mData is never null.
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * Binds one data item to its row.
     */
    protected abstract void convert(K helper, T item);

    // ---- data ----

    @NonNull
    public List<T> getData() {
        return mData;
    }

    /**
     * The item at this data position, or null when there is none.
     */
    @Nullable
    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    /**
     * Shows this list (kept, not copied; null means an empty list) and starts load-more over.
     */
    public void setNewData(@Nullable List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        if (mRequestLoadMoreListener != null) {
            // Setting mNextLoadEnable brings back a load-more row that loadMoreEnd(true) had
            // hidden, since getLoadMoreViewCount hides it only while end-gone holds and this flag
            // is false.
            mNextLoadEnable = true;
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        // Whole-set change: the empty, load-more and footer rows may all come or go with the new
        // list.
        notifyDataSetChanged();
    }

    public void addData(@NonNull T data) {
        mData.add(data);
        if (mData.size() == 1) {
            // The list was empty: the empty and load-more rows change too.
            notifyDataSetChanged();
        } else {
            // Adapter position of the new last data row: with one header and 4 items now, 1 + 4 -
            // 1 = 4; the load-more and footer rows shift down behind it.
            notifyItemInserted(getHeaderLayoutCount() + mData.size() - 1);
        }
    }

    /**
     * Removes the item at this data position.
     */
    public void remove(int position) {
        // List.remove throws IndexOutOfBoundsException for a position outside the list, before
        // anything is notified.
        mData.remove(position);
        if (mData.isEmpty()) {
            // The last item went: the empty row may appear and the load-more row goes, so the
            // whole set changes.
            notifyDataSetChanged();
            return;
        }
        int adapterPosition = position + getHeaderLayoutCount();
        notifyItemRemoved(adapterPosition);
        // Rebinds the rows that moved up: with one header, 5 items and data position 1 removed, 4
        // - 1 = 3 rows from adapter position 2 change.
        notifyItemRangeChanged(adapterPosition, mData.size() - position);
    }

    // ---- headers and footers ----

    /**
     * Adds header below the header views already there; the header row appears with the first.
     */
    public void addHeaderView(View header) {
        // The container is made once and kept, so when header views are removed it stays in place
        // for the next add.
        if (mHeaderLayout == null) {
            mHeaderLayout = newRowLayout(header.getContext());
        }
        mHeaderLayout.addView(header);
        // Only the first view creates the header row; later views go into the same row.
        if (mHeaderLayout.getChildCount() == 1) {
            int position = getHeaderViewPosition();
            // -1 while the empty row hides headers; getItemCount leaves the row out then, so
            // nothing is inserted.
            if (position != -1) {
                notifyItemInserted(position);
            }
        }
    }

    /**
     * Puts header in place of the first header view, or adds it when there is none.
     */
    public void setHeaderView(View header) {
        if (getHeaderLayoutCount() == 0) {
            addHeaderView(header);
            return;
        }
        // Replaces inside the existing header row, so the row count stays the same and no notify
        // is sent.
        mHeaderLayout.removeViewAt(0);
        mHeaderLayout.addView(header, 0);
    }

    public void removeHeaderView(View header) {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeView(header);
        // The row goes only with the last view; removing one of several changes the row's content
        // in place.
        if (mHeaderLayout.getChildCount() == 0) {
            int position = getHeaderViewPosition();
            if (position != -1) {
                notifyItemRemoved(position);
            }
        }
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        // The emptied container stays, so a later addHeaderView inserts the row again when its
        // child count is back to 1.
        mHeaderLayout.removeAllViews();
        int position = getHeaderViewPosition();
        if (position != -1) {
            notifyItemRemoved(position);
        }
    }

    /**
     * Adds footer below the footer views already there; the footer row appears with the first.
     */
    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = newRowLayout(footer.getContext());
        }
        mFooterLayout.addView(footer);
        // As with headers, only the first view inserts the footer row, at its position after the
        // data and the load-more row.
        if (mFooterLayout.getChildCount() == 1) {
            int position = getFooterViewPosition();
            if (position != -1) {
                notifyItemInserted(position);
            }
        }
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        int position = getFooterViewPosition();
        if (position != -1) {
            notifyItemRemoved(position);
        }
    }

    /**
     * 1 while there is a header view, else 0: the number of rows before the data.
     */
    public int getHeaderLayoutCount() {
        // Counts child views, not the container, so an emptied container counts as no header.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private LinearLayout newRowLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Full-width RecyclerView params let the row span the list; the views inside stack
        // vertically.
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** Adapter position of the header row, -1 when it is not shown. */
    private int getHeaderViewPosition() {
        // With the empty row shown, the header is row 0 only if setHeaderFooterEmpty kept it;
        // otherwise it is always row 0.
        if (getEmptyViewCount() == 1 && !mHeadAndEmptyEnable) {
            return -1;
        }
        return 0;
    }

    /** Adapter position of the footer row, -1 when it is not shown. */
    private int getFooterViewPosition() {
        if (getEmptyViewCount() == 1) {
            if (!mFootAndEmptyEnable) {
                return -1;
            }
            // After the empty row, and after the header row if that is kept: 1 + 1 = 2 with a kept
            // header, else 1.
            return 1 + (mHeadAndEmptyEnable ? getHeaderLayoutCount() : 0);
        }
        // Otherwise after the header, the data and the load-more row: one header, 10 items and a
        // load-more row give 12.
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    // ---- empty view ----

    /**
     * Shows emptyView in place of the rows while the data is empty.
     */
    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
        }
        // Once shown, the empty row keeps its own params: RecyclerView holds the row's holder in them.
        ViewGroup.LayoutParams params = mEmptyLayout.getLayoutParams();
        if (params == null) {
            params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        ViewGroup.LayoutParams own = emptyView.getLayoutParams();
        // The given view's own size becomes the row's size; without params the row fills the list
        // in both directions.
        params.width = own != null ? own.width : ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = own != null ? own.height : ViewGroup.LayoutParams.MATCH_PARENT;
        mEmptyLayout.setLayoutParams(params);
        // The container holds one empty view at a time.
        mEmptyLayout.removeAllViews();
        ViewParent parent = emptyView.getParent();
        // A view can have only one parent and addView would throw otherwise, so the view is first
        // taken out of any earlier parent.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(emptyView);
        }
        mEmptyLayout.addView(emptyView);
        // A pending layout id is dropped, so whether an empty view exists now depends only on this
        // container's children.
        mEmptyLayoutResId = 0;
        notifyDataSetChanged();
    }

    /**
     * The empty view from a layout, inflated in the RecyclerView that shows this adapter (at
     * once if it is known, else when the row is first made).
     */
    public void setEmptyView(@LayoutRes int layoutResId) {
        if (mRecyclerView != null) {
            setEmptyView(LayoutInflater.from(mRecyclerView.getContext()).inflate(layoutResId, mRecyclerView, false));
            return;
        }
        // With no RecyclerView known, the old container is dropped; onCreateViewHolder then builds
        // a new one and inflates this layout into it.
        mEmptyLayout = null;
        mEmptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    /**
     * The container (a FrameLayout) that holds the view given to setEmptyView, or null.
     */
    @Nullable
    public View getEmptyView() {
        return mEmptyLayout;
    }

    /**
     * Whether the header and footer rows stay shown around the empty view.
     */
    public void setHeaderFooterEmpty(boolean isHeadAndEmpty, boolean isFootAndEmpty) {
        mHeadAndEmptyEnable = isHeadAndEmpty;
        mFootAndEmptyEnable = isFootAndEmpty;
        // The flags change the row set only while the empty row shows.
        if (getEmptyViewCount() == 1) {
            notifyDataSetChanged();
        }
    }

    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        // In this form the footer rows are not kept with the empty view.
        setHeaderFooterEmpty(isHeadAndEmpty, false);
    }

    /**
     * 1 while the empty view is shown (it is set and the data is empty), else 0.
     */
    private int getEmptyViewCount() {
        // A pending layout id counts as much as a filled container; the row shows only while the
        // data is empty, so the first added item hides it.
        boolean hasEmpty = (mEmptyLayout != null && mEmptyLayout.getChildCount() > 0) || mEmptyLayoutResId != 0;
        return hasEmpty && mData.isEmpty() ? 1 : 0;
    }

    // ---- load more ----

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * Turns load-more on: when the load-more row (or, with setAutoLoadMoreSize, a row that near
     * the end) is bound, listener is asked for more, through recyclerView's message queue. The
     * row then shows "loading" until loadMoreComplete, loadMoreEnd or loadMoreFail.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        if (mRecyclerView == null) {
            // Keeps a RecyclerView already known from an attach; onAttachedToRecyclerView replaces
            // it on the next attach in any case.
            mRecyclerView = recyclerView;
        }
        setOnLoadMoreListener(requestLoadMoreListener);
    }

    /**
     * As setOnLoadMoreListener(listener, recyclerView), with the RecyclerView that shows this
     * adapter.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        // The row count is read before the change, so loadMoreRowChanged can tell whether the row
        // appeared.
        int before = getLoadMoreViewCount();
        mRequestLoadMoreListener = requestLoadMoreListener;
        mLoadMoreEnable = true;
        // A new listener starts with more to load, undoing an earlier loadMoreEnd.
        mNextLoadEnable = true;
        loadMoreRowChanged(before);
    }

    public void setLoadMoreView(LoadMoreView loadingView) {
        this.mLoadMoreView = loadingView;
    }

    /**
     * More is asked for as soon as a row this close to the end is bound (1: the load-more row).
     */
    public void setAutoLoadMoreSize(int preLoadNumber) {
        // Values below 1, including 0 and negatives, become 1.
        mPreLoadNumber = Math.max(preLoadNumber, 1);
    }

    /**
     * Shows or hides the load-more row (it shows only with a listener and some data).
     */
    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        mLoadMoreEnable = enable;
        loadMoreRowChanged(before);
    }

    /** Tells the RecyclerView when the load-more row came or went; a new row starts waiting. */
    private void loadMoreRowChanged(int before) {
        int after = getLoadMoreViewCount();
        // The removal is reported at the row's old position, which the change of flags does not
        // move.
        if (before == 1 && after == 0) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (before == 0 && after == 1) {
            // A new row starts in the default status, so binding it asks for the next page.
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    /**
     * This page is in: the row waits to ask for the next one.
     */
    public void loadMoreComplete() {
        // Without a shown load-more row there is nothing to update, and the flags stay as they
        // are.
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        // Back to default with more to load: the next bind of a row within reach asks again.
        mNextLoadEnable = true;
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * No more to load: the row shows its end view, or goes away when gone is true.
     */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        // Read before the flags change; it depends only on the header and data counts.
        int position = getLoadMoreViewPosition();
        // With this false and end-gone set, getLoadMoreViewCount now returns 0, which matches the
        // removal notified below.
        mNextLoadEnable = false;
        mLoadMoreView.setLoadMoreEndGone(gone);
        if (gone) {
            notifyItemRemoved(position);
        } else {
            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
            notifyItemChanged(position);
        }
    }

    /**
     * The load failed: the row shows its retry view; a tap on it asks again.
     */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        // mNextLoadEnable stays true, so the row stays; the retry click set up in
        // onCreateViewHolder resets the status, and the rebind asks again.
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * 1 while the load-more row is shown, else 0.
     */
    private int getLoadMoreViewCount() {
        // No row without a listener, with load-more switched off, or while the data is empty.
        if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        // After loadMoreEnd(true) the row stays hidden until setNewData or a new listener makes
        // more loadable.
        if (!mNextLoadEnable && mLoadMoreView.isLoadEndGone()) {
            return 0;
        }
        return 1;
    }

    private int getLoadMoreViewPosition() {
        // The row right after the data: one header and 10 items put it at 11.
        return getHeaderLayoutCount() + mData.size();
    }

    private void autoLoadMore(int position) {
        // Returns unless the row is shown, position is within mPreLoadNumber rows of it and no
        // request is running. With one header, 10 items and mPreLoadNumber 3 the bound is 11 + 1 -
        // 3 = 9, so binding row 9, 10 or 11 asks; with 1 only the load-more row at 11 does.
        if (getLoadMoreViewCount() == 0
                || position < getLoadMoreViewPosition() + 1 - mPreLoadNumber
                || mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        // Set before asking, so later binds see loading and return; only loadMoreComplete or a
        // retry click restores the default status.
        mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        Runnable request = new Runnable() {
            @Override
            public void run() {
                // The listener is read when the request runs, not when it was posted.
                if (mRequestLoadMoreListener != null) {
                    mRequestLoadMoreListener.onLoadMoreRequested();
                }
            }
        };
        // Asked outside of the bind, so that the listener may change the list at once.
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            // Without a RecyclerView the listener is called inside the bind.
            request.run();
        }
    }

    // ---- expandable items ----

    /**
     * Expands every expandable item of the list, at every level.
     */
    public void expandAll() {
        // Walks backward, so sub items inserted after index i never shift the items still to
        // visit, which all lie before i; items already expanded are left as they are.
        for (int i = mData.size() - 1; i >= 0; i--) {
            Object item = mData.get(i);
            if (item instanceof IExpandable && !((IExpandable) item).isExpanded()) {
                IExpandable expandable = (IExpandable) item;
                // Marks the whole subtree first, so the collect step takes every descendant: A
                // with sub items B (holding C and D) and E gets B, C, D, E inserted after it.
                markExpanded(expandable);
                List<T> rows = new ArrayList<>();
                collectShownSubItems(expandable, rows);
                // Sub items go into mData itself and become ordinary rows at the following data
                // positions.
                mData.addAll(i + 1, rows);
            }
        }
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private void collectShownSubItems(IExpandable item, List<T> out) {
        List<?> subItems = item.getSubItems();
        // A null sub item list means no children.
        if (subItems == null) {
            return;
        }
        for (Object sub : subItems) {
            // Sub items are taken as T without a check, so they must be of the adapter's item
            // type.
            out.add((T) sub);
            // Depth first: each sub item is followed by its own shown sub items before its next
            // sibling.
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                collectShownSubItems((IExpandable) sub, out);
            }
        }
    }

    private void markExpanded(IExpandable item) {
        item.setExpanded(true);
        List<?> subItems = item.getSubItems();
        if (subItems == null) {
            return;
        }
        for (Object sub : subItems) {
            if (sub instanceof IExpandable) {
                markExpanded((IExpandable) sub);
            }
        }
    }

    // ---- listeners ----

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public final OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public final OnItemLongClickListener getOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    /**
     * Gets the clicks of the child views that rows register with BaseViewHolder.addOnClickListener.
     */
    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Nullable
    public final OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /**
     * The child view viewId of the row at this adapter position, or null when that row is not
     * laid out in recyclerView now.
     */
    @Nullable
    public View getViewByPosition(RecyclerView recyclerView, int position, @IdRes int viewId) {
        if (recyclerView == null) {
            return null;
        }
        // Looks the row up by layout position, so the position counts the header row.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        // Null also when the row's holder is not a BaseViewHolder.
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    // ---- grids ----

    /**
     * Span sizes of the data rows in a GridLayoutManager, by data position.
     */
    public interface SpanSizeLookup {
        int getSpanSize(GridLayoutManager gridLayoutManager, int position);
    }

    /**
     * In a GridLayoutManager the data rows take the spans that lookup gives (by default what the
     * manager's own lookup gives); header, footer, empty and load-more rows take the whole width.
     */
    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        mSpanSizeLookup = spanSizeLookup;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // With the empty row shown, the data and load-more rows are left out and only the kept
        // header and footer rows join it: both kept and present give 3.
        if (getEmptyViewCount() == 1) {
            int count = 1;
            if (mHeadAndEmptyEnable) {
                count += getHeaderLayoutCount();
            }
            if (mFootAndEmptyEnable) {
                count += getFooterLayoutCount();
            }
            return count;
        }
        // Otherwise every part in order: one header, 10 items, a load-more row and a footer give
        // 13.
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            // With a kept header the rows are header, empty, footer; without one they are empty,
            // footer.
            boolean header = mHeadAndEmptyEnable && getHeaderLayoutCount() == 1;
            if (position == 0) {
                return header ? HEADER_VIEW : EMPTY_VIEW;
            }
            if (position == 1 && header) {
                return EMPTY_VIEW;
            }
            return FOOTER_VIEW;
        }
        // Index counted from the first data row: with one header and 3 items, row 0 gives -1
        // (header) and rows 1 to 3 give data 0 to 2. Row 4 gives 0 once the data is subtracted,
        // and is the load-more row if that is shown, else the footer.
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return HEADER_VIEW;
        }
        if (index < mData.size()) {
            return getDefItemViewType(index);
        }
        index -= mData.size();
        if (index < getLoadMoreViewCount()) {
            return LOADING_VIEW;
        }
        return FOOTER_VIEW;
    }

    /**
     * View type of the item at this data position (0 unless overridden).
     */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mLayoutInflater = LayoutInflater.from(parent.getContext());
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                // One container serves every header holder, so it is taken from any earlier parent
                // before a new holder wraps it.
                holder = createBaseViewHolder(detached(mHeaderLayout));
                break;
            case FOOTER_VIEW:
                holder = createBaseViewHolder(detached(mFooterLayout));
                break;
            case EMPTY_VIEW:
                // No container yet means setEmptyView(int) left a layout id to inflate now.
                if (mEmptyLayout == null) {
                    mEmptyLayout = new FrameLayout(parent.getContext());
                    mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    mEmptyLayout.addView(getItemView(mEmptyLayoutResId, mEmptyLayout));
                    // The id is used once; from here on the inflated child of the container counts
                    // as the empty view.
                    mEmptyLayoutResId = 0;
                }
                holder = createBaseViewHolder(detached(mEmptyLayout));
                break;
            case LOADING_VIEW:
                // Each load-more holder gets its own view from the LoadMoreView's layout, unlike
                // the shared containers.
                holder = createBaseViewHolder(getItemView(mLoadMoreView.getLayoutId(), parent));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a failed row reacts: it goes back to default, and the rebind,
                        // through autoLoadMore in onBindViewHolder, asks the listener again.
                        if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
                            mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                            notifyItemChanged(getLoadMoreViewPosition());
                        }
                    }
                });
                break;
            default:
                // All other types are data rows, made by the overridable hook.
                holder = onCreateDefViewHolder(parent, viewType);
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    private View detached(View view) {
        // A view has one parent at a time, and a shared container may still be attached where it
        // was last shown.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }

    /**
     * Holder for a data row of this view type; by default one of the adapter's layout.
     */
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, mLayoutResId);
    }

    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        return createBaseViewHolder(getItemView(layoutResId, parent));
    }

    /**
     * A holder of the class given as K where a subclass names one (it needs a constructor taking
     * the View, or the adapter and the View for a non-static inner class), else a BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> holderClass = holderClass();
        if (holderClass == null || holderClass == BaseViewHolder.class) {
            // A missing or plain K gives a plain holder, with no reflection.
            return (K) new BaseViewHolder(view);
        }
        try {
            // The constructor of an inner holder class takes the enclosing instance first. This
            // adapter is passed as that instance, so the holder must be an inner class of this
            // adapter's class or of a class it extends.
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Constructor<?> constructor = holderClass.getDeclaredConstructor(holderClass.getEnclosingClass(), View.class);
                // This lets non-public constructors be used as well.
                constructor.setAccessible(true);
                return (K) constructor.newInstance(this, view);
            }
            Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) constructor.newInstance(view);
        } catch (ReflectiveOperationException | IllegalArgumentException e) {
            // Reflection failures, and an enclosing instance of the wrong class, end as one
            // unchecked error that names both classes.
            throw new IllegalStateException("Cannot make a " + holderClass.getName() + " for " + getClass().getName(), e);
        }
    }

    /** The holder class that a subclass gives as K, or null. */
    private Class<?> holderClass() {
        // Walks from the runtime class up to this class, reading each generic superclass: for
        // class MyAdapter extends BaseQuickAdapter<Item, MyHolder> it finds MyHolder.
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (!(type instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                // A parameterized holder counts by its raw class; type variables are not classes
                // and are passed over.
                Type raw = argument instanceof ParameterizedType ? ((ParameterizedType) argument).getRawType() : argument;
                if (raw instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) raw)) {
                    return (Class<?>) raw;
                }
            }
        }
        // Raw subclasses and subclasses that leave K open end here.
        return null;
    }

    protected View getItemView(@LayoutRes int layoutResId, ViewGroup parent) {
        if (mLayoutInflater == null) {
            mLayoutInflater = LayoutInflater.from(parent.getContext());
        }
        // attachToRoot is false: the parent supplies the layout params, and RecyclerView attaches
        // the view itself.
        return mLayoutInflater.inflate(layoutResId, parent, false);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Runs for every bound row, special rows included, with the adapter position.
        autoLoadMore(position);
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                mLoadMoreView.convert(holder);
                break;
            default:
                // Click listeners are set at each bind, so a listener set later takes effect on
                // rows bound after that.
                holder.setAdapter(this);
                bindViewClickListener(holder);
                // The data position is the adapter position minus the header row.
                bindRow(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    /** Binds a data row; BaseSectionQuickAdapter binds its section headers here too. */
    void bindRow(K holder, T item) {
        convert(holder, item);
    }

    private void bindViewClickListener(final BaseViewHolder holder) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so rows moved since their bind report their current
                    // position; NO_POSITION, while the holder is being removed, is ignored.
                    int position = holder.getAdapterPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getAdapterPosition();
                    // False when the listener is gone, the row is being removed, or the listener
                    // declines the long click.
                    return mOnItemLongClickListener != null && position != RecyclerView.NO_POSITION
                            && mOnItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position - getHeaderLayoutCount());
                }
            });
        }
    }

    private boolean isFullRow(int viewType) {
        // The four non-data types, each of which takes a whole row in grids.
        return viewType == HEADER_VIEW || viewType == FOOTER_VIEW || viewType == EMPTY_VIEW || viewType == LOADING_VIEW;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Replaces any RecyclerView set earlier by setOnLoadMoreListener.
        mRecyclerView = recyclerView;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only a manager already set on the RecyclerView when the adapter is attached gets the
        // wrapping lookup.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The manager's earlier lookup is kept and still answers for data rows when no
            // SpanSizeLookup is set.
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isFullRow(getItemViewType(position))) {
                        return grid.getSpanCount();
                    }
                    if (mSpanSizeLookup != null) {
                        // A custom lookup gets data positions; the earlier lookup gets adapter
                        // positions.
                        return mSpanSizeLookup.getSpanSize(grid, position - getHeaderLayoutCount());
                    }
                    return inner.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        // Staggered grids have no span lookup, so each special row's own params are marked full
        // span when the row attaches.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams && isFullRow(holder.getItemViewType())) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }
}
