/*
 * Wraps the about screen as typed fields: a LinearLayout root that includes the titile_bar_yellow
 * layout and holds a tv_version TextView. A static bind or inflate call checks the root's layout
 * tag and then runs the constructor, which places views into a three-slot array, wires in the
 * nested title-bar binding and schedules a first pass. Bits in mDirtyFlags, guarded by the
 * instance lock, record what needs rebinding. The base class calls onFieldChange when the title
 * bar reports a change and later calls executeBindings, which clears the bits and passes the work
 * on to the title bar.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityMineAboutBinding extends ViewDataBinding {
    /**
     * There are three slots: 0 is the root, 1 the included title bar and 2 the version text. This
     * count must match the one passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(3);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view in slot 0 includes titile_bar_yellow, and that layout's binding goes into slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"titile_bar_yellow"},
            new int[] {1},
            new int[] {ldd.mark.slothintelligentfamily.R.layout.titile_bar_yellow});
        sViewsWithIds = new android.util.SparseIntArray();
        // Maps a view id to its slot so mapBindings can store a view that no expression uses.
        sViewsWithIds.put(ldd.mark.slothintelligentfamily.R.id.tv_version, 2);
    }
    /**
     * Every bit starts set, so the binding counts as pending until the constructor's invalidateAll
     * narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.LinearLayout root;

    public ActivityMineAboutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The last argument is the number of observed local fields, and the title bar is field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that bind just checked, so calling bind again on this view fails
        // that check.
        this.root.setTag(null);
        this.titleBar = (ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding) bindings[1];
        setContainedBinding(this.titleBar);
        this.tvVersion = (android.widget.TextView) bindings[2];
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending title-bar bit is dropped. Flag
                // 1 on its own is enough to make hasPendingBindings true.
                mDirtyFlags = 0x2L;
        }
        // The nested binding keeps its own flags, so it must be invalidated separately.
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
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding TitleBar, int fieldId) {
        // Only field 0 of the title bar sets flag 0 and returns true, which asks the base class
        // for a rebind. Any other field id leaves the flags unchanged.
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
        // Reads and clears under the lock, so a change that arrives during the pass sets a fresh
        // bit instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expressions are bound on the root's own views, so the pass only runs the title bar's
        // pending bindings.
        executeBindingsOn(titleBar);
    }
    public final ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding titleBar;
    public final android.widget.TextView tvVersion;

    public static ActivityMineAboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineAboutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityMineAboutBinding>inflate(inflater, ldd.mark.slothintelligentfamily.R.layout.activity_mine_about, root, attachToRoot, bindingComponent);
    }
    public static ActivityMineAboutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineAboutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the tag check runs.
        return bind(inflater.inflate(ldd.mark.slothintelligentfamily.R.layout.activity_mine_about, null, false), bindingComponent);
    }
    public static ActivityMineAboutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineAboutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. A null or different tag throws, and the message
        // shows the actual tag.
        if (!"layout/activity_mine_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineAboutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
