/*
 * Binds the partner screen: a LinearLayout root holding the included titile_bar_yellow layout and
 * a RecyclerView, rv_list. The inflate and bind helpers confirm the root's layout tag before
 * constructing. The constructor spreads the views over three slots, keeps the title bar as a child
 * binding and invalidates everything. mDirtyFlags, guarded by the instance lock, is set by
 * invalidateAll and by title-bar changes received in onFieldChange, and cleared by
 * executeBindings, which then runs the child.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityMinePartnerBinding extends ViewDataBinding {
    /**
     * Three slots: 0 is the root, 1 the included title bar and 2 the RecyclerView. The count
     * passed to mapBindings must match.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(3);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root in slot 0 includes titile_bar_yellow, and its binding goes into slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"titile_bar_yellow"},
            new int[] {1},
            new int[] {ldd.mark.slothintelligentfamily.R.layout.titile_bar_yellow});
        sViewsWithIds = new android.util.SparseIntArray();
        // rv_list is stored in slot 2 so the constructor can read it back as a RecyclerView.
        sViewsWithIds.put(ldd.mark.slothintelligentfamily.R.id.rv_list, 2);
    }
    /**
     * Every bit is set at first, so the binding is pending until invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.LinearLayout root;

    public ActivityMinePartnerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed local field is declared: index 0, the title bar.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        // The layout tag is removed after bind's check, so binding the same view again fails.
        this.root.setTag(null);
        this.rvList = (android.support.v7.widget.RecyclerView) bindings[2];
        this.titleBar = (ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding) bindings[1];
        // Makes the title bar a child binding that is executed during this one's pass.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns flag 1 instead of OR-ing, which discards any flag-0 bit but still leaves
                // the binding pending.
                mDirtyFlags = 0x2L;
        }
        // The title bar keeps its own flags, so it is invalidated separately.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true when the title bar has pending work, even if this binding's flags are
        // clear.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no layout variables, so any variable id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar, is handled. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding TitleBar, int fieldId) {
        // Field 0 of the title bar sets flag 0 and returns true to request a rebind. Every other
        // field id leaves the flags unchanged.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The locked read-and-clear keeps any bit set by a concurrent change for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The RecyclerView has no bound expression, so executing the title bar is the whole pass.
        executeBindingsOn(titleBar);
    }
    public final android.support.v7.widget.RecyclerView rvList;
    public final ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding titleBar;

    public static ActivityMinePartnerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMinePartnerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Leaves inflation into the parent, and creation of the binding, to DataBindingUtil.
        return android.databinding.DataBindingUtil.<ActivityMinePartnerBinding>inflate(inflater, ldd.mark.slothintelligentfamily.R.layout.activity_mine_partner, root, attachToRoot, bindingComponent);
    }
    public static ActivityMinePartnerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMinePartnerBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then calls bind, which performs the tag check.
        return bind(inflater.inflate(ldd.mark.slothintelligentfamily.R.layout.activity_mine_partner, null, false), bindingComponent);
    }
    public static ActivityMinePartnerBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMinePartnerBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag makes bind throw a RuntimeException that includes the tag found.
        if (!"layout/activity_mine_partner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMinePartnerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
