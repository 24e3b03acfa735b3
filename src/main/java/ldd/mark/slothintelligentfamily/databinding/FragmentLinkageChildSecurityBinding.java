/*
 * Maps the fragment_linkage_child_security layout onto its root and the rv_list RecyclerView. The
 * binding declares no variables and observes nothing. Whether the root comes from inflate or from
 * an existing view, bind checks its tag and then builds the binding. The constructor maps two
 * slots, strips the root tag, links this binding to the root and schedules a rebind. mDirtyFlags,
 * locked on the instance, is 1 while that rebind is due and 0 after executeBindings.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ldd.mark.slothintelligentfamily.R;

/**
 * Binds fragment_linkage_child_security: two slots, where 0 is the root and 1 is the list.
 */
public class FragmentLinkageChildSecurityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView rvList;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // rv_list is found by its id, as it has no binding tag, and goes to slot 1 with the root
        // at slot 0.
        sViewsWithIds.put(R.id.rv_list, 1);
    }

    public FragmentLinkageChildSecurityBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // No observed fields are registered, so field changes never reach this binding.
        super(bindingComponent, root, 0);
        // All bits are set, so the binding reads as pending until invalidateAll sets the flags to
        // 1.
        this.mDirtyFlags = -1L;
        // Two slots are filled; the casts below assume slot 0 is a LinearLayout and slot 1 a
        // RecyclerView.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        // The tag that bind compared is no longer needed after mapping and is cleared.
        this.mboundView0.setTag(null);
        this.rvList = (RecyclerView)bindings[1];
        // Lets the binding be retrieved later from its root view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // The only flag value this binding uses, meaning a pass is owed.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // No contained binding exists, so this check is the whole answer.
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Any id is rejected, since no variables are declared.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Snapshot and reset share one lock; no view depends on the flags.
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentLinkageChildSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLinkageChildSecurityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.fragment_linkage_child_security under the given parent
        // and attach flag.
        return (FragmentLinkageChildSecurityBinding)DataBindingUtil.<FragmentLinkageChildSecurityBinding>inflate(inflater, R.layout.fragment_linkage_child_security, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentLinkageChildSecurityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLinkageChildSecurityBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Detached inflation, then bind, so the tag is still verified.
        return bind(inflater.inflate(R.layout.fragment_linkage_child_security, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static FragmentLinkageChildSecurityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLinkageChildSecurityBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        // Only layout/fragment_linkage_child_security_0 passes; otherwise, including a null tag, a
        // RuntimeException names the tag found.
        if(!"layout/fragment_linkage_child_security_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentLinkageChildSecurityBinding(bindingComponent, view);
        }
    }
}
