/*
 * Binds a layout made of a root LinearLayout, an included yellow title bar and a RecyclerView, and
 * exposes each one as a final field. The constructor fills these fields from the slot array that
 * mapBindings builds from the static include and id tables, then marks everything dirty. The title
 * bar binding is the only observed child: a change to it sets a bit in mDirtyFlags through
 * onFieldChange, and executeBindings clears the flags and passes the rebind on to it. Instances
 * come from the inflate overloads or from bind, and bind rejects any view whose tag does not name
 * this layout.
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

public class ActivityChoiceSceneBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RecyclerView rvList;
    @Nullable
    public final TitileBarYellowBinding titleBar;
    private long mDirtyFlags;

    public ActivityChoiceSceneBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 tells the base class there is one observed field: the title bar, which is local
        // field id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1L;
        // The count of 3 is the number of slots: 0 is the root, 1 is the included title bar and 2
        // is the list. It must match the size given to IncludedLayouts in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        // Removes the layout tag that bind checked, once the slots have been read.
        this.root.setTag(null);
        this.rvList = (RecyclerView) bindings[2];
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // Registers the included binding as a child, so it is tracked as part of this binding.
        this.setContainedBinding(this.titleBar);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the full-invalidation flag, kept apart from bit 0, which onChangeTitleBar
            // sets.
            this.mDirtyFlags = 2L;
        }

        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // This binding's own flags are clear, so any pending work can only come from the title
        // bar.
        return this.titleBar.hasPendingBindings();
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks this binding dirty. Any other field id returns false and
            // causes no rebind.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // The flags are read and zeroed under the lock, so a change that arrives during the
            // rebind sets new bits for the next pass.
            this.mDirtyFlags = 0L;
        }

        executeBindingsOn(this.titleBar);
    }

    @NonNull
    public static ActivityChoiceSceneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChoiceSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so that the tag check still applies.
        return bind(inflater.inflate(R.layout.activity_choice_scene, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityChoiceSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChoiceSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityChoiceSceneBinding) DataBindingUtil.inflate(inflater, R.layout.activity_choice_scene, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityChoiceSceneBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityChoiceSceneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout fails here. For example, a view tagged
        // "layout/activity_choice_week_0" throws.
        if (!"layout/activity_choice_scene_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityChoiceSceneBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // The include sits inside the view at slot 0, and its binding goes to slot 1.
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        // rv_list is reachable only by its id, and maps to slot 2.
        sViewsWithIds.put(R.id.rv_list, 2);
    }
}
