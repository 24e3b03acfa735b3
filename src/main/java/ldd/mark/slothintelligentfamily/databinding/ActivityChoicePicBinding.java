/*
 * Gives typed access to the choice-pic screen, which holds a RecyclerView beneath the included
 * yellow title bar. The root, the title bar binding and the list fill three slots that the
 * constructor casts into fields. With no layout variables, each binding pass clears the dirty
 * flags and runs only the title bar's bindings.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ldd.mark.slothintelligentfamily.R;

public class ActivityChoicePicBinding extends ViewDataBinding {
    /**
     * The root in slot 0 includes the title bar layout, which is bound into slot 1.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Holds a single entry that puts the list id in slot 2.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit value 1 marks a title bar change and bit value 2 a full invalidate; zero means nothing
     * is pending.
     */
    private long mDirtyFlags;
    public final LinearLayout root;
    public final RecyclerView rvList;
    public final TitileBarYellowBinding titleBar;

    static {
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rv_list, 2);
    }

    public ActivityChoicePicBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field is reserved for the title bar, which onFieldChange sees as
        // localFieldId 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Fills three slots; for example, rvList comes from slot 2 because R.id.rv_list maps to 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        // The layout tag is only needed by bind to recognise the root, so it is cleared here.
        this.root.setTag(null);
        this.rvList = (RecyclerView) bindings[2];
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // Registers the title bar as a child binding so its rebinds flow through this binding.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Overwrites the -1 starting value with 2 and schedules the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops a pending title bar bit, since the full pass covers that
            // change.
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
        // A title bar with pending work makes this binding report pending work as well.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // This layout has no variables, so every call returns false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
                    // Turns 2 into 3, for example; returning true asks the base class for a pass.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        // Sharing the lock with the flag setters means a change made after the reset sets a new
        // bit instead of being lost.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Nothing is set on this layout's own views; only the title bar's bindings run.
        executeBindingsOn(this.titleBar);
    }

    public static ActivityChoicePicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChoicePicBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityChoicePicBinding) DataBindingUtil.inflate(inflater, R.layout.activity_choice_pic, root, attachToRoot, bindingComponent);
    }

    public static ActivityChoicePicBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChoicePicBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With a null parent, root layout params that need a parent stay unresolved, and bind then
        // checks the tag.
        return bind(inflater.inflate(R.layout.activity_choice_pic, null, false), bindingComponent);
    }

    public static ActivityChoicePicBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChoicePicBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root with this layout tag is accepted; a null or different tag throws below.
        if ("layout/activity_choice_pic_0".equals(view.getTag())) {
            return new ActivityChoicePicBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
