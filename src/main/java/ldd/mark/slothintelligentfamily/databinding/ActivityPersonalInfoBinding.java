/*
 * Holds typed references into the personal info screen: the change-head row with its icons, the
 * nickname row and its labels, the change-password row, the submit button and the included yellow
 * title bar. The constructor resolves all ten slots with one mapBindings walk, links the title bar
 * as a child and marks the binding dirty. Dirty bits in mDirtyFlags are set by invalidateAll or a
 * title bar field change and are cleared, under the object lock, at the start of executeBindings.
 * That method does nothing but run the title bar's own bindings. The static inflate and bind
 * overloads all end in the tag-checked constructor.
 */
package ldd.mark.slothintelligentfamily.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ldd.mark.slothintelligentfamily.R;

public class ActivityPersonalInfoBinding extends ViewDataBinding {
    /**
     * Ten slots: root 0, title bar 1, and eight id-mapped views at 2 through 9.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    private static final SparseIntArray sViewsWithIds;
    public final Button btnSubmit;
    public final ImageView icon;
    public final ImageView ivHead;
    public final RelativeLayout rlChangeHead;
    public final RelativeLayout rlChangePassword;
    public final RelativeLayout rlNick;
    public final LinearLayout root;
    public final TitileBarYellowBinding titleBar;
    public final TextView tvNick;
    public final TextView tvNickTips;
    private long mDirtyFlags = -1L;

    static {
        // Marks slot 1 as an include of the title bar layout, so the array holds its binding
        // rather than a raw view.
        sIncludes.setIncludes(0, new String[]{"titile_bar_yellow"}, new int[]{1}, new int[]{R.layout.titile_bar_yellow});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 9 follow one another; each index here must match the cast in the constructor.
        sViewsWithIds.put(R.id.rl_change_head, 2);
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.iv_head, 4);
        sViewsWithIds.put(R.id.rl_nick, 5);
        sViewsWithIds.put(R.id.tv_nick, 6);
        sViewsWithIds.put(R.id.tv_nick_tips, 7);
        sViewsWithIds.put(R.id.rl_change_password, 8);
        sViewsWithIds.put(R.id.btn_submit, 9);
    }

    public ActivityPersonalInfoBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable local field, used for the title bar at index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnSubmit = (Button) bindings[9];
        this.icon = (ImageView) bindings[3];
        this.ivHead = (ImageView) bindings[4];
        this.rlChangeHead = (RelativeLayout) bindings[2];
        this.rlChangePassword = (RelativeLayout) bindings[8];
        this.rlNick = (RelativeLayout) bindings[5];
        this.root = (LinearLayout) bindings[0];
        // Drops the layout tag, so a second bind on this root fails the tag check.
        this.root.setTag(null);
        this.titleBar = (TitileBarYellowBinding) bindings[1];
        // Attaches the title bar's binding as a child of this one.
        setContainedBinding(this.titleBar);

        // The text fields are cast after the include is linked; order among these assignments does
        // not matter as long as all finish before invalidateAll.
        this.tvNick = (TextView) bindings[6];
        this.tvNickTips = (TextView) bindings[7];
        setRootTag(root);
        // Must follow every assignment, since it reaches into titleBar and schedules a rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites, rather than ORs, the flags: the initial -1L becomes 0x2L, and bit 0x1 is
            // left for title bar field changes.
            mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well, so a full pass covers both bindings.
        titleBar.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // The child is asked as well, so a change only in the title bar still reports pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id returns false.
        switch (variableId) {
        }
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                // Casts the object to the title bar binding, because local field 0 is the only one
                // registered.
                return onChangeTitleBar((TitileBarYellowBinding) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeTitleBar(TitileBarYellowBinding TitleBar, int fieldId) {
        switch (fieldId) {
            // Field 0 from the title bar sets bit 0x1 and returns true; any other field id returns
            // false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The swap to zero is done under the lock, so a flag set during the pass survives for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This pass only runs the title bar's pending bindings.
        ViewDataBinding.executeBindingsOn(titleBar);
    }

    public static ActivityPersonalInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPersonalInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The parent supplies layout params, and attachToRoot decides whether the view is added to
        // it.
        return DataBindingUtil.<ActivityPersonalInfoBinding>inflate(inflater, R.layout.activity_personal_info, root, attachToRoot, bindingComponent);
    }

    public static ActivityPersonalInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPersonalInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent, then validates through bind.
        return bind(inflater.inflate(R.layout.activity_personal_info, null, false), bindingComponent);
    }

    public static ActivityPersonalInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPersonalInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of activity_personal_info must carry "layout/activity_personal_info_0"; a view
        // from another layout, or an already-bound root with a null tag, throws.
        if (!"layout/activity_personal_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonalInfoBinding(bindingComponent, view);
    }
}
