/*
 * RecyclerView adapter for moments that keeps no per-type layout. Each row's type comes from
 * MomentsInfo.getItemType(). That type is looked up in a SparseArray filled by
 * Builder.addViewType, and the matching CircleBaseViewHolder subclass is created by reflection
 * through its public (Context, ViewGroup, int) constructor, with the registered layout id as the
 * int. Every new holder gets the shared presenter, and binding stores the item as the row view's
 * tag before calling the holder's onBindData. Every item type that occurs must be registered, or
 * holder creation yields null.
 */
package com.zallavo.friendcircle.ui;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.presenter.MomentPresenterImpl;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.friendcircle.viewholder.CircleBaseViewHolder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class MomentsAdapter extends BaseQuickAdapter {
    private MomentsAdapter(Builder builder) {
        super(builder.datas);
        this.viewTypeInfos = builder.viewTypeInfos;
        this.momentPresenter = builder.momentPresenter;
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Items are assumed to be MomentsInfo; any other element type throws ClassCastException
        // here.
        MomentsInfo info = (MomentsInfo) getItem(position);
        return info.getItemType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createMomentViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        CircleBaseViewHolder holder = (CircleBaseViewHolder) helper;
        bindData(holder, (MomentsInfo) item);
    }

    protected CircleBaseViewHolder createMomentViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    protected void bindData(CircleBaseViewHolder holder, MomentsInfo item) {
        // Stores the bound item on the row view under recycler_view_tag so click code can recover
        // it from the view alone.
        holder.itemView.setTag(R.id.recycler_view_tag, item);
        holder.onBindData(item, holder.getLayoutPosition());
    }

    /**
     * Returns null when viewType was never registered, or when reflective construction fails. The
     * presenter is only attached to a holder that was actually created.
     */
    protected CircleBaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        ViewTypeInfo typeInfo = viewTypeInfos.get(viewType);
        if (typeInfo != null) {
            CircleBaseViewHolder baseViewHolder = newViewHolderInstance(parent.getContext(), parent, typeInfo);
            if (baseViewHolder != null) {
                baseViewHolder.setPresenter(momentPresenter);
            }
            return baseViewHolder;
        }
        return null;
    }

    private SparseArray<ViewTypeInfo> viewTypeInfos;

    private MomentPresenterImpl momentPresenter;

    /**
     * Collects type registrations, data and presenter before build(). datas starts as an empty
     * ArrayList, so an adapter built without setDatas still has a list. The context field is
     * stored but not used by build().
     */
    public static final class Builder<T> {
        private SparseArray<ViewTypeInfo> viewTypeInfos = new SparseArray<>();

        private Context context;
        private List<T> datas;
        private MomentPresenterImpl momentPresenter;

        public Builder(Context context) {
            this.context = context;
            this.datas = new ArrayList<>();
        }

        /**
         * A second call with the same viewType replaces the earlier registration. For example,
         * registering type 1 twice keeps only the second holder class and layout.
         */
        public Builder<T> addViewType(Class<? extends CircleBaseViewHolder> holderClass, int viewType, int layoutRes) {
            ViewTypeInfo typeInfo = new ViewTypeInfo();
            typeInfo.holderClass = holderClass;
            typeInfo.viewType = viewType;
            typeInfo.layoutRes = layoutRes;
            this.viewTypeInfos.put(viewType, typeInfo);
            return this;
        }

        public Builder<T> setDatas(List<T> datas) {
            this.datas = datas;
            return this;
        }

        public Builder<T> setMomentPresenter(MomentPresenterImpl momentPresenter) {
            this.momentPresenter = momentPresenter;
            return this;
        }

        public MomentsAdapter build() {
            return new MomentsAdapter(this);
        }

    }

    /**
     * Every reflection failure, including a missing constructor with exactly the (Context,
     * ViewGroup, int) signature, is printed and turned into a null return rather than thrown.
     */
    private CircleBaseViewHolder newViewHolderInstance(Context context, ViewGroup parent, ViewTypeInfo typeInfo) {
        if (typeInfo == null) {
            throw new NullPointerException("木有这个viewholder信息哦");
        }
        Class<? extends CircleBaseViewHolder> holderClass = typeInfo.holderClass;
        try {
            // View holders are created reflectively via their (Context, ViewGroup, layoutRes) constructor
            Constructor<? extends CircleBaseViewHolder> constructor = holderClass.getConstructor(Context.class, ViewGroup.class, int.class);
            return constructor.newInstance(context, parent, typeInfo.layoutRes);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        return null;
    }

    private static final class ViewTypeInfo {
        int viewType;
        int layoutRes;
        Class<? extends CircleBaseViewHolder> holderClass;
    }
}
