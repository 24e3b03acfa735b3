/*
 * Binds the activity_add_camera layout: it exposes each view that has an id, plus the binding of
 * the included yellow title bar. The static tables give each view a slot in the array that
 * mapBindings fills, and the constructor casts each slot to its field. The layout declares no
 * variables, so binding work consists only of running the title bar's bindings. mDirtyFlags uses
 * bit 0x1 for a title bar change and bit 0x2 for a full invalidation, and executeBindings clears
 * both. Instances come from inflate, or from bind, which checks the root view's layout tag.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ldd.mark.slothintelligentfamily.R;

public class ActivityAddCameraBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final EditText etName;
    public final ImageView ivDown;
    public final RelativeLayout rlAdd;
    public final RelativeLayout rlEdit;
    public final RelativeLayout rlNotice;
    public final LinearLayout root;
    public final TitileBarYellowBinding titleBar;
    public final TextView tvAddArea;
    public final TextView tvAddNotice;
    public final TextView tvNotice;
    private long mDirtyFlags;

    static {
        // The table is sized for slots 0 to 9. Slot 0 is the root, and the title_bar_yellow
        // include fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        // Maps view ids to slots 2 to 9. These indices must match the casts in the constructor, or
        // a field gets the wrong view or the cast fails.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_notice, 2);
        sViewsWithIds.put(R.id.tv_notice, 3);
        sViewsWithIds.put(R.id.rl_edit, 4);
        sViewsWithIds.put(R.id.et_name, 5);
        sViewsWithIds.put(R.id.rl_add, 6);
        sViewsWithIds.put(R.id.tv_add_notice, 7);
        sViewsWithIds.put(R.id.iv_down, 8);
        sViewsWithIds.put(R.id.tv_add_area, 9);
    }

    public ActivityAddCameraBinding(final DataBindingComponent bindingComponent, final View root) {
        // The 1 is the number of observed local fields. The only one is the title bar, which has
        // local id 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Sets every bit first. invalidateAll at the end of the constructor then overwrites this
        // with 2.
        this.mDirtyFlags = -1L;
        final Object[] bindings = mapBindings(bindingComponent, root, 10, ActivityAddCameraBinding.sIncludes, ActivityAddCameraBinding.sViewsWithIds);
        this.etName = (EditText)bindings[5];
        this.ivDown = (ImageView)bindings[8];
        this.rlAdd = (RelativeLayout)bindings[6];
        this.rlEdit = (RelativeLayout)bindings[4];
        this.rlNotice = (RelativeLayout)bindings[2];
        this.root = (LinearLayout)bindings[0];
        // Clears the layout tag that bind checked, so the root no longer reads as an unbound
        // layout.
        this.root.setTag(null);
        this.titleBar = (TitileBarYellowBinding)bindings[1];
        // Registers the included title bar binding as a child of this binding.
        this.setContainedBinding(this.titleBar);
        this.tvAddArea = (TextView)bindings[9];
        this.tvAddNotice = (TextView)bindings[7];
        this.tvNotice = (TextView)bindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 marks a full rebind, which stays separate from bit 0x1 for title bar changes.
            this.mDirtyFlags = 2L;
        }
        // The child is invalidated too, so the title bar also rebinds on the next pass.
        this.titleBar.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Even when this binding is clean, pending work in the included title bar counts as
        // pending.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Local field 0 is the title bar, the only observed field. Any other id reports no change.
        switch (localFieldId) {
            case 0:
                return this.onChangeTitleBar((TitileBarYellowBinding)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeTitleBar(final TitileBarYellowBinding TitleBar, final int fieldId) {
        switch (fieldId) {
            // fieldId 0 is BR._all, which means any property of the title bar changed. It sets bit
            // 0x1 and asks for a rebind.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default: {
                return false;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        // The flags are read and reset under the lock, so a change that arrives during execution
        // sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // There are no expressions of its own to apply, so binding work here only runs the title
        // bar's pending bindings.
        executeBindingsOn(this.titleBar);
    }

    public static ActivityAddCameraBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        // The overloads without a component fill in DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddCameraBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_add_camera, root, attachToRoot, bindingComponent);
    }

    public static ActivityAddCameraBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddCameraBinding inflate(final LayoutInflater inflater, final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the layout tag
        // is still checked.
        return bind(inflater.inflate(R.layout.activity_add_camera, null, false), bindingComponent);
    }

    public static ActivityAddCameraBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddCameraBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only the root of activity_add_camera carries this tag. Passing any other view, such as a
        // child of that root, throws.
        if ("layout/activity_add_camera_0".equals(view.getTag())) {
            return new ActivityAddCameraBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
