/*
 * Binds the activity_home_add_device layout, whose views are a RecyclerView and a Button plus the
 * included titile_bar_yellow layout. The constructor maps four slots in one walk and nests the
 * title bar's own binding. Because no variables are bound, each rebind pass simply clears
 * mDirtyFlags and runs the title bar's bindings. Creation goes through inflate or through bind,
 * which rejects a view without this layout's root tag.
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
import android.widget.Button;
import android.widget.LinearLayout;

import ldd.mark.slothintelligentfamily.R;

public class ActivityHomeAddDeviceBinding extends ViewDataBinding {
    /**
     * Four slots in all; slot 0, the root, contains the include at slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    /**
     * Gives rvList slot 2 and btnSearch slot 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnSearch;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RecyclerView rvList;
    @NonNull
    public final TitileBarYellowBinding titleBar;
    /**
     * Bit value 2 is set by invalidateAll, and bit value 1 by a title bar change in its field 0;
     * -1 leaves the binding pending until the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityHomeAddDeviceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The array has 4 entries, so each index below must be under 4 and must hold the view type
        // it is cast to.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnSearch = (Button) bindings[3];
        this.root = (LinearLayout) bindings[0];
        // After this, the static bind would reject the same view, since its tag is no longer the
        // layout tag.
        this.root.setTag((Object) null);
        this.rvList = (RecyclerView) bindings[2];
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        this.setContainedBinding(this.titleBar);
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_list, 2);
        sViewsWithIds.put(R.id.btn_search, 3);
    }

    /**
     * Sets only the full-invalidation bit, dropping any earlier bit value 1; both lead to the same
     * pass in executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    /**
     * Checks its own flags first, then the title bar's pending state.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.titleBar.hasPendingBindings();
    }

    /**
     * Every variable id is refused with false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                changed = this.onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * Field id 0 is the only one that marks this binding dirty; for it, true tells the caller to
     * request a rebind.
     */
    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        boolean changed;
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                changed = true;
                break;
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * Reads and zeroes the flags together under the lock before running the nested title bar's
     * bindings.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        this.executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActivityHomeAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityHomeAddDeviceBinding) DataBindingUtil.inflate(inflater, R.layout.activity_home_add_device, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityHomeAddDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeAddDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and attachToRoot false yields an unattached view, which
        // bind then wraps.
        return bind(inflater.inflate(R.layout.activity_home_add_device, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityHomeAddDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityHomeAddDeviceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A wrong or missing tag, e.g. a view from another layout, throws here before any view is
        // mapped.
        if (!"layout/activity_home_add_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityHomeAddDeviceBinding(bindingComponent, view);
        }
    }
}
