/*
 * Gives typed access to the change-sn screen, which holds a RecyclerView under the included yellow
 * title bar. Three slots hold the root, the title bar binding and the list, and the constructor
 * casts them into fields. A binding pass resets the dirty flags and runs only the title bar's
 * bindings, since the layout has no variables.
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

public class ActivityChangeSnBinding extends ViewDataBinding {
    /**
     * Slot 0, the root, contains the title bar include, which is bound into slot 1.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * The list id is the only entry and maps to slot 2.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit value 1 is a title bar change, bit value 2 is a full invalidate, and zero means no pass
     * is due.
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

    public ActivityChangeSnBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observed field, the title bar, which reaches onFieldChange as localFieldId
        // 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Three slots: for example, rvList is read from slot 2 because R.id.rv_list maps to 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        // Clears the layout tag once bind has used it to recognise the root.
        this.root.setTag(null);
        this.rvList = (RecyclerView) bindings[2];
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // Makes the title bar a child binding so its rebinds go through this one.
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Replaces the -1 starting value with 2 and schedules the first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment drops any pending title bar bit, because the full pass covers it.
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
        // Pending work in the title bar counts as pending here.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id returns false.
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
                    // Flags of 2 become 3; returning true lets the base class schedule a pass.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        // Resetting under the shared lock means a later change sets a fresh bit for the next pass.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only the title bar has bindings to run.
        executeBindingsOn(this.titleBar);
    }

    public static ActivityChangeSnBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangeSnBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityChangeSnBinding) DataBindingUtil.inflate(inflater, R.layout.activity_change_sn, root, attachToRoot, bindingComponent);
    }

    public static ActivityChangeSnBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangeSnBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating with no parent leaves parent-dependent root layout params unresolved; bind
        // then checks the tag.
        return bind(inflater.inflate(R.layout.activity_change_sn, null, false), bindingComponent);
    }

    public static ActivityChangeSnBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangeSnBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without this layout tag, including one with a null tag, throws below.
        if ("layout/activity_change_sn_0".equals(view.getTag())) {
            return new ActivityChangeSnBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
