/*
 * Binds the change-password screen: a LinearLayout root with the included titile_bar_yellow
 * layout, three EditTexts for the old, new and confirmation passwords, and a submit Button. The
 * static bind and inflate methods verify the root's layout tag before the constructor runs. The
 * constructor then fills a six-slot array, takes the views out by slot, registers the title bar as
 * a child binding and requests a first rebind. The only state that changes afterwards is
 * mDirtyFlags, which is read and written under the instance lock. Change notices come from the
 * title bar through onFieldChange, and executeBindings clears the flags and hands the work to that
 * child.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityMineChangePasswordBinding extends ViewDataBinding {
    /**
     * The six slots are 0 for the root, 1 for the title bar, and 2 to 5 for the old, new and
     * confirm fields and the button. The count must equal the one given to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(6);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root, in slot 0, includes titile_bar_yellow, and the nested binding is stored in
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"titile_bar_yellow"},
            new int[] {1},
            new int[] {ldd.mark.slothintelligentfamily.R.layout.titile_bar_yellow});
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids are mapped to slots 2 through 5, and the constructor reads the fields back from
        // these same indices.
        sViewsWithIds.put(ldd.mark.slothintelligentfamily.R.id.et_old_password, 2);
        sViewsWithIds.put(ldd.mark.slothintelligentfamily.R.id.et_new_password, 3);
        sViewsWithIds.put(ldd.mark.slothintelligentfamily.R.id.et_confirm_password, 4);
        sViewsWithIds.put(ldd.mark.slothintelligentfamily.R.id.btn_submit, 5);
    }
    /**
     * Starts as all ones, so hasPendingBindings is true until invalidateAll replaces the value
     * with 0x2.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.Button btnSubmit;
    public final android.widget.EditText etConfirmPassword;
    public final android.widget.EditText etNewPassword;
    public final android.widget.EditText etOldPassword;
    public final android.widget.LinearLayout root;

    public ActivityMineChangePasswordBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The final 1 tells the base class to track one observable local field, the title bar at
        // index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnSubmit = (android.widget.Button) bindings[5];
        this.etConfirmPassword = (android.widget.EditText) bindings[4];
        this.etNewPassword = (android.widget.EditText) bindings[3];
        this.etOldPassword = (android.widget.EditText) bindings[2];
        this.root = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag after bind has checked it, so the same view cannot pass bind's
        // check a second time.
        this.root.setTag(null);
        this.titleBar = (ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding) bindings[1];
        // Links the title bar so its bindings are executed as part of this binding's pass.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 is assigned, replacing any other bit, and is enough to keep the binding
                // pending until the next pass.
                mDirtyFlags = 0x2L;
        }
        // The child keeps its own dirty state, so it is invalidated explicitly before the rebind
        // is requested.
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
        // A binding counts as pending when either its own flags are non-zero or the title bar has
        // work.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so false is returned for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the title bar. Any other id falls through and returns false, meaning
        // nothing changed.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // A field-0 change from the title bar sets flag 0, and returning true asks for
                    // a rebind.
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
        // Taking and zeroing the flags in one locked step means bits set by a concurrent change
        // survive for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // None of the password fields or the button has a bound expression, so the title bar is
        // the only thing executed.
        executeBindingsOn(titleBar);
    }
    public final ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding titleBar;

    public static ActivityMineChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into the parent, optionally attaching it, and builds
        // the binding.
        return android.databinding.DataBindingUtil.<ActivityMineChangePasswordBinding>inflate(inflater, ldd.mark.slothintelligentfamily.R.layout.activity_mine_change_password, root, attachToRoot, bindingComponent);
    }
    public static ActivityMineChangePasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineChangePasswordBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false, then calling bind, runs the same
        // tag check as binding an existing view.
        return bind(inflater.inflate(ldd.mark.slothintelligentfamily.R.layout.activity_mine_change_password, null, false), bindingComponent);
    }
    public static ActivityMineChangePasswordBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineChangePasswordBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, including null, raises a RuntimeException that
        // names the actual tag.
        if (!"layout/activity_mine_change_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineChangePasswordBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
