/*
 * Displays collection entries in a multi-item list adapter where each entry supplies its own
 * layouts and binding. A view holder is created by finding an entry in the current data whose item
 * type matches the requested view type. Its outer layout is inflated and, when the entry has one,
 * its content layout is inflated into the R.id.content frame. Binding is delegated to the entry's
 * bindView together with the shared ItemListener, and removeItem deletes an entry by its id and
 * notifies the positions that changed.
 */
package com.zallavo.im.adapters.collection;

import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.content.ItemListener;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

import java.util.List;

public class CollectionAdapter extends BaseMultiItemQuickAdapter<CollectionAdapter.CollectionEntry, HandsomeViewHolder> {
    /**
     * Passed to every entry's bindView so click and long-click events reach the owner of the
     * adapter; it may be null, and CollectionMessageItem checks for that before calling it.
     */
    ItemListener listener;

    @Override
    protected void convert(HandsomeViewHolder helper, CollectionEntry item) {
        convertItem(helper, item);
    }

    public CollectionAdapter(ItemListener itemListener, List<CollectionEntry> datas) {
        super(datas);
        this.listener = itemListener;
    }

    @Override
    public HandsomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Layouts come from the data itself, so a view type can only be inflated while at least
        // one entry of that type is in the list. The first matching entry wins, which assumes
        // every entry of one type returns the same layout ids; with no match, the base adapter's
        // own creation is used.
        List<CollectionEntry> datas = getData();
        for (CollectionEntry header : datas) {
            if (header.getItemType() == viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(header.getLayoutId(), parent, false);

                int contentId = header.getContentLayoutId();
                // -1 means the entry has no content part, as HeadItem returns; otherwise the outer
                // layout must contain a FrameLayout with id content.
                if (contentId != -1) {
                    FrameLayout frameLayout = view.findViewById(R.id.content);
                    frameLayout.addView(LayoutInflater.from(parent.getContext()).inflate(contentId, frameLayout, false));
                }
                return new HandsomeViewHolder(view);
            }
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    protected void convertItem(HandsomeViewHolder helper, CollectionEntry item) {
        item.bindView(helper, item, listener);
    }

    /**
     * Searches linearly for the first entry whose getId equals id; an unknown id leaves the list
     * and the view unchanged.
     */
    public void removeItem(long id) {
        int index = -1;
        for (int i = 0; i < getData().size(); i++) {
            CollectionEntry buddy = getData().get(i);
            if (id == buddy.getId()) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            getData().remove(index);
            notifyItemRemoved(index);
            // Positions after the removed one shift down by one, so they are marked changed and
            // rebound. For example, removing index 1 when getItemCount then returns 4 notifies a
            // range starting at 1 with 3 items; removing at the last position skips this step.
            if (index != getItemCount() - 1) {
                notifyItemRangeChanged(index, getItemCount() - index);
            }
        }
    }

    /**
     * Contract each row type implements: getItemType selects the view type, getLayoutId and
     * getContentLayoutId feed onCreateViewHolder, and bindView fills the recycled holder.
     */
    public interface CollectionEntry extends MultiItemEntity {
        /**
         * 详细内容 Layout Id
         */
        int getContentLayoutId();

        /**
         * 布局资源ID（必须）
         * 一般为header或含有header的容器
         */
        @LayoutRes
        int getLayoutId();

        /**
         * 获得消息（可为null）
         * 必须重写
         */
        List<IMMessage> getMessages();

        /**
         * 获得单一消息的数据类型
         * 必须重写
         */
        DataType getDataType();

        /**
         * 绑定视图
         * 如果存在组合布局，一般在继承的功能类中重写
         */
        void bindView(HandsomeViewHolder helper, CollectionEntry item, ItemListener listener);

        /**
         * 视图释放
         */
        void release(HandsomeViewHolder helper);

        /**
         * Matched by removeItem.
         */
        long getId();
    }

}
