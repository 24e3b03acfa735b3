/*
 * Gives typed access to the four views of the activity_bind_sn layout, one of them the included
 * titile_bar_yellow binding. The constructor maps the view tree into a four-slot array and keeps
 * the title bar as a contained binding. Dirty flags, set by invalidateAll or a title-bar change
 * and cleared by executeBindings, drive rebinding, and the static inflate and bind methods create
 * instances.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ldd.mark.slothintelligentfamily.R;

public class ActivityBindSnBinding extends ViewDataBinding {
    /**
     * The title bar layout is included under the root's slot 0 and its binding stored at slot 1.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Fixes the text view at slot 2 and the button at slot 3; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button btnBindingDevices;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TitileBarYellowBinding titleBar;
    @NonNull
    public final TextView tvBindingDevicesContent;
    /**
     * Value 1 marks a title-bar change, value 2 a full invalidation; zero means nothing is
     * pending.
     */
    private long mDirtyFlags;

    static {
        // The count 4 must equal the array size passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"titile_bar_yellow"}, new int[] {1}, new int[] {R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_binding_devices_content, 2);
        sViewsWithIds.put(R.id.btn_binding_devices, 3);
    }

    public ActivityBindSnBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field, local id 0, is reserved for the title bar.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // The indexes read below follow the slot numbers set in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnBindingDevices = (Button)bindings[3];
        this.root = (LinearLayout)bindings[0];
        // Clearing the root's tag after mapping drops the layout marker that bind checked.
        this.root.setTag(null);
        this.titleBar = (TitileBarYellowBinding)bindings[1];
        this.setContainedBinding(this.titleBar);
        this.tvBindingDevicesContent = (TextView)bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Invalidates the included binding too, since its pending state counts for this one.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    /**
     * True if this binding's flags are non-zero or, failing that, the title bar still has pending
     * work.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if(this.titleBar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The layout declares no variables, so any id returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Local field 0 is the title bar; every other id reports no change.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        switch(localFieldId) {
            case 0:
                changed = this.onChangeTitleBar((TitileBarYellowBinding)object, fieldId);
            default:
                return changed;
        }
    }

    /**
     * A change to property 0 sets flag value 1 and returns true; any other property returns false.
     */
    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        boolean changed = false;
        switch(fieldId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            default:
                return changed;
        }
    }

    /**
     * Clears the flags under the lock and then runs only the title bar's bindings, as this layout
     * binds no values of its own.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActivityBindSnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindSnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Inflates activity_bind_sn through DataBindingUtil, attaching to root when attachToRoot
        // is true.
        return (ActivityBindSnBinding)DataBindingUtil.<ActivityBindSnBinding>inflate(inflater, R.layout.activity_bind_sn, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityBindSnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindSnBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_bind_sn, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityBindSnBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the root's tag is exactly layout/activity_bind_sn_0, so a
     * view from another layout, or one with no tag, is refused.
     */
    @NonNull
    public static ActivityBindSnBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        if(!"layout/activity_bind_sn_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityBindSnBinding(bindingComponent, view);
        }
    }
}
