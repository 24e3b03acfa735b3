// Stand-in for donkingliang GroupedRecyclerViewAdapter (not served by any registry): only the members this app calls.
// Each group is laid out as [header] children... [footer]; the layout is worked out from the
// abstract methods and kept until the next notify call.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;

/**
 * 分组列表适配器：位置对应各组的头部、子项、尾部
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_CHILD = 3;

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder,
                          int groupPosition, int childPosition);
    }

    /**
     * 一组的结构
     */
    private static class GroupStructure {
        final boolean hasHeader;
        final boolean hasFooter;
        int childrenCount;

        GroupStructure(boolean hasHeader, boolean hasFooter, int childrenCount) {
            this.hasHeader = hasHeader;
            this.hasFooter = hasFooter;
            this.childrenCount = childrenCount;
        }

        int size() {
            return (hasHeader ? 1 : 0) + childrenCount + (hasFooter ? 1 : 0);
        }
    }

    protected Context mContext;
    private final ArrayList<GroupStructure> mStructures = new ArrayList<>();
    private boolean mDataChanged = true;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                mDataChanged = true;
            }
        });
    }

    //---------------------------------子类实现---------------------------------

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    //---------------------------------RecyclerView.Adapter---------------------------------

    @Override
    public int getItemCount() {
        if (mDataChanged) {
            structureChanged();
        }
        int count = 0;
        for (GroupStructure structure : mStructures) {
            count += structure.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] pos = locate(position);
        return pos[0];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId;
        if (viewType == TYPE_HEADER) {
            layoutId = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layoutId = getFooterLayout(viewType);
        } else {
            layoutId = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] pos = locate(position);
        int type = pos[0];
        if (type == TYPE_HEADER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] p = locate(holder.getAdapterPosition());
                    if (mOnHeaderClickListener != null && p[0] == TYPE_HEADER) {
                        mOnHeaderClickListener.onHeaderClick(GroupedRecyclerViewAdapter.this, holder, p[1]);
                    }
                }
            });
            onBindHeaderViewHolder(holder, pos[1]);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, pos[1]);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] p = locate(holder.getAdapterPosition());
                    if (mOnChildClickListener != null && p[0] == TYPE_CHILD) {
                        mOnChildClickListener.onChildClick(GroupedRecyclerViewAdapter.this, holder, p[1], p[2]);
                    }
                }
            });
            onBindChildViewHolder(holder, pos[1], pos[2]);
        }
    }

    //---------------------------------点击监听---------------------------------

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    //---------------------------------数据变化通知---------------------------------

    /**
     * 全部数据变化
     */
    public void notifyDataChanged() {
        mDataChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 全部数据移除
     */
    public void notifyDataRemoved() {
        int count = getItemCount();
        mStructures.clear();
        mDataChanged = false;
        notifyItemRangeRemoved(0, count);
    }

    /**
     * 某组的子项全部插入（调用前该组的子项数量已变为新值）
     */
    public void notifyChildrenInserted(int groupPosition) {
        if (mDataChanged) {
            // 旧结构未知，只能整体刷新
            notifyDataChanged();
            return;
        }
        if (groupPosition < 0 || groupPosition >= mStructures.size()) {
            return;
        }
        GroupStructure structure = mStructures.get(groupPosition);
        int start = firstChildPosition(groupPosition);
        int count = getChildrenCount(groupPosition);
        structure.childrenCount = count;
        if (count > 0) {
            notifyItemRangeInserted(start, count);
        }
    }

    /**
     * 某组的子项全部移除
     */
    public void notifyChildrenRemoved(int groupPosition) {
        if (mDataChanged) {
            // 旧结构未知，只能整体刷新
            notifyDataChanged();
            return;
        }
        if (groupPosition < 0 || groupPosition >= mStructures.size()) {
            return;
        }
        GroupStructure structure = mStructures.get(groupPosition);
        int start = firstChildPosition(groupPosition);
        int count = structure.childrenCount;
        structure.childrenCount = 0;
        if (count > 0) {
            notifyItemRangeRemoved(start, count);
        }
    }

    //---------------------------------位置换算---------------------------------

    private void structureChanged() {
        mStructures.clear();
        int groupCount = getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mStructures.add(new GroupStructure(hasHeader(i), hasFooter(i), getChildrenCount(i)));
        }
        mDataChanged = false;
    }

    private int firstChildPosition(int groupPosition) {
        int position = 0;
        for (int i = 0; i < groupPosition; i++) {
            position += mStructures.get(i).size();
        }
        return position + (mStructures.get(groupPosition).hasHeader ? 1 : 0);
    }

    /**
     * 列表位置 -> {类型, 组下标, 子项下标}；位置无效时类型为 0
     */
    private int[] locate(int position) {
        if (mDataChanged) {
            structureChanged();
        }
        if (position < 0) {
            return new int[]{0, -1, -1};
        }
        int start = 0;
        for (int group = 0; group < mStructures.size(); group++) {
            GroupStructure structure = mStructures.get(group);
            int offset = position - start;
            if (offset < structure.size()) {
                if (structure.hasHeader) {
                    if (offset == 0) {
                        return new int[]{TYPE_HEADER, group, -1};
                    }
                    offset--;
                }
                if (offset < structure.childrenCount) {
                    return new int[]{TYPE_CHILD, group, offset};
                }
                return new int[]{TYPE_FOOTER, group, -1};
            }
            start += structure.size();
        }
        return new int[]{0, -1, -1};
    }
}
