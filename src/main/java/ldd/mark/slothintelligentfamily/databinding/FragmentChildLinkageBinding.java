/*
 * Maps the fragment_child_linkage layout onto its tab and pager views; the binding observes no
 * fields and declares no variables. Each inflate or bind path reaches the constructor. The
 * constructor fills three slots with mapBindings, clears the root tag, stores this binding on the
 * root and calls invalidateAll. mDirtyFlags is the only state and is read and written under the
 * instance lock. A value of 1 means a pass is pending, and executeBindings resets it to 0 without
 * writing to any view.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ldd.mark.slothintelligentfamily.R;

/**
 * Binds fragment_child_linkage: three slots, where 0 is the root, 1 the tabs and 2 the pager.
 */
public class FragmentChildLinkageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TabLayout tlTitle;
    @NonNull
    public final ViewPager vpContent;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        // Neither view carries a binding tag, so both are found by id: tl_title goes to slot 1 and
        // vp_content to slot 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tl_title, 1);
        sViewsWithIds.put(R.id.vp_content, 2);
    }

    public FragmentChildLinkageBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observable fields are tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The count 3 covers slots 0 to 2, and the fields below are plain casts of these entries.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        // The root's layout tag was already checked in bind and is cleared once the tree is
        // mapped.
        this.mboundView0.setTag(null);
        this.tlTitle = (TabLayout)bindings[1];
        this.vpContent = (ViewPager)bindings[2];
        // Stores this binding on the root view so it can later be looked up from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // With nothing observed, 1 is the only value this binding writes here.
            this.mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no included bindings, so the binding's own flags give the whole answer.
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is refused.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // The flags are taken and reset under one lock; no view is updated from the snapshot.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @NonNull
    public static FragmentChildLinkageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChildLinkageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates with the given parent and attach flag and chooses the binding
        // class for the layout.
        return (FragmentChildLinkageBinding)DataBindingUtil.<FragmentChildLinkageBinding>inflate(inflater, R.layout.fragment_child_linkage, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentChildLinkageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChildLinkageBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then goes through bind so the tag check still runs.
        return bind(inflater.inflate(R.layout.fragment_child_linkage, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static FragmentChildLinkageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentChildLinkageBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        // Only the tag layout/fragment_child_linkage_0 passes; a null or other tag throws with
        // that tag in the message.
        if(!"layout/fragment_child_linkage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentChildLinkageBinding(bindingComponent, view);
        }
    }
}
