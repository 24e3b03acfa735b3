/*
 * Binds the activity_smpt_one layout, a LinearLayout root with an included titile_bar_yellow bar
 * and a RecyclerView. mapBindings uses the include and id tables to fill three slots. The
 * constructor turns these into fields, registers the bar as a contained binding and calls
 * invalidateAll. With no variables, executeBindings just clears the shared mDirtyFlags under the
 * lock and runs the bar's bindings.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ldd.mark.slothintelligentfamily.R;

public class ActivitySmptOneBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 root, 1 included bar, 2 rv_list. The include is declared on slot 0 with
        // its binding stored in slot 1.
        sIncludes =
            new IncludedLayouts(3);
        sIncludes.setIncludes(0,
            new String[] {"titile_bar_yellow"},
            new int[] {1},
            new int[] {R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        // rv_list is the only id-bearing view given a slot; views without an entry here are not
        // captured.
        sViewsWithIds.put(R.id.rv_list, 2);
    }
    // views
    public final TitileBarYellowBinding titleBar;

    /**
     * Set to all ones at first, then to 0x2 by the constructor's invalidateAll. 0x1 flags a bar
     * change.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final LinearLayout root;
    public final RecyclerView rvList;
    public ActivitySmptOneBinding(DataBindingComponent bindingComponent, View root) {
        // The count 1 covers the bar as the single observed local field.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        // After this, the root's plain tag no longer matches, so a second bind on it throws.
        this.root.setTag(null);
        this.rvList = (RecyclerView) bindings[2];
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than adds bits: a pending 0x1 becomes 0x2.
                mDirtyFlags = 0x2L;
        }
        // Also invalidates the bar, whose flags are separate from these.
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
        // Reports pending work in the bar even when this binding's own bits are clear.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * With no declared variables, every setVariable call returns false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Do nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    // Field id 0 marks bit 0x1 and returns true so a rebind is requested. Other
                    // field ids return false.
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the same lock as the read keeps bits set by another thread for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the bar has bindings to execute.
        executeBindingsOn(titleBar);
    }
    public static ActivitySmptOneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySmptOneBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySmptOneBinding)DataBindingUtil.<ActivitySmptOneBinding>inflate(inflater, ldd.mark.slothintelligentfamily.R.layout.activity_smpt_one, root, attachToRoot, bindingComponent);
    }
    public static ActivitySmptOneBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySmptOneBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then runs through bind's tag check.
        return bind(inflater.inflate(ldd.mark.slothintelligentfamily.R.layout.activity_smpt_one, null, false), bindingComponent);
    }
    public static ActivitySmptOneBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySmptOneBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag, or none, fails and throws a RuntimeException that includes
        // the tag.
        if (!"layout/activity_smpt_one_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySmptOneBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
