/*
 * Gives typed access to the two views of the fragment_message layout: the swipe-refresh root and
 * the list inside it. The constructor turns the inflated tree into a slot array, assigns both
 * public fields, clears the root's tag and marks the binding dirty. The layout has no variables,
 * so setting variables, field changes and executing bindings only manage the single pending flag.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ldd.mark.slothintelligentfamily.R;

/**
 * Binds fragment_message: two slots, where 0 is the refresh layout at the root and 1 is the list.
 */
public class FragmentMessageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final SwipeRefreshLayout srlRoot;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the list needs an id entry. The refresh layout is the root and takes slot 0.
        sViewsWithIds.put(R.id.rv_list, 1);
    }

    public FragmentMessageBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // All bits are set until invalidateAll below narrows the value to 1. Either way, the
        // binding reports pending work as soon as it exists.
        this.mDirtyFlags = -1L;
        // Two slots: index 0 for the root and index 1 for the list. This count must cover every
        // index read below.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rvList = (RecyclerView)bindings[1];
        // The root is exposed as a public field here, unlike layouts whose root stays private.
        // Callers can therefore reach the refresh layout directly.
        this.srlRoot = (SwipeRefreshLayout)bindings[0];
        // Clears the layout tag that bind validated, after mapping has used it.
        this.srlRoot.setTag(null);
        // Stores this binding on the root view, so the binding can be found from that view later.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Schedules executeBindings through the base class. It comes after the flag is set, so the
        // rebind sees work to do.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Always false, because this layout has no variables.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // Reads and resets the flags under the lock, so the check and the reset cannot
            // interleave with invalidateAll. No view values follow from them.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMessageBinding)DataBindingUtil.<FragmentMessageBinding>inflate(inflater, R.layout.fragment_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Builds the tree detached from any parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_message, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMessageBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag names this layout is accepted. Any other tag, including null,
        // throws with that tag in the message.
        if(!"layout/fragment_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentMessageBinding(bindingComponent, view);
        }
    }
}
