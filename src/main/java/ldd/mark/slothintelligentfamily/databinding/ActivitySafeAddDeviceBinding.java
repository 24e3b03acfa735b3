/*
 * Gives typed access to the views of the add-device screen layout: a root LinearLayout, a
 * RecyclerView for the list and an included yellow title bar with its own binding. A static
 * include table and id table steer mapBindings into a three-slot array, and the constructor casts
 * each slot into a public field and makes the bar a contained binding. The two dirty bits split
 * title bar changes (bit 0) from full rebinds (bit 1); a rebind pass resets them and forwards
 * execution to the title bar.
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

public class ActivitySafeAddDeviceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set at start, so hasPendingBindings is true from construction.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TitileBarYellowBinding titleBar;

    static {

        // Three slots: root in 0, the included bar in 1 as named by setIncludes, and the list in
        // 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        // The list is the only id-mapped view; the constructor reads it back from slot 2.
        sViewsWithIds.put(R.id.rv_list, 2);
    }

    public ActivitySafeAddDeviceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing 1 reserves local field 0 for watching the included title bar.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        // The root's layout tag string is cleared once the slots have been filled.
        this.root.setTag(null);
        this.rvList = (RecyclerView) bindings[2];
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // Without this registration the title bar's changes would not reach onFieldChange.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the full-rebind bit (value 2) and drops the title-bar bit; the child is then
            // invalidated and a pass requested.
            this.mDirtyFlags = 2;
        }
        this.titleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Own dirty bits take priority; otherwise the answer comes from the title bar.
        return this.titleBar.hasPendingBindings();
    }

    /**
     * This layout takes no variables, so every id is refused with false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the title bar registered by the constructor; any other id is not watched.
        switch (localFieldId) {
            case 0:
                return onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    // Field id 0 from the title bar sets bit value 1; other field ids are ignored
                    // and return false.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Reads and zeroes the flags under the lock, so a change that arrives later sets them
            // anew for the next pass.
            this.mDirtyFlags = 0;
        }
        // The title bar's pending work runs inside this binding's pass rather than on its own.
        executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActivitySafeAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySafeAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySafeAddDeviceBinding) DataBindingUtil.inflate(inflater, R.layout.activity_safe_add_device, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivitySafeAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySafeAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and unattached; bind then checks the root's tag.
        return bind(inflater.inflate(R.layout.activity_safe_add_device, null, false), bindingComponent);
    }

    @NonNull
    public static ActivitySafeAddDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivitySafeAddDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws unless the root carries this layout's tag string; a null tag also throws.
        if ("layout/activity_safe_add_device_0".equals(view.getTag())) {
            return new ActivitySafeAddDeviceBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
