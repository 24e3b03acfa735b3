/*
 * Exposes the gateway screen as fields: a LinearLayout root with the included titile_bar_yellow
 * layout, TextViews for version, sn and sn name, an ImageView for the QR code, and a
 * RelativeLayout for restart. bind, and the inflate overloads that end in it, first confirm the
 * root's layout tag. The constructor then runs mapBindings over seven slots, assigns each field
 * from its slot, attaches the title-bar child binding and invalidates everything. Later,
 * mDirtyFlags under the instance lock records changes signalled through onFieldChange, and
 * executeBindings clears it and runs the child's pending bindings.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActivityMineGatewayBinding extends ViewDataBinding {
    /**
     * Seven slots: 0 is the root, 1 the title bar, 2 to 4 the three TextViews, 5 the QR image and
     * 6 the restart layout. This must agree with the count given to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            new ViewDataBinding.IncludedLayouts(7);
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The root, in slot 0, includes titile_bar_yellow, and the title bar's binding fills slot
        // 1.
        sIncludes.setIncludes(0, 
            new String[] {"titile_bar_yellow"},
            new int[] {1},
            new int[] {ldd.mark.slothintelligentfamily.R.layout.titile_bar_yellow});
        // Each id is paired with the slot index the constructor casts it from. For example,
        // rl_gateway_restart is at 6 and is read as a RelativeLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ldd.mark.slothintelligentfamily.R.id.tv_version, 2);
        sViewsWithIds.put(ldd.mark.slothintelligentfamily.R.id.tv_sn, 3);
        sViewsWithIds.put(ldd.mark.slothintelligentfamily.R.id.tv_sn_name, 4);
        sViewsWithIds.put(ldd.mark.slothintelligentfamily.R.id.iv_gateway_qrcode, 5);
        sViewsWithIds.put(ldd.mark.slothintelligentfamily.R.id.rl_gateway_restart, 6);
    }
    /**
     * -1 sets every bit, so the binding reads as pending before invalidateAll sets the value to
     * 0x2.
     */
    private long mDirtyFlags = -1L;
    public final android.widget.ImageView ivGatewayQrcode;
    public final android.widget.RelativeLayout rlGatewayRestart;
    public final android.widget.LinearLayout root;

    public ActivityMineGatewayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable local field is declared, the title bar at index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivGatewayQrcode = (android.widget.ImageView) bindings[5];
        this.rlGatewayRestart = (android.widget.RelativeLayout) bindings[6];
        this.root = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag that bind verified, so a second bind on this view throws.
        this.root.setTag(null);
        this.titleBar = (ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding) bindings[1];
        // Registers the title bar so executeBindings can run it as a child.
        setContainedBinding(this.titleBar);
        this.tvSn = (android.widget.TextView) bindings[3];
        this.tvSnName = (android.widget.TextView) bindings[4];
        this.tvVersion = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with flag 1 alone rather than OR-ing it in, which still marks
                // the binding as pending.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the parent does not reach the child's flags, so the title bar is
        // invalidated here too.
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
        // Falls back to the title bar's state when this binding's own flags are zero.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout binds no variables, so any variable id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title bar, is observed, so other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeTitleBar((ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleBar(ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding TitleBar, int fieldId) {
        // Field 0 of the title bar sets flag 0 and reports true so a rebind is scheduled. Other
        // field ids report no change.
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
        // The flags are copied and zeroed atomically, so a change that lands mid-pass sets a new
        // bit rather than being cleared.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The gateway views carry no bound expressions, so only the nested title bar's bindings
        // execute.
        executeBindingsOn(titleBar);
    }
    public final android.widget.TextView tvSn;
    public final android.widget.TextView tvSnName;
    public final ldd.mark.slothintelligentfamily.databinding.TitileBarYellowBinding titleBar;
    public final android.widget.TextView tvVersion;

    public static ActivityMineGatewayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineGatewayBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflation into the given parent, with the binding built from the resulting root, is left
        // to DataBindingUtil.
        return android.databinding.DataBindingUtil.<ActivityMineGatewayBinding>inflate(inflater, ldd.mark.slothintelligentfamily.R.layout.activity_mine_gateway, root, attachToRoot, bindingComponent);
    }
    public static ActivityMineGatewayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineGatewayBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The no-parent overload inflates unattached and passes the root to bind, so the tag check
        // applies.
        return bind(inflater.inflate(ldd.mark.slothintelligentfamily.R.layout.activity_mine_gateway, null, false), bindingComponent);
    }
    public static ActivityMineGatewayBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMineGatewayBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws a RuntimeException that includes the tag actually found.
        if (!"layout/activity_mine_gateway_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMineGatewayBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): null
    flag mapping end*/
}
