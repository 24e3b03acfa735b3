/*
 * Binds the help screen, a LinearLayout root whose only bound part is the included
 * titile_bar_yellow layout. bind checks the root's layout tag, and the constructor maps two slots,
 * stores the title-bar binding as a child and requests a first pass. mDirtyFlags, changed only
 * under the instance lock, tracks pending work. Title-bar change notices arrive through
 * onFieldChange, and executeBindings clears the flags before running the child's bindings.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityMineHelpBinding extends ViewDataBinding {
    /**
     * Two slots only: 0 for the root and 1 for the included title bar.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(2);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 includes titile_bar_yellow, and its binding is placed in slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"titile_bar_yellow"},
            new int[] {1},
            new int[] {ldd.mark.slothintelligentfamily.R.layout.titile_bar_yellow});
        // No other view in this layout is given a slot, so no id map is built.
        sViewsWithIds = null;
    }
    /**
     * All bits are set until the constructor's invalidateAll leaves only 0x2.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.LinearLayout root;

    public ActivityMineHelpBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 declares a single observed local field, the title bar at index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag after bind's check, so repeating bind on this view throws.
        this.root.setTag(null);
        this.titleBar = (ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding) bindings[1];
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Marks the binding dirty and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The value is assigned, not OR-ed, so flag 1 replaces any earlier bits while
                // keeping the binding pending.
                mDirtyFlags = 0x2L;
        }
        // The title bar's own flags are separate and are reset here as well.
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
        // Work pending inside the title bar makes this binding pending too.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so false is returned for every id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title bar. Other ids fall through to false.
                return onChangeTitleBar((ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // Field 0 sets flag 0 and returns true to request a rebind. Any other field id is
            // reported as no change.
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
        // Reads and clears in one locked step, so a change made during the pass keeps its bit for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title bar is the only thing with bindings to execute.
        executeBindingsOn(titleBar);
    }
    public final ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding titleBar;

    public static ActivityMineHelpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineHelpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout into the parent and create the binding.
        return android.databinding.DataBindingUtil.<ActivityMineHelpBinding>inflate(inflater, ldd.mark.slothintelligentfamily.R.layout.activity_mine_help, root, attachToRoot, bindingComponent);
    }
    public static ActivityMineHelpBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineHelpBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes the result through bind, so the tag is checked.
        return bind(inflater.inflate(ldd.mark.slothintelligentfamily.R.layout.activity_mine_help, null, false), bindingComponent);
    }
    public static ActivityMineHelpBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineHelpBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this string, null included, throws a RuntimeException naming the
        // actual tag.
        if (!"layout/activity_mine_help_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineHelpBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
