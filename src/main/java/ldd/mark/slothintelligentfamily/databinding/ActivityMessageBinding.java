/*
 * Binds the activity_message layout, holding a TabLayout and a ViewPager plus the included
 * titile_bar_yellow layout, which gets its own nested binding. All dirty-state handling only
 * decides when the title bar is rebound, since executeBindings sets none of this layout's own
 * views. Use an inflate overload, or call bind on a view already inflated from this layout.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ldd.mark.slothintelligentfamily.R;

public class ActivityMessageBinding extends ViewDataBinding {
    /**
     * Slot 0, the root, contains the titile_bar_yellow include at slot 1, out of 4 slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    /**
     * tlTitle maps to slot 2 and vpContent to slot 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TitileBarYellowBinding titleBar;
    @NonNull
    public final TabLayout tlTitle;
    @NonNull
    public final ViewPager vpContent;
    /**
     * Holds bit values 1 (title bar field 0 changed) and 2 (everything invalid); zero means
     * nothing is pending here.
     */
    private long mDirtyFlags = -1L;

    public ActivityMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observed local field: id 0, the title bar.
        super(bindingComponent, root, 1);
        // Slot 2 is cast to TabLayout and slot 3 to ViewPager; a different view type at either
        // slot throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag((Object) null);
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        this.setContainedBinding(this.titleBar);
        this.tlTitle = (TabLayout) bindings[2];
        this.vpContent = (ViewPager) bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    static {
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tl_title, 2);
        sViewsWithIds.put(R.id.vp_content, 3);
    }

    /**
     * Also invalidates the title bar, so the scheduled pass rebuilds both.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    /**
     * Returns true if either this binding's flags are non-zero or the title bar has pending
     * bindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return this.titleBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * Any localFieldId other than 0 returns false, meaning no rebind.
     */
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
     * For example, field id 0 turns flags 0 into 1 and returns true, while field id 3 leaves the
     * flags unchanged and returns false.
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
     * Because the flags are cleared before the nested pass, a change that arrives during it sets a
     * bit again and is picked up next time.
     */
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        this.executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMessageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_message, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates the same layout with no parent and without attaching it, then checks it with
        // bind.
        return bind(inflater.inflate(R.layout.activity_message, (ViewGroup) null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMessageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this string exactly; otherwise a RuntimeException reports the tag
        // found.
        if (!"layout/activity_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ActivityMessageBinding(bindingComponent, view);
        }
    }
}
