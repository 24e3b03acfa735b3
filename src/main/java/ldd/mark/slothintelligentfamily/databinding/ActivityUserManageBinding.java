/*
 * Binds the activity_user_manage layout: a LinearLayout root holding an included titile_bar_yellow
 * bar, three RelativeLayout rows (rl_delete, rl_admin, rl_msg) with their ImageViews, and a
 * TextView. mapBindings fills nine slots using the static tables, and the constructor casts each
 * slot into a public final field. The bar is attached as a contained binding, and everything is
 * invalidated. No variables are bound, so the instance-locked mDirtyFlags bits only control when
 * the bar's bindings rerun.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ldd.mark.slothintelligentfamily.R;

public class ActivityUserManageBinding extends ViewDataBinding {
    
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 root, 1 the included bar, and 2 to 8 the id-bearing views listed below.
        sIncludes =
            new IncludedLayouts(9);
        sIncludes.setIncludes(0,
            new String[] {"titile_bar_yellow"},
            new int[] {1},
            new int[] {R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        // Each row is followed by its icon, for example rl_delete at 2 and iv_delete at 3. Every
        // index here must match the cast in the constructor.
        sViewsWithIds.put(R.id.rl_delete, 2);
        sViewsWithIds.put(R.id.iv_delete, 3);
        sViewsWithIds.put(R.id.rl_admin, 4);
        sViewsWithIds.put(R.id.iv_admin, 5);
        sViewsWithIds.put(R.id.rl_msg, 6);
        sViewsWithIds.put(R.id.iv_msg, 7);
        sViewsWithIds.put(R.id.tv_msg, 8);
    }
    // views
    public final android.widget.ImageView ivAdmin;
    public final android.widget.ImageView ivDelete;
    public final android.widget.ImageView ivMsg;
    public final android.widget.RelativeLayout rlAdmin;
    public final android.widget.RelativeLayout rlDelete;
    public final android.widget.RelativeLayout rlMsg;
    public final TitileBarYellowBinding titleBar;
    public final android.widget.TextView tvMsg;

    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x2, and 0x1
     * later records a bar change.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    public final LinearLayout root;
    public ActivityUserManageBinding(DataBindingComponent bindingComponent, View root) {
        // Only the bar is observed, as local field 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.ivAdmin = (android.widget.ImageView) bindings[5];
        this.ivDelete = (android.widget.ImageView) bindings[3];
        this.ivMsg = (android.widget.ImageView) bindings[7];
        this.rlAdmin = (android.widget.RelativeLayout) bindings[4];
        this.rlDelete = (android.widget.RelativeLayout) bindings[2];
        this.rlMsg = (android.widget.RelativeLayout) bindings[6];
        this.root = (LinearLayout) bindings[0];
        // With the root's plain tag cleared, a second bind on this view fails the marker check.
        this.root.setTag(null);
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // The bar's binding is linked as a child so that invalidation and rebinds reach it.
        setContainedBinding(this.titleBar);
        this.tvMsg = (android.widget.TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment discards any pending 0x1 in favour of the full-invalidation bit 0x2.
                mDirtyFlags = 0x2L;
        }
        // The bar's own flags are separate, so it has to be invalidated explicitly.
        titleBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks own bits first and asks the bar only when they are zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * No layout variables, so every variable id is rejected with false.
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
                // Local field 0 is the bar; any other id returns false.
                return onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            case 0 :
                synchronized(this) {
                    // Bar field id 0 sets 0x1 and returns true to request a rebind. Other field
                    // ids change nothing.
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
            // Reading and zeroing under one lock means changes arriving mid-rebind stay pending
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // None of the rows, icons or the TextView carry bindings, so only the bar is refreshed.
        executeBindingsOn(titleBar);
    }
    public static ActivityUserManageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUserManageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds. With attachToRoot false, the parent only provides
        // layout parameters.
        return (ActivityUserManageBinding)DataBindingUtil.<ActivityUserManageBinding>inflate(inflater, ldd.mark.slothintelligentfamily.R.layout.activity_user_manage, root, attachToRoot, bindingComponent);
    }
    public static ActivityUserManageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUserManageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout parameters apply, then goes through bind.
        return bind(inflater.inflate(ldd.mark.slothintelligentfamily.R.layout.activity_user_manage, null, false), bindingComponent);
    }
    public static ActivityUserManageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityUserManageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's marker is bound. A null or mismatched tag
        // throws a RuntimeException naming it.
        if (!"layout/activity_user_manage_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserManageBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
