/*
 * Maps the activity_main layout onto typed view fields and passes rebinds on to the included
 * bottom bar binding. Every inflate and bind path ends in the constructor. The constructor fills
 * three slots with mapBindings, stores them, tags the root with this binding and calls
 * invalidateAll. mDirtyFlags is guarded by the instance lock: 2 marks a full refresh and bit 1 a
 * change reported by the bottom bar. executeBindings clears the flags and then rebinds the child.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ldd.mark.slothintelligentfamily.R;

/**
 * Binds activity_main: three slots, where 0 is the root, 1 is the included bottom bar and 2 is the
 * fragment container.
 */
public class ActivityMainBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final MainBottomBarBinding bottomBar;
    @NonNull
    public final FrameLayout flContent;
    @NonNull
    public final LinearLayout root;
    private long mDirtyFlags;

    static {
        // Sized to the three slots. The include under the root (slot 0) is tagged main_bottom_bar,
        // goes to slot 1 and is inflated from R.layout.main_bottom_bar.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"main_bottom_bar"}, new int[] {1}, new int[] {R.layout.main_bottom_bar});
        sViewsWithIds = new SparseIntArray();
        // fl_content has an id but no binding tag, so mapBindings finds it by id and puts it in
        // slot 2.
        sViewsWithIds.put(R.id.fl_content, 2);
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed field, local id 0, which onFieldChange routes to the bottom
        // bar.
        super(bindingComponent, root, 1);
        // All bits are set, so the binding is pending from the start; invalidateAll below narrows
        // this to 2.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomBar = (MainBottomBarBinding)bindings[1];
        this.setContainedBinding(this.bottomBar);
        this.flContent = (FrameLayout)bindings[2];
        this.root = (LinearLayout)bindings[0];
        // The field root is slot 0. Its tag was already checked by bind and is cleared now that
        // the tree is mapped.
        this.root.setTag(null);
        // This is the constructor parameter, not the field of the same name; the binding is stored
        // on it so it can be looked up from the view.
        this.setRootTag(root);
        // Runs last so every final field is assigned before a rebind is scheduled.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        // The child is invalidated after the lock is released, so its own flags become pending
        // too.
        this.bottomBar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // The bottom bar is asked only when this binding's own flags are 0.
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        if(this.bottomBar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is refused with false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // Only local field 0, the bottom bar, is observed. Case 0 falls into default, which
        // returns the handler's result; any other id gives false.
        switch(localFieldId) {
            case 0:
                changed = this.onChangeBottomBar((MainBottomBarBinding)object, fieldId);
            default:
                return changed;
        }
    }

    private boolean onChangeBottomBar(MainBottomBarBinding BottomBar, int fieldId) {
        boolean changed = false;
        // Only fieldId 0 marks this binding dirty; for example, flags of 2 after invalidateAll
        // become 3. Other ids report no change.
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

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // Reading and resetting under one lock means a change that arrives later sets fresh
            // flags for the next pass. For example, 3 is read and 0 is left.
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.bottomBar);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMainBinding)DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind so the tag check runs.
        return bind(inflater.inflate(R.layout.activity_main, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag fails equals, and the exception message shows the tag found.
        if(!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityMainBinding(bindingComponent, view);
        }
    }
}
