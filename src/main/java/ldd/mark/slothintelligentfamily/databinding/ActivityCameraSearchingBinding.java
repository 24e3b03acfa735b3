/*
 * Gives typed access to the views of the camera-searching screen: four outer image views, the
 * searching text, and a find-new area with its own image and text. Static slot tables place the
 * root, the included yellow title bar and nine id'd views, and the constructor casts each slot
 * into a public field. Factory methods inflate the layout or wrap an existing view whose tag
 * matches. With no layout variables, a binding pass only resets the dirty flags and runs the title
 * bar's bindings.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ldd.mark.slothintelligentfamily.R;

public class ActivityCameraSearchingBinding extends ViewDataBinding {
    /**
     * The root in slot 0 contains the title bar include, which is bound into slot 1.
     */
    private static final IncludedLayouts sIncludes;
    /**
     * Ids for slots 2 to 10; each constructor cast relies on these exact numbers.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ImageView ivFindNew;
    public final ImageView ivOut1;
    public final ImageView ivOut2;
    public final ImageView ivOut3;
    public final ImageView ivOut4;
    /**
     * Bit value 1 means the title bar changed and bit value 2 means everything was invalidated;
     * zero means no pass is due.
     */
    private long mDirtyFlags;
    public final RelativeLayout rlFindNewDevice;
    public final RelativeLayout rlSearchMiddle;
    public final LinearLayout root;
    public final TitileBarYellowBinding titleBar;
    public final TextView tvFindNew;
    public final TextView tvSearching;

    static {
        // Slot count: root, included bar and nine views with ids.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_search_middle, 2);
        sViewsWithIds.put(R.id.iv_out4, 3);
        sViewsWithIds.put(R.id.iv_out3, 4);
        sViewsWithIds.put(R.id.iv_out2, 5);
        sViewsWithIds.put(R.id.iv_out1, 6);
        sViewsWithIds.put(R.id.tv_searching, 7);
        sViewsWithIds.put(R.id.rl_find_new_device, 8);
        sViewsWithIds.put(R.id.tv_find_new, 9);
        sViewsWithIds.put(R.id.iv_find_new, 10);
    }

    public ActivityCameraSearchingBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field is reserved, the title bar, which reaches onFieldChange as
        // localFieldId 0.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Fills the array by slot in one walk of the tree; for example, ivOut1 is read from slot 6
        // because R.id.iv_out1 maps to 6.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.ivFindNew = (ImageView) bindings[10];
        this.ivOut1 = (ImageView) bindings[6];
        this.ivOut2 = (ImageView) bindings[5];
        this.ivOut3 = (ImageView) bindings[4];
        this.ivOut4 = (ImageView) bindings[3];
        this.rlFindNewDevice = (RelativeLayout) bindings[8];
        this.rlSearchMiddle = (RelativeLayout) bindings[2];
        this.root = (LinearLayout) bindings[0];
        // The layout tag is only needed to recognise the root in bind, so it is cleared after
        // mapping.
        this.root.setTag(null);
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // Links the title bar as a child binding so its rebinds run through this one.
        setContainedBinding(this.titleBar);
        this.tvFindNew = (TextView) bindings[9];
        this.tvSearching = (TextView) bindings[7];
        setRootTag(root);
        // The -1 set above is overwritten with 2 here, and the first pass is scheduled.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, so a pending title bar bit is dropped; the full pass handles
            // that change too.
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
        // A pending change in the included bar makes this binding report pending work as well.
        if (this.titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every call returns false.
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
                    // Sets bit value 1, for example turning 2 into 3; returning true makes the
                    // base class schedule a pass.
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        // Sharing the lock with invalidateAll and onChangeTitleBar means a change made after the
        // reset sets a new bit rather than being lost.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // This layout's own views get nothing; only the title bar's bindings run.
        executeBindingsOn(this.titleBar);
    }

    public static ActivityCameraSearchingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCameraSearchingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // When root is given it supplies layout params, and the view is attached only if
        // attachToRoot is true.
        return (ActivityCameraSearchingBinding) DataBindingUtil.inflate(inflater, R.layout.activity_camera_searching, root, attachToRoot, bindingComponent);
    }

    public static ActivityCameraSearchingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCameraSearchingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // A null parent means root layout params needing a parent stay unresolved; the tag is then
        // checked by bind.
        return bind(inflater.inflate(R.layout.activity_camera_searching, null, false), bindingComponent);
    }

    public static ActivityCameraSearchingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCameraSearchingBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view with this layout tag; a null or different tag throws below.
        if ("layout/activity_camera_searching_0".equals(view.getTag())) {
            return new ActivityCameraSearchingBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
