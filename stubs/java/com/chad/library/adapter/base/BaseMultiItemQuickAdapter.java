/* Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): a BaseQuickAdapter
   with one layout per item type, and expandAll() listing every expandable item's sub-items after it. */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) { super(data); }

    protected void addItemType(int type, int layoutResId) { layouts.put(type, layoutResId); }

    @Override
    public int getItemViewType(int position) { return mData.get(position).getItemType(); }

    @Override
    protected int getLayoutId(int viewType) { return layouts.get(viewType); }

    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            T item = mData.get(i);
            if (item instanceof IExpandable && !((IExpandable<?>) item).isExpanded()) {
                mData.addAll(i + 1, expand((IExpandable<?>) item));
            }
        }
        notifyDataSetChanged();
    }

    /** Marks the item expanded and returns its sub-items, each followed by its own. */
    @SuppressWarnings("unchecked")
    private List<T> expand(IExpandable<?> item) {
        item.setExpanded(true);
        List<T> out = new ArrayList<>();
        if (item.getSubItems() == null) return out;
        for (Object sub : item.getSubItems()) {
            out.add((T) sub);
            if (sub instanceof IExpandable) out.addAll(expand((IExpandable<?>) sub));
        }
        return out;
    }
}
